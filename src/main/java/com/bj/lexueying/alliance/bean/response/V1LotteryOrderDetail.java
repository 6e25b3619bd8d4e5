/*
 * Holds the data part of a lottery order detail response: order ids and contacts, customer service
 * phone and WeChat, the auto-close countdown, the refund total, activity and phase ids, sharing
 * content, status texts and the group the order belongs to.
 */
package com.bj.lexueying.alliance.bean.response;

public class V1LotteryOrderDetail extends RespCommon{
    public Data data;
    
    public static class Data{
        public String orderId;//订单号id不是orderSn
        public String goupId;//团id
        public String phone;//手机号
        public String customer;//联系人
        public String kefutel;//客服电话号
        public String kefuwx;//客服微信
        /**
         * A countdown in seconds held as an int, while V1ProductHotel keeps its orderCloseTime as
         * a String.
         */
        public int orderCloseTime;//订单自动关闭倒计时（s）
        public float refundPrice; //退款总金额
        public String actName;//活动名称
        public String actSn;//活动id
        public String phaseId;//期id
        public String showPrice;//商品显示金额
        /**
         * Reuses the Data type of V1LotteryGroup, so any change to that class changes the group
         * fields here too.
         */
        public V1LotteryGroup.Data groupInfo;
        public String shareImage; //分享图
        public String shareText;
        public String createTime;//创建时间
        public int status; //0待付款
        public String statusText;
        public String statusTips;
    }
}
