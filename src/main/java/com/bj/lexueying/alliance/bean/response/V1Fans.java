/*
 * Paged follower list. data holds a PageInfoBase and Fans entries, each with a time, phone,
 * nickname and avatar string, and all classes are Serializable.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1Fans extends RespCommon implements Serializable {
    public Data data;
    public static class Data implements Serializable{
        public PageInfoBase pageInfo;
        public List<Fans> list;
    }

    public static class Fans implements Serializable{
        public String time;
        public String phone;
        public String nickname;
        public String avatar;

    }
}
