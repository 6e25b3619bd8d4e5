/*
 * Paged response that lists topics. Each Topic carries display fields and a status code, and
 * pageInfo travels with the list.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1Topics extends RespCommon implements Serializable{
    /**
     * These constants name the three values Topic.status can take, so callers can compare against
     * a name instead of a raw number.
     */
    public static final int STATUS_START = 1;//即将开始
    public static final int STATUS_PROGRESS = 2;//进行中
    public static final int STATUS_END = 3;//已结束

    public V1Topics.Data data;

    public static class Topic implements Serializable {
        public String image;
        public String topicId;
        public String topicName;
        public String topicDesc;
        /**
         * 1预热
         2进行中
         3结束
         */
        public int status;
    }

    public static class Data implements Serializable {
        public PageInfoBase pageInfo;
        public List<V1Topics.Topic> list;
    }
}
