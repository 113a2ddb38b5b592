/*
 * Resets a password both ways through Coach_NewWangJiMiMaActivity, reached as a user reaches it
 * from the login screen. The phone path asks for a code and reads it from the server console. It
 * checks the wrong-code and mismatch messages, then confirms through the server that the new
 * password logs in. The question path registers with two answers, gets the wrong-answer message,
 * and follows the screen to AnQuanWenTi_XiuGaiMiMaActivity to set the password there.
 */
package com.garlelor.coachapp.activity.DengRu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MD5;
import com.garlelor.coachapp.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** A forgotten password is set again, by text-message code or by the security questions. */
public class ForgotPasswordTest extends AppTestBase {
	/**
	 * Rebuilt before every test by openScreen.
	 */
	private Coach_NewWangJiMiMaActivity screen;
	private View root;

	/** As the login screen's sparring-partner tab opens it. */
	@Before
	public void openScreen() {
		// A static of Constans, so it is set before the screen exists rather than keeping whatever
		// earlier code left in it.
		Constans.coach_mswTime = 0;
		Coach_DengRuActivity login = Robolectric.buildActivity(Coach_DengRuActivity.class).setup().get();
		// The link is tapped only after switching to the woshipeilian tab; going through tap means
		// both must be shown and have a size.
		tap(login.findViewById(R.id.tv_denglu_woshipeilian));
		tap(login.findViewById(R.id.tv_dengru_woshipeilian_wangjimima));
		Intent open = shadowOf(login).getNextStartedActivity();
		assertEquals(Coach_NewWangJiMiMaActivity.class.getName(), open.getComponent().getClassName());
		screen = Robolectric.buildActivity(Coach_NewWangJiMiMaActivity.class, open).setup().get();
		root = screen.getWindow().getDecorView();
	}

	private void type(View in, int id, String text) {
		((EditText) in.findViewById(id)).setText(text);
	}

	private static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(toast());
			}
		});
	}

	/**
	 * True when the server accepts the login, read from the reply's state flag; nothing is stored.
	 */
	private static boolean canLogIn(String mobile, String password) throws Exception {
		return call("teaLogin", "mobile", mobile, "type", "1", "pwd", MD5.hex_md5(password)).getBooleanValue("state");
	}

	@Test
	public void byPhoneCode() throws Exception {
		registerCoach("13600000001", "secret1");
		type(root, R.id.edt_wangjimima_shoujizhaohui_zhanghao, "13600000001");
		// Clearing sessionId first makes its return a sign that the code request has been
		// answered.
		SPUtils.setValues("sessionId", "");
		root.findViewById(R.id.lay_wangjimima_shoujizhaohui_huoquyanzhengma).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !SPUtils.getSValues("sessionId").isEmpty();
			}
		});
		String code = smsCode("13600000001");
		// The wrong code is built to differ from the real one: 000000, or 111111 when the real
		// code is 000000.
		type(root, R.id.edt_wangjimima_shoujizhaohui_yazhengma, "000000".equals(code) ? "111111" : "000000");
		type(root, R.id.edt_wangjimima_shoujizhaohui_mima, "newpass1");
		type(root, R.id.edt_wangjimima_shoujizhaohui_querenmima, "newpass1");
		root.findViewById(R.id.lay_wangjimima_tijiao).performClick();
		// The code and password checks toast at once with no wait, so they happen before any
		// request.
		assertEquals("您输入验证码有误，请重新输入！", toast());
		type(root, R.id.edt_wangjimima_shoujizhaohui_yazhengma, code);
		type(root, R.id.edt_wangjimima_shoujizhaohui_querenmima, "newpass2");
		root.findViewById(R.id.lay_wangjimima_tijiao).performClick();
		assertEquals("您输入的密码不一致！", toast());
		type(root, R.id.edt_wangjimima_shoujizhaohui_querenmima, "newpass1");
		root.findViewById(R.id.lay_wangjimima_tijiao).performClick();
		// Only this submission reaches the server, and its toast arrives later.
		waitForToast("密码修改成功");
		assertTrue(canLogIn("13600000001", "newpass1"));

		// A number never registered is refused as soon as a code is asked for.
		type(root, R.id.edt_wangjimima_shoujizhaohui_zhanghao, "13600000009");
		root.findViewById(R.id.lay_wangjimima_shoujizhaohui_huoquyanzhengma).performClick();
		waitForToast("该手机号未注册");
	}

	@Test
	public void bySecurityQuestions() throws Exception {
		// Registered by hand rather than through registerCoach, so that the answers isone and
		// istwo go with it.
		JSONObject code = call("userGetCodes", "mobile", "13600000002", "type", "2");
		call("teaReg", "mobile", "13600000002", "pwd", MD5.hex_md5("secret1"), "code", code.getString("code"), "type", "1",
				"sessionId", code.getString("sessionId"), "isone", "red", "istwo", "cat");
		type(root, R.id.edt_anquanwenti_shoujihao, "13600000002");
		type(root, R.id.edt_anquanwenti_01, "red");
		// A wrong second answer keeps the user on this screen.
		type(root, R.id.edt_anquanwenti_02, "dog");
		root.findViewById(R.id.ima_anquanwenti_sure).performClick();
		waitForToast("请输入正确的问题答案");
		type(root, R.id.edt_anquanwenti_02, "cat");
		root.findViewById(R.id.ima_anquanwenti_sure).performClick();
		// The next screen starts only after the server checks the answers, so the test waits for
		// the intent.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(screen).peekNextStartedActivity() != null;
			}
		});
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(AnQuanWenTi_XiuGaiMiMaActivity.class.getName(), next.getComponent().getClassName());

		AnQuanWenTi_XiuGaiMiMaActivity change = Robolectric.buildActivity(AnQuanWenTi_XiuGaiMiMaActivity.class, next).setup().get();
		View form = change.getWindow().getDecorView();
		// The answers stand for the old password, so it isn't asked for.
		assertFalse(form.findViewById(R.id.edt_psw_old).isShown());
		type(form, R.id.edt_xiugaimima_mima, "newpass1");
		type(form, R.id.edt_xiugaimima_querenmima, "newpass2");
		form.findViewById(R.id.lay_xiugaimima_tijiao).performClick();
		// The mismatch is caught locally, as on the phone path.
		assertEquals("您输入的密码不一致！", toast());
		type(form, R.id.edt_xiugaimima_querenmima, "newpass1");
		form.findViewById(R.id.lay_xiugaimima_tijiao).performClick();
		waitForToast("修改成功");
		assertTrue(canLogIn("13600000002", "newpass1"));
	}
}
