/*
 * Tab-host base activity that exits only on a second Back press within two seconds of the first,
 * and reports resume and pause to MobclickAgent analytics.
 */
package com.bj.lexueying.alliance.ui.base;

import com.bj.lexueying.alliance.utils.ToastUtils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.AppBaseTabFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class RootTabActivity extends AppBaseTabFragmentActivity {

	private long lastBackPressTime = 0;

	private final int exitIntervalMillis = 2000;

	public final void exitOnDoubleBack() {
		// A first press, or one more than 2000 ms after the last, only toasts and records its
		// time; e.g. presses at 0 and 1500 ms exit, while at 0 and 2500 ms the second restarts the
		// window.
		if (System.currentTimeMillis() - lastBackPressTime > exitIntervalMillis) {
			ToastUtils.show(this, R.string.again_do_back_exit);
			lastBackPressTime = System.currentTimeMillis();
		} else {
			// Analytics is told the process is ending before the activity finishes.
			MobclickAgent.onKillProcess(this);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		exitOnDoubleBack();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
