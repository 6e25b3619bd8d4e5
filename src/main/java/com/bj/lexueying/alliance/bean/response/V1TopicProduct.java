/*
 * Response model for one topic's product page. Data holds the topic's status code, its Base text
 * fields, a distribution block reused from V1DistProductList, and the goods list.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1TopicProduct extends RespCommon {

    public V1TopicProduct.Data data;

    public static class Base implements java.io.Serializable{
        public String topicDesc;
        public String topicId;
        public String topicName;
        public String distText;
    }

    public static class Data implements java.io.Serializable{
        public int status;//1预热，2进行中，3结束
        public Base base;
        public V1DistProductList.Data dist;
        public List<GoodsItem> list;
    }



}
