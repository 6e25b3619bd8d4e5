package com.bj.lexueying.alliance.ui.model.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 图文详情WebView：页面加载完成后给图片加上点击事件
 * <p>
 * A tap on an image calls openImage(src, all image urls, index) on the "imagelistener" JavaScript
 * interface (MJavascriptInterface), which the page's loader registers.
 */
public class WebViewHelper extends WebViewClient {

    private static final String IMAGE_CLICK_JS = "javascript:(function(){"
            + "var imgs=document.getElementsByTagName('img');"
            + "var urls=[];"
            + "for(var i=0;i<imgs.length;i++){urls.push(imgs[i].src);}"
            + "for(var j=0;j<imgs.length;j++){(function(pos){imgs[pos].onclick=function(){"
            + "window.imagelistener.openImage(this.src,urls,pos);};})(j);}"
            + "})()";

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        handlePageFinished(view);
    }

    public static void handlePageFinished(WebView view) {
        view.loadUrl(IMAGE_CLICK_JS);
    }
}
