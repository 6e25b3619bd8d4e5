/*
 * Response whose data holds a plain String array of hot keywords.
 */
package com.bj.lexueying.alliance.bean.response;

public class V1HotKeywords extends RespCommon {
    public Data data;
    public static class Data{
        public String[] hotkeywords;
    }
}
