/*
 * Paged distributor order list: data holds order entries and a PageInfoBase. All values in an
 * entry are strings.
 */
package com.bj.lexueying.alliance.bean.response;

import java.util.List;

public class V1DistOrderList extends RespCommon {
    public Data data;
    public static class Data {
        public List<DistOrderList> list;
        public PageInfoBase pageInfo;
    }

    public static class DistOrderList {
        public String productName;
        public String createTime;//2018-06-08 18:13:11
        public String orderId;
        /**
         * earnings arrives as a decimal string with four fractional digits, as the sample shows.
         */
        public String earnings;//12.0000
    }

}
