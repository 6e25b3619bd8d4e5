/*
 * Holds the stock lookup for one scheId and date range: the display date, price, a stock count,
 * and bed types in the shape of V1ProductHotel rooms.
 */
package com.bj.lexueying.alliance.bean.response;

import java.util.List;

public class V1Stock extends RespCommon {
    public Data data;

    public static class Data {
        public String scheId; //scheId
        public String startDate; //开始日期
        public String endDate; //结束日期
        public String dateStr; //选择时间日期,显示用,("1月1号，2号")
        public String showPrice; //价格
        public List<V1ProductHotel.Data.Package.RoomList.Bed> bedList;
        public int stock; //0：不可售卖；-1：不限制；大于0：剩余量
    }
}
