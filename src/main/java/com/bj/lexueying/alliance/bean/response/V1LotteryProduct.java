/*
 * Holds a lottery activity's detail: phase and activity ids, draw time and countdown, images,
 * sharing content, prices, the bound product, the rules, rich-text detail and the list of winners.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1LotteryProduct extends RespCommon implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public String phaseId;//期id,
        public String actName;//活动名称,
        public String actSn;//活动id,
        public String drawTime;//开奖时间
        public int status; //状态，0正常，1中奖，2结束，3领取记录也显示活动结束
        public String endTime;//开奖倒计时,
        public String commentNum;//评论用户数
        public String[] images;//商品图片
        public String shareImage;//分享4:3竖图
        public String shareText;//分享文案
        /**
         * Prices here are floats, while the order responses carry showPrice as a String.
         */
        public float crossPrice;//划掉的原价
        public float showPrice; // 实际售价
        public BindInfo bindInfo;//绑定的商品信息，点击弹出商品页
        public String rules;//活动规则
        public String detail;//详情,富文本
        /**
         * Same element type as V1LotteryUser.data and V1LotteryWinningUser's wonUsers.
         */
        public List<LotteryUserBean> wonUsers;
    }

    /**
     * An inner (non-static) class, so each instance belongs to an enclosing V1LotteryProduct
     * object.
     */
    public class BindInfo implements Serializable {
        public int productId;//绑定的商品id
        public float showPrice;//绑定的商品价格
    }
}
