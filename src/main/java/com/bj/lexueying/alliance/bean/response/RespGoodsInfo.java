/*
 * Shortest goods detail response. data.goods_info holds the name, price, discount, address and
 * category, four long time values, one goods_img string and goods_keywords.
 */
package com.bj.lexueying.alliance.bean.response;

import com.bj.lexueying.alliance.utils.ListTypeAdapterFactory;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

public class RespGoodsInfo extends RespCommon{

    public Data data;

    public static class Data {

        public GoodsInfo goods_info;
        public static class GoodsInfo {

            public String id;
            public String goods_name;
            public String goods_price;
            public String address_name;
            public long end_time;
            public long goods_start_time;
            public int cat_id;
            public String goods_discount;
            public long goods_end_time;
            public long start_time;
            public String goods_img;
            /**
             * Gson reads this list through ListTypeAdapterFactory instead of its default list
             * handling.
             */
            @JsonAdapter(ListTypeAdapterFactory.class)
            public List<GoodsKeywords> goods_keywords;



            /**
             * Each entry holds only a key_word string.
             */
            public static class GoodsKeywords {
                /**
                 * key_word : 北京
                 */

                public String key_word;
            }
        }
    }
}
