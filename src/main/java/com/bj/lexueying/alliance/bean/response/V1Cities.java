/*
 * City list response. data.list holds items that pair a cityId string with a cityName, as the
 * sample body below shows.
 */
package com.bj.lexueying.alliance.bean.response;

import java.util.List;

//城市列表
public class V1Cities  extends RespCommon {
    public Data data;
    public static  class Data{
        public List<Item> list;
        /**
         * cityId is kept as a string, so values like those in the sample are never parsed into
         * numbers.
         */
        public static class Item{
            public String cityId;
            public String cityName;
        }
    }
    // 返回参数如下
    /**
     "data": {
         "list": [
               {
                   "cityId": "110000",
                   "cityName": "北京"
               },
               {
                   "cityId": "120000",
                   "cityName": "天津"
               },

         ]
     }
     */
}
