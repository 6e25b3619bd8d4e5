/*
 * Holds a user summary in three parts: the available coupon count and text, the unpaid order
 * count, and a lottery order text, each in its own Serializable class.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;

public class V1UserData extends RespCommon  implements Serializable{
    public Data data;

    public static class Data implements Serializable{
        public Coupon coupon;
        public Order order;
        public Lottery lottery;
    }

    public static class Coupon implements Serializable{
        public int avaNum;
        public String avaDesc;
    }

    public static class Order implements Serializable{
        public int unpaiedNum;
    }

    public static class Lottery implements Serializable{
        public String orderDesc;
    }
}
