/*
 * Holds the list of users who took a red envelope, each with a channel, nickname, amount and
 * avatar as strings, a time, and isBest held as an int.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1RedEnvelopeUser extends RespCommon implements Serializable {
    public List<RedEnvelopeUser> data;

    public static class RedEnvelopeUser implements Serializable {
        public String desc; //渠道
        public String nickname;//昵称,
        public String getPrice;//红包价格,
        public String avatar;// 头像
        public String getTime;//领取时间
        public int isBest;
    }
}
