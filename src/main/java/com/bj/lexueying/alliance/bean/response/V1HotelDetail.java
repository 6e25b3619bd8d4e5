/*
 * Holds a check count together with date, price and date title strings.
 */
package com.bj.lexueying.alliance.bean.response;

public class V1HotelDetail {

    public int hotelCheckNum;
    public String hotelCheckDate;
    public String hotelCheckPrice;
    public String hotelCheckDateTitle;

}
