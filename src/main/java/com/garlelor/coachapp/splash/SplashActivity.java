/*
 * Shows a splash image for 1.5 seconds, then opens the main activity and finishes itself. The
 * image is loaded from the saved picurl only when both flagpic and picurl are stored and
 * non-empty; otherwise the default drawable is shown. Back presses are swallowed so the screen
 * cannot be left early.
 */
package com.garlelor.coachapp.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.Coach_MainActivity;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;

public class SplashActivity extends Activity {

	private final int SPLASH_DISPLAY_LENGHT = 1500; // 延迟1.5秒
	private DisplayImageOptions options;
	private ImageLoader imageLoder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_activity);
		ImageView iv_pic = (ImageView) findViewById(R.id.iv_pic);
		imageLoder = ILUtil.getImageLoder();
		// The default drawable also covers loading, an empty URI and a failed load; RGB_565 uses
		// two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defult)
				.showImageForEmptyUri(R.drawable.defult).showImageOnFail(R.drawable.defult).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// flagpic only decides whether the saved picture is tried; its value is not read
		// otherwise.
		if (MyUtils.isEmptyString(SPUtils.getSValues("flagpic"))) {
			iv_pic.setBackgroundResource(R.drawable.defult);
		}else {
			if (MyUtils.isEmptyString(SPUtils.getSValues("picurl"))) {
				iv_pic.setBackgroundResource(R.drawable.defult);
			}else {
				imageLoder.displayImage(SPUtils.getSValues("picurl"), iv_pic,options);
			}
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent mainIntent = new Intent(SplashActivity.this, Coach_MainActivity.class);
				SplashActivity.this.startActivity(mainIntent);
				// Finishing after the start keeps the splash off the back stack, so Back from the
				// main screen does not return here.
				SplashActivity.this.finish();
			}
		}, SPLASH_DISPLAY_LENGHT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the activity stays until the delayed jump runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
