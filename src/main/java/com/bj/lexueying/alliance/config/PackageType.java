/*
 * Package categories; ordinal() follows declaration order, so inserting a constant shifts the
 * ordinals of all constants after it.
 */
package com.bj.lexueying.alliance.config;

public enum PackageType {

    ALL, //全部
    YCZL,
    HOTEL, //酒店
    QZJQ,
    CHILD_PARK, //亲子乐园
    XBL,
    FARM_CZ,
    XLY

}
