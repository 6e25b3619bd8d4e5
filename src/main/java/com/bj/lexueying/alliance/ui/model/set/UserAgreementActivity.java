/*
 * Shows the user agreement on a screen whose title comes from a string resource and whose WebView
 * loads an HTML page bundled in the app's assets; the back icon closes the screen.
 */
package com.bj.lexueying.alliance.ui.model.set;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.utils.CommonUtils;

public class UserAgreementActivity extends AppBaseActivity {

    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.wv)
    WebView wv;

    @Override
    protected int getLayoutId() {
        // This layout must contain tvCommonTitle, wv and ivCommonTitleBack, because the binding
        // treats all three as required.
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(R.string.user_agreement));
        wv.loadUrl("file:///android_asset/useragreement.html");
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down only while it is still bound, and before the base class's
        // onDestroy runs.
        if (wv != null) {
            CommonUtils.destroyWebView(wv);
        }
        super.onDestroy();
    }
}
