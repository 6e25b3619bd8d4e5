/*
 * Builds the poster panel for one product and shares or saves its images. Index 0 of the image
 * list is a slot for a composite poster. loadPoster fetches the background, the logo and, when the
 * QR code comes as a URL, the QR code, and passes each bitmap to a ShareView. When all of them
 * have arrived, the generated bitmap is stored in that slot. The other poster URLs follow it as
 * plain image entries. The share and save buttons need that composite bitmap. Saving asks for
 * storage permission, then downloads the URL images and tracks completion with a counter.
 * release() ends the panel; every later callback checks isActivityGone first.
 */
package com.bj.lexueying.alliance.ui.model.user.view;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import logging.Logger;

import callback.ImageLoadCallback;

import settings.AppSettingsOpener;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1DistProductList;
import com.bj.lexueying.alliance.config.UrlConfig;
import com.bj.lexueying.alliance.ui.utils.DialogTextViewFragment;
import com.bj.lexueying.alliance.utils.ClickThrottle;
import com.bj.lexueying.alliance.utils.ImageUtils;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.UiTools;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.WeChatShareUtils;
import com.bj.lexueying.alliance.utils.ImageFileUtils;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.view.LoadingDialog;
import com.facebook.common.references.CloseableReference;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import distribution.CommissionAdapter;
import distribution.DistPosterAdapter;

import com.facebook.datasource.DataSource;

import com.facebook.imagepipeline.image.CloseableImage;

import io.reactivex.functions.Consumer;

import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取海报及海报分享的View
 */
public class DistPosterView implements View.OnClickListener, DistPosterAdapter.RetryCallback {
    private static final String LOG_TAG = DistPosterView.class.getSimpleName();
    private Activity activity;
    private View rootView;
    /**
     * Response data shown by the panel; refetchPoster replaces it when a fresh request returns a
     * first poster.
     */
    private V1DistProductList.Data data;
    private RecyclerView imageList;
    private RecyclerView detailList;
    private TextView distTextView;
    private DistPosterAdapter imageAdapter;
    /**
     * The same list instance is given to the adapter, so changes here show after
     * notifyDataSetChanged. Index 0 is always the composite slot; getPosterBitmap and
     * setLoadingState read only that entry.
     */
    private List<V1DistProductList.DistImgBean> imageBeans;
    private RxPermissions rxPermissions;
    private LoadingDialog loadingDialog;
    private IWXAPI wxApi;
    /**
     * Created lazily on the first poster load and then reused, so retries update the same
     * instance.
     */
    private ShareView shareView;
    private String productId;//商品id
    //加载的数量
    private int loadedCount;
    //表示图片加载状态 0 表示默认状态 1 表示已经加载失败
    private int loadErrorFlag;
    //已下载结束的图片数量
    private int downloadedCount;
    /**
     * Posts the delayed save of the composite; release() clears its pending posts and sets it to
     * null.
     */
    private Handler handler = new Handler();
    /**
     * The three image requests are kept so they can be closed before a new round starts and in
     * release().
     */
    private DataSource<CloseableReference<CloseableImage>> bgDataSource;
    private DataSource<CloseableReference<CloseableImage>> logoDataSource;
    private DataSource<CloseableReference<CloseableImage>> codeDataSource;

    /**
     * Builds every view at once. If data has a first poster, image fetches start here, so activity
     * must be usable at construction time.
     */
    public DistPosterView(Activity activity, V1DistProductList.Data data, String productId) {
        this.activity = activity;
        this.data = data;
        this.productId = productId;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.item_product_poster, null);
        imageList = (RecyclerView) rootView.findViewById(R.id.rv_dist_img);
        distTextView = (TextView) rootView.findViewById(R.id.tv_dist_text);
        detailList = (RecyclerView) rootView.findViewById(R.id.rv_dist_detail);
        // Must run after the findViewById calls above, because initContent uses imageList and
        // distTextView.
        initContent();
        ((LinearLayout) rootView.findViewById(R.id.ll_dist_df)).setOnClickListener(this);
        ((LinearLayout) rootView.findViewById(R.id.ll_dist_mf)).setOnClickListener(this);

