/*
 * Handles a deep link: it reads the URI from the launching intent and, if the path starts with
 * "/a", splits the query into one key and one value. It then passes them to PushRedirectHelper,
 * going through the splash screen when the main activity is not visible and redirecting directly
 * when it is. The activity has no UI of its own. It finishes right after onCreate, and onResume
 * also finishes it when it was brought to the front of an existing task.
 */
package com.bj.lexueying.alliance.ui.model.link;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import logging.Logger;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.utils.PushRedirectHelper;

/**
 * uri scheme 链接跳转处理
 */
public class UriSchemeProcessActivity extends AppCompatActivity {

    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";
    private static final String TAG = UriSchemeProcessActivity.class.getSimpleName();
    private static final String PATH_PREFIX = "/a";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "onCreate");
        handleIntent(getIntent());
        // Finishing right after handling the intent makes this activity a pass-through. It
        // finishes whether or not the URI matched, so a bad link leaves nothing on screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, an existing instance was reused
        // instead of being created anew, so it closes here too.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    /**
     * 处理跳转
     */
    private void handleIntent(Intent mIntent) {
        Logger.debug(TAG, "openHtmlView");
        if (mIntent != null) {
            Uri uri = mIntent.getData();
            if (uri != null) {
                String uriPath = uri.getPath();
                // Only paths starting with "/a" are handled. Any other path is ignored and the
                // activity closes with nothing done.
                if (uriPath.startsWith(PATH_PREFIX)) {
                    String query = uri.getQuery();
                    // A URI such as "/a" with no query gives nothing to redirect to, and the
                    // method returns with no action.
                    if (TextUtils.isEmpty(query))
                        return;
                    // The query is split at its first '=' only: "id=5" gives key "id" and value
                    // "5". A query without '=' becomes the key, with an empty value.
                    String[] keyValue = query.split("=", 2);
                    String key = keyValue[0];
                    String value = "";
                    if (keyValue.length >= 2) {
                        value = keyValue[1];
                    }
                    Log.e(TAG, "界面值=" + query);
                    // The static flag picks the route. If it is false, the app is started through
                    // the splash screen with the key and value. If it is true, the running main
                    // activity handles the redirect in place.
                    if (!AppApplication.mainActivityVisible) {
                        Logger.debug(TAG, "唤起自身");
                        PushRedirectHelper.startSplashWithRedirect(this, key, value, false, null);
                    } else {
                        PushRedirectHelper.openPushRedirect(this, key, value, null);
                    }
                }
            }
        }
    }
}
