/*
 * Exercises the coach's profile screens against the server: basic data, the audit state that leads
 * to certificate upload, the description, and the city-then-area picker. Each test logs in a
 * different coach where it needs one and reads saved values back through detailOpen. The city test
 * shares Constans.city with the area screen, so that field must be set before the area screen is
 * built.
 */
package com.garlelor.coachapp.activity.WoDe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.Coach_MainActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** My basic data and description are saved, a city and its area are chosen, and a new coach can send certificates. */
public class ProfileTest extends AppTestBase {

	@Test
	public void basicDataWithTwoProjectsIsSavedWithTheChosenSex() throws Exception {
		String token = loggedInCoach("13200000002").getString("token");
		// The server is given two project ids in pid, and the basic data screen is expected to
		// show their two names joined by a space.
		call("teaDetail", "token", token, "name", "林教练", "age", "30", "sex", "1", "tage", "8", "pid", "1,4", "city", "厦门", "area", "思明区");
		final WoDe_JiBenZiLiaoActivity screen = Robolectric.buildActivity(WoDe_JiBenZiLiaoActivity.class).setup().get();
		final TextView projects = (TextView) screen.findViewById(R.id.edt_jibenziliao_xiangmuming);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "足球 游泳".equals(projects.getText().toString());
			}
		});
		// The projects can be changed: the project screen opens with both.
		projects.performClick();
		// The project screen is started after the click, so the test waits until an intent is
		// queued before reading it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(screen).peekNextStartedActivity() != null;
			}
		});
		// The intent's "projects" extra carries both current projects as a list.
		assertEquals(2, ((java.util.List<?>) shadowOf(screen).getNextStartedActivity().getSerializableExtra("projects")).size());

		((RadioButton) screen.findViewById(R.id.radio_nv)).performClick();
		// Confirming saves the data; the next started activity marks that the save went through.
		screen.findViewById(R.id.ima_jibenziliao_queding).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(screen).getNextStartedActivity() != null;
			}
		});
		// Sex was stored as 1 before; picking radio_nv must change it to 2.
		assertEquals(2, call("detailOpen", "token", token).getIntValue("sex"));
	}

	@Test
	public void aNewCoachReachesTheCertificateUpload() throws Exception {
		loggedInCoach("13200000003");
		// Audit is cleared so that only the "me" tab's own load can set it again.
		SPUtils.setValues("audit", "");
		final Coach_MainActivity main = mainOnTab(4);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The tab must set audit to "2" before the certificate item is clicked, since that
				// item's target depends on the stored audit state.
				return "2".equals(SPUtils.getSValues("audit"));
			}
		});
		main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.wode_lay_zhengjianrenzheng).performClick();
		assertEquals(WoDe_ZhengJianRenZhengActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void descriptionIsSaved() throws Exception {
		String token = loggedInCoach("13200000001").getString("token");
		WoDe_WoDeMiaoShuActivity screen = Robolectric.buildActivity(WoDe_WoDeMiaoShuActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.edt_wodemiaoshu_miaoshuneirong)).setText("十年足球教学经验");
		screen.findViewById(R.id.ima_wodemiaoshu_queding).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "我的描述修改成功".equals(toast());
			}
		});
		// The server field is spelled "discribe", as the test reads it.
		assertEquals("十年足球教学经验", call("detailOpen", "token", token).getString("discribe"));
	}

	@Test
	public void aCityAndItsAreaAreChosen() throws Exception {
		final WoDe_ChengShiActivity cities = Robolectric.buildActivity(WoDe_ChengShiActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) cities.findViewById(R.id.country_lvcountry);
				// The city list is expected to hold exactly four entries once loaded.
				return list.getAdapter() != null && list.getAdapter().getCount() == 4;
			}
		});
		ListView list = (ListView) cities.findViewById(R.id.country_lvcountry);
		// The located city, as the basic data screen sets it, lists its areas.
		Constans.city = "厦门市";
		final WoDe_ChengShiQuYuActivity located = Robolectric.buildActivity(WoDe_ChengShiQuYuActivity.class,
				new Intent().putExtra("cnm", Constans.city)).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) located.findViewById(R.id.city_area)).getAdapter().getCount() == 2;
			}
		});
		// A null view is passed, so the click handler works only from the position; position 3
		// must hand on cid "3".
		list.performItemClick(null, 3, 3);
		Intent open = shadowOf(cities).getNextStartedActivity();
		assertEquals("3", open.getStringExtra("cid"));

		final WoDe_ChengShiQuYuActivity areas = Robolectric.buildActivity(WoDe_ChengShiQuYuActivity.class, open).setup().get();
		final ListView areaList = (ListView) areas.findViewById(R.id.city_area);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return areaList.getAdapter().getCount() == 2;
			}
		});
		areaList.performItemClick(null, 0, 0);
		// The result joins the city, its first area and two ids with commas, the first id being
		// the chosen cid.
		assertEquals("厦门,思明区,3,31", shadowOf(areas).getResultIntent().getStringExtra("quyu"));
	}
}
