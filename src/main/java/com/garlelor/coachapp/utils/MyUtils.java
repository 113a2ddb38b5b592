/*
 * Static helpers shared across the app: reading cursor columns, caching child views in a view's
 * tag, turning stored "yyyy-MM-dd HH:mm(:ss)" strings into relative Chinese labels or a
 * five-minute check, shrinking and rotating a local photo in place, and showing or hiding the soft
 * keyboard. The class keeps no state of its own, and the database and input-method manager come
 * from CoachApplication's static getters. A few helpers build on each other: formatTime2 reads the
 * current minute through getDateToStr, and isBeforeFiveMinute and getFileNameFromUrl screen their
 * input with isEmptyString.
 */
package com.garlelor.coachapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garlelor.coach.application.CoachApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MyUtils {

	/**
	 * Only the MEDIA_MOUNTED state counts, so read-only media returns false.
	 */
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}

		return false;
	}

	// 计算分页时的分页数目（每页10条）
	public static int getTPager(int pagersize) {
		// Rounds up with ten items per page: 30 gives 3, 25 gives 2 + 1 = 3, and 0 gives 0.
		return pagersize % 10 == 0 ? pagersize
				/ 10 : pagersize
				/ 10 + 1;
	}

	// 数据库查询 查出一个字符串
	public static String getSFromCursor(Cursor cursor, String coulnm) {
		// getColumnIndex returns -1 for an unknown column name, so the column must be in the
		// query's projection.
		return cursor.getString(cursor.getColumnIndex(coulnm));
	}

	// 数据库查询 查出一个int
	public static int getIFromCursor(Cursor cursor, String coulnm) {
		return cursor.getInt(cursor.getColumnIndex(coulnm));
	}

	// 获得SQliteDatabase的实例
	public static SQLiteDatabase getDB() {
		return CoachApplication.getDB();
	}

	// ViewHolder的实现
 	public static <T extends View> T getViewFromVH(View contentView, int id) {
		// The tag of contentView holds a SparseArray keyed by view id and is created on the first
		// call, so that view's tag must not be used for anything else.
		SparseArray<View> viewHolder = (SparseArray<View>) contentView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			contentView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		// findViewById runs once per id and later calls hit the cache; a null result is not
		// treated as a hit, so a missing id is looked up again each time.
		if (childView == null) {
			childView = contentView.findViewById(id);
			viewHolder.put(id, childView);
		}
		// The cast to T is unchecked, so asking for the wrong view type fails with
		// ClassCastException at the caller.
		return (T) childView;
	}

	// 获取系统时间 yyyy-MM-dd HH:mm:ss格式
	public static String getSysTime() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		return simpleDateFormat.format(date);
	}

	// 系统时间作为文件名
	public static long getTimeAsName() {
		return System.currentTimeMillis();
	}

	public static String getDateToStr(String type) throws Exception {///自定义
		try {
			// Any failure, such as an invalid pattern, is rethrown wrapped in a checked Exception,
			// which formatTime2 catches.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(type, Locale.CHINA);
			return simpleDateFormat.format(new Date());
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

 	// 2013-04-18 08:48:10 -->1天前//1小时前//1分钟前
	public static String formatTime(String time) {
		long day = 0;
		long hour = 0;
		long min = 0;

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1;
		try {
			// If parsing fails, day, hour and min stay 0 and the result is 0分钟前.
			d1 = df.parse(time);
			long enterTime = System.currentTimeMillis();

			// 毫秒ms
			long dindan = enterTime - d1.getTime();

			// Splits the elapsed milliseconds into whole days, then leftover hours, then leftover
			// minutes: 26 h 30 min gives day 1, hour 2, min 30, and only the largest nonzero unit
			// is returned, 1天前.
			day = dindan / (24 * 60 * 60 * 1000);
			hour = (dindan - day * (24 * 60 * 60 * 1000))
					/ (60 * 60 * 1000);
			min = (dindan - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000))
					/ (60 * 1000);

		} catch (ParseException e) {
		}
		if (day > 0)
			return day + "天前";
		else if (hour > 0)
			return hour + "小时前";
		else
			return min + "分钟前";
	}

 
	// 2013-04-18 08:48 -->x时:x分//昨天 x时:x分//星期x x时:x分//yyyy-MM-dd
	public static String formatTime2(String time) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date aDate = null;
		try {
			aDate = df.parse(time);
		} catch (ParseException e) {
			return time;
		}
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(aDate);
		long enterTime = System.currentTimeMillis();// 当前毫秒
		Calendar calendarNow = GregorianCalendar.getInstance();
		Date aDateNow = null;
		try {
			// The current time is formatted and parsed back at minute precision so calendarNow
			// matches the input's format.
			aDateNow = df.parse(getDateToStr("yyyy-MM-dd HH:mm"));
		} catch (Exception e) {
			return time;
		}
		calendarNow.setTime(aDateNow);

		long day1 = aDate.getTime();

		// Whole days elapsed, truncated: 47 h 59 min is still day 1, and a future time gives 0 or
		// less, so both fall into the today-or-yesterday branch.
		long day = (enterTime - day1) / (24 * 60 * 60 * 1000);

		// 1天以内：今天或昨天
		if (day <= 1) {
			String result = "今天";
			// Comparing day of month, not elapsed hours, separates today from yesterday; hour and
			// minute are joined as plain ints, so 08:05 prints as 8:5.
			if(calendar .get(Calendar.DAY_OF_MONTH)!=calendarNow.get(Calendar.DAY_OF_MONTH)){ 
				result ="昨天"+"  "+ calendar.get(Calendar.HOUR_OF_DAY)+ ":" + calendar.get(Calendar.MINUTE);
			}else{
				result =calendar.get(Calendar.HOUR_OF_DAY)+ ":" + calendar.get(Calendar.MINUTE);
			}
			
			return result;
		}
		// 7天以内：星期x
		else if ((day > 1) && (day <= 7)) {
			String hehe = "";

			int dw;
			// DAY_OF_WEEK counts Sunday as 1, so this maps Monday to 1 through Sunday to 7 to
			// match the labels below.
			if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
				dw = 7;
			} else {
				dw = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			}

			switch (dw) {

			case 1:
				hehe = "一";
				break;

			case 2:
				hehe = "二";
				break;

			case 3:
				hehe = "三";
				break;

			case 4:
				hehe = "四";
				break;

			case 5:
				hehe = "五";
				break;

			case 6:
				hehe = "六";
				break;

			case 7:
				hehe = "日";
				break;
			}

			return "星期"
					+ hehe
					+ " "
					+ calendar.get(Calendar.HOUR_OF_DAY)
					+ ":"
					+ calendar.get(Calendar.MINUTE);
		} else {
			// Older than seven days: the first 11 characters keep the yyyy-MM-dd date plus the
			// space after it.
			return time.substring(0, 11);
		}
	}
	
	
	/*空字符串判断*/
	public static boolean isEmptyString(String input){		
		// Null, empty, whitespace-only, and the literal strings null or NULL after trimming all
		// count as empty; other casings such as Null count as text.
		if(TextUtils.isEmpty(input) ||TextUtils.isEmpty(input.trim()) ||"null".equals(input.trim()) || "NULL".equals(input.trim())){
			return true;
		}else{
			return false;
		}
		
	}
	/*根据图片源文件路径生成图片文件对象  仅限本地图片*/
	public static File getImageFileFromPath(String filePath) {
		// Overwrites the file at filePath with a JPEG that is downsampled and rotated upright,
		// then returns a File for that same path; null comes back only for an empty path or an
		// image that cannot be decoded.
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}
		
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(filePath);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			
			// Only the three pure rotation tags are handled; mirrored orientations and a failed
			// EXIF read leave degree at 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			Log.e("IOException", "旋转角度异常");
		}
		BufferedInputStream bis=null;
		try {
			bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
		} catch (FileNotFoundException e) {
		}
		BitmapFactory.Options bfo = new BitmapFactory.Options();
		// The first pass decodes bounds only, to read the image size without allocating pixels;
		// the stream is then closed and reopened for the real decode.
		bfo.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bis, null, bfo);
		if (bis != null) {
			try {
				bis.close();
			} catch (IOException e) {
			}
		}
		
		// 计算缩放级数，使宽高都不超过1000
		int sc = 0;
		// Finds the smallest shift sc that brings both sides to 1000 px or less: 4000 x 3000 needs
		// sc 2 (1000 x 750), so inSampleSize becomes 4.
		while(true){
			if(((bfo.outWidth>>sc)<=1000)&&((bfo.outHeight>>sc)<=1000)){
				break;
			}
			sc+=1;
		}
		try {
			bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
		} catch (FileNotFoundException e) {
		}
		
		bfo.inSampleSize =(int) Math.pow(2.0, sc);
		bfo.inJustDecodeBounds = false;
		
		Bitmap bt = BitmapFactory.decodeStream(bis, null, bfo);
		if (bt == null) {
			return null;
		}
		// 根据读取的角度进行图片旋转
		Matrix matrix = new Matrix();
		// Rotating by the EXIF angle makes the saved pixels upright.
		matrix.postRotate(degree);
		Bitmap resizedBitmap =
				   Bitmap.createBitmap(
				   bt, 0, 0, bt.getWidth(), bt.getHeight(), 
		                   matrix, true); 

		File file_img = new File(filePath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The whole JPEG at quality 100 is buffered in memory, then written over the source file;
		// a write failure is only printed, and the File is still returned.
		resizedBitmap.compress(Bitmap.CompressFormat.JPEG , 100, baos);
		try {
			FileOutputStream fos = new FileOutputStream(file_img);
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return file_img;
	}
	
	
	/**
	 * Writes bitmap as a JPEG at quality 100 into file_img2 and returns that same File, or null
	 * when the file cannot be opened for writing.
	 */
	public static File getFileFromBitmap(Bitmap bitmap, File file_img2){
		File file_img=file_img2;
		
		try {
			FileOutputStream fos = new FileOutputStream(file_img2);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			//完成压缩
			
		} catch (FileNotFoundException e) {
			Log.e("myUtils", "compressImageFileSize---FileNotFoundException");
			file_img=null;
		}
		return file_img;
		
	}
	

	public static void hideIMM(View v) {
		// Uses the application-wide InputMethodManager and hides the keyboard for whichever window
		// v is attached to.
		InputMethodManager imm = CoachApplication.getImm();
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	/**
	* 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	*/
	public static   float  getPXfromDP(float dpValue, Context context) {
		// 获取当前手机的像素密度（1个dp对应几个px）
	
	   return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,     dpValue,  
	                                 context.getResources().getDisplayMetrics()); 
	
	}
	
	/**
	 * Each call returns a fresh MyPostUtil.
	 */
	public static MyPostUtil creat() {
		return new MyPostUtil();
	}
	
	public static void opendIMM(final EditText v){
	
		// Focus is requested first, and the keyboard is asked for 100 ms later on the Timer's own
		// thread, so showSoftInput is not issued in the same step as the focus request.
		v.requestFocus();
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager)  v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);   
				inputManager.showSoftInput(v,0);
				}
		}, 100);
		
		}
	

		@SuppressLint("SimpleDateFormat")
		public  static boolean isBeforeFiveMinute(String starttime,String endtime){
		boolean f =false;
			// An empty or unparsable start or end returns false.
			if(MyUtils.isEmptyString(starttime)|| MyUtils.isEmptyString(endtime))
			return f;
			SimpleDateFormat startdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date;
			try {
			date = startdf.parse(starttime);
			} catch (ParseException e) {
			//格式不对
			return f;
			}
			long startSecond = date.getTime();
			SimpleDateFormat enddf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date1;
			try {
			date1 = enddf.parse(endtime);
			} catch (ParseException e) {
			//格式不对
			return f;
			}
			long endseconds = date1.getTime();
			
			// Counts whole five-minute spans: 10:00 to 10:05 gives 1 and true, 10:00 to 10:04
			// gives 0 and false, and an end before the start gives a negative count and false.
			long mintue =(endseconds-startSecond)/(5 * 60 * 1000); 
			if (mintue >= 1)
				//相差至少5分钟
			f=true;
			
			return f;
		}
		
		 /********************************************************** 
		    * 获取从url地址中获取文件名 称
		    * @param url 
		    *            String url地址
		    * @return    String  文件名称   
		   **********************************************************/ 
		public static String getFileNameFromUrl(String url){
			
		
			String file="";
			if(!isEmptyString(url)){
				// The result keeps the leading slash, so a/b/c.jpg gives /c.jpg; a non-empty
				// string with no slash makes pos -1, which substring rejects with an exception.
				int pos=url.lastIndexOf("/");
				file=url.substring(pos,url.length());
			}
			
			return file;   
		}
}
