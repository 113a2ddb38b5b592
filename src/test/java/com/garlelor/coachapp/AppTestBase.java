package com.garlelor.coachapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlelor.coachapp.activity.DengRu.Coach_DengRuActivity;
import com.garlelor.coachapp.chat.ChatActivity;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.JsonHttpUtil;
import com.garlelor.coachapp.utils.MD5;
import com.garlelor.coachapp.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.CoachServer;

/** Runs the app under Robolectric against the stand-in server, started in-process on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static CoachServer server;
	/** What the server printed: its text messages. */
	private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

	@Before
	public void startServer() throws Exception {
		// Only the first test starts the server and installs the copying stream; later tests reuse
		// both, so the console buffer keeps growing across tests.
		if (server == null) {
			final PrintStream out = System.out;
			// Each byte still reaches the old stdout and is also appended to console. The append
			// holds console's lock because server threads write while smsCode reads from the test
			// thread.
			System.setOut(new PrintStream(new OutputStream() {
				public void write(int b) {
					out.write(b);
					synchronized (console) {
						console.write(b);
					}
				}
			}, true));
			// Port 0 lets the system pick a free port; port() then reports the one bound.
			server = CoachServer.start("127.0.0.1", 0);
		}
		// Set on every test, not only when the server starts.
		System.setProperty("coach.server", "http://127.0.0.1:" + server.port());
	}

	/** Lets the replies still on their way land in this test, not in the next one's main looper. */
	@After
	public void settle() throws Exception {
		// Ten rounds of 20 ms, about 200 ms in all, each followed by running whatever has been
		// queued on the main looper.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Calls the server as the app does, outside the app: name=value pairs, the JSON reply. */
	protected static JSONObject call(String endpoint, String... pairs) throws Exception {
		// The pairs alternate name and value, and only values are URL-encoded: call("x", "a", "1",
		// "b", "c d") sends "a=1&b=c+d". An odd count throws on the last name.
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/coach/web/" + endpoint)
				.openConnection();
		// With output enabled, HttpURLConnection sends the body as a POST.
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
		// The \A delimiter makes next() return the whole reply as one token; an empty reply throws
		// NoSuchElementException.
		Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
		return JSON.parseObject(scanner.next());
	}

	/** A page as the app's web views open it, on the server that coach.server names. */
	protected static String page(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(JsonHttpUtil.toServer(url)).openConnection();
		// Any status other than 200 fails the test before the body is read.
		assertEquals(200, connection.getResponseCode());
		return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** The latest text-message code sent to this phone, read from the server's console. */
	protected static String smsCode(String mobile) {
		String text;
		synchronized (console) {
			text = console.toString();
		}
		// Every message to this phone matches and the loop keeps the last, so after a second
		// request the newer code is returned. Null if none was printed.
		Matcher m = Pattern.compile("SMS to " + mobile + ": your code is (\\d{6})").matcher(text);
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	/** Registers a coach with this phone and password, as the registration screens do. */
	protected static void registerCoach(String mobile, String password) throws Exception {
		// The code comes from the userGetCodes reply, not the console, and its sessionId must go
		// back with it; the password is sent as its MD5 hex.
		JSONObject code = call("userGetCodes", "mobile", mobile, "type", "2");
		call("teaReg", "mobile", mobile, "pwd", MD5.hex_md5(password), "code", code.getString("code"), "type", "1",
				"sessionId", code.getString("sessionId"));
	}

	/** A class of this teacher's, created and published (enrolling), as the add screens make it; its id. */
	protected static String enrollingClass(String token, String name, String fee, String lessons) throws Exception {
		// Project, quota, dates, price and ages are fixed; only name, fee and lesson count vary.
		// The reply's id is what updateClaState publishes.
		String id = call("createCla", "token", token, "claNm", name, "claProid", "1", "zsNum", "10", "beginTime", "2027-01-01",
				"endTime", "2027-02-01", "courseCount", lessons, "coursePrice", "50", "applyFree", fee, "zsAges", "1").getString("id");
		call("updateClaState", "token", token, "id", id);
		return id;
	}

	/** Registers and logs in a coach outside the app, and stores the login as the app does. */
	protected static JSONObject loggedInCoach(String mobile) throws Exception {
		// Every account made this way has the password secret1.
		registerCoach(mobile, "secret1");
		return logIn(mobile, "secret1");
	}

	/** The login screen, with this phone and password sent from its coach tab. */
	protected static Coach_DengRuActivity loginScreen(String mobile, String password) {
		// setup() runs create, start and resume and makes the window visible, so the fields exist
		// before they are filled.
		Coach_DengRuActivity login = Robolectric.buildActivity(Coach_DengRuActivity.class).setup().get();
		View root = login.getWindow().getDecorView();
		((EditText) root.findViewById(R.id.edt_woshijiaolian_zhanghao)).setText(mobile);
		((EditText) root.findViewById(R.id.edt_woshijiaolian_mima)).setText(password);
		// performClick skips tap's visibility check. The login reply arrives later on the main
		// looper, so callers wait for it.
		root.findViewById(R.id.lay_woshijiaolian_dengru).performClick();
		return login;
	}

	/** Logs in outside the app, and stores the login as the app does. */
	protected static JSONObject logIn(String mobile, String password) throws Exception {
		JSONObject login = call("teaLogin", "mobile", mobile, "type", "1", "pwd", MD5.hex_md5(password));
		// Each of these reply fields is stored in SPUtils under its own key name.
		for (String key : new String[] { "id", "name", "head", "type", "token", "audit", "hxUserName", "hxPassword" }) {
			SPUtils.setValues(key, login.getString(key));
		}
		return login;
	}

	/** The text of the app's latest toast (ToastUtils shows its own view). */
	protected static String toast() {
		// Null when no toast has been shown yet; otherwise the text is read from toast_content
		// inside the toast's view.
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString();
	}

	/** The main screen, on this tab. */
	protected static Coach_MainActivity mainOnTab(int tab) {
		Coach_MainActivity main = Robolectric.buildActivity(Coach_MainActivity.class).setup().get();
		Constans.mTabHost.setCurrentTab(tab);
		// Idling after the switch lets the tab's fragment attach before the caller looks at it.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The conversation a chat screen has opened on the server (0 or less before it has one). */
	protected static int msgid(ChatActivity chat) throws Exception {
		// Reflection reads the private msgid field straight from the activity.
		java.lang.reflect.Field msgid = ChatActivity.class.getDeclaredField("msgid");
		msgid.setAccessible(true);
		return msgid.getInt(chat);
	}

	/** Taps a view as a user can, once a frame has been drawn: it is shown and has room on the screen. */
	protected static void tap(View view) {
		// 17 ms is about one frame at 60 Hz, enough for a layout pass to give the view its size.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
		assertTrue(view + " can't be tapped", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
		view.performClick();
	}

	/** Runs the main looper until the condition holds (replies arrive from background threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// A 20-second deadline, checked only between rounds. A condition that already holds
		// returns without stepping the looper.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			// A frame's time, so that layout passes run too.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
			// The sleep gives background threads time to post their replies.
			Thread.sleep(10);
		}
	}
}
