/*
 * One user in a lottery group, used as the element type of V1LotteryGroup.Data.users. It has a
 * fixed serialVersionUID of 1L.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;

public class LotteryUserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String phone;
    public String nickname;
    public String avatar;
    public boolean flag;
    public String desc;
    public int shareNum;
    public int isCreator;
    public int status;
}
