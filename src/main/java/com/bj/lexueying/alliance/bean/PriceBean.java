/*
 * Pairs two prices, oriPrice and lxyPrice, both kept as strings and set together by the
 * constructor. Nothing here parses or formats them, so callers get back exactly the text they
 * stored.
 */
package com.bj.lexueying.alliance.bean;

/**
 * @description 价格
 */

public class PriceBean {

    private String oriPrice;
    private String lxyPrice;

    public PriceBean(String oriPrice, String lxyPrice) {
        this.oriPrice = oriPrice;
        this.lxyPrice = lxyPrice;
    }

    public String getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(String oriPrice) {
        this.oriPrice = oriPrice;
    }

    public String getLxyPrice() {
        return lxyPrice;
    }

    public void setLxyPrice(String lxyPrice) {
        this.lxyPrice = lxyPrice;
    }
}
