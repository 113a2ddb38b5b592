/*
 * Fills a horizontal LinearLayout with thumbnails of the local image paths in
 * Constans.publish_pics, followed by an add button unless exactly six are present. The constructor
 * builds a popup once; the add button shows it, and its entries start the camera with request code
 * 104 or PicFloderList_Activity with 105 on the hosting activity. For a camera shot, the target
 * file path is kept in paths, which the activity can read through getPaths when the result
 * arrives. Each loadData call clears and rebuilds the whole strip, so it shows the list as of the
 * latest call.
 */
package com.garlelor.coachapp.utils;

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
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.workGroup.PicFloderList_Activity;

import java.io.File;

/**
 * 
 * 已选图片列表的视图加载器
 * 
 */
public class UserImgViewLoader {
	/**
	 * Container for the strip; every child is removed at the start of createPriceList.
	 */
	private LinearLayout myListView;
	private Activity activity;
	/**
	 * One LayoutParams object is shared by every thumbnail and the add button; createPriceList
	 * sets its 3 px side margins and centre gravity before adding children.
	 */
	LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private InputMethodManager imm;
	/**
	 * Set only when the camera entry is tapped; it stays null before that and keeps the last path
	 * afterwards.
	 */
	private String paths;

	public String getPaths() {
		return paths;
	}
private PopupWindow mPopupWindow;
	public UserImgViewLoader(View listrootView, Activity activity) {
		this.activity = activity;
		myListView = (LinearLayout) listrootView;
		this.imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		imm = CoachApplication.getImm();
		// The popup must exist before createPriceList wires the add button, whose click handler
		// shows mPopupWindow.
		creatPop();
	}

	private void creatPop(){
		View view = activity.getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
		
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(
				new View.OnClickListener() {
							@Override
							public void onClick(View v) {
				    			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);      
			    				// Makes sure Constans.DIR_IMAGE exists, then names the shot by the
			    				// current millisecond so each capture gets a new file.
			    				File file=new File( Constans.DIR_IMAGE);  
				    			file.mkdirs();// 创建文件夹
			    				File fileFromc = new File(Constans.DIR_IMAGE,String.valueOf(System.currentTimeMillis()) + ".jpg");   
			    				paths =fileFromc.getPath();
			    				Uri imageUri = Uri.fromFile(fileFromc);
			    				// EXTRA_OUTPUT makes the camera write the full image to that file,
			    				// and the activity's onActivityResult receives request code 104.
			    				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);       
			    				activity.startActivityForResult(openCameraIntent,104); 
			    				mPopupWindow.dismiss();
							}
						});

		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(
				new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Clears Constans.headUrl before opening the folder picker with
								// request code 105.
								Constans.headUrl="";
								Intent intent = new Intent(activity,PicFloderList_Activity.class);
								activity.startActivityForResult(intent, 105);
								mPopupWindow.dismiss();
							}
						});
		view.findViewById(R.id.item_popupwindows_cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});
		
		// The final true makes the popup focusable; it spans the screen width and wraps its
		// content height.
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
	
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle( R.style.MyPopAnimation3);
	}
	
	
	public void loadData( ) {
		createPriceList();
	}

	/**
	 * 
	 * 表头文字view
	 * 
	 */
	@SuppressWarnings("deprecation")
	public static TextView createTHTextView(String title, Activity context) {
		// Header cell: 13 dp black bold text centred horizontally, with the bold coming from the
		// paint's fake-bold flag rather than a typeface.
		TextView view = new TextView(context);
		view.setText(title);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		view.setTextColor(Color.BLACK);
		TextPaint paint = view.getPaint();
		paint.setFakeBoldText(true);// 加粗
		return view;
	}

	/*
	 * 
	 * 清空listview的数据
	 */
	public void RemoveAllviews(final LinearLayout needremove) {
		needremove.removeAllViews();
	}

	/**
	 * Wraps one ImageView of the given size, cropped to fill, in a bordered horizontal layout.
	 */
	public LinearLayout createPriceListItem(int i, String fileurl, int width,
			int height) {
		LinearLayout itemView = new LinearLayout(activity);
		itemView.setBackgroundResource(R.drawable.shape_checkin_edit_bg);
		itemView.setOrientation(LinearLayout.HORIZONTAL);

		// 图片

		ImageView edit_userimg = new ImageView(activity);
		edit_userimg.setPadding(2, 2, 2, 2);
		edit_userimg.setLayoutParams(new LayoutParams(width, height));
		edit_userimg.setScaleType(ScaleType.CENTER_CROP);
		imageLoder.displayImage("file://" + fileurl, edit_userimg, options);
		itemView.addView(edit_userimg);

		return itemView;
	}

	/**
	 * 创建表格的内容
	 * 
	 */
	public void createPriceList() {

		Params.leftMargin = 3;
		Params.rightMargin = 3;

		Params.gravity = Gravity.CENTER;
		// 增加按钮

		LinearLayout deflin = new LinearLayout(activity);
		deflin.setOrientation(LinearLayout.HORIZONTAL);
		deflin.setGravity(Gravity.CENTER_VERTICAL);
		ImageView edit_userimg = new ImageView(activity);
		edit_userimg.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The add icon is decoded only to learn its pixel size; every thumbnail is given that same
		// width and height so they match the button.
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.ckin_addpic);
		edit_userimg.setImageBitmap(bitmap);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		deflin.addView(edit_userimg);
		edit_userimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard, then sets Constans.pic_tag to 2 before showing the popup at
				// the window origin.
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				Constans.pic_tag = 2;
				mPopupWindow.showAtLocation(v,Gravity.NO_GRAVITY, 0, 0);
			}
		});
		// Clearing first keeps repeated calls from stacking duplicate thumbnails.
		myListView.removeAllViews();//列表视图删除所有元素
		if(Constans.publish_pics.size() == 0){
			//NO pic
		}else{
			for (int i = 0; i < Constans.publish_pics.size(); i++) {
				String fileurl = Constans.publish_pics.get(i);
				ViewGroup itemView = (ViewGroup) createPriceListItem(i, fileurl, width,
						height);
				itemView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						System.out.println("你点击了第"+ view +"张图片");
					}
				});
				myListView.addView(itemView, Params);
			}
		}
		// 满6张时不再显示添加按钮
		if( 6 == Constans.publish_pics.size()){
			myListView.removeView(deflin);
		}else{
			myListView.addView(deflin, Params);	
		}
		
		
	}

	 

	/**
	 * 
	 * 表格数据view
	 * 
	 */
	@SuppressWarnings("deprecation")
	public static TextView createDataTextView(final String title,
			Activity context) {
		// Data cell: the same 13 dp black text as the header, centred both ways and not bold.
		TextView view = new TextView(context);
		view.setText(title);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.BLACK);
		return view;
	}

}
