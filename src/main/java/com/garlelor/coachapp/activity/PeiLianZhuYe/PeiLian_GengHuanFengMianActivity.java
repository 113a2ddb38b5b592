/*
 * Lets the user take a new cover from the photo-folder picker (request 105) or from the camera
 * (request 104), then uploads that image with the stored token. onClick starts one of the two
 * sources, onActivityResult picks the resulting path and posts it, and returnJsonResult closes the
 * screen when the server reports success or shows its message otherwise.
 */
package com.garlelor.coachapp.activity.PeiLianZhuYe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;
import com.garlelor.coachapp.workGroup.PicFloderList_Activity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick a new cover from the photo folder list or from the camera, and uploads it.
 */
public class PeiLian_GengHuanFengMianActivity extends Activity implements
		OnClickListener, MyPostUtil.OnJsonResultListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pei_lian__geng_huan_feng_mian);
		initUI();
	}

	private void initUI() {
		View mXuanZeXiangCe=findViewById(R.id.lay_genghuanfengmian_xiangcexuanze);
		View mPaiZhao=findViewById(R.id.lay_genghuanfengmian_paizhao);
		mXuanZeXiangCe.setOnClickListener(this);
		mPaiZhao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_genghuanfengmian_xiangcexuanze:
			// Clearing the shared path first means that if the picker sets nothing,
			// onActivityResult sees an empty path and skips the upload.
			Constans.headUrl = "";
			Intent intent = new Intent(PeiLian_GengHuanFengMianActivity.this, PicFloderList_Activity.class);
			startActivityForResult(intent, 105);
			break;
		case R.id.lay_genghuanfengmian_paizhao:
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The capture file is named after the current time in milliseconds, e.g.
			// "<millis>.jpg" in the image directory, so each shot gets its own file.
			File fileFromc = new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis()) + ".jpg");
			// The path is kept in a field because the camera writes to the EXTRA_OUTPUT file, and
			// this is the only record of where that file is.
			paths = fileFromc.getPath();

			Uri imageUri = Uri.fromFile(fileFromc);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

			startActivityForResult(openCameraIntent, 104);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A capture is in paths; a gallery pick leaves its path in Constans.headUrl.
		String path = requestCode == 104 && resultCode == RESULT_OK ? paths : requestCode == 105 ? Constans.headUrl : "";
		// An empty path, such as after a cancelled camera shot or a request code that is neither
		// 104 nor 105, means no upload is made.
		if (!TextUtils.isEmpty(path)) {
			MyPostUtil creat = MyUtils.creat();
			creat.pS("token", SPUtils.getTK());
			creat.pF("file", MyUtils.getImageFileFromPath(path));
			// Tag 1 marks this upload reply for returnJsonResult, which handles every reply in the
			// same way.
			creat.post("http://203.0.113.10:80/coach/web/updateTeaCover", this, 1, this, true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void returnJsonResult(String json, int where) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A missing "state" or "msg" key, or a reply that is not valid JSON, throws
			// JSONException and ends in the generic failure toast.
			if (jsonObject.getBoolean("state")) {
				finish();
			} else {
				ToastUtils.showCustomToast(this, "" + jsonObject.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtils.showCustomToast(this, "修改失败！");
		}
	}

	/**
	 * Path of the file the camera was asked to write, set in onClick and read back in
	 * onActivityResult for request 104.
	 */
	private String paths;
}
