/*
 * Receives the page title, load progress from 0 to 100 and page-finished events from
 * CommonWebView's clients.
 */
package com.bj.lexueying.alliance.ui.model.web;

public interface WebStateListener {

    public void onTitle(String title);

    public void onProgress(int progress);

    public void onPageFinished();
}
