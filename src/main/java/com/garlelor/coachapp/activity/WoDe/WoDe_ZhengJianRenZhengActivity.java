/*
 * Collects three certificate images (ID front, ID back and coaching qualification), each from the
 * camera or a picture-folder picker, shows previews, and uploads all three with the token. Tapping
 * an image stores its slot in remark and opens a shared popup. The popup's buttons turn that slot
 * into a request code, and onActivityResult maps the code back to the slot's path field and image
 * view. Submit needs all three paths; a successful reply opens the review page and closes this
 * one. Camera shots are tracked in the paths field, while album picks arrive through the static
 * Constans.headUrl.
 */
package com.garlelor.coachapp.activity.WoDe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDeXiangCeBean;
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
 * 我的_证件认证
 */
public class WoDe_ZhengJianRenZhengActivity extends Activity implements
		android.view.View.OnClickListener,MyPostUtil.OnJsonResultListener {

	private ImageView mZhengMian, mFanMian, mZiGeRenZheng;

	private WoDeXiangCeBean.WoDeXiangCe_item picitems;

	private PopupWindow mPopupWindow;
	
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	
	/**
	 * Local file paths for the front, back and qualification images. Each stays null until a
	 * picture is chosen, which the submit check relies on.
	 */
	private String mZm, mFm, mZg;
	/**
	 * Holds the slot chosen by the last image tap: 1 front, 2 back, 3 qualification. The popup
	 * reads it to pick a request code.
	 */
	private int remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_wo_de__zheng_jian_ren_zheng);
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		// The popup must exist before initUI wires up the image taps that show it.
		creatPop();
		initUI();
	}

	private void initUI() {
		ImageView mBack = (ImageView)findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		TextView tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("证件认证");
		mZhengMian = (ImageView)findViewById(R.id.ima_zhengjianrenzheng_zhengmian);

		mFanMian = (ImageView)findViewById(R.id.ima_zhengjianrenzheng_fanmian);

		mZiGeRenZheng = (ImageView)findViewById(R.id.ima_zhengjianrenzheng_zigerenzheng);

		View mTiJiao = findViewById(R.id.tv_zhuce_jiaolian__back);
		mTiJiao.setVisibility(View.GONE);
		// The same variable is reused: the back label is hidden first, then the variable is
		// pointed at the submit layout that gets the click listener.
		mTiJiao = (View)findViewById(R.id.lay_shenfenrenzheng_tijiao);
		mTiJiao.setOnClickListener(this);
		TextView tv=(TextView)findViewById(R.id.tv_next);
		tv.setText("确定");

		mZhengMian.setOnClickListener(this);

		mFanMian.setOnClickListener(this);

		mZiGeRenZheng.setOnClickListener(this);

	}
	private void getInfor(String zmpic, String fmpic, String zgpic) {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		// Each path becomes a file part through MyUtils.getImageFileFromPath. Upload tag 1 is what
		// returnJsonResult matches.
		creat.pF("zmpic", MyUtils.getImageFileFromPath(zmpic));
		creat.pF("fmpic", MyUtils.getImageFileFromPath(fmpic));
		creat.pF("zgpic", MyUtils.getImageFileFromPath(zgpic));
		creat.post("http://203.0.113.10:80/coach/web/updateTeaIDPhono", WoDe_ZhengJianRenZhengActivity.this,1,this ,true);
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ima_zhengjianrenzheng_zhengmian:
			remark = 1;
			// Constans.pic_tag is static and shared; every slot sets it to 1 before the popup
			// opens.
			Constans.pic_tag=1;
			//弹出PopupWindows
			mPopupWindow.showAtLocation(mZhengMian, Gravity.NO_GRAVITY, 0, 0);
			break;
		case R.id.ima_zhengjianrenzheng_fanmian:
			remark = 2;
			Constans.pic_tag=1;
			//弹出PopupWindows
			mPopupWindow.showAtLocation(mFanMian, Gravity.NO_GRAVITY, 0, 0);
			break;
		case R.id.ima_zhengjianrenzheng_zigerenzheng:
			remark = 3;
			Constans.pic_tag=1;
			//弹出PopupWindows
			mPopupWindow.showAtLocation(mZiGeRenZheng, Gravity.NO_GRAVITY, 0, 0);
			break;
		case R.id.lay_shenfenrenzheng_tijiao:
			// Checked in the order front, back, qualification, so only the first missing picture
			// is reported.
			if(mZm==null) {
				ToastUtils.showCustomToast(WoDe_ZhengJianRenZhengActivity.this, "请上传身份证正面");
			}else if(mFm==null) {
				ToastUtils.showCustomToast(WoDe_ZhengJianRenZhengActivity.this, "请上传身份证反面");
			}else if(mZg==null) {
				ToastUtils.showCustomToast(WoDe_ZhengJianRenZhengActivity.this, "请上传教练资格证");
			}else {
				
				// 提交
				getInfor(mZm,mFm,mZg);
				
			}
			
			break;
		case R.id.ima_title_back:
			finish();
			break;
		default:
			break;
		}

	}
	@Override
	public void returnJsonResult(String json, int tag) {
		if(!MyUtils.isEmptyString(json) ) {
			switch (tag) {
			case 1:
				try {
					JSONObject jsonObject=new JSONObject(json);
					boolean b = jsonObject.getBoolean("state");
					if(b) {
						//跳转到审核页面
						startActivity(new Intent(WoDe_ZhengJianRenZhengActivity.this,WoDe_ShenFenRenZheng_ShenHeActivity.class));
						finish();
					}else {
						// On failure the server's "msg" text is shown; a missing "msg" throws and
						// lands in the catch toast.
						ToastUtils.showCustomToast(WoDe_ZhengJianRenZhengActivity.this, ""+jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(WoDe_ZhengJianRenZhengActivity.this, "连接服务器异常！");;
				}
				break;

			default:
				break;
			}
		}
	}
	/**
	 * 拍照或调出相册对话框
	 */
	private void creatPop() {

		View mPopup = getLayoutInflater().inflate(
				R.layout.sex_popupwindows, null);

		mPopup.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent openCameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// 保存照相地址
				File path = new File(Constans.DIR_IMAGE);
				// Creates the image directory if needed so the camera app has somewhere to write.
				path.mkdirs();
				// Names the file after the current millisecond time so successive shots get
				// distinct names.
				File file = new File(Constans.DIR_IMAGE, String.valueOf(System
						.currentTimeMillis())
						+ ".jpg");
				// The camera hands back no path, so the target path is kept in the field for
				// onActivityResult to read after RESULT_OK.
				paths = file.getPath();
				Uri imageUri = Uri.fromFile(file);
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				// Camera request codes per slot are 1→109, 2→111 and 3→112. For any other remark
				// nothing starts, but the popup still closes.
				switch (remark) {
				//拍照
				case 1:

					startActivityForResult(openCameraIntent, 109);
					break;
				//拍照
				case 2:

					startActivityForResult(openCameraIntent, 111);
					break;
				//拍照
				case 3:

					startActivityForResult(openCameraIntent, 112);
					break;
				default:
					break;
				}
				mPopupWindow.dismiss();
			}
		});
		mPopup.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared first so that an album return with no new pick leaves headUrl empty and
				// the slot unchanged, instead of reusing an older selection.
				Constans.headUrl = "";
				Intent intent = new Intent(WoDe_ZhengJianRenZhengActivity.this,
						 PicFloderList_Activity.class);
				// Album request codes are 1→108, 2→110 and 3→113. Unlike the camera branch, the
				// popup stays open when remark is outside 1–3.
				switch (remark) {
				//相册
				case 1:
					startActivityForResult(intent, 108);

					mPopupWindow.dismiss();
					break;
				//相册
				case 2:
					startActivityForResult(intent, 110);

					mPopupWindow.dismiss();
					break;
				//相册
				case 3:
					startActivityForResult(intent, 113);

					mPopupWindow.dismiss();
					break;
				default:
					break;
				}
			}
		});
		mPopup.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		// With focusable set to true the popup takes touches and key events. The background
		// drawable lets it close on an outside touch.
		mPopupWindow = new PopupWindow(mPopup, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);

		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);
	}


	private String paths;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 109 && !TextUtils.isEmpty(paths)
				&& resultCode == RESULT_OK ) {
			mZm=paths;
			imageLoder.displayImage("file://" + paths,
					mZhengMian, options);
		}

		// Album branches ignore resultCode and rely only on headUrl being non-empty.
		if (requestCode == 108 && !TextUtils.isEmpty(Constans.headUrl)) {
			mZm = Constans.headUrl;
			imageLoder.displayImage("file://" + Constans.headUrl,
					mZhengMian, options);
		}
		if (requestCode == 111 && !TextUtils.isEmpty(paths)
				&& resultCode == RESULT_OK ) {
			mFm=paths;
			imageLoder.displayImage("file://" + paths,
					mFanMian, options);
		}

		if (requestCode == 110 && !TextUtils.isEmpty(Constans.headUrl)) {
			mFm = Constans.headUrl;
			imageLoder.displayImage("file://" + Constans.headUrl,
					mFanMian, options);
		}
		if (requestCode == 112 && !TextUtils.isEmpty(paths)
				&& resultCode == RESULT_OK ) {
			mZg = paths;

			imageLoder.displayImage("file://" + paths,
					mZiGeRenZheng, options);
		}

		if (requestCode == 113 && !TextUtils.isEmpty(Constans.headUrl)) {
			mZg = Constans.headUrl;
			imageLoder.displayImage("file://" + Constans.headUrl,
					mZiGeRenZheng, options);
		}
		// Each code matches at most one branch, so the checks never overwrite one another within a
		// single result.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
