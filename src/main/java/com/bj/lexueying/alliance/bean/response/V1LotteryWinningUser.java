/*
 * Holds a user's lottery result: the winners, the activity's id, name and image, the won status,
 * and the won coupons together with an account string.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1LotteryWinningUser extends RespCommon implements Serializable {
    public Result data;

    /**
     * Result, ActInfo and WonCoupons are inner (non-static) classes, each tied to a
     * V1LotteryWinningUser instance.
     */
    public class Result {
        public List<LotteryUserBean> wonUsers;
        public ActInfo actInfo;
        public int wonStatus;//0=未中奖，1=中奖未领奖，2=中奖已领奖
        public WonCoupons wonCoupons;
    }

    public class ActInfo {
        public String actSn;
        public String name;
        public String image;
    }

    public class WonCoupons {
        public String account;
        /**
         * Uses the same CouponData type as the lists in V1UseCoupons.
         */
        public List<CouponData> list;
    }
}
