/*
 * Identity check step that receives the account and profile values from the previous screen as
 * Intent string extras and parses the numeric ones in onCreate. Tapping any of the three image
 * slots opens one shared popup: the camera option uses request 104 and keeps the output file path
 * in paths, and the gallery option opens PicFloderList_Activity with request 105. Tapping submit
 * calls getUpData, which fills a MyPostUtil from MyUtils.creat with named values drawn from the
 * fields. Replies come back through returnJsonResult, where tag 1 is read as a JSON object with
 * state and msg and shown as a toast.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.ToastUtils;
import com.garlelor.coachapp.workGroup.PicFloderList_Activity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Coach_WoShiJiaoLianShenFenYanZhengActivity extends Activity implements View.OnClickListener,MyPostUtil.OnJsonResultListener  {
	private PopupWindow mPopupWindow,mMenuPopupWindow;
	/**
	 * File path of the latest camera capture, set just before the camera starts.
	 */
	private String paths;
	private String user;
	private String psw;
	private String yzm;
	private String yzxlh;
	private String name;
	private String age;
	private String sex;
	private String xiangMu;	//所属项目
	private String nianlingduan;
	private String jiaoling;
	/**
	 * Numeric forms of the extras, parsed once in onCreate and sent by getUpData.
	 */
	private Integer mJiaoLing;
	private Integer mXiangMuId;
	private int mSex;
	private int mAge;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coach__yan_zheng_shen_fen);
		
		Intent intent=getIntent();
		user=intent.getStringExtra("user");
		psw=intent.getStringExtra("passworld");
		yzm=intent.getStringExtra("yzm");
		yzxlh=intent.getStringExtra("yzxlh");
		yzxlh=intent.getStringExtra("yzxlh");
		name=intent.getStringExtra("name");
		age=intent.getStringExtra("age");
		sex=intent.getStringExtra("sex");
		xiangMu=intent.getStringExtra("xiangMu");
		nianlingduan=intent.getStringExtra("nianlingduan");
		jiaoling=intent.getStringExtra("jiaoling");
		// Each of these extras must be a decimal integer string; a missing or non-numeric value
		// makes parsing throw NumberFormatException, so onCreate fails.
		mAge=Integer.valueOf(age);
		mSex=Integer.parseInt(sex);
		mXiangMuId=Integer.parseInt(xiangMu);
		mJiaoLing=Integer.parseInt(jiaoling);
		
		initUI();
		
		// The popup is built once here and shared by all three image slots.
		creatPop();
	}
	
	
	private void initUI() {
		TextView mTitle=(TextView) findViewById(R.id.tv_title);
		mTitle.setText("验证身份");
		ImageView mBack=(ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		ImageView mZhengMian=(ImageView) findViewById(R.id.ima_yanzhengshenfen_zhengmian);
		ImageView mFanMian=(ImageView) findViewById(R.id.ima_yanzhengshenfen_fanmian);
		ImageView mZiGeZheng=(ImageView) findViewById(R.id.ima_yanzhengshenfen_zigezheng);
		View mTiJiao=findViewById(R.id.lay_shenfenyanzheng_tijiao);
		mTiJiao.setOnClickListener(this);
		mZhengMian.setOnClickListener(this);
		mFanMian.setOnClickListener(this);
		mZiGeZheng.setOnClickListener(this);
	}

	private void creatPop() {
		View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								// 下面这句指定调用相机拍照后的照片存储的路径
								File file = new File(Constans.DIR_IMAGE);
								// Creates DIR_IMAGE, along with any missing parent folders, when
								// it does not exist yet.
								file.mkdirs();
								// Naming by the current time in milliseconds gives each capture a
								// different file unless two fall in the same millisecond.
								File fileFromc = new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis()) + ".jpg");
								paths = fileFromc.getPath();
								Uri imageUri = Uri.fromFile(fileFromc);
								// EXTRA_OUTPUT asks the camera app to write the full image to this
								// file instead of returning a small thumbnail.
								openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
								startActivityForResult(openCameraIntent,104);
								mPopupWindow.dismiss();
							}
						});
		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(Coach_WoShiJiaoLianShenFenYanZhengActivity.this,PicFloderList_Activity.class);
								startActivityForResult(intent, 105);
								mPopupWindow.dismiss();
							}
						});
		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mPopupWindow.dismiss();
							}
						});
		// Passing true makes the popup focusable; the background drawable set next lets a touch
		// outside it or the back key dismiss it.
		mPopupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);
	
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		case R.id.ima_yanzhengshenfen_zhengmian:
			// All three slots open the same popup, placed at offset 0,0 in the window that holds
			// v.
			mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
			break;
		case R.id.ima_yanzhengshenfen_fanmian:
			mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
			break;
		case R.id.ima_yanzhengshenfen_zigezheng:
			mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
			break;
		case R.id.lay_shenfenyanzheng_tijiao://提交
			// Submit hands the parsed fields to getUpData.
			getUpData(user, psw, yzm, name, mAge, mSex,1,"","","","",1,yzxlh);
			break;
		case  R.id.ima_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	
	private void getUpData(String user, String pwd, String code, String name, int age, int sex, int pid, String head,
			String zmpic, String fmpic, String zgpic, int nianlingduan, String sessionId) {
		MyPostUtil creat = MyUtils.creat();
		// Each pS call adds one named value; numbers go back to strings with String.valueOf, e.g.
		// an age extra "30" is parsed to 30 and sent as "30".
		creat.pS("mobile", user);
		creat.pS("pwd", psw);
		creat.pS("code",yzm);
		creat.pS("name", name);
		creat.pS("age",String.valueOf(mAge));
		creat.pS("sex",String.valueOf(mSex));
		creat.pS("pid", String.valueOf(1));
		// The tage key carries the value parsed from the jiaoling extra.
		creat.pS("tage", String.valueOf(mJiaoLing));
		creat.pS("head", String.valueOf("头像路径"));
		creat.pS("type", String.valueOf(1));
		creat.pS("zmpic", String.valueOf("照片路径"));
		creat.pS("fmpic",String.valueOf("照片路径") );
		creat.pS("zgpic",String.valueOf("照片路径"));
		// nianlingduan here is the int parameter, which shadows the String field of the same name;
		// the submit click passes 1.
		creat.pS("ageid",String.valueOf(nianlingduan));
		creat.pS("sessionId",yzxlh);
	
		
	}
	
	@Override
	public void returnJsonResult(String json, int tag) {
		// Empty replies are dropped without a toast, as judged by MyUtils.isEmptyString.
		if (!MyUtils.isEmptyString(json)) {
			switch (tag) {
			case 1:
				try {
					JSONObject jsonObject=new JSONObject(json);
					// getBoolean and getString throw JSONException when a key is missing, and so
					// does the constructor when the body is not a JSON object; either case goes to
					// the catch branch.
					if (jsonObject.getBoolean("state")) {
						ToastUtils.showCustomToast(this, "谢谢！");
					}else {
						ToastUtils.showCustomToast(this, jsonObject.getString("msg")+"");
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(Coach_WoShiJiaoLianShenFenYanZhengActivity.this, "修改失败！");
				}

				break;
			default:
				break;
			}
		}
	}

	private void getInfor() {
	
	}
}
