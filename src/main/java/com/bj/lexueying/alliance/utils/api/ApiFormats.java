/*
 * Shared constant values: a response format, a signing method and two integer codes.
 */
package com.bj.lexueying.alliance.utils.api;

public interface ApiFormats {

    String FORMAT_JSON = "json";

    String SIGN_METHOD_MD5 = "md5";

    int TYPE_ONE = 1;

    int TYPE_TWO = 2;
}
