/*
 * Another goods detail response: code and message from RespCommon plus data.goods_info, which is
 * nested one level deeper than in Resp12GoodsInfo, and none of its classes is Serializable.
 * GoodsInfo holds the product's text, times and location, a goods_img string list, and Meal
 * packages with RoomInfo entries. goods_keywords is read through ListTypeAdapterFactory.
 */
package com.bj.lexueying.alliance.bean.response;

import com.bj.lexueying.alliance.utils.ListTypeAdapterFactory;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

public class Resp34GoodsInfo extends RespCommon {

    public Data data;

    public static class Data {
        public GoodsInfo goods_info;
        public static class GoodsInfo {

            public String id;
            public String goods_name;
            public String goods_price;
            public String address_name;
            public long end_time;
            public String consumer_prompts;
            public String common_problem;
            public long start_time;
            public int cat_id;
            public String goods_discount;
            public String number_purchase;
            public String order_endtime;
            public long goods_start_time;
            public long goods_end_time;
            public String two_confirm;
            public String stop_sale;
            public String hotel_phone;
            public String hotel_notice;
            public String hotel_invoice;
            public String longitude;
            public String latitude;
            public String recommend;
            public String special_description;
            public String idcard_text;
            public String is_idcard;
            /**
             * goods_img is a list here, while RespGoodsInfo uses a single string under the same
             * name.
             */
            public List<String> goods_img;
            public List<Meal> meal;
            /**
             * Gson builds this list with ListTypeAdapterFactory rather than its default list
             * handling.
             */
            @JsonAdapter(ListTypeAdapterFactory.class)
            public List<GoodsKeywords> goods_keywords;


            /**
             * A Meal groups its id, name, content and mark with its room_info entries. Unlike the
             * Meal in Resp12GoodsInfo, it has no buy_max.
             */
            public static class Meal {
                /**
                 * m_id : 1
                 * meal_name : 订金套餐
                 * room_info : [{"r_id":"1","r_name":"商务房","day":"2","num":"1","price":"0.01"},{"r_id":"1","r_name":"商务房","day":"2","num":"1","price":"0.01"}]
                 * content :
                 * mark :
                 */

                public String m_id;
                public String meal_name;
                public String content;
                public String mark;
                public List<RoomInfo> room_info;


                /**
                 * RoomInfo keeps every value as a string, including price and day. p_id is the one
                 * field that the sample above does not show.
                 */
                public static class RoomInfo {
                    /**
                     * r_id : 1
                     * r_name : 商务房
                     * day : 2
                     * num : 1
                     * price : 0.01
                     */

                    public String r_id;
                    public String r_name;
                    public String day;
                    public String num;
                    public String price;
                    public String p_id;
                }
            }
            /**
             * Same single key_word shape as the keyword classes in the other goods responses.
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
