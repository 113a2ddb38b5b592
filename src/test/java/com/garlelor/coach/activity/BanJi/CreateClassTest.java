/*
 * Robolectric tests drive the class-creation screens: the quick-add screen filled from a saved
 * template, the add screen's age boxes and draft, and the rule screen's price tiers, publishing
 * and later edit. Each test builds its screens with Robolectric and takes any screen a click
 * starts from the next started intent. It waits with waitFor for data that loads in the
 * background. It then checks the outcome on screen and by querying the backend through the
 * inherited call helper. ruleScreen stands in for the add screen's hand-off by building the rule
 * screen's intent from a filled bundle.
 */
package com.garlelor.coach.activity.BanJi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** A class filled in on the add screen is priced, created and published. */
public class CreateClassTest extends AppTestBase {

	/** The rule screen as the add screen opens it, with the class it filled in. */
	private Class_RuleActivity ruleScreen() throws Exception {
		// The add screen is set up here so that its cache directory can hold the class picture.
		Activity add = Robolectric.buildActivity(BanJi_TianJiaActivity.class).setup().get();
		File picture = new File(add.getCacheDir(), "class.png");
		FileOutputStream out = new FileOutputStream(picture);
		// An 8×8 PNG is written so that the "url" extra names a file that really exists.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Bundle bundle = new Bundle();
		bundle.putString("url", picture.getPath());
		bundle.putString("claNm", "足球初级班周末");
		bundle.putInt("claProid", 1);
		bundle.putString("zsNum", "10");
		bundle.putString("beginTime", "2027-01-01");
		bundle.putString("endTime", "2027-02-01");
		bundle.putString("courseCount", "8");
		bundle.putString("coursePrice", "50");
		// The fee is the lesson count times the unit price: 8 × 50.0 = 400.0, which
		// aClassIsCreatedAndPublished later reads back as applyFree.
		bundle.putString("applyFree", String.valueOf(8 * 50.0));
		bundle.putString("zsAges", "1,2");
		bundle.putString("cgName", "体育馆");
		bundle.putString("cgAddress", "一号路");
		bundle.putString("remark", "");
		bundle.putString("shortClaNm", "周末");
		bundle.putString("cgArea", "思明区");
		bundle.putString("city", "厦门");
		bundle.putDouble("latitude", 24.48);
		bundle.putDouble("longitude", 118.09);
		// The bundle travels as intent extras, so the rule screen starts as if the add screen had
		// launched it with a filled-in class.
		return Robolectric.buildActivity(Class_RuleActivity.class, new Intent().putExtras(bundle)).setup().get();
	}

