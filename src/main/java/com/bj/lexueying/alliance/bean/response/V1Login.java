/*
 * Login response whose data is the UserBean profile.
 */
package com.bj.lexueying.alliance.bean.response;

public class V1Login extends RespCommon {

    public UserBean data;

}
