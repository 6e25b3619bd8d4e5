/*
 * Empty AppCompat activity that MainActivity opens from its btn_origin button.
 */
package com.bj.lexueying.alliance.ui.test;

import android.support.v7.app.AppCompatActivity;

public class OriginPlayerActivity extends AppCompatActivity {

}
