package com.garlelor.coachapp.activity.PeiLianZhuYe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.workGroup.PicFloderList_Activity;

import java.io.File;

/**
 * Lets the user pick a new cover from the photo folder list or from the camera.
 */
public class PeiLian_GengHuanFengMianActivity extends Activity implements
		OnClickListener {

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
			Intent intent = new Intent(PeiLian_GengHuanFengMianActivity.this, PicFloderList_Activity.class);
			// Request code 105 marks a gallery pick.
			startActivityForResult(intent, 105);
			break;
		case R.id.lay_genghuanfengmian_paizhao:
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The file name is the current time in milliseconds, so each capture gets its own file
			// under Constans.DIR_IMAGE.
			File fileFromc = new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis()) + ".jpg");
			// Keeps the target path, since the camera writes to EXTRA_OUTPUT.
			paths = fileFromc.getPath();

			Uri imageUri = Uri.fromFile(fileFromc);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

			// Request code 104 marks a camera capture.
			startActivityForResult(openCameraIntent, 104);
			break;

		default:
			break;
		}
	}

	private String paths;
}
