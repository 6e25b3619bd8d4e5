/*
 * Shows a share dialog and sends the content given at construction to WeChat chat or moments. A
 * factory packs title, description, media URL, thumbnail URL, share type and an optional moments
 * URL into the arguments, and onCreateDialog reads them back and wires the buttons to share().
 * share() builds a Umeng ShareAction for the chosen ShareType, except for UMMIN, which goes
 * through shareLoadedImage instead. There the thumbnail is decoded off the main thread, and a
 * WeChat API object shares it as a mini-program or timeline item. The subscription, progress
 * dialog and WeChat API object are fields so that onDestroy can release them.
 */
package com.bj.lexueying.alliance.ui.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import logging.Logger;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.utils.ImageFileUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.WeChatShareUtils;
import com.bj.lexueying.alliance.view.ProgressAlertDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import app.event.RxSchedulers;


import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * @description: 分享弹出框
 */
public class DialogShareFragment extends DialogFragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_DES = "des";
    //图片和视频的地址
    private static final String KEY_MEDIA_URL = "media_url";
    private static final String KEY_TYPE = "type";
    private static final String KEY_THUM_URL = "thum_url";
    //朋友圈分享的地址
    private static final String KEY_WEIXIN_CIRCLE_URL = "weixin_circle_url";
    private static final int DEFAULT_INT_VALUE = 0;
    /**
     * Holds the latest thumbnail download; shareLoadedImage cancels it before starting another,
     * and onDestroy cancels it so no result reaches a destroyed fragment.
     */
    protected Subscription subscription;
    /**
     * Created on the first UMMIN share and reused for later ones; onDestroy detaches it.
     */
    private IWXAPI wxApi;
    /**
     * Created on first use and shown while the thumbnail downloads; both onNext and onError
     * dismiss it.
     */
    private ProgressAlertDialog progressDialog;
    /**
     * Only read when a UMMIN share has an empty media URL, where it forms the mini-program page
     * path, so setInfoId must run before the button is tapped for that path to carry an id.
     */
    private String infoId;

    /**
     * Builds a dialog without the moments entry: no KEY_WEIXIN_CIRCLE_URL is stored, so
     * onCreateDialog leaves that button hidden and only the WeChat button shares.
     */
    public static DialogShareFragment newInstance(String title, String des,
                                            String url, String thum,
                                            ShareType shareType) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_DES, des);
        bundle.putString(KEY_MEDIA_URL, url);
        bundle.putString(KEY_THUM_URL, thum);
        bundle.putSerializable(KEY_TYPE, shareType);
        DialogShareFragment dialogShareFragment = new DialogShareFragment();
        dialogShareFragment.setArguments(bundle);
        return dialogShareFragment;
    }

    /**
     * Same arguments as newInstance plus the moments URL; a non-empty circleUrl makes the moments
     * button visible and is passed to share() in the thumbnail position.
     */
    public static DialogShareFragment newInstanceWithCircle(String title, String des,
                                                  String url, String thum,
                                                  String circleUrl, ShareType shareType) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_DES, des);
        bundle.putString(KEY_MEDIA_URL, url);
        bundle.putString(KEY_THUM_URL, thum);
        bundle.putSerializable(KEY_TYPE, shareType);
        bundle.putString(KEY_WEIXIN_CIRCLE_URL, circleUrl);
        DialogShareFragment dialogShareFragment = new DialogShareFragment();
        dialogShareFragment.setArguments(bundle);
        return dialogShareFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        //safety check
        if (getDialog() == null) {
            return;
        }
        //设置背景必须设置一个，否则dialog不能充满,子布局里边设置背景是不行的
        getDialog().getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
        // Full screen width, with the height sized to the content of dialog_share.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final Bundle arguments = getArguments();

        // Inflated with a null parent because the AlertDialog builder, not a container, hosts the
        // view.
        View view = inflater.inflate(R.layout.dialog_share, null);
        // Without arguments no share button gets a listener; only the close icon and the v_share
        // area still work, and both just dismiss.
        if (arguments != null) {
            final String title = arguments.getString(KEY_TITLE);
            final String des = arguments.getString(KEY_DES);
            final String url = arguments.getString(KEY_THUM_URL);
            final String mediaUrl = arguments.getString(KEY_MEDIA_URL);
            final ShareType type = (ShareType) arguments.getSerializable(KEY_TYPE);
            final String friendsUrl = arguments.getString(KEY_WEIXIN_CIRCLE_URL);
            // The moments button keeps its layout visibility unless a moments URL was supplied.
            if (!TextUtils.isEmpty(friendsUrl)) {
                TextView tvFriend = (TextView) view.findViewById(R.id.iv_share_friend);
                tvFriend.setVisibility(View.VISIBLE);
                tvFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For moments the title doubles as the description, and friendsUrl goes
                        // into the thumbnail slot; with type UMMIN that URL becomes the downloaded
                        // image and mediaUrl the mini-program path.
                        share(SHARE_MEDIA.WEIXIN_CIRCLE, title, title, mediaUrl, friendsUrl,type);
                    }
                });
            }
            TextView tvWeixin = (TextView) view.findViewById(R.id.iv_share_wechat);
            tvWeixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the thumbnail URL as thumUrl; with type UMMIN, share() forwards it as
                    // the image to download and mediaUrl as the page path.
                    share(SHARE_MEDIA.WEIXIN, title, des, mediaUrl, url,type);
                }
            });
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.ivShareClose);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap on the v_share area also closes the dialog, the same as the close icon.
        View shareView =view.findViewById(R.id.v_share);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        builder.setView(view);

        return builder.create();
    }

    /**
     * Attached to every ShareAction built in share(); UMMIN shares bypass ShareAction, so they
     * raise none of these toasts.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(),"成功了",Toast.LENGTH_LONG).show();

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(),"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(),"取消了",Toast.LENGTH_LONG).show();

        }
    };

    /**
     * Maps the ShareType to Umeng content. TEXT sends only the title, and IMAGE and EMOJI use url
     * as the content with an optional thumbnail. WEB, VIDEO and MUSIC add the title and, when
     * non-empty, the thumbnail and description. An empty thumUrl or des simply leaves that field
     * unset.
     */
    private void share(SHARE_MEDIA shareMedia, String title, String des,
                       String url, String thumUrl, ShareType type) {
        ShareAction shareAction = new ShareAction(getActivity());
        shareAction.setPlatform(shareMedia);
        switch (type) {
            case TEXT:
                shareAction.withText(title);
                break;
            case IMAGE:
                UMImage image = new UMImage(getActivity(), url);
                if (!TextUtils.isEmpty(thumUrl)) {
                    image.setThumb(new UMImage(getActivity(),thumUrl));
                }
                shareAction.withMedia(image);
                break;
            case WEB:
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                if (!TextUtils.isEmpty(thumUrl)) {
                    web.setThumb(new UMImage(getActivity(),thumUrl));
                }
                if (!TextUtils.isEmpty(des)) {
                    web.setDescription(des);
                }
                shareAction.withMedia(web);
                break;
            case VIDEO:
                UMVideo umVideo = new UMVideo(url);
                umVideo.setTitle(title);
                if (!TextUtils.isEmpty(thumUrl)) {
                    umVideo.setThumb(new UMImage(getActivity(),thumUrl));
                }
                if (!TextUtils.isEmpty(des)) {
                    umVideo.setDescription(des);
                }
                shareAction.withMedia(umVideo);
                break;
            case MUSIC:
                UMusic music = new UMusic(url);
                music.setTitle(title);
                if (!TextUtils.isEmpty(thumUrl)) {
                    music.setThumb(new UMImage(getActivity(),thumUrl));
                }
                if (!TextUtils.isEmpty(des)) {
                    music.setDescription(des);
                }
                music.setmTargetUrl("");
                shareAction.withMedia(music);
                break;
            case EMOJI:
                UMEmoji uMemoji = new UMEmoji(getActivity(), url);
                if (!TextUtils.isEmpty(thumUrl)) {
                    uMemoji.setThumb(new UMImage(getActivity(),thumUrl));
                }
                shareAction.withMedia(uMemoji);
                break;
            // UMMIN returns before the callback and share() below, because the WeChat SDK shares
            // it once the bitmap is ready; the argument order moves thumUrl to imageUrl and url to
            // path.
            case UMMIN:
                shareLoadedImage(shareMedia,thumUrl,title,des,url);
                return;
            default:
                break;
        }
        shareAction.setCallback(shareListener);
        shareAction.share();
    }

    // 下载缩略图后分享到微信
    private void shareLoadedImage(final SHARE_MEDIA shareMedia, final String imageUrl,
                                  final String title, final String desc, final String path) {
        // The progress dialog is reused across taps; only the first UMMIN share creates it.
        if (progressDialog == null) {
            progressDialog = new ProgressAlertDialog(getActivity());
        }
        progressDialog.show();
        // Cancels a download still running from an earlier tap, so two taps cannot lead to two
        // shares.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The OnSubscribe emits a single onNext with the decoded bitmap, which may be null, and
        // never calls onCompleted.
        subscription = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object obj) {
                Subscriber<? super Bitmap> subscriber = (Subscriber<? super Bitmap>) obj;
                emitBitmap(subscriber);
            }

            public void emitBitmap(Subscriber<? super Bitmap> subscriber) {
                // Runs on the io scheduler chosen below, off the main thread; the result is
                // delivered on the main thread.
                Bitmap bitmap = ImageFileUtils.decodeBitmapFromUrl(imageUrl);
                subscriber.onNext(bitmap);
            }
        })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber(){

                    @Override
                    public void onCompleted() {
                        Logger.d("DialogShareFragment","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("DialogShareFragment","onError");
                        // Closes the progress dialog and reports the failure; no share happens on
                        // this path.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.showShortToast("下载图片失败");
                    }

                    @Override
                    public void onNext(Object obj) {
                        Bitmap bitmap = (Bitmap)obj;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // A null result falls back to the bundled ic_share_def image before
                        // sharing.
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_share_def);
                        }
                        if (bitmap == null) {
                            ToastUtils.showShortToast("获取图片失败");
                        }
                        // 分享
                        if (wxApi == null) {
                            wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                        }
                        // An empty path falls back to the information page for infoId; for
                        // example, infoId 42 gives pages/information/index?id=42.
                        String pPath;
                        if (TextUtils.isEmpty(path)) {
                            pPath ="pages/information/index?id="+infoId;
                        } else {
                            pPath = path;
                        }

                        // Only the moments button sends timeline content; the WeChat chat button
                        // shares a mini-program card.
                        if (SHARE_MEDIA.WEIXIN_CIRCLE == shareMedia) {
                            WeChatShareUtils.shareImageToTimeline(wxApi,pPath,title,desc,bitmap);
                        } else {
                            WeChatShareUtils.shareMiniProgram(wxApi,pPath,title,desc,bitmap);
                        }
                        // Closes the share dialog after handing the content to WeChat.
                        dismiss();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Unsubscribing keeps the download's onNext from running against a fragment that has
        // already been destroyed.
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (wxApi != null) {
            wxApi.detach();
        }
    }

    /**
     * Chooses how share() packages content: UMMIN is handled by the WeChat SDK after a bitmap
     * download, and the other types go through a Umeng ShareAction.
     */
    public enum ShareType {
        TEXT, IMAGE, WEB, VIDEO, MUSIC, EMOJI,UMMIN
    }

    private String withTimestamp(String str) {
        if (str == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return str + System.currentTimeMillis();
    }

    private UMImage buildThumb(String thumbUrl) {
        UMImage thumb;
        if (TextUtils.isEmpty(thumbUrl)) {
            thumb = new UMImage(getActivity(), R.mipmap.ic_launcher);
        } else {
            thumb = new UMImage(getActivity(),thumbUrl);
        }
        return thumb;
    }

    /**
     * Sets the id used in the fallback mini-program path; it is not stored in the arguments, so a
     * recreated fragment loses it.
     */
    public void setInfoId(String id) {
        this.infoId = id;
    }
}
