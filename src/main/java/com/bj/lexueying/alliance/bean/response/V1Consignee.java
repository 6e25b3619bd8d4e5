/*
 * Recipient address list response: data.list holds Consignee entries, and expId names the one
 * shown by default. Consignee is also the data of V1Consignee2. All seven address values are
 * strings.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

//收件人列表
public class V1Consignee extends RespCommon {
    public Data data;
    public static class Data{
        public String expId;//默认的展示
        public List<Consignee> list;
    }

    public static class Consignee implements Serializable{
        /**
         * Sets all seven string fields. order is set by neither constructor and stays 0 until it
         * is assigned.
         */
        public Consignee(String expId, String expProvince, String expCity, String expArea, String expDetail, String phone, String customer) {
            this.expId = expId;
            this.expProvince = expProvince;
            this.expCity = expCity;
            this.expArea = expArea;
            this.expDetail = expDetail;
            this.phone = phone;
            this.customer = customer;
        }


        /**
         * Leaves expId null, while the other six strings are set as given.
         */
        public Consignee(String expProvince, String expCity, String expArea, String expDetail, String phone, String customer) {
            this.expProvince = expProvince;
            this.expCity = expCity;
            this.expArea = expArea;
            this.expDetail = expDetail;
            this.phone = phone;
            this.customer = customer;
        }

        public String expId;//快递地址Id
        public String expProvince;//省份
        public String expCity;//城市
        public String expArea;//地区
        public String expDetail;//详细地址
        public String phone;//电话
        public String customer;//姓名
        /**
         * order is an int outside the constructors, so it defaults to 0.
         */
        public int order;
    }
}
