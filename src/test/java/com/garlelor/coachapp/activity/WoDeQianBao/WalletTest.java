/*
 * Checks that class fees reach the coach's wallet and how withdrawals draw on them, through the
 * finance screens, the withdraw screen and the withdrawal records. classOfTwo makes an enrolling
 * class, then starts it with two students at the given fee, so a class's total is fee times two.
 * rows and rowsAre read a pull-to-refresh list's wrapped adapter, so headers are never counted.
 * Constans.balance is set by hand before the withdraw screen opens, because that screen checks the
 * amount against it.
 */
package com.garlelor.coachapp.activity.WoDeQianBao;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** An ended class's fees reach the wallet, and part is withdrawn to an account. */
public class WalletTest extends AppTestBase {

	private static String classOfTwo(String token, String name, String fee, String lessons) throws Exception {
		String id = enrollingClass(token, name, fee, lessons);
		// bmNum 2 with applyFree equal to the fee makes the class worth fee × 2.
		call("updateClaBegin", "token", token, "id", id, "bmNum", "2", "applyFree", fee, "beginDate", "2027-01-02");
		return id;
	}

	/** The list's adapter, or null before it has one. */
	private static ListAdapter rows(Activity screen, int id) {
		ListAdapter adapter = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView().getAdapter();
		// The list wraps its adapter with headers, so the wrapped adapter gives only the data
		// rows.
		return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	private static Callable<Boolean> rowsAre(final Activity screen, final int id, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Calling rows twice is harmless because each call only reads the current adapter.
				return rows(screen, id) != null && rows(screen, id).getCount() == count;
			}
		};
	}

	@Test
	public void financeByClassPreMoneyAndWithdrawalRecords() throws Exception {
		final String token = loggedInCoach("13300000003").getString("token");
		// The first class ends at once and pays 59.3 × 2 = 118.6; the second class stays running
		// with two of its three lessons ended.
		call("normalEndCla", "token", token, "id", classOfTwo(token, "网球班", "59.3", "2"));
		String running = classOfTwo(token, "跳绳班", "100.1", "3");
		call("updateClaCourseState", "token", token, "claId", running, "endDate", "2027-01-09");
		call("updateClaCourseState", "token", token, "claId", running, "endDate", "2027-01-16");
		call("addUserCard", "token", token, "cardholder", "李", "cardNumber", "6222000011112222", "cardType", "2");
		JSONObject cards = call("queryUserCard", "token", token);

		// Finance management lists both classes; the running one opens its lessons' share of the fees.
		final Coach_CaiWuGuanLiActivity finance = Robolectric.buildActivity(Coach_CaiWuGuanLiActivity.class).setup().get();
		// Three rows: the summary head at 0, and the two classes after it.
		waitFor(rowsAre(finance, R.id.lv_caiwuguanli, 3));
		// getView with no convert view inflates the row directly, with no need for layout.
		View row = rows(finance, R.id.lv_caiwuguanli).getView(2, null, null);
		assertEquals("跳绳班", ((TextView) row.findViewById(R.id.tv_caiwuguanli_banjimingcheng)).getText().toString());
		row.performClick();
		final Coach_BanJiCaiWuActivity classFinance = Robolectric.buildActivity(Coach_BanJiCaiWuActivity.class,
				shadowOf(finance).getNextStartedActivity()).setup().get();
		waitFor(rowsAre(classFinance, R.id.lv_banjicaiwu, 3));
		for (int lesson = 1; lesson <= 2; lesson++) {
			// Each ended lesson's share is 100.1 × 2 / 3 = 66.733…, shown to two decimals as
			// ￥66.73.
			assertEquals("￥66.73", ((TextView) rows(classFinance, R.id.lv_banjicaiwu).getView(lesson, null, null)
					.findViewById(R.id.tv_banjicaiwu_jine)).getText().toString());
		}
		// The pre-money is those shares added up.
		assertEquals(133.46, cards.getDoubleValue("preMoney"), 0);

		// The pre-money box adds the pre-money, and only it, to what is typed.
		Constans.balance = 118.6;
		WoDeQianBao_WoYaoTiXianActivity withdraw = Robolectric.buildActivity(WoDeQianBao_WoYaoTiXianActivity.class, new Intent()
				.putExtra("userCardId", cards.getJSONArray("cardList").getJSONObject(0).getIntValue("id"))
				.putExtra("preMoney", cards.getDoubleValue("preMoney"))).setup().get();
		((EditText) withdraw.findViewById(R.id.edt_woyaotixian_jine)).setText("100");
		((CheckBox) withdraw.findViewById(R.id.cb_money)).setChecked(true);
		withdraw.findViewById(R.id.tv_woyaotixian_sure).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Typed 100 comes from the balance, 118.6 − 100 = 18.6, while the checked box also
				// withdraws all 133.46 of pre-money.
				return "18.6".equals(AppTestBase.call("getUserAccess", "token", token).getString("balance"));
			}
		});
		// The pre-money is used up by this withdrawal.
		assertEquals(0, call("getUserAccess", "token", token).getDoubleValue("preMoney"), 0);

		final Coach_TiXianJiLuActivity records = Robolectric.buildActivity(Coach_TiXianJiLuActivity.class).setup().get();
		waitFor(rowsAre(records, R.id.lv_tixianjilu, 1));
		View record = rows(records, R.id.lv_tixianjilu).getView(0, null, null);
		// The one record totals 100 + 133.46 = 233.46 and names the card by its last four digits.
		assertEquals("执行中 ￥233.46 账号:中国银行(尾号2222)", ((TextView) record.findViewById(R.id.tv_wodeqianbao_leixing)).getText() + " "
				+ ((TextView) record.findViewById(R.id.tv_wodeqianbao_jine)).getText() + " "
				+ ((TextView) record.findViewById(R.id.tv_wodeqianbao_laiyuan)).getText());

		// Its end earns the class's whole fees and pays them in, less what was taken in advance.
		call("normalEndCla", "token", token, "id", running);
		Coach_CaiWuGuanLiActivity after = Robolectric.buildActivity(Coach_CaiWuGuanLiActivity.class).setup().get();
		waitFor(rowsAre(after, R.id.lv_caiwuguanli, 3));
		View head = rows(after, R.id.lv_caiwuguanli).getView(0, null, null);
		// Total income 118.6 + 200.2 = 318.8, and 318.8 − 233.46 = 85.34 stays in the wallet.
		assertEquals("￥318.8 - ￥233.46 = ￥85.34", ((TextView) head.findViewById(R.id.tv_caiwuguanli_zongshouru)).getText() + " - "
				+ ((TextView) head.findViewById(R.id.tv_caiwuguanli_yitixian)).getText() + " = "
				+ ((TextView) head.findViewById(R.id.tv_caiwuguanli_qianbaoyue)).getText());
		final View me = mainOnTab(4).getSupportFragmentManager().findFragmentByTag("tab4").getView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The "me" tab must show the same total and balance as the finance screen head.
				return "￥318.8 ￥85.34".equals(((TextView) me.findViewById(R.id.tv_wode_zongshouru)).getText() + " "
						+ ((TextView) me.findViewById(R.id.tv_wode_yue)).getText());
			}
		});
	}

	@Test
	public void feesReachTheWalletAndAreWithdrawn() throws Exception {
		String token = loggedInCoach("13300000001").getString("token");
		// 400 × 2 = 800 reaches the wallet when the class ends.
		call("normalEndCla", "token", token, "id", classOfTwo(token, "网球班", "400", "8"));
		call("addUserCard", "token", token, "cardholder", "李", "cardNumber", "6222000011112222", "cardType", "2");
		int card = call("queryUserCard", "token", token).getJSONArray("cardList").getJSONObject(0).getIntValue("id");

		// Reset so that the wait below succeeds only once the wallet screen has loaded the
		// balance.
		Constans.balance = 0;
		Robolectric.buildActivity(WoDe_WoDeQianBaoActivity.class).setup();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Constans.balance == 800;
			}
		});

		WoDeQianBao_WoYaoTiXianActivity withdraw = Robolectric.buildActivity(WoDeQianBao_WoYaoTiXianActivity.class,
				new Intent().putExtra("userCardId", card)).setup().get();
		EditText money = (EditText) withdraw.findViewById(R.id.edt_woyaotixian_jine);
		withdraw.findViewById(R.id.tv_woyaotixian_sure).performClick();
		// An empty amount is refused at once, with no request.
		assertEquals("金额不能为空", toast());
		money.setText("900");
		withdraw.findViewById(R.id.tv_woyaotixian_sure).performClick();
		// 900 is more than the 800 balance.
		assertEquals("余额不足！", toast());
		money.setText("300");
		withdraw.findViewById(R.id.tv_woyaotixian_sure).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "提现申请已受理,预计两个工作日到账！".equals(toast());
			}
		});
		// 800 − 300 leaves 500 on the server.
		assertEquals(500, call("getUserAccess", "token", token).getDoubleValue("balance"), 0.001);
	}
}
