/*
 * Paged selection list: data holds GoodsItem entries and its own PageInfo, which has the same four
 * ints as PageInfoBase.
 */
package com.bj.lexueying.alliance.bean.response;

import com.bj.lexueying.alliance.utils.ListTypeAdapterFactory;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

public class V1IndexSelected extends RespCommon {

    public Data data;
    public static class Data {
        public List<GoodsItem> list;
        public PageInfo pageInfo;
    }

     /**
      * Here the adapter annotation sits on the PageInfo class rather than on a list field.
      */
     @JsonAdapter(ListTypeAdapterFactory.class)
    public static class PageInfo {
            public int page;
            public int pageSize;
            public int totalPage;
            public int totalNumber;
        }

}
