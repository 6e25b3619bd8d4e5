/*
 * Builds a share poster from two remote images and an invite text, previews it, and shares it when
 * the button is pressed. initData reads the arguments, sets the text on a UserShareView and starts
 * two pipeline fetches through loadImages. Each fetch reports to a BitmapSubscriber, and its
 * successes are counted on the UI thread until both images are placed and the poster bitmap is
 * generated and shown. A failure shows a retry dialog at most once per load round; the retry
 * closes both fetches and starts a fresh round.
 */
package com.bj.lexueying.alliance.ui.utils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.ui.model.user.view.UserShareView;
import com.bj.lexueying.alliance.utils.ImageFileUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.WeChatShareUtils;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;

/*
 * 邀请码弹窗
 */
public class DialogInviteCodeFragment extends AppBaseFragment {

    @BindView(R.id.av_new_loading)
    AVLoadingIndicatorView av_new_loading;

    @BindView(R.id.iv_user_server)
    ImageView iv_user_server;

    //海报预览图
    private Bitmap shareBitmap;
    //海报布局
    private UserShareView shareView;
    //是否已显示重试弹框
    private int retryCount;
    //数据加载数量
    private int loadedCount;
    //管理数据请求的生命周期
    private DataSource<CloseableReference<CloseableImage>> bgDataSource;
    /**
     * Handle for the slot 1 fetch, closed on retry and in onDestroy together with bgDataSource.
     */
    private DataSource<CloseableReference<CloseableImage>> imageDataSource;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_code;
    }

    @Override
    protected void initData() {

        Bundle bundle = getArguments();

        if (bundle != null) {

            // newInstance fills the keys by position: its first parameter goes under "imageUrl",
            // its second under "inviteCode" and its third under "inviteUrl". These reads use the
            // same keys, so inviteCode and inviteUrl here hold newInstance's second and third
            // parameters.
            String imageUrl = bundle.getString("imageUrl");
            String inviteCode = bundle.getString("inviteCode");
            String inviteUrl = bundle.getString("inviteUrl");

            shareView = new UserShareView(activity);
            shareView.setInfo(getString(R.string.tv_poster7, inviteCode));

            //loading状态
            av_new_loading.setVisibility(View.VISIBLE);

            loadImages(imageUrl, inviteUrl);
        }

        // The save handler is set even without arguments; until both images have loaded and the
        // poster is built, shareBitmap is null and a press only shows a toast.
        Button btn_user_save = (Button) rootView.findViewById(R.id.btn_user_save);
        btn_user_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareBitmap == null) {
                    ToastUtils.showShortToast(activity.getString(R.string.tv_poster29));
                    return;
                }

                WeChatShareUtils.shareImage(AppApplication.getWxApi(), shareBitmap, 0, false);

            }
        });
    }

    private void loadImages(String bgimageUrl, String imageUrl) {
        //加载数据
        loadedCount = 0;
        // Resetting both counters starts a new round, so after a retry both images must arrive
        // again. For example, a round where the background arrived (count 1) and the other image
        // failed restarts at 0 and needs two new successes.
        retryCount = 0;

        // Slot 0 is the background and slot 1 the foreground image; both subscribers carry both
        // URLs, so either one can trigger a retry of the pair.
        bgDataSource = ImageFileUtils.fetchImageFromPipeline(null, bgimageUrl, new BitmapSubscriber(0, bgimageUrl, imageUrl));
        imageDataSource = ImageFileUtils.fetchImageFromPipeline(null, imageUrl, new BitmapSubscriber(1, bgimageUrl, imageUrl));
    }

    private void showSuccessDialog(final String bgimageUrl, final String imageUrl) {

        // Only the right button acts: it closes both current fetches before reloading both images.
        DialogTextViewFragment someDialog = DialogTextViewFragment.newInstance(activity.getString(R.string.down_success2), activity.getString(R.string.down_success3), ContextCompat.getColor(activity, R.color.c_0076FF));
        someDialog.setCallback(new DialogTextViewFragment.ButtonCallback() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                //取消掉之前加载任务
                if (bgDataSource != null) {
                    bgDataSource.close();
                }
                if (imageDataSource != null) {
                    imageDataSource.close();
                }
                loadImages(bgimageUrl, imageUrl);
            }
        });

        someDialog.show(activity.getFragmentManager(), "dialogTextViewFragment");
    }

    public static DialogInviteCodeFragment newInstance(String bgImageUrl, String imageUrl, String inviteCode) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", bgImageUrl);
        bundle.putString("inviteCode", imageUrl);
        bundle.putString("inviteUrl", inviteCode);

        DialogInviteCodeFragment dialogInviteCodeFragment = new DialogInviteCodeFragment();
        dialogInviteCodeFragment.setArguments(bundle);
        return dialogInviteCodeFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //如果还未成功就取消图片请求
        if (bgDataSource != null) {
            bgDataSource.close();
        }
        if (imageDataSource != null) {
            imageDataSource.close();
        }

        //图片回收
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            // The poster is recycled after the fetches are closed, and shareBitmap is set to null
            // so the save handler sees no poster.
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    private class BitmapSubscriber extends BaseBitmapDataSubscriber {
        /**
         * 0 for the background image and 1 for the foreground image; this picks which
         * UserShareView setter receives the result.
         */
        private int slot;
        private String imageUrl;
        private String inviteUrl;

        public BitmapSubscriber(int slot, String bgImageUrl, String imageUrl) {
            super();
            this.slot = slot;
            // The constructor's bgImageUrl is stored in imageUrl and its imageUrl in inviteUrl, so
            // onFailureImpl passes them back to showSuccessDialog in loadImages' original order.
            this.imageUrl = bgImageUrl;
            this.inviteUrl = imageUrl;
        }

        @Override
        protected void onNewResultImpl(final Bitmap bitmap) {
            // Results that arrive after the activity is gone are dropped without being counted.
            if (isActivityGone(activity)) {
                return;
            }
            // Results may arrive off the main thread. Counting and view updates happen on the UI
            // thread, so loadedCount is only changed there.
            // The pipeline bitmap is only valid during this callback, so a copy is used later.
            final Bitmap copied = bitmap == null ? null : bitmap.copy(
                    bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null result is not counted, so the poster is never generated from a single
                    // image.
                    if (copied == null) {
                        return;
                    }

                    loadedCount += 1;
                    if (slot == 0) {
                        if (shareView != null) {
                            shareView.setBgImage(copied);
                        }
                    }
                    if (slot == 1) {
                        if (shareView != null) {
                            shareView.setImage(copied);
                        }
                    }

                    // Generation waits for the second counted success: the background arriving
                    // first gives 1, and the image arriving next gives 2. If generateBitmap
                    // returns null, the spinner stays visible.
                    if (loadedCount == 2) {
                        //生成bitmap
                        shareBitmap = shareView.generateBitmap();
                        if (shareBitmap == null) {
                            return;
                        }
                        iv_user_server.setImageBitmap(shareBitmap);
                        av_new_loading.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            if (isActivityGone(activity)) {
                return;
            }
            // retryCount acts as a flag for the current round, so when both fetches fail only the
            // first failure shows the dialog.
            if (retryCount > 0) {
                return;
            }
            retryCount = 1;

            showSuccessDialog(imageUrl, inviteUrl);
        }
    }

}
