/*
 * Ignores the intent's contents: every received broadcast creates a WeChat API handle with no app
 * id, then registers Constants.APP_ID through it.
 */
package com.garlelor.coachapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 @类名：AppRegister
 @描述：Wechat注册
 @主要实现功能：接收广播后，将应用注册到微信终端。
 */

public class AppRegister extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) {
		
		final IWXAPI msgApi= WXAPIFactory.createWXAPI(context, null);
		// 将该app注册到微信
		msgApi.registerApp(Constants.APP_ID);
	}

	 
}
