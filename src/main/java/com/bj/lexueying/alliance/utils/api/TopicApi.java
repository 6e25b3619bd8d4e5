/*
 * Builds the signed request for one topic's products and posters and returns it as an observable
 * from the shared API client.
 */
package com.bj.lexueying.alliance.utils.api;

import android.text.TextUtils;

import app.event.RxSchedulers;

import com.bj.lexueying.alliance.bean.response.V1TopicProduct;
import com.bj.lexueying.alliance.utils.SignUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 专题相关接口
 */
public class TopicApi {

    /**
     * 获取某个专题的商品及海报
     */
    public static rx.Observable<V1TopicProduct> getTopicProduct(String token, String version, String topicId) {
        // topicId is passed as its own argument and, only when it is non-empty, also goes into the
        // map that SignUtils signs, so an empty or null id is left out of the signed parameters.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(topicId)) {
            params.put("topicId", topicId);
        }
        return ApiClient.getInstance(1)
                .getApi()
                .getTopicProduct(token, version, topicId, SignUtils.buildSignedParams(null, params))
                .compose(RxSchedulers.<V1TopicProduct>ioToMainTransformer());
    }
}
