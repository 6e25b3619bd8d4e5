/*
 * Response whose data holds a plain list of GoodsItem entries.
 */
package com.bj.lexueying.alliance.bean.response;

import java.util.List;

public class V1Item extends RespCommon {

    public Data data;
    public static class Data {
        public List<GoodsItem> list;
    }
}
