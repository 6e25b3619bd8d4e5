/*
 * Holds ticket options grouped by date range. Each item has start and end dates, a label and a
 * list of tickets with stock, price, name, id, ID-card need and a sort key. Tickets implement
 * Comparable, so a ticket list can be sorted by sortId.
 */
package com.bj.lexueying.alliance.bean.response;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class V1ProductTickets extends RespCommon {
    public final static int TICKET_ID_CARD = 0;
    public final static int TICKET_ID_CARD_BX = 1;
    public final static int TICKET_ID_CARD_BX_ALL = 2;
    public Data data;

    public static class Data implements Serializable{
        public int monthNum; // 适合月份 3-4
        public List<Item> list;

        public static class Item implements Serializable{
            public String start; //开始日期
            public String end; //结束日期
            public String showText; //3-4月,
            public List<Ticket> tickets; // 票信息

            public static class Ticket implements Serializable,Comparable<Ticket>{
                public String scheId; //productId
                public int stock; //0：不可售卖；-1：不限制；大于0：剩余量
                public String showPrice; //金额
                public String ticketName; //票名
                public String ticketId; //票id
                public int needIDcard; //0：不需要，1：需要
                public int sortId;

                //按sortId降序排列
                @Override
                public int compareTo(@NonNull Ticket ticket){
                    // Subtracts this sortId from the other's, which gives descending order. For
                    // example, with this.sortId 3 and the other's 5 the result is 2, so this
                    // ticket sorts after the one with 5; equal sortIds compare as 0.
                    return ticket.sortId - sortId;
                }
            }
        }
    }
}
