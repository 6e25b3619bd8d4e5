/*
 * Gift pack response. data holds the pack's CouponData list, its serial string, an int status, a
 * use-button type and parameter, and a total price string.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

//大礼包列表信息
public class V1GiftPacks extends RespCommon implements Serializable {
    public Data data;
    public static class Data implements Serializable{
        public List<CouponData> coupons;
        public String giftPackSn;
        public int status;

        public int useBtnUrlType;
        public String useBtnUrlParam;

        public String totalPrice;
    }
}
