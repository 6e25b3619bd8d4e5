/*
 * A response whose data is a plain list of GoodsItem, the same item type that V1Search lists.
 */
package com.bj.lexueying.alliance.bean.response;

import java.util.List;

/** 随机商品
 */
public class V1RandProduct extends RespCommon{
    public List<GoodsItem> data;
}