        //佣金详情列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // The vertical commission list does not scroll on its own; its adapter is attached in
        // initDetailList.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        detailList.setLayoutManager(linearLayoutManager);
        detailList.setNestedScrollingEnabled(false);

    }

    /**
     * 初始化海报展示
     */
    private void initContent() {
        // One RxPermissions instance is shared by this class and the adapter for storage requests.
        rxPermissions = new RxPermissions(activity);
        // WeChat API handle used by the two share buttons; release() detaches it.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageList.setLayoutManager(linearLayoutManager);
        imageBeans = new ArrayList<>();
        //先放入一个空对象 用于显示背景
        V1DistProductList.DistImgBean distImgBean = new V1DistProductList.DistImgBean();
        // The placeholder starts selected and loading, so the first cell shows a loading state
        // until the composite is ready or a failure marks it as an error.
        distImgBean.isSelect = true;
        distImgBean.isLoading = true;
        imageBeans.add(distImgBean);

        // The adapter gets the shared list and this RxPermissions instance; with setCallback, a
        // retry in the adapter reaches onRetry.
        imageAdapter = new DistPosterAdapter(activity, imageBeans, rxPermissions);
        imageAdapter.setCallback(this);
        imageList.setAdapter(imageAdapter);
        ((TextView) rootView.findViewById(R.id.tv_dist_share)).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.tv_dist_share_f)).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.tv_dist_save_s)).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.tv_dist_text_save)).setOnClickListener(this);
        distTextView.setOnClickListener(this);
        // With null data, only the placeholder cell is shown and no image is fetched.
        if (data != null) {
            //海报文案
            if (data.base != null) {
                String s = data.base.distText;
                if (!TextUtils.isEmpty(s)) {
                    String poster = activity.getString(R.string.tv_poster);
                    SpannableStringBuilder builder = new SpannableStringBuilder(s + poster);
                    // Only the appended suffix is colored. For example, a 10-character text plus a
                    // 4-character suffix gets the span from 10 to 14.
                    builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.c_FF8626)), s.length(), (s + poster).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    distTextView.setText(builder);
                }
            }

            //海报封面
            if (data.posters != null) {
                if (data.posters.first != null && data.posters.first.base != null) {
                    // showDialog true means that a failure here asks the user before retrying.
                    loadPoster(data.posters.first, true);
                }
                //追加收到的海报图片
                appendOtherImages(data.posters);
            }
            //佣金详情
            initDetailList();
        }
    }

    /**
     * 获取view
     *
     * @return
     */
    public View getView() {
        return rootView;
    }


    /**
     * The order matters. Clearing the handler first stops a pending delayed save. Closing the data
     * sources stops further image results. Setting activity to null makes every later callback see
     * isActivityGone return true.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (imageAdapter != null) {
            String posterPath = imageAdapter.getPosterPath();
            if (posterPath != null) {
                // The adapter's poster path, if any, is handed to the prefetch helper before the
                // adapter is released.
                UiTools.prefetchImage(posterPath);
            }
            imageAdapter.release();
        }
        releaseDataSources();
        if (wxApi != null) {
            wxApi.detach();
        }
        activity = null;
        rxPermissions = null;
    }

    /**
     * 释放对象引用
     */
    private void releaseDataSources() {
        // Closing a Fresco DataSource cancels its request and releases any result it holds. Each
        // source is closed if present and left assigned.
        if (bgDataSource != null) {
            bgDataSource.close();
        }
        if (logoDataSource != null) {
            logoDataSource.close();
        }
        if (codeDataSource != null) {
            codeDataSource.close();
        }
    }


    /**
     * 检测权限并保存图片
     *
     * @param beans
     */
    public void checkPermissionAndSave(final List<V1DistProductList.DistImgBean> beans) {
        // requestEach emits one Permission per requested permission; here that is only storage
        // write.
        rxPermissions
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        handlePermission(permission);
                    }

                    public void handlePermission(Permission permission) {
                        // Three outcomes: granted saves the images; denied with rationale
                        // available shows a hint; denied otherwise shows a second hint and opens
                        // the app settings.
                        if (permission.granted) {
                            //保存多张图片
                            saveBitmaps(beans);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.permission_hint3));
                        } else {
                            // A failure to open the settings screen is only printed and does not
                            // propagate.
                            try {
                                ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.permission_hint4));
                                AppSettingsOpener.open(AppApplication.getAppContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 保存图片
     *
     * @param list
     */
    private void saveBitmaps(List<V1DistProductList.DistImgBean> list) {
        // A loading dialog is shown for the whole run. Completion is reported by onImageDownloaded
        // once the counted downloads all finish, or at once in the single-composite case.
        if (list == null) {
            return;
        }
        showLoading(AppApplication.getAppContext().getString(R.string.save_hint));
        downloadedCount = 0;
        // A single-item list whose item already holds the composite is saved directly, with no
        // download, and success is reported at once.
        if (list.size() == 1) {
            //只有一张图，直接保存
            V1DistProductList.DistImgBean distImgBean = list.get(0);
            if (distImgBean.posterImage != null) {
                ImageUtils.saveBitmap(activity, distImgBean.posterImage, String.valueOf(System.currentTimeMillis()), false, false);
                showSaveSuccess();
                return;
            }
        }
        // The expected count is fixed before any download starts and copied into a final so each
        // callback compares against the same value.
        int downSize = countImagesToDownload(list);
        int imgFlag = 0;
        for (final V1DistProductList.DistImgBean bean : list) {
            // The 1-based position of each bean in the list is passed as the last argument of
            // cacheImageToFile.
            imgFlag++;
            final int finalCount = imgFlag;
            final int finalDownSize = downSize;
            // Entries without a URL, such as the composite placeholder, start no download.
            if (!TextUtils.isEmpty(bean.img)) {
                ImageFileUtils.cacheImageToFile(bean.img, new ImageLoadCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // A callback that arrives after the activity has finished or been released
                        // stops without counting.
                        if (isActivityGone(activity)) {
                            return;
                        }
                        // Failures are counted like successes, so a failed image still lets the
                        // run reach its expected count.
                        downloadedCount++;
                        Logger.debug(LOG_TAG, "图片下载失败啦 imgFlag=" + downloadedCount + "，downSize=" + finalDownSize);
                        onImageDownloaded(list, false, null, finalDownSize);
                    }

                    @Override
                    public void onResult(boolean isSuccess, String fileName) {
                        if (isActivityGone(activity)) {
                            return;
                        }
                        downloadedCount++;
                        Logger.debug(LOG_TAG, "图片下载成功啦 imgFlag=" + downloadedCount + "，downSize=" + finalDownSize);
                        onImageDownloaded(list, isSuccess, fileName, finalDownSize);
                        Logger.debug(LOG_TAG, "图片地址=" + fileName);

                    }
                }, finalCount);
            }
        }
    }

    /**
     * 统计需要下载的图片数量
     *
     * @param list
     * @return
     */
    private int countImagesToDownload(List<V1DistProductList.DistImgBean> list) {
        // Example: a list of 3 whose first item holds the composite gives 2, because the composite
        // is saved from memory; without a composite it gives 3; an empty list gives 0.
        int downSize;
        if (list.size() > 0 && list.get(0).posterImage != null) {
            downSize = list.size() - 1;
        } else {
            downSize = list.size();
        }
        return downSize;
    }

    /**
     * 单张图片下载结束
     *
     * @param list
     */
    private void onImageDownloaded(final List<V1DistProductList.DistImgBean> list, boolean isSuccess, final String fileName, final int downSize) {
        // The counter has already been incremented on the callback's thread; the completion check
        // and the saving run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isActivityGone(activity)) {
                    return;
                }
                Logger.debug(LOG_TAG, "downloadPoster imgFlag=" + downloadedCount + "，downSize=" + downSize);
                //底图保存成功才更新数据
                if (isSuccess) {
                    // Only a successful download is passed to the media scanner; a failed one only
                    // counts toward completion.
                    ImageFileUtils.notifyMediaScanner(fileName, false);
                }
                // Example: the composite plus two other images gives a downSize of 2, so the
                // second finished download triggers this block.
                if (downloadedCount == downSize) {
                    Logger.debug(LOG_TAG, "下载带二维码的海报");
                    //第一张为合成海报，延迟保存
                    V1DistProductList.DistImgBean distImgBean = list.get(0);
                    if (distImgBean.posterImage != null) {
                        // The composite bitmap is saved after 300 ms, while the success message is
                        // shown immediately below.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isActivityGone(activity)) {
                                    return;
                                }
                                ImageUtils.saveBitmap(activity, distImgBean.posterImage, String.valueOf(System.currentTimeMillis()), false, false);
                            }
                        }, 300);
                    }
                    // Reset so a later save run starts counting from zero.
                    downloadedCount = 0;
                    showSaveSuccess();

                }
            }
        });
    }

    /**
     * 显示保存成功
     */
    private void showSaveSuccess() {
        // Has an effect only while the loading dialog is showing; updateLoading ignores the call
        // otherwise.
        updateLoading(AppApplication.getAppContext().getString(R.string.save_hint2), R.mipmap.ic_toast_success);
    }

    /**
     * 加载封面数据
     *
     * @param first
     */
    public void loadPoster(V1DistProductList.Posters.First first, boolean showDialog) {
        // Missing poster data leads to a retry of type 1, which requests the poster data again.
        // With qrcodeType 2 the QR value goes straight to ShareView and qrCodeUrl stays null, so
        // only the background and logo are fetched (2 images). Otherwise qrcodeurl is fetched too
        // (3 images).
        String bgUrl;
        String logoUrl;
        String qrCodeUrl = null;
        if (first.base == null || TextUtils.isEmpty(first.base.image)) {
            //封面信息异常
            showDownloadDialog(null, null, 1, showDialog);
            return;
        }
        //加载二维码，为空则显示加载失败重试
        //合成图片
        prepareShareView(first);
        bgUrl = first.base.image;

        if (first.qrcodeType == 2) {
            //直接使用返回的二维码
            if (TextUtils.isEmpty(first.qrcode)) {
                showDownloadDialog(null, null, 1, showDialog);
                return;
            }
            shareView.setCodeImage(first.qrcode);
        } else {
            if (TextUtils.isEmpty(first.qrcodeurl)) {
                showDownloadDialog(null, null, 1, showDialog);
                return;
            }
            //需要下载二维码图片
            qrCodeUrl = first.qrcodeurl;
        }
        logoUrl = UrlConfig.getPostLogoUrl();
        loadPosterImages(bgUrl, qrCodeUrl, logoUrl);
    }

    /**
     * Falls back to the invite code when the nickname is empty. The caller has already checked
     * that first.base is non-null.
     */
    private void prepareShareView(V1DistProductList.Posters.First first) {
        if (shareView == null) {
            shareView = new ShareView(activity);
        }
        //设置邀请码昵称
        String inviteCode = first.base.inviteCode;
        String nickName;
        if (!TextUtils.isEmpty(first.base.nickname)) {
            nickName = first.base.nickname;
        } else {
            nickName = inviteCode;
        }
        shareView.setInfo(nickName);
    }

    /**
     * 加载图片
     *
     * @param bgUrl
     * @param qrUrl
     */
    private void loadPosterImages(String bgUrl, String qrUrl, String logoUrl) {
        // Earlier requests are closed and both counters reset, so this round counts and reports
        // failures on its own. Index 0 is the background, 1 the logo and 2 the QR code.
        releaseDataSources();
        loadedCount = 0;
        loadErrorFlag = 0;
        bgDataSource = ImageFileUtils.fetchImageFromPipeline(activity, bgUrl, new PosterBitmapTarget(0, bgUrl, qrUrl));
        logoDataSource = ImageFileUtils.fetchImageFromPipeline(activity, logoUrl, new PosterBitmapTarget(1, bgUrl, qrUrl));
        if (!TextUtils.isEmpty(qrUrl)) {
            codeDataSource = ImageFileUtils.fetchImageFromPipeline(activity, qrUrl, new PosterBitmapTarget(2, bgUrl, qrUrl));
        }
    }

    @Override
    public void onClick(View v) {
        // Every save and share case first checks that the composite poster exists. The two save
        // cases also stop when ClickThrottle reports that too little time has passed.
        switch (v.getId()) {
            case R.id.ll_dist_df:
                NavigationHelper.startMainHome(activity);
                break;
            case R.id.ll_dist_mf:
                NavigationHelper.startMainTab(activity);
                break;
            //复制推广文案
            case R.id.tv_dist_text:
                if (data != null && data.base != null) {
                    UiTools.copyToClipboard(activity, data.base.distText);
                    ToastUtils.showShortToast(activity.getString(R.string.tv_copy_success));
                }
                break;
            //保存选中的图片
            case R.id.tv_dist_save_s:
                if (getPosterBitmap() == null) {
                    ToastUtils.showShortToast(activity.getString(R.string.dist_hint));
                    return;
                }
                if (!ClickThrottle.isIntervalElapsed()) {
                    return;
                }
                if (imageAdapter != null) {
                    // Saves only the entries the adapter reports as selected; an empty selection
                    // only shows a hint.
                    List<V1DistProductList.DistImgBean> list = imageAdapter.getSelectedImages();
                    if (list != null && !list.isEmpty()) {
                        checkPermissionAndSave(list);
                    } else {
                        ToastUtils.showShortToast(activity.getString(R.string.tv_poster22));
                    }
                }
                break;
            //保存相册
            case R.id.tv_dist_text_save:
                if (getPosterBitmap() == null) {
                    ToastUtils.showShortToast(activity.getString(R.string.dist_hint));
                    return;
                }
                if (!ClickThrottle.isIntervalElapsed()) {
                    return;
                }
                if (imageAdapter != null) {
                    // Saves every entry the adapter holds, including the composite slot.
                    checkPermissionAndSave(imageAdapter.getDatas());
                }
                break;
            case R.id.tv_dist_share:
                Bitmap bitmap = getPosterBitmap();
                if (bitmap == null) {
                    ToastUtils.showShortToast(activity.getString(R.string.dist_hint));
                    return;
                }
                // The two share buttons differ only in the scene value passed to WeChatShareUtils,
                // 0 here and 1 below.
                WeChatShareUtils.shareImage(wxApi, bitmap, 0, false);
                break;
            case R.id.tv_dist_share_f:
                Bitmap bitmap1 = getPosterBitmap();
                if (bitmap1 == null) {
                    ToastUtils.showShortToast(activity.getString(R.string.dist_hint));
                    return;
                }
                WeChatShareUtils.shareImage(wxApi, bitmap1, 1, false);
                break;
        }
    }

    /**
     * 获取合成海报的bitmap
     *
     * @return
     */
    private Bitmap getPosterBitmap() {
        // Returns null until a full fetch round has stored the composite, so callers use it as a
        // readiness check.
        if (imageBeans != null && !imageBeans.isEmpty()) {
            return imageBeans.get(0).posterImage;
        }
        return null;
    }

    @Override
    public void onRetry() {
        if (data.posters != null && data.posters.first != null && data.posters.first.base != null) {
            V1DistProductList.Posters.First first = data.posters.first;
            loadPoster(first, false);
        }
    }

    /**
     * 显示下载失败对话框
     *
     * @param bgUrl         底图地址
     * @param qrUrl         二维码地址
     * @param retryType     重试类型 0 表示请求图片 1 表示重新请求海报接口
     * @param retryFromUser 是否弹框由用户确认重试，否则直接重试
     */
    private void showDownloadDialog(final String bgUrl, final String qrUrl, final int retryType, final boolean retryFromUser) {
        // Runs on the UI thread because image pipeline failures may arrive on another thread. The
        // placeholder is marked as an error first. If the user need not confirm, the retry starts
        // at once; otherwise the dialog's right button retries and its left button only closes it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLoadingState(true, false);
                if (!retryFromUser) {
                    retryLoad(bgUrl, qrUrl, retryType);
                    return;
                }
                DialogTextViewFragment dialogTextViewFragment = DialogTextViewFragment.newInstance(
                        activity.getString(R.string.down_success2),
                        activity.getString(R.string.down_success3),
                        ContextCompat.getColor(activity, R.color.c_0076FF));
                dialogTextViewFragment.setCallback(new DialogTextViewFragment.ButtonCallback() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        retryLoad(bgUrl, qrUrl, retryType);
                    }
                });
                dialogTextViewFragment.show(activity.getFragmentManager(), "dialogTextViewFragment");
            }
        });
    }

    /**
     * 设置获取底图状态
     *
     * @param isError
     * @param isLoading
     */
    private void setLoadingState(boolean isError, boolean isLoading) {
        // Changes only the placeholder entry at index 0 and redraws the whole list.
        if (imageBeans != null && !imageBeans.isEmpty()) {
            imageBeans.get(0).isError = isError;
            imageBeans.get(0).isLoading = isLoading;
            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 重试加载数据
     *
     * @param bgUrl
     * @param qrUrl
     * @param retryType
     */
    private void retryLoad(String bgUrl, String qrUrl, int retryType) {
        // Type 1 requests the poster data from the server again; type 0 fetches the same image
        // URLs again.
        setLoadingState(false, true);
        if (retryType == 1) {
            refetchPoster();
        } else {
            //释放dataSources
            releaseDataSources();
            //重新加载海报图片
            loadPosterImages(bgUrl, qrUrl, UrlConfig.getPostLogoUrl());
        }
    }

    /**
     * Returns true after release() has set activity to null, or while the activity is finishing.
     */
    public boolean isActivityGone(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * 添加收到的图片
     *
     * @param posters
     */
    private void appendOtherImages(V1DistProductList.Posters posters) {
        // Each URL becomes an entry with only img set, kept in server order after the placeholder;
        // a null list adds nothing.
        List<String> others = posters.others;
        if (others == null) {
            return;
        }
        for (int i = 0; i < others.size(); i++) {
            V1DistProductList.DistImgBean distImgBean = new V1DistProductList.DistImgBean();
            distImgBean.img = others.get(i);
            imageBeans.add(distImgBean);
        }

        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 第一张海报也是二维码合成图的资源管理器
     */
    private class PosterBitmapTarget extends BaseBitmapDataSubscriber {
        private int index;
        private String bgUrl;
        private String qrUrl;

        //bgUrl底图地址 qrUrl二维码图片地址
        public PosterBitmapTarget(int i, String bgUrl, String qrUrl) {
            this.index = i;
            this.bgUrl = bgUrl;
            this.qrUrl = qrUrl;
        }

        @Override
        protected void onNewResultImpl(final Bitmap bitmap) {
            if (isActivityGone(activity)) {
                return;
            }
            // The pipeline bitmap is only valid during this callback, so a copy is used later.
            final Bitmap copied = bitmap == null ? null : bitmap.copy(
                    bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null result is not counted, so that round does not reach its expected
                    // count.
                    if (copied == null) {
                        return;
                    }
                    loadedCount++;
                    if (index == 0 && shareView != null) {
                        //背景图
                        shareView.setBgImage(copied);
                    }
                    if (index == 1 && shareView != null) {
                        shareView.setLogoImage(copied);
                    }
                    if (index == 2 && shareView != null) {
                        //二维码
                        shareView.setCodeImage(copied);
                    }
                    //控制大图加载完成才显示
                    int finalLoadedCount = !TextUtils.isEmpty(qrUrl) ? 3 : 2;
                    if (loadedCount == finalLoadedCount) {
                        //获取第一张海报图
                        Bitmap generatedBitmap = shareView.generateBitmap();
                        if (imageBeans == null || imageBeans.isEmpty()) {
                            return;
                        }
                        // The composite replaces the placeholder's bitmap and clears its loading
                        // and error flags, which makes the share and save buttons usable.
                        imageBeans.get(0).posterImage = generatedBitmap;
                        //已经生成海报
                        imageBeans.get(0).isLoading = false;
                        imageBeans.get(0).isError = false;
                        if (imageAdapter != null) {
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });

        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            if (isActivityGone(activity)) {
                return;
            }
            // Only the first failure in a round shows a dialog, whichever of the images failed.
            if (loadErrorFlag > 0) {
                return;
            }
            //表示加载失败 底图和二维码加载只提示一个
            loadErrorFlag = 1;
            //显示加载失败
            showDownloadDialog(bgUrl, qrUrl, 0, true);
        }
    }

    /**
     * 初始化佣金详情
     */
    private void initDetailList() {
        // Called only when data is non-null; with no commission details the list stays without an
        // adapter.
        if (data.base != null && data.base.commissionDetail != null) {
            CommissionAdapter commissionAdapter = new CommissionAdapter(activity, data.base.commissionDetail);
            detailList.setAdapter(commissionAdapter);
        }
    }

    /**
     * 显示加载框
     *
     * @param desc
     */
    public final void showLoading(String desc) {
        // The dialog is created once with the first description. A later call reuses that dialog,
        // so a new desc is not applied to it.
        if (activity == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, desc);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 显示保存成功后的消息
     */
    public void updateLoading(String desc, int res) {
        // Does nothing unless the dialog exists and is showing, so a save result never opens a new
        // dialog.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.showResult(desc, res);
    }

    /**
     * Requests the product list again with the stored token, "v1" and productId. Success replaces
     * data and reloads the poster with user-confirmed retries. Failure shows the message and
     * offers another type 1 retry.
     */
    private void refetchPoster(){
        Logger.debug(LOG_TAG, "海报二维码获取失败，重新请求接口中");
        ApiClient2.getDistProducts(AppDataStore.getInstance(activity).getToken(), "v1", productId).subscribe(new BaseHttpResultSubscriber(activity) {
            @Override
            public void onNext(Object o) {
                handleDistList((V1DistProductList) o);
            }

            @Override
            public void onFailure(String code, String msg, Throwable t) {
                // The base class handling runs first, before the activity check, so it runs even
                // after release().
                super.onFailure(code, msg, t);
                if (isActivityGone(activity)) {
                    return;
                }
                ToastUtils.showShortToast(msg);
                //显示下载失败按钮
                showDownloadDialog(null, null, 1, true);
            }


            /**
             * 处理结果
             * @param distList
             */
            public void handleDistList(V1DistProductList distList) {
                if (isActivityGone(activity)) {
                    return;
                }
                // A response without a first poster is treated like a failure and offers another
                // type 1 retry.
                if (distList.data != null && distList.data.posters != null && distList.data.posters.first != null) {
                    data = distList.data;
                    loadPoster(distList.data.posters.first, true);
                } else {
                    //显示下载失败按钮
                    showDownloadDialog(null, null, 1, true);
                }
            }
        });


    }

}
