/*
 * Base of the response classes: a code string and a message string.
 */
package com.bj.lexueying.alliance.bean.response;

public class RespCommon {

    public String code;
    public String message;
}
