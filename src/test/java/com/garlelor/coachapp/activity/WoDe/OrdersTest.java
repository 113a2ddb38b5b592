/*
 * A Robolectric test creates an activity order through the backend and finds it in the orders
 * list. It then opens its details from the row's intent and deletes it, checking that the backend
 * list empties. On the way it checks that the outdoor heading is empty and that pulling down the
 * orders list and the newest-orders list both end their refresh. pullDown drives a pull gesture
 * through raw touch events.
 */
package com.garlelor.coachapp.activity.WoDe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.WoDeDingDan.ZuiXinDingDan_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** My orders are listed, one opens with its details and is deleted. */
public class OrdersTest extends AppTestBase {

	@Test
	public void anOrderIsListedOpenedAndDeleted() throws Exception {
		final String token = loggedInCoach("13400000001").getString("token");
		call("getEventProgramOrder", "token", token, "programName", "亲子运动会", "money", "99", "nums", "2", "linkman", "王",
				"tel", "13400000001", "groupName", "A组", "referee", "", "name", "运动会");

		final Coach_DingDanActivity orders = Robolectric.buildActivity(Coach_DingDanActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) orders.findViewById(R.id.lv_wodepingjia)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waiting for more than one child means a row is present beyond the list header.
				return list.getAdapter() != null && list.getChildCount() > 1;
			}
		});
		View row = list.getChildAt(1);
		assertEquals("亲子运动会", ((TextView) row.findViewById(R.id.tv_wodedingdan_banji)).getText().toString());
		row.performClick();
		// The row's intent is kept here and used later to build the details screen.
		Intent open = shadowOf(orders).getNextStartedActivity();
		// The outdoor-travel heading holds none of the activity orders, and pulling it down ends.
		orders.findViewById(R.id.tv_outdoors).performClick();
		// The header-wrapping adapter is unwrapped so that only real rows are counted.
		assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		PullToRefreshListView pull = (PullToRefreshListView) orders.findViewById(R.id.lv_wodepingjia);
		pullDown(pull);
		// A pull on a list with no data must not stay refreshing.
		assertFalse(pull.isRefreshing());
		// The newest orders' list ends its pull too.
		PullToRefreshListView newest = (PullToRefreshListView) Robolectric.buildActivity(ZuiXinDingDan_Activity.class).setup().get()
				.findViewById(R.id.lv_teamworkcount);
		pullDown(newest);
		assertFalse(newest.isRefreshing());

		final Coach_OrderDetailsActivity details = Robolectric.buildActivity(Coach_OrderDetailsActivity.class, open).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) details.findViewById(R.id.tv_program)).getText().length() > 0;
			}
		});
		assertEquals("亲子运动会", ((TextView) details.findViewById(R.id.tv_program)).getText().toString());
		details.findViewById(R.id.lay_dingdanxiangqing_del).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "删除订单成功".equals(toast());
			}
		});
		// Type 4 in userOrderWebPage returns no rows once the order is deleted.
		assertEquals(0, call("userOrderWebPage", "token", token, "pageNo", "1", "type", "4").getJSONArray("rows").size());
	}

	/** Pulls a list down as a finger does. */
	private static void pullDown(View pull) {
		long now = SystemClock.uptimeMillis();
		// The finger goes down at y 10 and moves in steps of 20 from 30 to 390, which is 19 moves,
		// before lifting at 400.
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 400; y += 20) {
			pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 400, 0));
	}
}
