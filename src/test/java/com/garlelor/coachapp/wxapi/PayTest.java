/*
 * Pays a newly made order twice through the screens. The pay helper opens the order details, waits
 * for its pay button to get a listener, clicks it and follows the chain of started intents through
 * WeiXinPayActivity to WXPayEntryActivity, building each screen from the intent the one before
 * started. WeChat's answer is set with WXAPIFactory.answerPayWith: -1 by default and after each
 * test, 0 for a payment that goes through. After each answer the test checks the toast and the
 * backend's paystatus, then the lists on the pay result screen and on Coach_DingDanActivity.
 */
package com.garlelor.coachapp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.WoDe.Coach_DingDanActivity;
import com.garlelor.coachapp.activity.WoDe.Coach_OrderDetailsActivity;
import com.garlelor.coachapp.pay.WeiXinPayActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** An unpaid order is paid through WeChat, which answers unpaid unless the test says it paid. */
public class PayTest extends AppTestBase {

	@After
	public void unpaidAgain() {
		WXAPIFactory.answerPayWith(-1);
	}

	/** Pays the order from its details screen and shows WeChat's answer on the pay result screen. */
	private WXPayEntryActivity pay(String id) throws Exception {
		Robolectric.buildActivity(Coach_DingDanActivity.class).setup();
		final Coach_OrderDetailsActivity details = Robolectric.buildActivity(Coach_OrderDetailsActivity.class,
				new Intent().putExtra("id", id)).setup().get();
		// Clicking before the pay layout has a listener would start nothing, so the click waits
		// for one.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return details.findViewById(R.id.lay_dingdanxiangqing_zhifu).hasOnClickListeners();
			}
		});
		details.findViewById(R.id.lay_dingdanxiangqing_zhifu).performClick();
		Intent pay = shadowOf(details).getNextStartedActivity();
		assertEquals(WeiXinPayActivity.class.getName(), pay.getComponent().getClassName());
		WeiXinPayActivity payScreen = Robolectric.buildActivity(WeiXinPayActivity.class, pay).setup().get();
		// Setting up the pay screen already starts WXPayEntryActivity with no click, so its intent
		// is read at once.
		Intent answer = shadowOf(payScreen).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
	}

	@Test
	public void weChatAnswersUnpaidUnlessPaid() throws Exception {
		String token = loggedInCoach("13300000002").getString("token");
		String id = call("getEventProgramOrder", "token", token, "programName", "夏令营", "money", "500", "nums", "1",
				"linkman", "张", "tel", "13300000002", "groupName", "", "referee", "", "name", "夏令营").getString("id");
		// With the default answer of -1 the payment fails, and paystatus still reads 1 afterwards.
		pay(id);
		assertEquals("对不起，支付失败", toast());
		assertEquals(1, call("eventProgramOrderDetail", "token", token, "id", id).getIntValue("paystatus"));

		WXAPIFactory.answerPayWith(0);
		WXPayEntryActivity result = pay(id);
		assertEquals("您已经支付成功", toast());
		// The pay result lists the 活动 orders; its 户外旅行 heading starts empty.
		final ListView paid = ((PullToRefreshListView) result.findViewById(R.id.lv_wodepingjia)).getRefreshableView();
		// More than one child means at least one order row has loaded beyond child 0.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return paid.getChildCount() > 1;
			}
		});
		tap(result.findViewById(R.id.tv_outdoors));
		// getAdapter() counts the list's headers and footers too, so a count equal to their sum
		// means no order rows, e.g. one header and one footer give 2.
		assertEquals(paid.getHeaderViewsCount() + paid.getFooterViewsCount(), paid.getAdapter().getCount());
		// WeChat told the backend: 我的订单 shows the order paid.
		final Coach_DingDanActivity orders = Robolectric.buildActivity(Coach_DingDanActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) orders.findViewById(R.id.lv_wodepingjia)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() > 1;
			}
		});
		// Child 1 is the first order row; this coach made only this order, so its status must read
		// 已支付.
		assertEquals("已支付", ((TextView) list.getChildAt(1).findViewById(R.id.tv_wodedingdan_dingdanzhuangtai)).getText().toString());
	}
}
