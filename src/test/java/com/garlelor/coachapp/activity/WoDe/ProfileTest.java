package com.garlelor.coachapp.activity.WoDe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Job 10: my basic data and description are saved, and a city and its area are chosen. */
public class ProfileTest extends AppTestBase {

	@Test
	public void theChosenSexIsSaved() throws Exception {
		String token = loggedInCoach("13200000002").getString("token");
		final WoDe_JiBenZiLiaoActivity screen = Robolectric.buildActivity(WoDe_JiBenZiLiaoActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((EditText) screen.findViewById(R.id.edt_jibenziliao_xingming)).length() > 0;
			}
		});
		((EditText) screen.findViewById(R.id.edt_jibenziliao_xingming)).setText("林教练");
		((EditText) screen.findViewById(R.id.edt_jibenziliao_nianling)).setText("30");
		((EditText) screen.findViewById(R.id.edt_jibenziliao_jiaoling)).setText("8");
		screen.findViewById(R.id.ima_jibenziliao_queding).performClick();
		assertEquals("项目名不能为空！", toast());
		((TextView) screen.findViewById(R.id.edt_jibenziliao_xiangmuming)).setText("足球");
		((TextView) screen.findViewById(R.id.tv_jibenziliao_quyu)).setText("厦门 思明区");
		((RadioButton) screen.findViewById(R.id.radio_nv)).performClick();
		screen.findViewById(R.id.ima_jibenziliao_queding).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(screen).getNextStartedActivity() != null;
			}
		});
		assertEquals(2, call("detailOpen", "token", token).getIntValue("sex"));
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
