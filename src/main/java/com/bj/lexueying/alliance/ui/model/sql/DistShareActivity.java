/*
 * Dialog fragment that shares a product either as a WeChat mini-program card or as an image on the
 * WeChat timeline. newInstance packs the share data into the fragment arguments, onViewCreated
 * reads them back and builds a highlighted commission message, and the click handlers pass that
 * state to share. share loads the chosen image on an I/O thread, hands it to WeChatShareUtils on
 * the main thread and then closes the dialog. A new share cancels the previous subscription, and
 * onDestroy cancels whatever load is left and detaches the WeChat API object.
 */
package com.bj.lexueying.alliance.ui.model.sql;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import logging.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.BaseDialogFragment;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.ImageFileUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.WeChatShareUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.event.RxSchedulers;


import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class DistShareActivity extends BaseDialogFragment {

    @BindView(R.id.tv_dist_share)
    TextView tv_dist_share;

    /**
     * The pending image load; it is replaced on each share and cancelled in onDestroy.
     */
    protected Subscription subscription;
    /**
     * Kept across view recreation so that onCreateView can reuse the same inflated tree.
     */
    protected View rootView;

    private String leid;
    private String productId;
    private String distText;
    private String distImage;
    private String distImage2;
    /**
     * Created lazily on the first image callback and detached in onDestroy.
     */
    private IWXAPI wxApi;

    /**
     * The values go into the arguments bundle rather than into fields so they survive the system
     * recreating the fragment; distCommission is never stored in a field and is only read for the
     * message text.
     */
    public static DistShareActivity newInstance(String leid, String productId, String distCommission, String distText, String distImage, String distImage2) {
        DistShareActivity distShareActivity = new DistShareActivity();
        Bundle bundle = new Bundle();
        bundle.putString("leid", leid);
        bundle.putString("productId", productId);
        bundle.putString("distCommission", distCommission);
        bundle.putString("distText", distText);
        bundle.putString("distImage", distImage);
        bundle.putString("distImage2", distImage2);

        distShareActivity.setArguments(bundle);
        return distShareActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is shown embedded rather than as a dialog, and then
        // the window setup is skipped. Otherwise the window gets a transparent background, full
        // width and a height that wraps its content; onStart is used because the dialog's window
        // exists by then.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setWindowAnimations(R.style.PopAnimStyle);
        // A reused rootView may still be attached to the previous container, and adding a view
        // that already has a parent throws, so it is detached before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.activity_dist_share, container);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        String distCommission = null;
        if (bundle != null) {
            leid = bundle.getString("leid");
            productId = bundle.getString("productId");
            distCommission = bundle.getString("distCommission");
            distText = bundle.getString("distText");
            distImage = bundle.getString("distImage");
            distImage2 = bundle.getString("distImage2");
        }
        // Without a commission no span is built and the text view keeps its layout text; the other
        // values are already stored, so the share buttons still work.
        if (TextUtils.isEmpty(distCommission)) {
            return;
        }
        String stringHint1 = getString(R.string.dist_hint7);
        String stringHint2 = getString(R.string.red_p_hint2, distCommission);
        String stringHint3 = getString(R.string.dist_hint8);
        String str = stringHint1 + stringHint2 + stringHint3;
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        // Both spans cover the range from the last character of the first hint to the end of the
        // commission part. For hint lengths of 6 and 5 the range is [5, 11), so those six
        // characters are colored and sized at 14dp.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_FF3232)),
                stringHint1.length() - 1,
                stringHint1.length() + stringHint2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPixels(getActivity(), 14)),
                stringHint1.length() - 1,
                stringHint1.length() + stringHint2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_dist_share.setText(ssb);
    }

    @OnClick(R.id.iv_dist_share)
    public void btnIvShare(View view) {
        // Shares the first image as a mini-program card, using distText as both title and
        // description.
        share(distText, distText, distImage, false);
    }

    @OnClick(R.id.iv_dist_share2)
    public void btnIvShare2(View view) {
        // The timeline share needs the second image; without it only a toast is shown.
        if (TextUtils.isEmpty(distImage2)) {
            ToastUtils.showShortToast(getString(R.string.dist_hint10));
        } else {
            share(distText, distText, distImage2, true);
        }
    }

    @OnClick(R.id.v_lottery_close)
    public void btnClose(View view) {
        dismiss();
    }

    @OnClick(R.id.ivShareClose)
    public void btnClose2(View view) {
        dismiss();
    }

    private void share(final String title, final String content, final String url, final boolean isShareTimeLine) {

        showProgressDialog(true);
        // Cancels an earlier load that is still in flight so its result cannot trigger a second
        // share after this one.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Load the image off the main thread, then share it on the main thread
        subscription = Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Emits one bitmap, which is null when decoding yields nothing.
                subscriber.onNext(ImageFileUtils.decodeBitmapFromUrl(url));
            }
        }).subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        dismissProgressDialog();
                        // A failed download falls back to the bundled default share image.
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share_def);
                        }
                        if (bitmap == null) {
                            ToastUtils.showShortToast("获取图片失败");
                        }

                        // Mini-program page path carrying the product id and leid as query
                        // parameters; productId 12 and leid 7 give
                        // "pages/information/index?id=12&leid=7", and a null value appears as the
                        // text "null".
                        String cachePath = "pages/information/index?id=" + productId + "&leid=" + leid;

                        if (wxApi == null) {
                            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                        }
                        if (!isShareTimeLine) {
                            WeChatShareUtils.shareMiniProgram(wxApi, cachePath, title, content, bitmap);
                        } else {
                            WeChatShareUtils.shareImageToTimeline(wxApi, cachePath, title, content, bitmap);
                        }
                        // The dialog closes as soon as the share has been handed to WeChat.
                        dismiss();
                    }

                    @Override
                    public void onCompleted() {
                        Logger.log("LotteryShareActivity", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.log("LotteryShareActivity", "onError");
                        // On failure the progress dialog is hidden but this dialog stays open, so
                        // the user can tap share again.
                        dismissProgressDialog();
                        ToastUtils.showShortToast("下载图片失败");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending load from calling back into a destroyed fragment.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (wxApi != null) {
            wxApi.detach();
        }
    }
}
