/*
 * User invite and share settings. data groups a lottery image, topics with an icon, CouponData
 * coupons and ShareBonus entries, and a distShareUrl string.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

//请求用户的邀请和分享信息
public class V1Config extends RespCommon implements Serializable {
    public Data data;
    public static class Data implements Serializable{
        public Lottery lottery;
        public Topics topics;
        public String distShareUrl;
    }

    public static class Lottery implements Serializable{
        public String image;
    }
    /**
     * Topics reuses CouponData, so each coupon here also carries that class's display fields.
     */
    public static class Topics implements Serializable{
        public String sficon;
        public List<CouponData> coupons;
        public List<ShareBonus> shareBonus;
    }

    public static class ShareBonus implements Serializable{
        public String bonusSn;
    }
}
