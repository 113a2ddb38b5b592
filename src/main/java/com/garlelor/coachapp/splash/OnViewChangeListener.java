/*
 * Callback that reports a position index to the listener.
 */
package com.garlelor.coachapp.splash;

public interface OnViewChangeListener {
	public void OnViewChange(int position);
}
