/*
 * Settings screen that shows a title and the app's version name, and closes itself when the back
 * icon in the title bar is tapped.
 */
package com.bj.lexueying.alliance.ui.model.set;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.utils.AppInstallChecker;

public class AboutActivity extends AppBaseActivity {
	@BindView(R.id.tvCommonTitle)
	TextView tvCommonTitle;
	@BindView(R.id.tvVersion)
	TextView tvVersion;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override
	protected void initViews() {
		super.initViews();
		tvCommonTitle.setText(getString(R.string.about_owner));
		// Prefixes V to the version name read by AppInstallChecker.
		tvVersion.setText("V" + AppInstallChecker.getVersionName(this));
	}

	@OnClick(R.id.ivCommonTitleBack)
	public void btnIvCommonTitleBack(View view) {
		finish();
	}
}
