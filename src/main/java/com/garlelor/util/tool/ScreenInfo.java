/*
 * Reads the default display's metrics once, when it is built, and reports the height in pixels
 * from that reading.
 */
package com.garlelor.util.tool;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The size of an activity's screen, in pixels. */
public class ScreenInfo {
	private final DisplayMetrics metrics = new DisplayMetrics();

	public ScreenInfo(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public int getHeight() {
		return metrics.heightPixels;
	}
}
