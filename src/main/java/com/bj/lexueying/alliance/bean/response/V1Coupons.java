/*
 * Paged coupon list: data holds a PageInfoBase, CouponData entries and a list of description
 * strings.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1Coupons extends RespCommon implements Serializable {
    public Data data;
    public static class Data implements Serializable{
            public PageInfoBase pageInfo;
            public List<CouponData> list;
            public List<String> couponsDesc;
    }
}
