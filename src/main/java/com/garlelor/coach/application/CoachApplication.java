/*
 * Starts once per process and fills static fields that other code reads through static getters:
 * the input method manager, the screen size in pixels, a writable chat message database and the
 * configured image loader. Those getters return null or zero until onCreate has run. It also keeps
 * a list of picture-picker screens so they can all be closed together. It scales pictures from
 * files to roughly the screen's width.
 */
package com.garlelor.coach.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.utils.Constans;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one Application: the local chat database, the input method manager, the screen size
 * and the image loader, all set up once at start.
 */
public class CoachApplication extends Application {
	/** The chat nick name sent to the chat SDK at sign-in. */
	public static String currentUserNick = "";

	private static CoachApplication instance;
	private static SQLiteDatabase db;
	private static InputMethodManager imm;
	private static int screenWidth;
	private static int screenHeight;
	private final List<Activity> picActivities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// Opening the writable database creates the mymsg and coachqunliao tables on first run,
		// through DBHelper.onCreate.
		db = new DBHelper(this).getWritableDatabase();
		// The image loader is set up here, once, before any activity of the app is created.
		ILUtil.init(this);
	}

	public static CoachApplication getI() {
		return instance;
	}

	public static SQLiteDatabase getDB() {
		return db;
	}

	public static InputMethodManager getImm() {
		return imm;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	/** Closes a screen, if there is one. */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
		}
	}

	/** Remembers a screen of the picture picker, to close them all at once when a choice is made. */
	public void addPicActivity(Activity activity) {
		picActivities.add(activity);
	}

	public void closePicActivity() {
		// Finishes every remembered screen in the order added, then empties the list so a later
		// round starts fresh.
		for (Activity activity : picActivities) {
			activity.finish();
		}
		picActivities.clear();
	}

	/** The picture at a file path, scaled down to about the screen's width. */
	public static Bitmap getimage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the width and height, without decoding pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while halving once more still leaves the picture at least as wide as
		// the screen. For example, a 4000-pixel picture on a 1080 screen gives 4000/2=2000≥1080,
		// so sample 2; then 4000/4=1000<1080 stops. Math.max keeps the test sane while the width
		// is still zero. An undecodable file leaves the sample at 1.
		while (options.outWidth / (sample * 2) >= Math.max(screenWidth, 1)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		// The second pass decodes with that sample and returns null when the file cannot be
		// decoded.
		return BitmapFactory.decodeFile(path, options);
	}

	/** Private chat messages (mymsg) and class group messages (coachqunliao). */
	private static class DBHelper extends SQLiteOpenHelper {
		/**
		 * Both tables share these columns, so a row has the same shape in either.
		 */
		private static final String COLUMNS = "(_id integer primary key autoincrement, msgId integer, userid text,"
				+ " memberid integer, belongid text, membername text, headurl text, msg text, addtime text,"
				+ " voicetime text, msgtype integer, type text)";

		DBHelper(Context context) {
			super(context, "coach.db", null, Constans.dbVesion);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table mymsg " + COLUMNS);
			db.execSQL("create table coachqunliao " + COLUMNS);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
