/*
 * Holds withdrawal info: the balance, the amount withdrawn and the amount pending, all as strings,
 * plus records that each pair a time with an amount.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 提现信息返回
 */
public class V1Withdraw extends RespCommon implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public String balance; //余额
        public String withdrew; //已提现
        public String withdrawing; //正在提现
        public List<Records> withdrawRecords;
    }

    public static class Records implements Serializable {
        public String time;
        public String money;
    }
}
