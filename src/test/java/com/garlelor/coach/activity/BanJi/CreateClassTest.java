package com.garlelor.coach.activity.BanJi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** Job 5: a class filled in on the add screen is priced, created and published. */
public class CreateClassTest extends AppTestBase {

	/** The rule screen as the add screen opens it, with the class it filled in. */
	private Class_RuleActivity ruleScreen() throws Exception {
		Activity add = Robolectric.buildActivity(BanJi_TianJiaActivity.class).setup().get();
		File picture = new File(add.getCacheDir(), "class.png");
		FileOutputStream out = new FileOutputStream(picture);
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
		bundle.putString("applyFree", String.valueOf(8 * 50.0));
		bundle.putString("zsAges", "1,2");
		bundle.putString("cgName", "体育馆");
		bundle.putString("cgAddress", "一号路");
		bundle.putString("remark", "");
		bundle.putString("shortClaNm", "周末");
		bundle.putString("cgArea", "思明区");
		bundle.putString("city", "厦门");
		return Robolectric.buildActivity(Class_RuleActivity.class, new Intent().putExtras(bundle)).setup().get();
	}

	@Test
	public void aTemplateIsListedAndDeleted() throws Exception {
		final String token = loggedInCoach("13500000005").getString("token");
		call("addClaTemp", "token", token, "claNm", "游泳模板", "claProid", "1", "zsNum", "8", "courseCount", "10",
				"coursePrice", "60", "applyFree", "600", "zsAges", "1");
		BanJi_MoBanActivity templates = Robolectric.buildActivity(BanJi_MoBanActivity.class).setup().get();
		final View root = templates.getWindow().getDecorView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View name = root.findViewById(R.id.banji_xuanzhe_name);
				return name != null && "游泳模板".equals(((TextView) name).getText().toString());
			}
		});
		root.findViewById(R.id.iv_shanchu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return AppTestBase.call("queryClaTemp", "token", token).getJSONArray("templist").isEmpty();
			}
		});
	}

	@Test
	public void theAddScreenTicksEachAgeAndAsksForThePictureFirst() throws Exception {
		loggedInCoach("13500000003");
		final BanJi_TianJiaActivity add = Robolectric.buildActivity(BanJi_TianJiaActivity.class).setup().get();
		final GridView ages = (GridView) add.findViewById(R.id.gridView1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return add.findViewById(R.id.tv_banji_tianjia).hasOnClickListeners() && ages.getChildCount() == 4;
			}
		});
		// Each box takes its age's id, so it is found as its cell's only child; three at most are ticked.
		CheckBox[] boxes = new CheckBox[4];
		for (int i = 0; i < 4; i++) {
			boxes[i] = (CheckBox) ((ViewGroup) ages.getChildAt(i)).getChildAt(0);
			tap(boxes[i]);
		}
		assertEquals("最多只能选3项", toast());
		tap(boxes[0]);
		tap(boxes[3]);
		assertEquals("false true true true", boxes[0].isChecked() + " " + boxes[1].isChecked() + " " + boxes[2].isChecked() + " " + boxes[3].isChecked());
		add.findViewById(R.id.tv_banji_tianjia).performClick();
		assertEquals("请上传图片！", toast());
	}

	@Test
	public void aClassIsCreatedAndPublished() throws Exception {
		String token = loggedInCoach("13500000001").getString("token");
		Class_RuleActivity rule = ruleScreen();
		final View root = rule.getWindow().getDecorView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) root.findViewById(R.id.tv_onepeople)).getText().length() > 0;
			}
		});
		root.findViewById(R.id.tv_startcourse).performClick();
		assertEquals("请至少填一档以上", toast());

		((EditText) root.findViewById(R.id.et_onemoney)).setText("45");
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
				return "恭喜您已发布成功，并开始招生啊!".equals(toast());
			}
		});
		JSONArray enrolling = call("queryClaForState", "token", token, "state", "1").getJSONArray("clalist");
		assertEquals(1, enrolling.size());
		JSONObject cla = enrolling.getJSONObject(0);
		assertEquals("足球初级班周末", cla.getString("claNm"));
		assertEquals(400.0, cla.getDoubleValue("applyFree"), 0.001);
		assertEquals("1,45;2,45;3,45;4,45;5,45;", cla.getString("levelMoney"));

		// The class is edited.
		final String id = cla.getString("id");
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
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return AppTestBase.call("queryClaForId", "token", token(), "id", id).getIntValue("zsNum") == 12;
			}
		});
	}

	private static String token() {
		return com.garlelor.coachapp.utils.SPUtils.getTK();
	}
}
