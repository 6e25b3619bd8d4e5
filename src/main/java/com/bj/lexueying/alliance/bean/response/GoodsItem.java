/*
 * Describes one product entry and is used as the list element in V1IndexSelected and V1Item.
 * Prices and commissions are floats, while crossPrice, discountNum and saleNum are kept as
 * strings.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;

public class GoodsItem implements Serializable {

    public String productId;
    public String productName;
    public String image;
    public String crossPrice;// 划线价
    public String discountNum;
    public Tag tags;
    public String couponDesc;
    public String showText;
    public float showPrice;

    public String subTitle;
    public Tag discountTags;
    public String address;

    public int templateId;
    public String commissionDesc;
    public float minCommission;
    public float maxCommission;

    public int styleType;
    public String saleNum;
    public String timeStr;

    public String firstCid;

    public GoodsItem() {

    }

    /**
     * Creates an empty item that is marked only with a styleType.
     */
    public GoodsItem(int styleType) {
        this.styleType = styleType;
    }
    /**
     * Tag carries an array of label strings and one color string. V1IndexTop.Discount reuses it.
     */
    public static class Tag implements Serializable {
        public String[] list;
        public String color;
    }
}
