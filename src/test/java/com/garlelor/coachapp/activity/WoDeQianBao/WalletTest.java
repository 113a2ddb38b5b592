package com.garlelor.coachapp.activity.WoDeQianBao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Job 8: an ended class's fees reach the wallet, and part is withdrawn to an account. */
public class WalletTest extends AppTestBase {

	@Test
	public void feesReachTheWalletAndAreWithdrawn() throws Exception {
		String token = loggedInCoach("13300000001").getString("token");
		String id = call("createCla", "token", token, "claNm", "网球班", "claProid", "1", "zsNum", "10", "beginTime", "2027-01-01",
				"endTime", "2027-02-01", "courseCount", "8", "coursePrice", "50", "applyFree", "400", "zsAges", "1").getString("id");
		call("updateClaState", "token", token, "id", id);
		call("updateClaBegin", "token", token, "id", id, "bmNum", "2", "applyFree", "400", "beginDate", "2027-01-02");
		call("normalEndCla", "token", token, "id", id);
		call("addUserCard", "token", token, "cardholder", "李", "cardNumber", "6222000011112222", "cardType", "2");
		int card = call("queryUserCard", "token", token).getJSONArray("cardList").getJSONObject(0).getIntValue("id");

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
		assertEquals("金额不能为空", toast());
		money.setText("900");
		withdraw.findViewById(R.id.tv_woyaotixian_sure).performClick();
		assertEquals("余额不足！", toast());
		money.setText("300");
		withdraw.findViewById(R.id.tv_woyaotixian_sure).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "提现申请已受理,预计两个工作日到账！".equals(toast());
			}
		});
		assertEquals(500, call("getUserAccess", "token", token).getDoubleValue("balance"), 0.001);
	}
}
