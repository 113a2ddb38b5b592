/*
 * Drives the coach and organisation sign-ups of Coach_MaShangZhuCeActivity against the server.
 * askCode taps the code button and reads the code the server printed; fill types the form and taps
 * next, so each field rule can be checked from its toast. The organisation test walks four steps:
 * account, then area and identity, then two certificate pictures picked through the popup and
 * album, then projects handed back by the project screen. Finally it logs in and waits for the
 * profile grid to show the four projects.
 */
package com.garlelor.coachapp.activity.DengRu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.WoDe.Coach_JiGouActivity;
import com.garlelor.coachapp.activity.WoDe.WoDe_ChengShiActivity;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MD5;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.workGroup.PicFloderList_Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** A coach registers with a text-message code, then logs in. */
public class RegisterTest extends AppTestBase {
	private Coach_MaShangZhuCeActivity screen;
	private View root;

	@Before
	public void openRegistration() {
		// These statics are cleared so the new screen does not find values that an earlier screen
		// stored in them.
		Constans.coach_minTime = 0;
		Constans.woShiJiaoLianZhuCeFragment = null;
		screen = Robolectric.buildActivity(Coach_MaShangZhuCeActivity.class).setup().get();
		root = screen.getWindow().getDecorView();
	}

	private void type(int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/** Asks for a code and reads it from the text message (the server's console). */
	private String askCode(String mobile) throws Exception {
		type(R.id.edt_zhuce_woshijiaolian_zhanghao, mobile);
		// Clearing sessionId first makes its return a sign that the code request has been
		// answered.
		SPUtils.setValues("sessionId", "");
		tap(root.findViewById(R.id.lay_zhuce_woshijiaolian_huoquyanzhengma));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !SPUtils.getSValues("sessionId").isEmpty();
			}
		});
		return smsCode(mobile);
	}

	/**
	 * agree sets the terms checkbox. Next is pressed through tap, so it must be shown and have a
	 * size.
	 */
	private void fill(String code, String password, String confirm, boolean agree) {
		type(R.id.edt_zhuce_woshijiaolian_yanzhengma, code);
		type(R.id.edt_zhuce_woshijiaolian_mima, password);
		type(R.id.edt_zhuce_woshijiaolian_querenmima, confirm);
		((CheckBox) root.findViewById(R.id.cb_zhuce_woshijiaolian_tongyi)).setChecked(agree);
		tap(root.findViewById(R.id.ima_zhuce_jiaolian__next));
	}

	@Test
	public void aCoachRegistersAndCanLogIn() throws Exception {
		String code = askCode("13700000001");
		fill(code, "secret1", "secret1", true);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "注册成功".equals(toast());
			}
		});
		// On success the screen opens the login screen.
		assertEquals(Coach_DengRuActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		JSONObject login = call("teaLogin", "mobile", "13700000001", "type", "1", "pwd", MD5.hex_md5("secret1"));
		assertTrue(login.getBooleanValue("state"));
	}

	/** Picks a picture for a certificate through the picture popup and the phone's album. */
	private void pickPicture(int id, File picture) {
		tap(root.findViewById(id));
		// The Photo item of the popup that just opened leads to the album list.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo)
				.performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(PicFloderList_Activity.class.getName(), pick.getComponent().getClassName());
		// The picked file goes through Constans.headUrl, set before the result arrives, because
		// the result intent carries no data.
		Constans.headUrl = picture.getPath();
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, null);
	}

	@Test
	public void anOrganisationRegistersThroughItsFourStepsAndSeesAllItsProjects() throws Exception {
		// The organisation steps' fragments are statics too, and are cleared so this screen builds
		// its own.
		Constans.woShiJiGouZhuCeFragment = null;
		Constans.organization_RegisterNextFragment = null;
		Constans.woShiJiGouRenZhengFragment = null;
		tap(root.findViewById(R.id.l_jigou));
		// The switch commits a fragment transaction. Running it now puts the organisation fields
		// in the tree before askCode looks them up.
		screen.getSupportFragmentManager().executePendingTransactions();
		String code = askCode("13700000004");
		fill(code, "secret1", "secret1", true);
		screen.getSupportFragmentManager().executePendingTransactions();
		tap(root.findViewById(R.id.tv_zhuce_jiaolian__next));
		// Step 2 without an area is refused at once.
		assertEquals("请选择区域！", toast());

		tap(root.findViewById(R.id.tv_zhuce_jigou_quyu));
		Intent cities = shadowOf(screen).getNextStartedActivity();
		assertEquals(WoDe_ChengShiActivity.class.getName(), cities.getComponent().getClassName());
		// The result copies the city screen's comma-separated names and ids. The field shows only
		// the first two, joined by a space.
		shadowOf(screen).receiveResult(cities, Activity.RESULT_OK, new Intent().putExtra("quyu", "厦门,思明区,3,31"));
		assertEquals("厦门 思明区", ((TextView) root.findViewById(R.id.tv_zhuce_jigou_quyu)).getText().toString());
		type(R.id.edt_zhuce_jigou_address, "一号路");
		type(R.id.edt_zhuce_jigou_name, "星光体育");
		type(R.id.edt_zhuce_jigou_phone, "05920000000");
		type(R.id.edt_zhuce_jiaolian_xingming, "王");
		type(R.id.edt_zhuce_jigou_shengfennum, "35020319900101123X");
		tap(root.findViewById(R.id.tv_zhuce_jiaolian__next));
		screen.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();

		// Step 3, the certificates, in the pager's small room.
		tap(root.findViewById(R.id.tv_next));
		assertEquals("请上传身份证正面!", toast());
		// An 8 by 8 PNG in the cache serves as the picture for both sides of the card.
		File picture = new File(screen.getCacheDir(), "id.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		pickPicture(R.id.ima_zhengjianrenzheng_zhengmian, picture);
		pickPicture(R.id.ima_zhengjianrenzheng_fanmian, picture);
		tap(root.findViewById(R.id.tv_next));
		screen.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();

		// Step 4, the projects, as the project screen hands them back.
		tap(root.findViewById(R.id.tv_select));
		Intent projects = shadowOf(screen).getNextStartedActivity();
		assertEquals(Coach_XiangMuFenLeiActivity.class.getName(), projects.getComponent().getClassName());
		// Result code 2 with these extras: the names space-separated, the ids as the text of a
		// list.
		shadowOf(screen).receiveResult(projects, 2, new Intent().putExtra("pName", "足球 篮球 羽毛球 游泳 ").putExtra("pid", "[1, 2, 3, 4]"));
		tap(root.findViewById(R.id.tv_zhuce_jiaolian__tijiao));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "注册成功".equals(toast());
			}
		});

		// The profile screen reads the stored login, so the test logs in first.
		logIn("13700000004", "secret1");
		final Coach_JiGouActivity profile = Robolectric.buildActivity(Coach_JiGouActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Four grid children, one for each project id sent.
				return ((GridView) profile.findViewById(R.id.gridview)).getChildCount() == 4;
			}
		});
	}

	@Test
	public void eachWrongFieldGetsItsMessage() throws Exception {
		String code = askCode("13700000002");
		// Each call changes one field of an otherwise valid form, so each toast names that field's
		// rule: empty code, then terms, then mismatch, then wrong code.
		fill("", "secret1", "secret1", true);
		assertEquals("验证码不能为空！", toast());
		fill(code, "secret1", "secret1", false);
		assertEquals("同意条款,执行下一步", toast());
		fill(code, "secret1", "secret2", true);
		assertEquals("您输入的密码不一致！", toast());
		// The wrong code is 000000, or 111111 when the real code is 000000.
		fill("000000".equals(code) ? "111111" : "000000", "secret1", "secret1", true);
		assertEquals("您输入验证码有误，请重新输入！", toast());

		// A phone that is already registered is refused at the code request, before any code is
		// sent.
		registerCoach("13700000003", "secret1");
		type(R.id.edt_zhuce_woshijiaolian_zhanghao, "13700000003");
		tap(root.findViewById(R.id.lay_zhuce_woshijiaolian_huoquyanzhengma));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "该手机号已注册".equals(toast());
			}
		});
	}
}
