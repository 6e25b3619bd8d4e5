/*
 * Commission breakdown response: data.list holds entries that each pair a title string with a
 * price string.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

//返回佣金明细
public class V1CommissionDetail extends RespCommon implements Serializable {
    public Data data;
    public static class Data implements Serializable {
        public List<CommissionDetail> list;
    }
    public static class CommissionDetail implements Serializable {
        public String title;
        /**
         * price is a preformatted string, not a number.
         */
        public String price;
    }
    //共包含如下两个字段：
    //title 佣金用途
    //price 金额（格式示例：¥ 100.00）
}
