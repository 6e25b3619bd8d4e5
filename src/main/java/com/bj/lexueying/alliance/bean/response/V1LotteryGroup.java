/*
 * One lottery group. data holds its ids, status, an end time as a long, remaining and total user
 * counts, and the LotteryUserBean members.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1LotteryGroup extends RespCommon implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public String groupId;
        public String desc;
        public String actSn;
        public int status;
        public long endTime;
        public int remainUserNum;
        public int totalUserNum;
        public List<LotteryUserBean> users;
    }
}
