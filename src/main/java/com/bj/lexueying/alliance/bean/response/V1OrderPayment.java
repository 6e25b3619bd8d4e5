/*
 * Holds the result of an order payment call: group id, amount paid, order id and leid, all as
 * strings.
 */
package com.bj.lexueying.alliance.bean.response;

public class V1OrderPayment extends RespCommon{
    public Data data;

    public static class Data {
        public String groupId; //拼团id
        /**
         * The amount arrives as a String and has to be parsed before any arithmetic.
         */
        public String payment; //实际付款
        public String orderId; //订单orderId
        public String leid; //leid
    }
}
