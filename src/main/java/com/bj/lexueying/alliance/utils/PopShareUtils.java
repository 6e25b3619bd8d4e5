/*
 * Shows a full-screen sharing panel over an activity and passes a tapped target to the Umeng share
 * SDK. showSharePopup inflates the panel, shows it at the bottom of parentView and wires three
 * targets: WeChat Moments, WeChat chat and WeChat favorites. Each tap calls doShare with the
 * captured content and its SHARE_MEDIA; doShare builds media matching ShareType and starts the
 * share with the one static shareListener. The close icon is the only control here that dismisses
 * the panel; sharing leaves it open.
 */
package com.bj.lexueying.alliance.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bj.lexueying.alliance.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

public class PopShareUtils {
    /**
     * Selects which media object doShare builds from the same title, description, url and
     * thumbnail arguments.
     */
    public enum ShareType {
        TEXT, IMAGE, WEB, MUSIC, VIDEO, EMOJI
    }
    /**
     * 底部分享弹窗
     * @param activity
     * @param parentView 挂载父控件
     */
    public static void  showSharePopup(final Activity activity , ViewGroup parentView, final String title, final String description, final String url, final String thumImage, final ShareType type){
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.dialog_share, null, false);

        // MATCH_PARENT on both axes with a translucent background makes the popup dim the whole
        // screen rather than size to its content.
        final PopupWindow pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.c_87000000)));

        // Neither focusable nor closed by outside touches, so closing depends on the close icon
        // listener below.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        pop.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pop.update();
        //分享相关
        LinearLayout ll_wechat_friend_circle = (LinearLayout) layout.findViewById(R.id.llWechatFriendCircle);//朋友圈
        LinearLayout ll_wechat = (LinearLayout) layout.findViewById(R.id.llWechat);//微信
        LinearLayout ll_webchat_favorite = (LinearLayout) layout.findViewById(R.id.llWebchatFavorite);//微信收藏
        ImageView iv_share_close = (ImageView) layout.findViewById(R.id.ivShareClose);

        // Each listener captures the final arguments, so all three targets share identical content
        // and differ only in platform.
        ll_wechat_friend_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title,description,url,thumImage, type);
            }
        });

        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(activity,SHARE_MEDIA.WEIXIN, title,description,url,thumImage, type);
            }
        });

        ll_webchat_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(activity,SHARE_MEDIA.WEIXIN_FAVORITE,title,description,url,thumImage, type);
            }
        });

        iv_share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    /**
     * One static listener with empty callbacks serves every share; start, result, error and cancel
     * events are received and dropped.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }

    };

    private static void doShare(Activity activity, SHARE_MEDIA share, String title, String description, String url, String thumImage,   ShareType shareType){
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(share);
        switch (shareType){
            case TEXT:
                // Text shares send only the title; description, url and thumbnail are not used.
                shareAction.withText(title);

                break;
            case IMAGE:
                // For IMAGE the url argument is the image itself, with thumImage as an optional
                // thumbnail.
                UMImage image = new UMImage(activity, url);//分享图片文件
                if(!TextUtils.isEmpty(thumImage))
                    image.setThumb(new UMImage(activity, thumImage));//图片缩略图
                shareAction.withMedia(image);

                break;
            case WEB:
                // Web, video and music shares each carry url and title, plus a thumbnail and
                // description only when those are non-empty.
                UMWeb umWeb=new UMWeb(url);
                umWeb.setTitle(title);
                if(!TextUtils.isEmpty(thumImage))
                    umWeb.setThumb(new UMImage(activity, thumImage));
                if(!TextUtils.isEmpty(description))
                    umWeb.setDescription(description);
                shareAction.withMedia(umWeb);
                break;

            case VIDEO:
                UMVideo umVideo=new UMVideo(url);
                umVideo.setTitle(title);
                if(!TextUtils.isEmpty(thumImage))
                    umVideo.setThumb(new UMImage(activity, thumImage));
                if(!TextUtils.isEmpty(description))
                    umVideo.setDescription(description);
                shareAction.withMedia(umVideo);
                break;

            case MUSIC:
                UMusic umMusic=new UMusic(url);
                umMusic.setTitle(title);
                if(!TextUtils.isEmpty(thumImage))
                    umMusic.setThumb(new UMImage(activity, thumImage));
                if(!TextUtils.isEmpty(description))
                    umMusic.setDescription(description);
                // The music item's target link is set to an empty string.
                umMusic.setmTargetUrl("");
                shareAction.withMedia(umMusic);
                break;

            case EMOJI:
                // EMOJI also treats url as the image source.
                UMEmoji umEmoji=new UMEmoji(activity,url);
                if(!TextUtils.isEmpty(thumImage))
                    umEmoji.setThumb(new UMImage(activity, thumImage));
                shareAction.withMedia(umEmoji);
                break;
        }
        // The callback is attached after the media so it applies whichever branch ran; share()
        // then passes control to the SDK.
        shareAction.setCallback(shareListener);
        shareAction.share();
    }

}
