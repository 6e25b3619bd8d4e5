package com.bj.lexueying.alliance.bean.response;

import java.util.List;

public class V1OrderDetail extends RespCommon {
    //status = 0:待付款,1:待付款,2:待核销,3:待评价,4:已完成,5:已退款,6:退款中,7：已评价
    //订单在待核销/待评价状态下显示payTime=支付时间,totalPrice=实付款,availableNum=待核销,verifiedNum=待评价,frozenNum=退款中,canceledNum=已退款
    public Data data;

    public static class Data {
        public String orderId;//orderSn
        public String orderCode;
        public String leid;//leid
        public int templateId;//:模板id
        public String productId;//商品id
        public String productName;//商品名称
        public String packageName;//打包名称（替换成setMeal）
        public String ticketName;//类型   （替换成setMeal）
        /**
         * Documented in hours, whereas V1LotteryOrderDetail.orderCloseTime counts seconds.
         */
        public int orderCloseTime;//订单关闭时间（小时）
        public String roomName; //房间名称
        public String bed;//床型

        /**
         * Same codes as V1Orders.Order.status, where 0 and 1 both mean awaiting payment.
         */
        public int status;//订单状态。0：默认; 1：待付款; 2：待核销;3：待评价;4已完成;5已退款;6退款中
        public int availableNum;//待核销数量
        public int verifiedNum;//已核销数量
        public int isShowQrcode; //客人是否能出示二维码(0否，1是)

        public int frozenNum;//退款中数量
        public int canceledNum;//退款成功数量
        public float refundPrice; //退款总金额

        public String statusText; //状态显示文案"待支付"，"退款中"
        public String statusTips;//状态提示
        public String address;//地址
        public String expressAddress;
        public String merchant;
        public String tel;
        public String phone; //商家电话号码
        public String kefutel;//客服电话号
        public String kefuwx;//客服微信

        public String showPrice; //显示价格
        public String payTime;//支付时间
        public String payWay;
        public String totalPrice;//总价格
        public int buyNum;
        public String unitPrice;//单价：showPrice可能根据不同房间包而不一样，这里的都是实时经过计算后得到的结论
        /**
         * couponPrice is a float while totalPrice and showPrice are strings, so parse those before
         * doing arithmetic with it.
         */
        public float couponPrice;//优惠券抵扣价格
        public String boughtAnnouncement;//"你已购买该商品" （有值则已下架不可再购买，替换成Status）

        public String distText;//"1.10增长" （旧版）
        public String distCommission;// 佣金："200"，（新版）
        public String createTime;//下单时间:2018.01.01 00:00

        public String nav;//导航
        public String dateStr;//订单日期
        public String latitude;// 纬度
        public String longitude;//经度: 获取某个地址址经纬度
        public String remark; //订单备注

        //客人信息如下
        //支持以下两种方式
        //1.判断下数组个数长度=1，1个字段
        //2.判断下数组个数长度>1，2个字段
        public String[] customer; //客户信息
        public List<TripData> tripDate; //生成周期性出行活动 "dateStr":"7月24日","showPrice":"200",商品多次出行调用
        public String shareImage;//首页分享图片
        /**
         * Reuses V1ShareBonus.RedShareBonus, where status 0 means not yet claimed.
         */
        public V1ShareBonus.RedShareBonus shareBonusInfo;

        public static class TripData {
            public String dateStr; //7月24日
            public String showPrice;//"200": 金额
        }
    }
}
