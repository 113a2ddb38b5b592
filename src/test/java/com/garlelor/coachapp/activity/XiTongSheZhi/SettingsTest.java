/*
 * Checks the settings screens: feedback, the version check and the password change. waitForToast
 * waits for toasts that come after a server reply, while checks made before any request are
 * asserted straight after the click. The password test shows the order of checks: the confirmation
 * must match first, then the server tests the old password.
 */
package com.garlelor.coachapp.activity.XiTongSheZhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.MD5;
import com.garlelor.coachapp.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Feedback is sent and the password is changed from the settings. */
public class SettingsTest extends AppTestBase {

	private static void waitForToast(final String text) throws Exception {
		// Matching with text.equals keeps the condition false while no toast exists.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(toast());
			}
		});
	}

	@Test
	public void feedbackIsSent() throws Exception {
		loggedInCoach("12900000001");
		XiTongSheZhi_YiJianFanKuiActivity feedback = Robolectric.buildActivity(XiTongSheZhi_YiJianFanKuiActivity.class).setup().get();
		feedback.findViewById(R.id.r_tijiao).performClick();
		// Empty feedback is refused straight after the click, with no wait.
		assertEquals("反馈内容不能为空", toast());
		((EditText) feedback.findViewById(R.id.edt_text)).setText("希望增加课表导出");
		feedback.findViewById(R.id.r_tijiao).performClick();
		waitForToast("谢谢您的反馈");
	}

	@Test
	public void theVersionCheckOpensTheUpdateOnlyForANewerVersion() {
		// The stored versionName decides the result: "1.0.0" reports the latest version, and
		// "1.1.0" opens GengXinActivity.
		SPUtils.setValues("versionName", "1.0.0");
		XiTongSheZhiActivity settings = Robolectric.buildActivity(XiTongSheZhiActivity.class).setup().get();
		settings.findViewById(R.id.lay_xitongshezhi_banbengengxin).performClick();
		assertEquals("当前已是最新版本", toast());
		SPUtils.setValues("versionName", "1.1.0");
		settings.findViewById(R.id.lay_xitongshezhi_banbengengxin).performClick();
		assertEquals(GengXinActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void passwordIsChanged() throws Exception {
		loggedInCoach("12900000002");
		SheZhi_MiMaActivity change = Robolectric.buildActivity(SheZhi_MiMaActivity.class).setup().get();
		((EditText) change.findViewById(R.id.edt_psw_old)).setText("wrongold");
		((EditText) change.findViewById(R.id.edt_xiugaimima_mima)).setText("newpass1");
		((EditText) change.findViewById(R.id.edt_xiugaimima_querenmima)).setText("newpass2");
		change.findViewById(R.id.lay_xiugaimima_tijiao).performClick();
		// Mismatched new passwords are refused before the old one is sent.
		assertEquals("您输入的密码不一致！", toast());
		((EditText) change.findViewById(R.id.edt_xiugaimima_querenmima)).setText("newpass1");
		change.findViewById(R.id.lay_xiugaimima_tijiao).performClick();
		// With matching new passwords, the wrong old password is refused by the server.
		waitForToast("旧密码错误");
		tap(change.findViewById(R.id.edt_psw_old));
		((EditText) change.findViewById(R.id.edt_psw_old)).setText("secret1");
		// The correct old password now goes through.
		change.findViewById(R.id.lay_xiugaimima_tijiao).performClick();
		waitForToast("修改成功");
		// Logging in with the new password, hashed as MD5, must report success.
		assertTrue(call("teaLogin", "mobile", "12900000002", "type", "1", "pwd", MD5.hex_md5("newpass1")).getBooleanValue("state"));
	}
}
