/*
 * Paged goods list response. data carries page_id, cat_id, a total count and goods_list entries,
 * each with ids, name, price, discount, address, times, one image string, keywords and a
 * templet_id.
 */
package com.bj.lexueying.alliance.bean.response;

import com.bj.lexueying.alliance.utils.ListTypeAdapterFactory;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

public class RespGoodsList extends RespCommon{

    public Data data;
    public static class Data {
        public String page_id;
        public String cat_id;
        public int total;
        public List<GoodsList> goods_list;

        public static class GoodsList {

            public String id;
            public String master_id;
            public String goods_id;
            public String goods_name;
            public String goods_price;
            public String goods_discount;
            public long end_time;
            public String address_name;
            public long start_time;
            /**
             * cat_id is a string here, while the goods detail responses declare it as an int.
             */
            public String cat_id;
            public long goods_start_time;
            public long goods_end_time;
            public String goods_img;

            public static class GoodsKeywords {
                /**
                 * key_word : 北京
                 */

                public String key_word;
            }
            /**
             * This field is declared after the nested GoodsKeywords class, and Gson reads it
             * through ListTypeAdapterFactory.
             */
            @JsonAdapter(ListTypeAdapterFactory.class)
            public List<GoodsKeywords> goods_keywords;
            public int templet_id;
        }
    }
}
