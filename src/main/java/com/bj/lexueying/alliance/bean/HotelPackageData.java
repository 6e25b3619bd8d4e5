/*
 * Holds one hotel package for display: a name with its detail text, a context with its detail
 * text, and the HotelRoomPrice list of the package. The constructor fills all five fields at once
 * and each setter replaces one of them. The room list is stored as the same object the caller
 * passed, so later changes to that list show through getRooms.
 */
package com.bj.lexueying.alliance.bean;

import java.util.List;

public class HotelPackageData {

    private String name;
    private String nameDetail;
    private String context;
    private String contextDetail;

    public HotelPackageData(String name, String nameDetail, String context, String contextDetail,List<HotelRoomPrice> rooms) {
        this.name = name;
        this.nameDetail = nameDetail;
        this.context = context;
        this.contextDetail = contextDetail;
        this.rooms = rooms;
    }

    /**
     * rooms is declared after the constructor, but it is an ordinary instance field that the
     * constructor assigns like the others.
     */
    private List<HotelRoomPrice> rooms;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameDetail() {
        return nameDetail;
    }

    public void setNameDetail(String nameDetail) {
        this.nameDetail = nameDetail;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getContextDetail() {
        return contextDetail;
    }

    public void setContextDetail(String contextDetail) {
        this.contextDetail = contextDetail;
    }

    public List<HotelRoomPrice> getRooms() {
        return rooms;
    }

    public void setRooms(List<HotelRoomPrice> rooms) {
        this.rooms = rooms;
    }
}
