/*
 * Carries the same UserBean data as V1Login, but the response itself is Serializable.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;

public class V1Login2 extends RespCommon implements Serializable {

    public UserBean data;
}
