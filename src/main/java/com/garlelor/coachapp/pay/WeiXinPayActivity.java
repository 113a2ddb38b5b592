/*
 * Starts a WeChat payment from the order id passed in the intent, then closes at once. If there is
 * no order id, it hands all of its extras to GuideActivity and closes instead. The request is
 * filled in, signed last and sent, and the result comes back through a different activity.
 */
package com.garlelor.coachapp.pay;

import android.app.Activity;
import android.os.Bundle;
import android.content.Intent;
import android.view.Window;

import com.garlelor.coach.guide.GuideActivity;
import com.garlelor.coachapp.Constants;
import com.garlelor.coachapp.utils.MD5;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * WeChat pay. With an order (extras orderId, orderName, totalFee) it sends WeChat a signed pay
 * request; WeChat answers through wxapi.WXPayEntryActivity. With a url it shows that pay page.
 */
public class WeiXinPayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String orderId = getIntent().getStringExtra("orderId");
		// Without an order id, nothing is sent to WeChat; the whole set of extras is passed on
		// unchanged.
		if (orderId == null) {
			startActivity(new Intent(this, GuideActivity.class).putExtras(getIntent()));
			finish();
			return;
		}
		IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
		api.registerApp(Constants.APP_ID);
		PayReq req = new PayReq();
		req.appId = Constants.APP_ID;
		req.partnerId = Constants.MCH_ID;
		// The orderId extra is used as WeChat's prepay id, so callers must pass the prepay id
		// there.
		req.prepayId = orderId;
		req.packageValue = "Sign=WXPay";
		// A random UUID with its dashes removed gives 32 hex characters, a fresh nonce for every
		// request.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		// WeChat expects the time in whole seconds, so the milliseconds are divided by 1000.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// Signing must come after every field is set, because the signature covers them all.
		req.sign = sign(req);
		api.sendReq(req);
		finish();
	}

	/** The request's fields in name order, signed with the merchant key. */
	static String sign(PayReq req) {
		// The keys are in alphabetical order, with the key appended last. Reordering them or
		// changing any value gives a different signature.
		String text = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + Constants.API_KEY;
		// The hex digest is upper-cased, so the signature is 32 upper-case hex digits.
		return MD5.hex_md5(text).toUpperCase();
	}
}
