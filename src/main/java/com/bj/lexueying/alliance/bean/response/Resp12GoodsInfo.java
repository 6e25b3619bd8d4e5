/*
 * Response shape for one goods detail: code and message from RespCommon, plus a Data block with
 * the product's text, times, location, images and meal packages. Each Meal lists RoomInfo entries
 * that carry ids, prices, bed and area details, and the room's own purchase times. goods_keywords
 * is read through ListTypeAdapterFactory by way of Gson's @JsonAdapter. Every class here is
 * Serializable, so a whole parsed result can be passed on as one object.
 */
package com.bj.lexueying.alliance.bean.response;

import com.bj.lexueying.alliance.utils.ListTypeAdapterFactory;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Resp12GoodsInfo extends RespCommon implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public String id;
        public String address_name;
        public int age_max;
        public int age_min;
        public int cat_id;
        public String common_problem;
        public String consumer_prompts;
        /**
         * Times are longs, while prices, ids and flags such as status and stop_sale are strings,
         * so any numeric use needs parsing.
         */
        public long end_time;
        public List<GoodsDetail> goods_details;
        public String goods_discount;
        public long goods_end_time;
        public String goods_id;
        /**
         * goods_imgs is declared as ArrayList rather than List, which fixes the concrete list
         * type.
         */
        public ArrayList<String> goods_imgs;
        public String goods_title;
        /**
         * Gson uses ListTypeAdapterFactory for this field instead of its default list handling.
         */
        @JsonAdapter(ListTypeAdapterFactory.class)
        public List<GoodsKeywords> goods_keywords;
        public String goods_name;
        public String goods_price;
        public long goods_start_time;
        public String hotel_invoice;
        public String hotel_notice;
        public String hotel_phone;
        public String idcard_text;
        public String is_idcard;
        public String latitude;
        public String longitude;
        public String navigate_address;
        public String recommend;
        public String special_description;
        public long start_time;
        public String status;
        public String stop_sale;
        public String two_confirm;
        public String order_endtime;
        public String number_purchase;
        public List<Meal> meal;
        public String master_id;
        public String templet_id;


        /**
         * Each keyword entry wraps a single key_word string.
         */
        public static class GoodsKeywords implements Serializable{
            /**
             * key_word : 北京
             */

            public String key_word;
        }

        public static class Meal implements Serializable{

            public String meal_name;
            public String mark;
            public String m_id;
            public String content;
            public List<RoomInfo> room_info;
            /**
             * buy_max is an int, unlike the string quantities such as num in RoomInfo.
             */
            public int buy_max;

            public static class RoomInfo implements Serializable{

                public String p_id;
                public String r_id;
                public String layout_name;
                public String layout_img_info;
                public String num;
                public String price;
                public String cost_price;
                public String settlement_price;
                /**
                 * These are the room's own purchase times, kept as longs like the goods-level
                 * start and end times.
                 */
                public long buy_start_time;
                public long buy_end_time;
                public String status;

                public String add_bed;
                public String bed_type_big;
                public String build_area;
                public String build_floor;
                public String smokeless;
                public String m_id;




                public String mark;
                public String day;
                public String r_name;


            }
        }

        public static class GoodsDetail implements Serializable{

            public String detail;
            public String url;
        }
    }
}
