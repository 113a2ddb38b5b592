/*
 * Builds a horizontal strip of the pictures picked so far, plus a popup for adding more.
 * createPriceList rebuilds the strip from Constans.publish_pics each time loadData is called. It
 * adds one thumbnail per path and then an add button until six pictures are shown. Tapping the add
 * button sets Constans.pic_tag to 2 and opens the popup. The popup either starts the camera with
 * request code 104, writing to a file whose path is kept in paths, or opens PicFloderList_Activity
 * with request code 105. The host activity receives both results.
 */
package com.garlelor.coachapp.GongJu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coach.application.CoachApplication;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.workGroup.PicFloderList_Activity;

import java.io.File;

public class UserImgViewLoader {

	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private InputMethodManager imm;

	private LinearLayout myListView;

	/**
	 * One shared LayoutParams object is reused for every child added to the strip. createPriceList
	 * sets its margins and gravity before each rebuild.
	 */
	LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	private PopupWindow mPopupWindow;
	private Activity activity;

	/**
	 * 
	 * 方法名：UserImgViewLoader <br>
	 * 方法作用：构造 方法 <br>
	 */
	public UserImgViewLoader(View listrootView, Activity activity) {
		this.activity = activity;
		this.myListView = (LinearLayout) listrootView;
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		imm = CoachApplication.getImm();
		creatPop();
	}
	/**
	 * Set only when the camera option is chosen. It holds the path of the file the camera was told
	 * to write, so the result for request 104 can find the picture.
	 */
	private String paths;
	public String getPaths() {
		return paths;
	}
	private void creatPop() {
		LayoutInflater LayoutInflater = activity.getLayoutInflater();
		View view = LayoutInflater.inflate(R.layout.sex_popupwindows, null);

		view.findViewById(R.id.item_popupwindows_camera ).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
				File file=new File(Constans.DIR_IMAGE);
				file.mkdirs();
				// The file name is the current time in milliseconds plus ".jpg", so each capture
				// gets a new file in Constans.DIR_IMAGE. That directory is created just before,
				// because the camera cannot write into a missing folder.
				File fileFromc=new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis())+".jpg");
				paths=fileFromc.getPath();
				Uri imageUri = Uri.fromFile(fileFromc); 
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); 
				activity.startActivityForResult(openCameraIntent,104);
				mPopupWindow.dismiss();
			}
		});

		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears Constans.headUrl before the album picker opens, so a value left from an
				// earlier pick is not read as the new one.
				Constans.headUrl="";
				Intent intent = new Intent(activity, PicFloderList_Activity.class);
				activity.startActivityForResult(intent,105);
				mPopupWindow.dismiss();
			}
		});

		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();

			}
		});
		// The true argument makes the popup focusable, so it takes key and touch input while
		// shown. Setting a background drawable lets the PopupWindow dismiss when the user touches
		// outside it or presses back.
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);
	}

	/***
	 * loadData 加载数据 <br>
	 * 
	 * @return void
	 */
	public void loadData() {

		createPriceList();
	}

	/***
	 * public TextView createTHTextView(String title) <br>
	 * 方法作用：创建item 的形头
	 * 
	 * @return 设定文件 TextView
	 */
	public static TextView createTHTextView(String title, Activity context) {
		TextView view = new TextView(context);
		view.setText(title);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		view.setTextColor(Color.BLACK);
		TextPaint paint = view.getPaint();
		paint.setFakeBoldText(true);
		return view;
	}

	/**
	 * void RemoveAllviews(LinearLayout myListView) <br>
	 * 方法作用：完全清理所有item项
	 * 
	 * @return 设定文件 void
	 */
	public void RemoveAllviews(LinearLayout needremove) {
		needremove.removeAllViews();
	}

	/***
	 * LinearLayout createPriceListItem(int i, String fileurl) <br>
	 * 方法作用： 创建每个item 填充数据
	 * 
	 * @param width
	 * @param height
	 * 
	 * @return 设定文件 LinearLayout
	 */
	public LinearLayout createPriceListItem(final int i,final String fileurl,int width,int height) {

		LinearLayout itemView = new LinearLayout(activity);
		itemView.setBackgroundResource(R.drawable.shape_checkin_edit_bg);
		itemView.setOrientation(LinearLayout.HORIZONTAL);

		
		final ImageView edit_userimg = new ImageView(activity);
		edit_userimg.setPadding(2, 2, 2, 2);
		edit_userimg.setLayoutParams(new LayoutParams(width, height));
		edit_userimg.setScaleType(ScaleType.CENTER_CROP);
		imageLoder.displayImage("file://" + fileurl, edit_userimg, options);
		itemView.addView(edit_userimg);
		return itemView;
	}

	/***
	 * void createPriceList() <br>
	 * 方法作用：显示已选图片，未满6张时追加添加按钮 <br>
	 * 
	 * @return 设定文件 void
	 */
	public void createPriceList() {
		// Sets up the shared Params before any views are added: 3 pixels of margin on each side,
		// centred.
		Params.leftMargin=3;
		Params.rightMargin=3;
		Params.gravity=Gravity.CENTER;
		LinearLayout deflin = new LinearLayout(activity);
		deflin.setOrientation(LinearLayout.HORIZONTAL);
		deflin.setGravity(Gravity.CENTER_VERTICAL);
		 ImageView edit_userimg = new ImageView(activity);
	     edit_userimg.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		 Bitmap bitmap= BitmapFactory.decodeResource(activity.getResources(),R.drawable.ckin_addpic);
		 edit_userimg.setImageBitmap(bitmap);
		 // The add button's bitmap size sets every thumbnail's width and height, so pictures and
		 // button line up at the same size.
		 int width= bitmap.getWidth();
		 int height=bitmap.getHeight();
		 deflin.addView(edit_userimg);
		 edit_userimg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The keyboard is hidden first so it does not cover the popup as it opens.
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				// Mode 2 tells Addpic_Activity to treat Constans.current as the working list and
				// publish_pics as the committed one.
				Constans.pic_tag=2;
				mPopupWindow.showAtLocation(new TextView(activity), Gravity.NO_GRAVITY, 0, 0);
				
			}
		});
		  // The strip is cleared before refilling, so calling loadData again after the selection
		  // changes never duplicates thumbnails.
		  myListView.removeAllViews();
		  
		if (Constans.publish_pics.size()!=0) {
					for (int i = 0; i < Constans.publish_pics.size(); i++) {
					final String fileurl=	Constans.publish_pics.get(i);
						
						ViewGroup itemView = createPriceListItem(i, fileurl,width,height);
						itemView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								System.out.println("你点击了第"+v+"张图片");
							}
						});
						myListView.addView(itemView,Params);
					}
		}
		// The add button is appended only while fewer than six paths are stored. For example, 4
		// pictures give 4 thumbnails plus the button, while 6 give six thumbnails and no button.
		if (6 ==Constans.publish_pics.size()) {
			myListView.removeView(deflin);
		}else{
			myListView.addView(deflin,Params);
		}
	
	}
	public static TextView createDataTextView(String title, Activity context) {
		TextView view = new TextView(context);
		view.setText(title);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.BLACK);
		return view;
	}

}
