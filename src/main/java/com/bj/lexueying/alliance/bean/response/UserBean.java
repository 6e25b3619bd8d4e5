/*
 * Profile and distributor totals of the signed-in user. It is Serializable with serialVersionUID
 * 1L and serves as the data of both V1Login and V1Login2.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * loginType holds one of these values: 0 for phone and 1 for LOGIN_TYPE_WEIXIN. The totals
     * below, such as totalCommission and orderNum, are strings, not numbers.
     */
    public static final int LOGIN_TYPE_PHONE = 0;
    public static final int LOGIN_TYPE_WEIXIN = 1;

    public String token;
    public String phone;
    public String nickname;
    public String avatar;
    //分销商
    public int isDistributor;
    //手机登陆与微信登陆 参考常量
    public int loginType;
    //邀请码
    public String inviteCode;
    //邀请人数
    public int inviteNum;
    //收益
    public String  totalCommission;
    //未结算
    public String  balance;
    //订单数
    public String  orderNum;
    //真实姓名
    public String  truename;
    public int  level;
    //APP码
    public String  appCode;
    //海报地址
    public String  poster;
    //是否绑定微信
    public int  bindwx;
    public String sessionKey;
}
