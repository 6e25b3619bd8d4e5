/*
 * Callbacks a fragment fires when it is hidden or shown, resumed or paused.
 */
package com.bj.lexueying.alliance.ui.base;

public interface FragmentStateListener {

	public void onVisibilityChanged(final boolean hidden);

	public void onResumed();

	public void onPaused();
}
