/*
 * Splits a user's coupons into avaList and unavaList, both lists of CouponData.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1UseCoupons extends RespCommon implements Serializable{
    public Data data;

    public static class Data implements Serializable{
        public List<CouponData> avaList;
        public List<CouponData> unavaList;
    }
}
