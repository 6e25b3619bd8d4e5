/*
 * Holds one page of lottery orders as a list of order summaries, with paging in PageInfoBase, the
 * same paging type V1Msg uses.
 */
package com.bj.lexueying.alliance.bean.response;

import java.util.List;

public class V1LotteryOrders extends RespCommon{
    
    public Data data;
    
    public static class Data{
        public List<Order> list;
        public PageInfoBase pageInfo;
        
        public static class Order{
            public String image;//商品配图
            public String orderId;//订单id，区别于orderSn
            public String actSn;//活动id
            public String actName;//活动名称
            public String dateStr;//时间
            public String showPrice;//商品显示金额
            public String statusText;//订单状态
            public String thirduid;//组团id
            /**
             * The numeric status, kept alongside statusText, which is the text meant for display.
             */
            public int status;
        }
    }
}
