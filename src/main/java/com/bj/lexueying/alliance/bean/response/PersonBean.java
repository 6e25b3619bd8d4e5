/*
 * Holds one person's id, name, phone and identity, with three boolean hint flags and a showType
 * taken from the TICKET_PERSON_SHOW constants.
 */
package com.bj.lexueying.alliance.bean.response;

public class PersonBean {
    public int id;
    public String name;
    public String phone;
    public String identity;
    public boolean identityHint;
    public boolean identityFlag;
    public boolean phoneHint;

    public int showType;

    //演出票相关的显示模式
    public final static int TICKET_PERSON_SHOW_DEF = 0;
    public final static int TICKET_PERSON_SHOW2 = 1;
    public final static int TICKET_PERSON_SHOW3 = 2;
    public final static int TICKET_PERSON_SHOW4 = 3;

    /**
     * Each constructor sets id and leaves the other fields at their defaults. So showType stays 0,
     * which is TICKET_PERSON_SHOW_DEF, unless the third constructor is used.
     */
    public PersonBean(int id) {
        this.id = id;
    }

    public PersonBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public PersonBean(int id, int showType) {
        this.id = id;
        this.showType = showType;
    }
}
