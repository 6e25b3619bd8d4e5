/*
 * Holds one page of search results as GoodsItem entries, with its own nested PageInfo type.
 */
package com.bj.lexueying.alliance.bean.response;

import java.util.List;

public class V1Search extends RespCommon{
    public Data data;

    public static class Data{
        public PageInfo pageInfo;
        public List<GoodsItem> list;

        public static class PageInfo{
            public int page;
            public int pageSize;
            public int totalNumber;
            public int totalPage;
        }
    }
}
