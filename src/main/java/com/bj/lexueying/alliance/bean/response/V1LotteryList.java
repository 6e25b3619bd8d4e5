/*
 * Paged lottery list response: data holds a PageInfoBase and LotteryBean entries.
 */
package com.bj.lexueying.alliance.bean.response;

import java.util.List;

public class V1LotteryList extends RespCommon {
    public static final int T_RECOMMEND_LOTTERY = 0;
    public static final int T_RECOMMEND_GOOD_TITLE = 3;
    public static final int T_RECOMMEND_GOOD = 4;
    public static final int T_MORE_GOOD = 5;

    public Data data;
    public static class Data {

        public PageInfoBase pageInfo;
        public List<LotteryBean> list;
    }

    public static class LotteryBean {
        public String actSn;
        public String actName;
        public String image;
        public String discountNum;
        /**
         * showPrice is a float, while discountNum and saleNum stay strings.
         */
        public float showPrice;
        public String showText;
        public int styleType;
        public String remainTimeStr;
        public String saleNum;
        public String productId;
        public String phaseId;

        public LotteryBean() {

        }

        /**
         * Creates an empty entry that carries only a styleType. Every other field is left at its
         * default.
         */
        public LotteryBean(int styleType) {
            this.styleType = styleType;
        }
    }

}
