/*
 * Runs the login screen end to end against the server. A good login stores a token and opens the
 * main screen, which has the chat helper logged in and greets the user on tab 4. Its exit item
 * then clears both. Another test logs in from the woshipeilian tab and checks that the stored chat
 * user matches the server's. A third checks each error toast: server errors are awaited,
 * empty-field errors are immediate.
 */
package com.garlelor.coachapp.activity.DengRu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormenex.chatuidemo.DemoHelper;
import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.Coach_MainActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** A coach logs in, the me tab shows them, and logs out. */
public class LoginTest extends AppTestBase {

	@Test
	public void aCoachLogsInSeesTheMeTabAndLogsOut() throws Exception {
		registerCoach("13800000001", "secret1");
		Coach_DengRuActivity login = loginScreen("13800000001", "secret1");
		// The token appears in SPUtils once the login reply is handled on the main looper.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !SPUtils.getTK().isEmpty();
			}
		});
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(Coach_MainActivity.class.getName(), next.getComponent().getClassName());

		final Coach_MainActivity main = Robolectric.buildActivity(Coach_MainActivity.class, next).setup().get();
		// The chat helper is already logged in once the main screen is set up.
		assertTrue(DemoHelper.getInstance().isLoggedIn());
		Constans.mTabHost.setCurrentTab(4);
		shadowOf(Looper.getMainLooper()).idle();
		// tab4 is the me tab. The view is final so the callbacks below can read it.
		final View me = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The greeting is filled in from a server reply, so it is awaited.
				return ((TextView) me.findViewById(R.id.tv_wode_name)).getText().toString().equals("您好,13800000001");
			}
		});

		me.findViewById(R.id.wode_lay_exit).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return SPUtils.getTK().isEmpty();
			}
		});
		// Logout clears the token and the chat login, shows a toast, and opens the login screen.
		assertFalse(DemoHelper.getInstance().isLoggedIn());
		assertEquals("退出成功", toast());
		assertEquals(Coach_DengRuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSparringPartnerTabLogsInToo() throws Exception {
		registerCoach("13800000003", "secret1");
		final Coach_DengRuActivity login = Robolectric.buildActivity(Coach_DengRuActivity.class).setup().get();
		login.findViewById(R.id.tv_denglu_woshipeilian).performClick();
		// Idle so the tab switch has shown the woshipeilian fields before they are filled.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) login.findViewById(R.id.edt_woshipeilian_shoujihao)).setText("13800000003");
		((EditText) login.findViewById(R.id.edt_woshipeilian_dengrumima)).setText("secret1");
		login.findViewById(R.id.lay_dengru_woshipeilian_dengru).performClick();
		// Peeking leaves the intent in place for getNextStartedActivity below.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		});
		assertEquals(Coach_MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// This path also stores the phone number under mobile.
		assertEquals("13800000003", SPUtils.getSValues("mobile"));
		// The chat signs in as this account.
		assertEquals(call("detailOpen", "token", SPUtils.getTK()).getString("hxUserName"), SPUtils.getSValues("hxUserName"));
	}

	@Test
	public void wrongPasswordUnknownPhoneAndEmptyFieldsGetTheirMessages() throws Exception {
		registerCoach("13800000002", "secret1");
		loginScreen("13800000002", "wrong");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "密码错误".equals(toast());
			}
		});
		loginScreen("13900000009", "secret1");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "该手机号未注册".equals(toast());
			}
		});
		// A lone space is refused as empty, so the name is checked after trimming.
		loginScreen(" ", "secret1");
		// Empty-field checks toast at once, without reaching the server.
		assertEquals("用户名不能为空！", toast());
		loginScreen("13800000002", "");
		assertEquals("密码不能为空！", toast());
		// None of these attempts stored a token.
		assertTrue(SPUtils.getTK().isEmpty());
	}
}
