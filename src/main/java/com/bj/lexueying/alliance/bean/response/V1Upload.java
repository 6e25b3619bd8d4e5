/*
 * Holds an upload result as a list whose entries each carry one image address in imgUrl.
 */
package com.bj.lexueying.alliance.bean.response;

import java.util.List;

/**
 * "data": [
 * {
 * "imgUrl": "http://images.example/xxx.jpg" 返回的图片地址
 * }
 * ]
 */
public class V1Upload extends RespCommon{
    public List<Result> data;

    public class Result{
        public String imgUrl;
    }
}
