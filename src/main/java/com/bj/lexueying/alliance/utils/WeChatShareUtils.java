/*
 * Builds WeChat share requests through the open SDK's IWXAPI: a mini-program card, an image sent
 * to a chosen scene, or an image sent to the timeline. Each method first checks that WeChat is
 * installed; if not, it shows a toast and returns without sending. Otherwise it wraps the content
 * in a WXMediaMessage, attaches a thumbnail, tags the request with a transaction string and calls
 * sendReq. Both image methods scale the picture to a 100 by 100 thumbnail before any recycle.
 */
package com.bj.lexueying.alliance.utils;

import android.graphics.Bitmap;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.config.UrlConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Description:微信分享工具类
 */
public class WeChatShareUtils {

    //分享小程序
    public static void shareMiniProgram(IWXAPI iwxapi, String path, String title, String description, Bitmap resource) {
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.app_weixin));
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "https://"; // 兼容低版本的网页链接
        miniProgramObj.userName = "MINI_PROGRAM_USERNAME";     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径
        miniProgramObj.miniprogramType = UrlConfig.getZeroValue();

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = description;  // 小程序消息desc
        // resource is used here only to build the thumbnail bytes and is not recycled, unlike in
        // shareImageToTimeline.
        msg.thumbData = ImageFileUtils.compressBitmapToSize(resource, 32);  // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "webpage" prefix plus the current milliseconds tags this request.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = 0;
        iwxapi.sendReq(req);
    }

    /**
     * 微信分享图片
     * @param bitmap 图片
     * @param scene 分享场景 SendMessageToWX.Req.WXSceneSession 好友 SendMessageToWX.Req.WXSceneTimeline 朋友圈
     * @param isRecycle 是否回收
     */
    public static void shareImage(IWXAPI iwxapi, Bitmap bitmap, int scene, boolean isRecycle) {
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.app_weixin));
            return;
        }

        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail must be scaled before the optional recycle, because a recycled bitmap can
        // no longer be read.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        if (isRecycle) {
            bitmap.recycle();
        }
        msg.thumbData = ImageFileUtils.bitmapToBytes(thumbBitmap, true);

        msg.title = "";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");//transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = scene;
        iwxapi.sendReq(req);
    }

    /**
     * 分享图片到朋友圈
     * @param path 跳转的路径
     * @param title 分享的标题
     * @param description 分享的描述
     * @param resource 分享的图片
     */
    public static void shareImageToTimeline(IWXAPI iwxapi, String path, String title, String description, Bitmap resource) {
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.app_weixin));
            return;
        }

        WXImageObject imgObj = new WXImageObject(resource);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 100, 100, true);
        // The source bitmap is always recycled here, so callers must not draw or reuse it after
        // this call.
        resource.recycle();
        msg.thumbData = ImageFileUtils.bitmapToBytes(thumbBmp, true);

        msg.title = title;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");//transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;//（WXSceneSession：聊天界面，WXSceneTimeline 朋友圈，WXSceneFavorite：收藏）
        iwxapi.sendReq(req);
    }

    private static String buildTransaction(final String type) {
        // "img" gives "img" followed by the current milliseconds, and null gives the digits alone;
        // two calls with the same type in the same millisecond produce equal strings.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
