package com.bj.lexueying.alliance.bean.response;

import com.bj.lexueying.alliance.utils.ListTypeAdapterFactory;

import fg.b_2;

import java.util.List;

public class V1IndexSelected extends RespCommon {

    public Data data;
    public static class Data {
        public List<GoodsItem> list;
        public PageInfo pageInfo;
    }

     @b_2(a = ListTypeAdapterFactory.class)
    public static class PageInfo {
            public int page;
            public int pageSize;
            public int totalPage;
            public int totalNumber;
        }

}
