/*
 * Holds one page of messages, each with a title, content, type and count, with paging in
 * PageInfoBase. The MSG_TYPE_* constants name the four type values that MsgBean.msgType is
 * compared against.
 */
package com.bj.lexueying.alliance.bean.response;

import java.util.List;

/**
 * "msgTitle": "好友购买通知",
 * "msgContent": "尊敬的用户，您的好友张三刚刚抢到一个王者荣耀月卡，可继续为好友助力哦！",
 * "msgCount": 2  消息数量
 */
public class V1Msg extends RespCommon{
    /**
     * The values run from 1 to 4, so a msgType outside that range matches none of them.
     */
    public final static int MSG_TYPE_RECOMMEND = 1;
    public final static int MSG_TYPE_ORDER = 2;
    public final static int MSG_TYPE_SYSTEM = 3;
    public final static int MSG_TYPE_SERVER = 4;

    public Data data;

    public static class Data{
        public List<MsgBean> list;
        public PageInfoBase pageInfo;

        public static class MsgBean{
            public String msgTitle;
            public String msgContent;
            public int msgType; //消息类型，见MSG_TYPE_*常量
            public int msgCount;
        }
    }
}
