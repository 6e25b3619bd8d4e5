/*
 * Adds nothing to RespCommon, so it carries only code and message.
 */
package com.bj.lexueying.alliance.bean.response;

public class RespToken extends RespCommon{
}
