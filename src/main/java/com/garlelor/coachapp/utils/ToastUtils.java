/*
 * Shows a short or long message in a custom toast_layout view near the bottom of the screen,
 * reusing one static Toast for every call.
 */
package com.garlelor.coachapp.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garlelor.coachapp.R;

public class ToastUtils {
	
	/**
	 * Created with the context passed to the first call and kept for the life of the class; later
	 * calls swap in a freshly inflated view and show it again.
	 */
	private static Toast mToast;
	
	public static void showCustomToast(Context context, String content){
		if(mToast == null){
			mToast = new Toast(context);
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new view is inflated on each call, given white text, set on the shared toast, and
		// placed 100 px above the bottom.
		View v = inflater.inflate(R.layout.toast_layout, null);
		TextView tv = (TextView) v.findViewById(R.id.toast_content);
		tv.setTextColor(Color.WHITE);
		tv.setText(content);
		mToast.setView(v);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.BOTTOM, 0, 100);
		mToast.show();
		
	}
	
/**
 * Same as showCustomToast except for Toast.LENGTH_LONG.
 */
public static void showLongCustomToast(Context context, String content){
		
		if(mToast == null){
			mToast = new Toast(context);
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.toast_layout, null);
		TextView tv = (TextView) v.findViewById(R.id.toast_content);
		tv.setTextColor(Color.WHITE);
		tv.setText(content);
		mToast.setView(v);
		mToast.setDuration(Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.BOTTOM, 0, 100);
		mToast.show();
		
	}

}
