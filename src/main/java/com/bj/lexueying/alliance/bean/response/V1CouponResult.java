/*
 * Serializable response whose data is a single CouponData.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;

public class V1CouponResult extends RespCommon implements Serializable {

    public CouponData data;
}
