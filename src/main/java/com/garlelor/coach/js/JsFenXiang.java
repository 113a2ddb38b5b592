/*
 * Receives calls from a web page's script and forwards each one to a single listener set by the
 * screen. Script calls arrive on a background thread, so every call is posted to the main looper.
 * The listener is read only when the post runs, and a null listener at that moment drops the call.
 */
package com.garlelor.coach.js;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The script bridge of a class's web page: the page calls these methods, and each is handed to
 * the screen's listener on the main thread.
 */
public class JsFenXiang {
	public interface wvClientClickListener {
		void wvHasClickEnvent();

		void toPayEventProgramOrder(String string);

		void toEnrollEvent();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private wvClientClickListener listener;

	public void setWvClientClickListener(wvClientClickListener listener) {
		this.listener = listener;
	}

	@JavascriptInterface
	public void wvHasClickEnvent() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.wvHasClickEnvent();
				}
			}
		});
	}

	@JavascriptInterface
	public void toPayEventProgramOrder(final String string) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.toPayEventProgramOrder(string);
				}
			}
		});
	}

	@JavascriptInterface
	public void toEnrollEvent() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.toEnrollEvent();
				}
			}
		});
	}
}
