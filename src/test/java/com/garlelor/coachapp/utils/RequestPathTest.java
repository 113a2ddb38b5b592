/*
 * Exercises MyPostUtil and JsonHttpUtil directly against the backend from a plain activity. The
 * post helper sends one request with the stored token and waits for its listener, and the tests
 * check what the listener and the toast show on an unknown endpoint, an unreachable server, no
 * network and an unknown token. Other tests cover file upload with cached download, the pages
 * linked from two backend replies, and how the main screen stores an advert reply with no picture.
 */
package com.garlelor.coachapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.Coach_MainActivity;
import com.garlelor.coachapp.activity.DengRu.Coach_DengRuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import server.CoachServer;

/** The request path: replies and failures as the screens receive them. */
public class RequestPathTest extends AppTestBase {
	/**
	 * JUnit makes a new instance for each test, so every test gets its own activity and a reply
	 * that starts as unset.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * A one-element array lets the anonymous listeners write the answer; unset marks that none
	 * came yet, so a null answer can be told apart from no answer.
	 */
	private final String[] reply = { "unset" };

	private void post(String url) throws Exception {
		MyPostUtil post = MyUtils.creat();
		post.pS("token", SPUtils.getTK());
		post.post(url, new MyPostUtil.OnJsonResultListener() {
			public void returnJsonResult(String json, int where) {
				reply[0] = json;
			}
		}, 1, activity, true);
		// Returns once the listener has written anything but unset, so callers must reset reply[0]
		// to unset before each further post or the wait ends at once on the earlier answer.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !"unset".equals(reply[0]);
			}
		});
	}

	@Test
	public void theBannersEventPageAndTheUpdatePageAnswer() throws Exception {
		String event = call("getLastAdvertisement", "type", "3").getJSONArray("urllist").getString(1);
		assertTrue(page(event).contains("夏令营"));
		assertTrue(page(call("getLastAppVersion").getString("webUrl")).contains("1.0.0"));
	}

	@Test
	public void failuresReachTheScreenAsNullAfterTheirMessage() throws Exception {
		// An endpoint the backend lacks: the listener gets null and the toast reads 数据请求异常！.
		post("http://203.0.113.10:80/coach/web/noSuchEndpoint");
		assertNull(reply[0]);
		assertEquals("数据请求异常！", toast());

		// The port is read after stop, so coach.server is pointed at a server that no longer
		// answers; that failure toasts 请求异常! instead.
		CoachServer down = CoachServer.start("127.0.0.1", 0);
		down.stop();
		System.setProperty("coach.server", "http://127.0.0.1:" + down.port());
		reply[0] = "unset";
		post("http://203.0.113.10:80/coach/web/queryWebAges");
		assertNull(reply[0]);
		assertEquals("请求异常!", toast());

		// With no active network in Robolectric's connectivity shadow the request ends with 网络没连接！
		// and the listener still gets null.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		reply[0] = "unset";
		post("http://203.0.113.10:80/coach/web/queryWebAges");
		assertNull(reply[0]);
		assertEquals("网络没连接！", toast());
	}

	@Test
	public void anUnknownTokenClearsTheTokenAndOpensTheLogin() throws Exception {
		SPUtils.setValues("token", "stale");
		MyPostUtil post = MyUtils.creat();
		post.pS("token", SPUtils.getTK());
		post.post("http://203.0.113.10:80/coach/web/detailOpen", new MyPostUtil.OnJsonResultListener() {
			public void returnJsonResult(String json, int where) {
				reply[0] = json;
			}
		}, 1, activity, false);
		// Waiting on the cleared token rather than the listener is needed because the listener is
		// never called here, so reply[0] stays unset.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return SPUtils.getTK().isEmpty();
			}
		});
		assertEquals("unset", reply[0]);
		assertEquals("请重新登录！", toast());
		// The login screen is started from the application context, so the next started intent is
		// read from the application's shadow, not the activity's.
		assertEquals(Coach_DengRuActivity.class.getName(),
				shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anUploadedFileIsDownloadedOnceIntoTheCache() throws Exception {
		final String token = loggedInCoach("12600000001").getString("token");
		// Four known bytes make the downloaded file's length easy to check.
		File voice = new File(activity.getCacheDir(), "voice.amr");
		FileOutputStream out = new FileOutputStream(voice);
		out.write(new byte[] { 1, 2, 3, 4 });
		out.close();
		MyPostUtil post = MyUtils.creat();
		post.pS("token", token);
		post.pF("file", voice);
		post.post("http://203.0.113.10:80/coach/web/addTeaMyPhoto", new MyPostUtil.OnJsonResultListener() {
			public void returnJsonResult(String json, int where) {
				reply[0] = json;
			}
		}, 1, activity, false);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !"unset".equals(reply[0]);
			}
		});
		// The uploaded file is found by name as the first entry of plist.
		String name = call("teaMyPhoto", "token", token).getJSONArray("plist").getJSONObject(0).getString("pic");
		String path = JsonHttpUtil.getInstance().downFile("http://203.0.113.10:80/coach/upload/" + name);
		assertEquals(4, new File(path).length());
		// A second download of the same name returns the same path, and a name the server lacks
		// gives null.
		assertEquals(path, JsonHttpUtil.getInstance().downFile("http://203.0.113.10:80/coach/upload/" + name));
		assertNull(JsonHttpUtil.getInstance().downFile("http://203.0.113.10:80/coach/upload/missing.amr"));
	}

	@Test
	public void anAdvertReplyWithNoPictureStoresNothing() {
		// Only create() runs, so the screen is neither started nor resumed; the reply is handed
		// straight to returnJsonResult, and an empty imglist must leave picurl and flagpic as
		// empty strings.
		Coach_MainActivity main = Robolectric.buildActivity(Coach_MainActivity.class).create().get();
		main.returnJsonResult("{\"state\":true,\"imglist\":[]}", 1);
		assertEquals("", SPUtils.getSValues("picurl"));
		assertEquals("", SPUtils.getSValues("flagpic"));
	}
}
