/*
 * Callback a web wrapper uses to ask its host screen to close.
 */
package com.bj.lexueying.alliance.ui.model.web;

public interface OnCloseListener {
    public void onClose();
}
