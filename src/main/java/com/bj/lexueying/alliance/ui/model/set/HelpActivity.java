/*
 * Help screen that inflates activity_help and puts the help string into the common title bar.
 */
package com.bj.lexueying.alliance.ui.model.set;

import android.widget.TextView;

import butterknife.BindView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;

public class HelpActivity extends AppBaseActivity {
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvCommonTitle.setText(getString(R.string.help));
    }
}