	@Test
	public void aTemplateOpensForAQuickAddAndIsDeleted() throws Exception {
		final String token = loggedInCoach("13500000005").getString("token");
		// The coach's name and pid are saved before the template is.
		call("teaDetail", "token", token, "name", "张三", "pid", "1");
		// As the template screen saves it.
		call("addClaTemp", "token", token, "claNm", "足球张三初级周末班", "claProid", "1", "zsNum", "8", "beginTime", "2027-01-01",
				"endTime", "2027-02-01", "courseCount", "10", "coursePrice", "60.0", "applyFree", "600.0", "zsAges", "1,3",
				"cgName", "体育馆", "cgArea", "思明区", "cgAddress", "一号路", "remark", "", "shortClaNm", "周末班", "city", "厦门");
		BanJi_MoBanActivity templates = Robolectric.buildActivity(BanJi_MoBanActivity.class).setup().get();
		final View root = templates.getWindow().getDecorView();
		// Templates load in the background, so the test polls until a row shows the saved name
		// before it touches the list.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View name = root.findViewById(R.id.banji_xuanzhe_name);
				return name != null && "足球张三初级周末班".equals(((TextView) name).getText().toString());
			}
		});
		ListView rows = ((PullToRefreshListView) templates.findViewById(R.id.lv_teamworkcount)).getRefreshableView();
		// Position 0 is the pull list's header, so the first template sits at child and position
		// 1.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		// The click only records the intent it starts; the quick-add screen is built from that
		// intent.
		final Activity quick = Robolectric.buildActivity(BanJi_KuaiJieTianJiaActivity.class,
				shadowOf(templates).getNextStartedActivity()).setup().get();
		final GridView ages = (GridView) quick.findViewById(R.id.gridView1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The screen is ready once the title is filled and all four age cells exist;
				// checking the boxes any earlier could read cells that are not there yet.
				return ((TextView) quick.findViewById(R.id.tv_title)).getText().length() > 0 && ages.getChildCount() == 4;
			}
		});
		// The four fields are joined with single spaces so that one assertion covers them all.
		assertEquals("足球张三初级周末班 体育馆 一号路 60.0", ((TextView) quick.findViewById(R.id.tv_title)).getText() + " "
				+ ((EditText) quick.findViewById(R.id.edt_banji_changdi)).getText() + " "
				+ ((EditText) quick.findViewById(R.id.edt_banji_dizhi)).getText() + " "
				+ ((EditText) quick.findViewById(R.id.edt_banji_danjia)).getText());
		StringBuilder ticked = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			ticked.append(((CheckBox) ((ViewGroup) ages.getChildAt(i)).getChildAt(0)).isChecked() ? "x" : "-");
		}
		// The template's ages "1,3" tick the first and third cells, giving "x-x-" with cells read
		// in order.
		assertEquals("x-x-", ticked.toString());

		// A new template screen is opened so the list is loaded again before the delete icon is
		// looked for.
		final View list = Robolectric.buildActivity(BanJi_MoBanActivity.class).setup().get().getWindow().getDecorView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.findViewById(R.id.iv_shanchu) != null;
			}
		});
		list.findViewById(R.id.iv_shanchu).performClick();
		// The delete only goes through once the confirmation dialog's button is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The delete finishes in the background, so the backend is polled until its
				// template list is empty.
				return AppTestBase.call("queryClaTemp", "token", token).getJSONArray("templist").isEmpty();
			}
		});
	}

	/** The add screen, once its coach's details and the ages have come. */
	private static BanJi_TianJiaActivity addScreen() throws Exception {
		// The submit button only counts as ready once it has a click listener and the grid holds
		// four age cells; both are used as signs that loading has finished.
		final BanJi_TianJiaActivity add = Robolectric.buildActivity(BanJi_TianJiaActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return add.findViewById(R.id.tv_banji_tianjia).hasOnClickListeners()
						&& ((GridView) add.findViewById(R.id.gridView1)).getChildCount() == 4;
			}
		});
		return add;
	}

	@Test
	public void theAddScreenTicksEachAgeAsksForThePictureFirstAndKeepsTheDraft() throws Exception {
		registerCoach("13500000003", "secret1");
		// Logged in through the login screen, after which the first add screen starts afresh.
		loginScreen("13500000003", "secret1");
		// A non-empty token in SPUtils shows that the login screen has stored the session.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !token().isEmpty();
			}
		});
		call("teaDetail", "token", token(), "name", "张三", "pid", "1");
		BanJi_TianJiaActivity add = addScreen();
		GridView ages = (GridView) add.findViewById(R.id.gridView1);
		// Each box takes its age's id, so it is found as its cell's only child; three at most are ticked.
		CheckBox[] boxes = new CheckBox[4];
		// Tapping all four boxes ticks the first three, and the fourth is refused with the toast
		// checked next.
		for (int i = 0; i < 4; i++) {
			boxes[i] = (CheckBox) ((ViewGroup) ages.getChildAt(i)).getChildAt(0);
			tap(boxes[i]);
		}
		assertEquals("最多只能选3项", toast());
		// Unticking box 0 frees a slot, so box 3 can now be ticked. That leaves boxes 1, 2 and 3
		// checked: "false true true true".
		tap(boxes[0]);
		tap(boxes[3]);
		assertEquals("false true true true", boxes[0].isChecked() + " " + boxes[1].isChecked() + " " + boxes[2].isChecked() + " " + boxes[3].isChecked());
		// With no picture chosen, submit is refused before anything else is checked.
		add.findViewById(R.id.tv_banji_tianjia).performClick();
		assertEquals("请上传图片！", toast());

		// Left half-filled, it is offered again on the next opening.
		((EditText) add.findViewById(R.id.edt_banji_mingcheng)).setText("周末");
		// Leaving with a name typed keeps a draft, so the next add screen asks whether to go on
		// with it.
		tap(add.findViewById(R.id.ima_title_back));
		add = addScreen();
		assertEquals("上次创建班级未完成,是否继续编辑?",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_save)).getText().toString());
		// Confirming the dialog restores the draft's name into the field.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding_banji));
		assertEquals("周末", ((EditText) add.findViewById(R.id.edt_banji_mingcheng)).getText().toString());
	}

	@Test
	public void aClassIsCreatedAndPublished() throws Exception {
		String token = loggedInCoach("13500000001").getString("token");
		Class_RuleActivity rule = ruleScreen();
		final View root = rule.getWindow().getDecorView();
		// The rule screen fills tv_onepeople once its data has come, and the tiers are only typed
		// after that.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) root.findViewById(R.id.tv_onepeople)).getText().length() > 0;
			}
		});
		// A tier below the one before it is refused.
		((EditText) root.findViewById(R.id.et_fourmoney)).setText("20");
		((EditText) root.findViewById(R.id.et_fivemoney)).setText("10");
		// Tier five at 10 below tier four at 20 is refused and its field is emptied, so the joined
		// text is the toast plus a space plus nothing, with a trailing space.
		assertEquals("后一档要高于前一档 ", toast() + " " + ((EditText) root.findViewById(R.id.et_fivemoney)).getText());
		((EditText) root.findViewById(R.id.et_fourmoney)).setText("");
		// With tier four cleared too, no tier is filled, and publishing is refused.
		root.findViewById(R.id.tv_startcourse).performClick();
		assertEquals("请至少填一档以上", toast());

		((EditText) root.findViewById(R.id.et_onemoney)).setText("45");
		// With tier one at 45, publishing now opens a confirmation dialog, which the test waits
		// for.
		root.findViewById(R.id.tv_startcourse).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
						&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding_banji) != null;
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding_banji).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The success toast is the sign that publishing has finished.
				return "恭喜您已发布成功，并开始招生啊!".equals(toast());
			}
		});
		// State "1" asks for enrolling classes, and exactly the one just published is expected.
		JSONArray enrolling = call("queryClaForState", "token", token, "state", "1").getJSONArray("clalist");
		assertEquals(1, enrolling.size());
		JSONObject cla = enrolling.getJSONObject(0);
		assertEquals("足球初级班周末", cla.getString("claNm"));
		assertEquals(400.0, cla.getDoubleValue("applyFree"), 0.001);
		// Only tier one was filled, yet the stored tiers list all five levels at 45.
		assertEquals("1,45;2,45;3,45;4,45;5,45;", cla.getString("levelMoney"));
		assertEquals("24.48 118.09", cla.getString("latitude") + " " + cla.getString("longitude"));

		// The class is edited.
		final String id = cla.getString("id");
		// The edit screen takes the id as an int extra, while the backend query uses the same id
		// as a string.
		final BanJi_XiuGaiActivity edit = Robolectric.buildActivity(BanJi_XiuGaiActivity.class,
				new Intent().putExtra("id", cla.getIntValue("id"))).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return edit.findViewById(R.id.tv_banji_update).hasOnClickListeners();
			}
		});
		((EditText) edit.findViewById(R.id.edt_banji_num)).setText("12");
		((EditText) edit.findViewById(R.id.edt_banji_qita)).setText("自带球鞋");
		edit.findViewById(R.id.tv_banji_update).performClick();
		// The update is saved in the background, so the backend is polled until zsNum reads the
		// new 12.
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return AppTestBase.call("queryClaForId", "token", token(), "id", id).getIntValue("zsNum") == 12;
			}
		});
	}

	private static String token() {
		// The token is read from SPUtils, where the app keeps it after login.
		return com.garlelor.coachapp.utils.SPUtils.getTK();
	}
}
