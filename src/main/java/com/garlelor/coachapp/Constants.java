/*
 * WeChat app, pay key and merchant identifiers; AppRegister reads APP_ID.
 */
package com.garlelor.coachapp;

public class Constants {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String API_KEY="YOUR_WECHAT_PAY_API_KEY";
	public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
}
