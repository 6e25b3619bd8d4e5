/*
 * Home page top content. data holds five lists: recommend, topFocus, discount, menuBalls and
 * firstCategory entries. Recommend, TopFocus and MenuBalls each pair an image with an int
 * redirectType and a redirect string, and Recommend adds a styleType.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1IndexTop extends RespCommon {

    public Data data;

    public static class Data {
        public List<Recommend> recommend;
        public List<TopFocus> topFocus;
        public List<Discount> discount;
        public List<MenuBalls> menuBalls;
        public List<FirstCategory> firstCategory;

        public static class Recommend {
            public String image;
            public int redirectType;
            public String redirect;
            public int styleType;
        }

        /**
         * TopFocus is the only Serializable class among these nested classes.
         */
        public static class TopFocus implements Serializable {
            public String image;
            public int redirectType;
            public String redirect;
        }

        /**
         * Discount mirrors the leading fields of GoodsItem and reuses GoodsItem.Tag for its tags.
         */
        public static class Discount {

            public String productId;
            public String productName;
            public String image;
            public GoodsItem.Tag tags;
            public String couponDesc;
            public String showText;
            public float showPrice;
        }

        public static class MenuBalls {
            public String resourceName;
            public String resourceKeyword;
            public String image;
            public int redirectType;
            public String redirect;
        }

        /**
         * firstCid is a string, the same type as the firstCid field in GoodsItem.
         */
        public static class FirstCategory {
            public String firstCid;
            public String firstCname;
            public String image;
        }
    }
}
