/*
 * Lifecycle and back-key calls a host forwards to its web wrapper; onBackKey returns true when it
 * consumed the key.
 */
package com.bj.lexueying.alliance.ui.model.web;

import android.content.Intent;

public interface WebController{

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onResume();

    public void onPause();

    public void reload();

    public void destroy();

    public boolean onBackKey(int keyCode);

}
