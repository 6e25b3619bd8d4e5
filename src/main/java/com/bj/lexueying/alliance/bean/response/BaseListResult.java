/*
 * Generic list response: RespCommon's code and message plus a data list of T.
 */
package com.bj.lexueying.alliance.bean.response;

import java.util.List;

public class BaseListResult<T> extends RespCommon {
    public List<T> data;
}
