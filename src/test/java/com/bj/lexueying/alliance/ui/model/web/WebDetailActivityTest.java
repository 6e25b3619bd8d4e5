package com.bj.lexueying.alliance.ui.model.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.config.UrlConfig;
import com.bj.lexueying.alliance.utils.NavigationHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** In-app web pages: the title bar and its title, and a GET or a POST load of the page. */
public class WebDetailActivityTest extends AppTestCase {

    /**
     * The host is a plain Activity, so the test depends only on the intent the navigation helper
     * builds; null postData selects a GET load.
     */
    private WebDetailActivity open(String url, String title, boolean bar, String postData) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.startWebDetailWithPost(from, url, title, bar, postData);
        return next(from, WebDetailActivity.class);
    }

    @Test
    public void getLoadShowsTheTitle() {
        WebDetailActivity web = open(UrlConfig.getGuideUrl(), "guide", true, null);
        assertEquals("guide", ((TextView) web.findViewById(R.id.tvCommonTitle)).getText().toString());
        assertEquals(UrlConfig.getGuideUrl(), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        WebDetailActivity bare = open(UrlConfig.getPrivacyUrl(), null, false, null);
        // Passing false for the bar hides the whole title bar, and a null title is accepted.
        assertEquals(View.GONE, bare.findViewById(R.id.rlTopCommonTitle).getVisibility());
    }

    @Test
    public void postLoadIsNoGetAndLinksKeepTheBody() {
        WebDetailActivity web = open(UrlConfig.getSupportUrl(), "feedback", true, "nickname=Ann&os=Android");
        WebView view = web.findViewById(R.id.webview);
        assertEquals("feedback", ((TextView) web.findViewById(R.id.tvCommonTitle)).getText().toString());
        // A null last loaded URL shows loadUrl was never called, so the body was not fetched by
        // GET.
        assertNull(shadowOf(view).getLastLoadedUrl());
        // a link in the page is posted again with the same body, not fetched
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, UrlConfig.getGuideUrl()));
        assertNull(shadowOf(view).getLastLoadedUrl());
        // a weixin:// link is handed to WeChat
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://dl/chat");
        // The weixin link leaves the app as a started activity whose data is the link unchanged.
        assertEquals("weixin://dl/chat", shadowOf(web).getNextStartedActivity().getDataString());
    }
}
