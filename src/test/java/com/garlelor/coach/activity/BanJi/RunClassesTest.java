package com.garlelor.coach.activity.BanJi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.Coach_MainActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Job 6: the classes tab lists a teacher's classes by state; a running class records lessons and notices. */
public class RunClassesTest extends AppTestBase {

	private static int newClass(String token, String name) throws Exception {
		int id = call("createCla", "token", token, "claNm", name, "claProid", "1", "zsNum", "10", "beginTime", "2027-01-01",
				"endTime", "2027-02-01", "courseCount", "8", "coursePrice", "50", "applyFree", "400", "zsAges", "1,2").getIntValue("id");
		call("updateClaState", "token", token, "id", String.valueOf(id));
		return id;
	}

	@Test
	public void classesByStateLessonsAndNotices() throws Exception {
		String token = loggedInCoach("13500000002").getString("token");
		newClass(token, "游泳初级班");
		final int running = newClass(token, "篮球中级班");
		call("updateClaBegin", "token", token, "id", String.valueOf(running), "bmNum", "3", "applyFree", "400", "beginDate", "2027-01-02");

		final Coach_MainActivity main = Robolectric.buildActivity(Coach_MainActivity.class).setup().get();
		Constans.mTabHost.setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		final View classes = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View pull = classes.findViewById(R.id.lv_teamworkcount);
				if (pull == null) {
					return false;
				}
				ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) pull).getRefreshableView();
				for (int i = 0; i < list.getChildCount(); i++) {
					TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_wobanji_name);
					if (name != null && "游泳初级班".equals(name.getText().toString())) {
						return true;
					}
				}
				return false;
			}
		});

		// Each heading opens its own page.
		classes.findViewById(R.id.tv_xueyuan_weifabu).performClick();
		assertEquals(3, ((ViewPager) classes.findViewById(R.id.vp_xueyuan)).getCurrentItem());

		BanJi_KeiShiActivity lessons = Robolectric.buildActivity(BanJi_KeiShiActivity.class, new Intent().putExtra("id", running))
				.setup().get();
		final View lessonsView = lessons.getWindow().getDecorView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lessonsView.findViewById(R.id.tv_banji_keshi_tijiao).hasOnClickListeners();
			}
		});
		lessonsView.findViewById(R.id.tv_banji_keshi_tijiao).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.year).findViewById(R.id.operator).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return AppTestBase.call("queryClaCourse", "token", token(), "claId", String.valueOf(running)).getIntValue("completeCount") == 1;
			}
		});

		BanJi_TongZhiActivity notice = Robolectric.buildActivity(BanJi_TongZhiActivity.class, new Intent().putExtra("id", running))
				.setup().get();
		((EditText) notice.findViewById(R.id.edt_banji_tongzhi)).setText("周六停课");
		notice.findViewById(R.id.tv_banji_tongzhi).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "发送班级通知成功".equals(toast());
			}
		});
		JSONObject cla = call("queryClaForId", "token", token(), "id", String.valueOf(running));
		assertEquals("周六停课", cla.getString("notice"));
	}

	@Test
	public void aClassWithAllItsLessonsDoneIsEnded() throws Exception {
		String token = loggedInCoach("13500000004").getString("token");
		final String id = call("createCla", "token", token, "claNm", "排球班", "claProid", "1", "zsNum", "10", "beginTime", "2027-01-01",
				"endTime", "2027-02-01", "courseCount", "1", "coursePrice", "50", "applyFree", "50", "zsAges", "1").getString("id");
		call("updateClaState", "token", token, "id", id);
		call("updateClaBegin", "token", token, "id", id, "bmNum", "3", "applyFree", "50", "beginDate", "2027-01-02");
		call("updateClaCourseState", "token", token, "claId", id, "endDate", "2027-01-09");

		final Coach_MainActivity main = Robolectric.buildActivity(Coach_MainActivity.class).setup().get();
		Constans.mTabHost.setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		final View classes = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return find(classes, R.id.tv_wodebanji_jieshu) != null;
			}
		});
		find(classes, R.id.tv_wodebanji_jieshu).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
						&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding) != null;
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return AppTestBase.call("queryClaForId", "token", token(), "id", id).getIntValue("state") == 3;
			}
		});
		assertEquals(150, call("getUserAccess", "token", token).getDoubleValue("balance"), 0.001);
	}

	/** The first view with this id under a view, searching every branch. */
	private static View find(View view, int id) {
		if (view.getId() == id && view.isShown()) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = find(((android.view.ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String token() {
		return com.garlelor.coachapp.utils.SPUtils.getTK();
	}
}
