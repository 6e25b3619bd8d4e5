/*
 * Bridge object for page JavaScript: openImage copies the page's image URLs into a list and opens
 * the image viewer at the given position. Only methods annotated with JavascriptInterface are
 * reachable from script.
 */
package com.bj.lexueying.alliance.ui.model.web;

import android.content.Context;
import android.webkit.JavascriptInterface;

import logging.Logger;
import com.bj.lexueying.alliance.utils.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * js调用
 */
public class MJavascriptInterface {

    private Context context;

    public MJavascriptInterface(Context context) {
        this.context = context;
    }

    /**
     * 点击页面中的图片触发
     *
     * @param img     当前图片链接
     * @param imgUrls 所有图片地址
     */
    @JavascriptInterface
    public  void openImage(String img, String[] imgUrls,int position) {
        // Without a context no viewer can be started.
        if (context == null) {
            return;
        }
        Logger.log("MJavascriptInterface", "点击到这里=img="+img+",position="+position);
        // A null or empty URL array opens nothing; img is only logged, and position is passed on
        // without a bounds check.
        if (imgUrls!=null&&imgUrls.length>0) {
            List<String> imgList = new ArrayList<>();
            for (String url :
                    imgUrls) {
                imgList.add(url);
            }
            NavigationHelper.startImageViewer(context,imgList,position );
        }
    }

}
