/*
 * Empty plain Activity that MainActivity opens from its btn_live button.
 */
package com.bj.lexueying.alliance.ui.test;

import android.app.Activity;

public class PlayerLiveActivity extends Activity {

}
