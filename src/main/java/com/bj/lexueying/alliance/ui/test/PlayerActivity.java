/*
 * Empty plain Activity that MainActivity opens from its btn_v button.
 */
package com.bj.lexueying.alliance.ui.test;

import android.app.Activity;

public class PlayerActivity extends Activity {

}
