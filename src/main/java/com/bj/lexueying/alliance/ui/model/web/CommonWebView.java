package com.bj.lexueying.alliance.ui.model.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import logging.Logger;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class CommonWebView implements WebController {
    private static final String TAG = "CommonWebView";
    /**
     * Request code of the image picker; the host compares result codes against it to route the
     * picker result to the stored upload callbacks.
     */
    public static final int REQUEST_CODE_FILE = 1000;

    private Activity activity;
    private RxPermissions permissionHelper;

    private String url = null;
    /**
     * Set once initWebView has run, so clients and settings are applied only once per instance.
     */
    public boolean loaded = false;
    private WebStateListener webListener = null;
    private OnCloseListener closeListener = null;
    /**
     * Post body from the last loadUrl call; WebClient passes it again when following links, so a
     * link followed after a POST is posted with the same body.
     */
    private String postData;

    private WebView webView;
    private ProgressBar progressBar;
    private boolean hasPendingState = false;
    public View rootView;

    private ChromeClient chromeClient;
    /**
     * Single-Uri upload callback from openFileChooser, held until the host answers it or
     * cancelFileCallbacks answers it with null.
     */
    private ValueCallback<Uri> fileCallback;

    /**
     * Multi-Uri upload callback from onShowFileChooser, held under the same rules as fileCallback.
     */
    private ValueCallback<Uri[]> fileCallbacks;

    /**
     * The context must be an Activity, or the cast throws ClassCastException; error404 is not
     * read. The layout is inflated with no parent, so the caller must add rootView to its own
     * container. The progress bar stays hidden until loadUrl.
     */
    public CommonWebView(Context context, boolean error404) {
        this.activity = (Activity) context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_web2, null);
        this.webView = (WebView) this.rootView.findViewById(R.id.webview);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.pb);
        this.progressBar.setMax(100);
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Loads url with GET.
     */
    public void load(String url) {
        loadUrl(url, null);
    }

    /**
     * A null or empty url returns with no change. A non-null postData, even an empty one, is sent
     * as a POST of its default-charset bytes; null means GET.
     */
    public void loadUrl(String url, String postData) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url;
        this.postData = postData;
        // Runs before the first navigation so the clients are attached before the page starts
        // loading.
        if (!this.loaded) {
            initWebView();
        }
        this.progressBar.setVisibility(View.VISIBLE);
        Log.i(TAG, "loadUrl = " + this.url);
        if (postData != null) {
            this.webView.postUrl(this.url, postData.getBytes());
        } else {
            this.webView.loadUrl(this.url);
        }
    }

    /**
     * Does nothing when already configured or when no url is stored yet.
     */
    @SuppressLint("NewApi")
    private void initWebView() {
        if (this.loaded || TextUtils.isEmpty(this.url)) {
            return;
        }
        this.loaded = true;

        this.chromeClient = new ChromeClient();
        this.webView.setWebChromeClient(this.chromeClient);
        this.webView.setWebViewClient(new WebClient());

        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);

        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);

        // The cache mode is chosen once, here: with a network the cache is bypassed; offline,
        // cached pages are used when present. It is not re-evaluated later.
        if (CommonUtils.isNetworkAvailable(this.webView.getContext())) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setDisplayZoomControls(false);
        //允许使用js开窗和new window打开新页面
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        this.webView.getSettings().setDatabaseEnabled(true);

        //把图片加载放在最后来加载渲染
        settings.setBlockNetworkImage(true);
    }

    public void reloadPage() {
        if (this.webView != null) {
            this.webView.reload();
        }
    }

    public ValueCallback<Uri> getFileCallback() {
        return fileCallback;
    }

    public ValueCallback<Uri[]> getFileCallbacks() {
        return fileCallbacks;
    }


    /**
     * Stores the page's callback and starts the permission-then-picker flow; the picker result
     * arrives at the activity, not here.
     */
    private void setFileCallbacks(ValueCallback<Uri[]> filePathCallback) {
        fileCallbacks = filePathCallback;
        launchFileChooser();
    }

    private void setFileCallback(ValueCallback<Uri> uploadFile) {
        fileCallback = uploadFile;
        launchFileChooser();
    }

    private void launchFileChooser() {
        requestStoragePermission();
    }

    /**
     * 请求存储权限
     */
    private void requestStoragePermission() {
        if (activity == null) {
            return;
        }
        // Created lazily and reused for later requests.
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(activity);
        }
        // On a grant an image picker opens. On a denial, with or without the rationale flag, a
        // toast is shown and the stored callback is answered with null.
        permissionHelper
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {

                            // Only image MIME types are offered; the chooser has no title, and its
                            // result comes back to activity.onActivityResult under
                            // REQUEST_CODE_FILE.
                            Intent fileChooser = new Intent(Intent.ACTION_GET_CONTENT);
                            fileChooser.addCategory(Intent.CATEGORY_OPENABLE);
                            fileChooser.setType("image/*");

                            activity.startActivityForResult(Intent.createChooser(fileChooser, null), REQUEST_CODE_FILE);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showShortToast(activity.getString(R.string.permission_hint3));
                            cancelFileCallbacks();
                        } else {
                            ToastUtils.showShortToast(activity.getString(R.string.permission_hint3));
                            cancelFileCallbacks();
                        }
                    }
                });
    }

    /**
     * Answers any pending callback with null so the page's file input is released, then clears the
     * field so the same callback is not answered twice.
     */
    private void cancelFileCallbacks() {
        if (fileCallbacks != null) {
            fileCallbacks.onReceiveValue(null);
            fileCallbacks = null;
        }
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    public boolean canGoBack() {
        if (this.webView != null) {
            return this.webView.canGoBack();
        }
        return false;
    }

    /**
     * Returns true only when a history entry existed and goBack was issued.
     */
    public boolean goBackIfPossible() {
        if (canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing; WebDetailActivity instead reads the pending callbacks through the getters and
     * answers them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Chrome client attached in initWebView; its callbacks reach the enclosing instance's
     * listener, progress bar and upload fields.
     */
    public class ChromeClient extends WebChromeClient {
        public void openFileChooserWithAccept(ValueCallback<Uri> uploadFile, String acceptType) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (CommonWebView.this.webListener != null) {
                CommonWebView.this.webListener.onTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (CommonWebView.this.webListener != null) {
                CommonWebView.this.webListener.onProgress(newProgress);
            }
            // Progress runs from 0 to 100; at 100 the bar is hidden until the next loadUrl shows
            // it again.
            CommonWebView.this.progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                CommonWebView.this.progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
            setFileCallback(uploadFile);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            setFileCallbacks(filePathCallback);
            return true;
        }

    }

    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            if (url == null) {
                return false;
            }
            try {
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            CommonWebView.this.loadUrl(url, postData);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Network images were blocked in initWebView so text renders first; they are unblocked
            // once the page finishes, and nothing blocks them again for later pages.
            CommonWebView.this.webView.getSettings().setJavaScriptEnabled(true);
            CommonWebView.this.webView.getSettings().setBuiltInZoomControls(true);
            CommonWebView.this.webView.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
            if (CommonWebView.this.webListener != null) {
                CommonWebView.this.webListener.onPageFinished();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            CommonWebView.this.webView.getSettings().setJavaScriptEnabled(true);
            CommonWebView.this.webView.getSettings().setBuiltInZoomControls(true);
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onResume() {
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (this.webView != null) {
            this.webView.onPause();
        }

    }

    @Override
    public void reload() {
        if (this.webView != null) {
            this.webView.reload();
        }
    }

    @Override
    public void destroy() {
        if (this.webView != null) {
            CommonUtils.destroyWebView(this.webView);
        }
    }

    @Override
    public boolean onBackKey(int keyCode) {
        // Navigates back only for the back key when history exists; false tells the caller to
        // handle the key, which WebDetailActivity does by finishing.
        if (KeyEvent.KEYCODE_BACK == keyCode
                && this.webView.canGoBack()) {
            return goBackInHistory();
        }
        return false;
    }

    /**
     * On the first page it logs and returns false, leaving the caller to close the screen.
     */
    public boolean goBackInHistory() {
        if (!this.webView.canGoBack()) {
            Logger.log(TAG, "没有上一页");
            return false;
        } else {
            this.webView.goBack();
            return true;
        }
    }

    public void setWebListener(WebStateListener listener) {
        this.webListener = listener;
    }

    public void setCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public WebView getWebView() {
        return this.webView;
    }
}
