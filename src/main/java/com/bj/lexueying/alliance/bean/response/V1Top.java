package com.bj.lexueying.alliance.bean.response;

import java.util.List;

/**
 * "firstCid": "1",
 * "firstCname": "", // 页面跳转时用的标题
 * "active": "1", // 是否被点开。"1"，"0"
 * "image": "",
 * "imageActive": "", // 被点开的图片
 */
public class V1Top extends RespCommon{
    /**
     * Reuses V1IndexTop.Data.TopFocus as a bare list, with fields shaped as in the comment above.
     */
    public List<V1IndexTop.Data.TopFocus> data;
}
