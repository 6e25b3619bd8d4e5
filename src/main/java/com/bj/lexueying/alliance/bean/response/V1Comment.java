/*
 * Paged review list: data holds CommentBean entries and a PageInfoBase, and every class here is
 * Serializable.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

//评价
public class V1Comment extends RespCommon implements Serializable {
    //评论列表
    public Data data;
    public static class Data implements Serializable{
        public List<CommentBean> list;
        public PageInfoBase pageInfo;
    }

    public static class CommentBean implements Serializable{
        /**
         * score is a string, and images can hold several picture strings for one review.
         */
        public String score;

        public String nickname;
        public String avatar;
        public String content;
        public List<String> images;
    }
}
