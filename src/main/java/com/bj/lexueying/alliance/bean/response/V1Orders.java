/*
 * Holds one page of orders, sorted by time, each with ids, template, image, name, price,
 * commission and status, plus its own PageInfo type. The ORDER_* constants name status values.
 */
package com.bj.lexueying.alliance.bean.response;

import java.util.List;

public class V1Orders extends RespCommon{
    /**
     * These cover status values 1 to 5 only. Status 0 (also pending payment), 6 and 7 have no
     * constant, so testing status == ORDER_UN_PAY misses orders whose status is 0.
     */
    public final static int ORDER_UN_PAY = 1;
    public final static int ORDER_PAY = 2;
    public final static int ORDER_PAY_SUCCESS = 4;
    /**
     * ORDER_PAY_SUCCESS2 is 3 and ORDER_PAY_SUCCESS is 4, so the numeric order does not follow the
     * declaration order.
     */
    public final static int ORDER_PAY_SUCCESS2 = 3;
    public final static int ORDER_BACK = 5;
    public Data data;

    public static class Data {
        public PageInfo pageInfo;
        public List<Order> list; //以时间排序

        public static class Order {
            public String orderId;
            public String orderSn;
            public int templateId;// 模板id

            public String createTime;// 时间
            public String image; //460*276
            public String productName; // 商品名称

            public String showPrice; //显示价格
            public String commission; //佣金
            public int commissionType; //佣金类型: 0.邀请好友补贴，1.拉新奖励，2.一级社群提成，3.二级社群提成，4.帮助好友下单奖励，5.帮助好友刮中的现金券,6奖金池分享

            public String thirduid; //邀请码
            public String statusText; //状态显示文案"待支付"，"退款中"
            public int status; //0-待支付 1-待支付 2-待核销 3-待评价 4-已完成 5-已退款 6-退款中 7-已评价
        }

        /**
         * A nested class separate from PageInfoBase and from the PageInfo types in V1Search and
         * V1Products, even though its fields are the same.
         */
        public static class PageInfo {
            public int page ;
            public int pageSize;
            public int totalNumber;
            public int totalPage;
        }
    }
}
