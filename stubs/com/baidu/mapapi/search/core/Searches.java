/* Stand-in for the Baidu map search SDK, which no registry serves: only what the app calls. */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

/** Answers a search later on the main thread, as the real SDK answers from the network. */
public class Searches {
	public static void answer(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
