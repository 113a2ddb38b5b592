/*
 * Stand-in for the WeChat SDK, which no registry serves: only what the app calls. WeChat pay is billing:
 * a pay answers unpaid. A paid answer (set only by a test) is also told to the backend that coach.server
 * names, as WeChat tells a merchant's server (POST /coach/web/wxPayNotify, out_trade_no, result_code).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * No WeChat here: a pay request is answered at once, as WeChat answers, by opening the app's
 * wxapi.WXPayEntryActivity with the result, and the result is "failed" (-1, unpaid). Only a test may
 * change the answer, through {@link #answerPayWith(int)}.
 */
public class WXAPIFactory {
	private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	private static int payAnswer = -1;

	/** For tests only: the errCode the next pay requests are answered with (0 is paid). */
	public static void answerPayWith(int errCode) {
		payAnswer = errCode;
	}

	/** Tells the backend, if one is set, that this order is paid. */
	private static void notifyPaid(String orderNumber) {
		String server = System.getProperty("coach.server");
		if (server == null) {
			return;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(server + "/coach/web/wxPayNotify").openConnection();
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(("out_trade_no=" + URLEncoder.encode(orderNumber, "UTF-8") + "&result_code=SUCCESS").getBytes("UTF-8"));
			out.close();
			connection.getResponseCode();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				// Always true, and nothing is registered with WeChat.
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// Requests other than pay are refused here, whereas WeChat's API also sends share,
				// login and other requests.
				if (!(req instanceof PayReq)) {
					return false;
				}
				if (payAnswer == 0) {
					notifyPaid(((PayReq) req).prepayId);
				}
				Intent intent = new Intent();
				intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.putExtra(EXTRA_ERR_CODE, payAnswer);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				handler.onResp(new PayResp(intent.getIntExtra(EXTRA_ERR_CODE, -1)));
				return true;
			}
		};
	}
}
