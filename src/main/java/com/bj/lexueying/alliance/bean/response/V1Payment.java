/*
 * Holds a payment result with group id, amount paid, order id and leid. Its Data has the same
 * fields as the one in V1OrderPayment but is a separate type.
 */
package com.bj.lexueying.alliance.bean.response;

public class V1Payment extends RespCommon{
    public Data data;

    public static class Data {
        public String groupId; //拼团id
        public String payment; //实际付款
        public String orderId; //订单orderId
        public String leid; //leid
    }
}
