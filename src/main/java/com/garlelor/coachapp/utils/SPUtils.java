/*
 * Stores the app's settings in one private preferences file named "coach", including the login
 * token that MyPostUtil clears when the server asks for a new login.
 */
package com.garlelor.coachapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlelor.coach.application.CoachApplication;

/** The app's stored settings and the signed-in user's data. */
public class SPUtils {
	private static SharedPreferences sp() {
		// The file is looked up on every call through the application context, so any thread can
		// use these methods without an Activity.
		return CoachApplication.getI().getSharedPreferences("coach", Context.MODE_PRIVATE);
	}

	/** The login token, empty when nobody is logged in. */
	public static String getTK() {
		return getSValues("token");
	}

	public static String getSValues(String key) {
		// A missing key reads as "", so an empty token means nobody is logged in.
		return sp().getString(key, "");
	}

	public static void setValues(String key, String value) {
		// commit writes to disk synchronously on the calling thread before it returns.
		sp().edit().putString(key, value).commit();
	}

	public static boolean getBoolean(String key) {
		return sp().getBoolean(key, false);
	}

	public static void setBoolean(String key, boolean value) {
		sp().edit().putBoolean(key, value).commit();
	}
}
