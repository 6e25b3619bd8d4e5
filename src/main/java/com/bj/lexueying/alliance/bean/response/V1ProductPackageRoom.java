/*
 * Holds a month count and a list of calendar entries, each with default and selected flags, a
 * date, a price and a stock count.
 */
package com.bj.lexueying.alliance.bean.response;

import java.util.List;

public class V1ProductPackageRoom extends RespCommon {
    public Data data;

    public static class Data {

        public int monthNum; // 适合月份 3-4
        public List<Item> list;

        public static class Item {
            public boolean isDef; //是否默认日历选项
            public boolean isSelect; //是否选项日历
            public String date; //3-8
            public String showPrice; //价格
            /**
             * Uses the same stock encoding as V1ProductTickets and V1Stock. Because -1 means
             * unlimited, a check like stock > 0 would treat unlimited stock as sold out.
             */
            public int stock; // 0：不可售卖；-1：不限制；大于0：剩余量
        }
    }
}
