/*
 * Describes one coupon together with client-side display state. It is the data of V1CouponResult
 * and the list element in V1Config, V1Coupons and V1GiftPacks. Because it extends RespCommon, each
 * coupon also carries code and message fields.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 代金券
 */

public class CouponData extends RespCommon implements Serializable {

    public static final int BTN_URL_LIST = 2;

    public static final int T_COUPON_GET_ALL = 1;
    public int status;

    public String usedateStr;
    public String userCouponId;
    public String couponName;

    public String couponId;
    public String couponSn;
    public String thirduid;

    public int use;
    public String useRule;

    public String orderPrice;

    public String showPrice;

    public int useBtnurl;

    public int reasonId ;
    public List<String> reason;

    public String desc;

    /**
     * isSelect starts false. isClick and styleType start at their defaults unless set.
     */
    public boolean isSelect = false;

    public int styleType;

    public boolean isClick;

    public CouponData() {

    }

    /**
     * Builds an otherwise empty coupon that carries only a styleType.
     */
    public CouponData(int styleType) {
        this.styleType = styleType;
    }
}
