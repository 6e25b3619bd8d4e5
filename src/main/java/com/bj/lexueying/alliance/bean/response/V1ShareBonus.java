/*
 * Holds a share red envelope: its number, image, amount, status, and share image and text.
 * RedShareBonus is also the type of V1OrderDetail.Data.shareBonusInfo.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;

public class V1ShareBonus extends RespCommon implements Serializable {
    public RedShareBonus data;

    public static class RedShareBonus implements Serializable {
        public String userShareBonusSn; //分享红包编号
        public String image; //图片
        public String showPrice;//金额
        public int status; //0-等待领取(表示未领取，到分享出去的页面去领取)，1-已领取，2-无效
        public ShareInfo shareInfo;
    }

    public static class ShareInfo implements Serializable {
        public String shareImage; //分享图片
        public String shareText; //分享文案

    }
}
