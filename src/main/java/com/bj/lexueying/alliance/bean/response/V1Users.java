/*
 * Holds the user profile: customer name, phone, avatar and nickname, all strings.
 */
package com.bj.lexueying.alliance.bean.response;

public class V1Users extends RespCommon{
    public Data data;

    public static class Data{
        public String customer;
        public String phone;
        public String avatar;
        public String nickname;
    }
}
