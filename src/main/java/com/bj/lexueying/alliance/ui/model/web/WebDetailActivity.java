/*
 * Screen that shows one URL inside a CommonWebView added to its web container. initViews reads the
 * extras (title, url, optional post data, title-bar flag), sets up the optional title bar, builds
 * the controller and loads the page. Lifecycle calls and the back key are forwarded to the
 * controller; back first walks the page history and finishes the screen only when none is left.
 * Image picker results under REQUEST_CODE_FILE are matched to whichever upload callback the
 * controller holds.
 */
package com.bj.lexueying.alliance.ui.model.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.AppBaseSlideFragmentActivity;

public class WebDetailActivity extends AppBaseSlideFragmentActivity implements OnCloseListener {

    /**
     * Intent extra keys a caller sets when starting this screen.
     */
    public static final String TITLE_KEY = "title";
    public static final String URL_KEY = "url";
    public static final String POST_DATA_KEY = "postData";
    public static final String SHOW_BAR_KEY = "show_bar";
    /**
     * The title bar is hidden unless the caller sets SHOW_BAR_KEY to true.
     */
    private boolean showBar = false;

    private String title;
    private String url;


    private RelativeLayout webContainer;
    private CommonWebView webController;
    private TextView titleView;
    /**
     * Copies of the controller's pending callbacks, taken in onActivityResult and cleared here
     * once answered.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> fileCallbacks;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_detail;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Runs before webController is created, so the back button's click handler checks it for null.
     */
    private void getCurrentPage() {
        title = getIntent().getStringExtra(TITLE_KEY);
        url = getIntent().getStringExtra(URL_KEY);
        showBar = getIntent().getBooleanExtra(SHOW_BAR_KEY, false);

        RelativeLayout rlTopCommonTitle = (RelativeLayout) findViewById(R.id.rlTopCommonTitle);
        if (showBar) {
            rlTopCommonTitle.setVisibility(View.VISIBLE);
        } else {
            rlTopCommonTitle.setVisibility(View.GONE);
        }
        ((RelativeLayout) findViewById(R.id.ivCommonTitleBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back one page in history; finishes only when there is no previous page.
                if (webController!=null&&!webController.goBackInHistory()) {
                    finish();
                }
            }
        });
        titleView = (TextView) findViewById(R.id.tvCommonTitle);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }

    }


    @Override
    protected void initViews() {
        getCurrentPage();
        webContainer = (RelativeLayout) findViewById(R.id.web);
        // The second argument is not read by the constructor.
        webController = new CommonWebView(this, false);
        webController.setCloseListener(this);
        webController.setWebListener(new WebStateListener() {
            @Override
            public void onTitle(String title) {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onPageFinished() {
                if (isFinishing()) {
                    return;
                }

            }
        });
        // -1 is MATCH_PARENT, so the web view fills the container in both directions.
        webContainer.addView(webController.rootView, -1, -1);

        String postdata = getIntent().getStringExtra(POST_DATA_KEY);
        // Without a url nothing is loaded and the web view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webController.loadUrl(url, postdata);
        }
    }

    @Override
    protected void onResume() {
        if (webController != null) {
            webController.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (webController != null) {
            webController.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webController != null) {
            webController.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Does not call super; the screen finishes only when the controller exists and had no
        // history to go back to.
        if (webController != null && !webController.onBackKey(KeyEvent.KEYCODE_BACK)) {
            finish();
        }
    }

    @Override
    public void onClose() {
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent return here, except file chooser results, which still answer
        // the page callback.
        if (data == null && requestCode != CommonWebView.REQUEST_CODE_FILE) {
            return;
        }
        if (requestCode == CommonWebView.REQUEST_CODE_FILE) {
            if (webController != null) {
                fileCallback = webController.getFileCallback();
                fileCallbacks = webController.getFileCallbacks();
            }
            // Nothing to answer when neither callback is pending.
            if (fileCallback == null && fileCallbacks == null) {
                return;
            }
            // Null when the picker was cancelled or returned no Intent.
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            // The multi-Uri callback takes precedence; data is passed only on RESULT_OK, so a
            // cancelled picker (RESULT_CANCELED, data null) delivers null to the page.
            if (fileCallbacks != null) {
                deliverFileResult(requestCode, resultCode == RESULT_OK ? data : null);
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }
    }

    /**
     * Wraps data.getData() in a one-element array, or delivers null when data or its Uri is
     * null; resultCode is not consulted here.
     */
    private void deliverFileResult(int requestCode, Intent data) {
        if (fileCallbacks == null) {
            return;
        }
        Uri result = null;
        if (requestCode == CommonWebView.REQUEST_CODE_FILE && data != null) {
            result = data.getData();
        }

        // Null tells the page the choice was cancelled; one chosen image arrives as a one-element
        // array.
        fileCallbacks.onReceiveValue(result == null ? null : new Uri[]{result});
        fileCallbacks = null;
    }
}
