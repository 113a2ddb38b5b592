package com.garlelor.coachapp.activity.WoDe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Job 10: my description is saved, and a city and its area are chosen. */
public class ProfileTest extends AppTestBase {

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
		assertEquals("十年足球教学经验", call("detailOpen", "token", token).getString("discribe"));
	}

	@Test
	public void aCityAndItsAreaAreChosen() throws Exception {
		final WoDe_ChengShiActivity cities = Robolectric.buildActivity(WoDe_ChengShiActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) cities.findViewById(R.id.country_lvcountry);
				return list.getAdapter() != null && list.getAdapter().getCount() == 4;
			}
		});
		ListView list = (ListView) cities.findViewById(R.id.country_lvcountry);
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
		assertEquals("厦门,思明区,3,31", shadowOf(areas).getResultIntent().getStringExtra("quyu"));
	}
}
