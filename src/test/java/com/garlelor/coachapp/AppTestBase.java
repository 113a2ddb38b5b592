package com.garlelor.coachapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.CoachServer;

/** Runs the app under Robolectric against the stand-in server, started in-process on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static CoachServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = CoachServer.start("127.0.0.1", 0);
		}
		System.setProperty("coach.server", "http://127.0.0.1:" + server.port());
	}

	/** The text of the app's latest toast (ToastUtils shows its own view). */
	protected static String toast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString();
	}

	/** Runs the main looper until the condition holds (replies arrive from background threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
