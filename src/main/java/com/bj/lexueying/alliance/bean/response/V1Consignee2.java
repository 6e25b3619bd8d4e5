/*
 * Single recipient response whose data is one V1Consignee.Consignee.
 */
package com.bj.lexueying.alliance.bean.response;

//收件人
public class V1Consignee2 extends RespCommon {
    public V1Consignee.Consignee data;
}
