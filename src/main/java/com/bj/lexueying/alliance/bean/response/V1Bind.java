/*
 * Adds no fields, so it carries only RespCommon's code and message.
 */
package com.bj.lexueying.alliance.bean.response;

public class V1Bind extends RespCommon {
}
