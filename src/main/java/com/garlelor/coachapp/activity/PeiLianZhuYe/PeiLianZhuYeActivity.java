/*
 * Shows a coach's home page: it asks the server for the profile with the stored token, then fills
 * the header views, the photo strip and the review list from the parsed reply. The reply arrives
 * through returnJsonResult, where tag 1 routes it to setData; setData writes to the views found in
 * initUI and to the lists that the inner adapter reads. The share icon opens a bottom popup from
 * which the cover-change screen can be started.
 */
package com.garlelor.coachapp.activity.PeiLianZhuYe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.GongJu.ListViewForScrollView;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDeZhuYe_PeiLianBean;
import com.garlelor.coachapp.bean.WoDeZhuYe_PeiLianBean.WoDeZhuYe_PeiLian_PingJiaBean;
import com.garlelor.coachapp.bean.WoDeZhuYe_PeiLianBean.WoDeZhuYe_PeiLian_XiangCeBean;
import com.garlelor.coachapp.utils.CircleImageView;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PeiLianZhuYeActivity extends Activity implements OnClickListener,OnJsonResultListener {

	
	private ImageView mTouXiang;
	private TextView mName;
	private TextView mXiangMuPeiLian;
	private TextView mFeiYong;
	private RatingBar mStar;
	private TextView mAge;
	private TextView mXiangMuMingCheng;
	private TextView mSex;
	private TextView mJingYan;
	private TextView mMiaoShu;
	/**
	 * Image views for the photo strip; setData only fills as many of them as there are photo
	 * entries.
	 */
	private ArrayList<ImageView> photos=new ArrayList<ImageView>();
	/**
	 * Photo entries from the reply, appended to whatever is already held here.
	 */
	private ArrayList<WoDeZhuYe_PeiLian_XiangCeBean> xiangCeBeans=new ArrayList<WoDeZhuYe_PeiLian_XiangCeBean>();
	private PopupWindow popupWindow;
	private View popView;
	private ListViewForScrollView mListView;
	private MyAdapter adapter;
	private DisplayImageOptions options;
	private ImageLoader imageLoder;
	private HorizontalScrollView mScrollView;
	/**
	 * Review entries backing MyAdapter; getCount and getView read straight from this list, so it
	 * must change only together with notifyDataSetChanged.
	 */
	private ArrayList<WoDeZhuYe_PeiLian_PingJiaBean> pingJiaBeans=new ArrayList<WoDeZhuYe_PeiLian_PingJiaBean>();
	private TextView mBeiZhu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pei_lian_zhu_ye);
		this.imageLoder =ILUtil.getImageLoder();
		options= ILUtil.getOptionsRound();
		getJson();
		initUI();
	}
	
	private void getJson() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		// Tag 1 is what returnJsonResult switches on to send this reply to setData.
		creat.post("http://203.0.113.10:80/coach/web/teaWebCoach", this, 1, this, true);
		}
	private void initUI() {
		// Builds the share popup before the title buttons are wired, so popupWindow already exists
		// when the share icon is tapped.
		initPopWin();
		TextView mTv=(TextView) findViewById(R.id.tv_title);
		mTv.setText("姓名");
		ImageView mBack=(ImageView) findViewById(R.id.ima_title_back);
		ImageView mShare=(ImageView) findViewById(R.id.ima_title_share);
		init_buttonOnclick(mBack);
		init_buttonOnclick(mShare);
		mTouXiang=(ImageView) findViewById(R.id.ima_wodezhuyepeilian_touxiang);
		mName=(TextView) findViewById(R.id.tv_peilianzhuye_xingming);
		mXiangMuPeiLian=(TextView) findViewById(R.id.tv_peilianzhuye_xiangmupeilian);
		mFeiYong=(TextView) findViewById(R.id.tv_zhuye_quyu);
		mStar=(RatingBar) findViewById(R.id.rb_peilianzhuye_star);
		mAge=(TextView) findViewById(R.id.tv_peilianzhuye_nianling);
		mXiangMuMingCheng=(TextView) findViewById(R.id.tv_peilianzhuye_xiangmumingcheng);
		mSex=(TextView) findViewById(R.id.tv_peilianzhuye_xingbie);
		mJingYan=(TextView) findViewById(R.id.tv_peilianzhuye_jingyan);
		mMiaoShu=(TextView) findViewById(R.id.tv_peilianzhuye_peilianmiaoshu);
		mScrollView=(HorizontalScrollView) findViewById(R.id.scrollview_jiaolian);
		initPullToRefreshListView();
	}
	private void initPopWin() {
		// The popup content is inflated without a parent, so its views are found on popView rather
		// than on the activity.
		popView=getLayoutInflater().inflate(R.layout.coach_share_layout, null);
		View mKongBai = popView.findViewById(R.id.student_share_kongbai);
		View mGengHuan=popView.findViewById(R.id.lay_peilian_genghuanfengmian);
		View mQuXiao=popView.findViewById(R.id.lay_peilian_quxiao);
		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();
		int height= display.getHeight();
		LayoutParams params = mKongBai.getLayoutParams();
		// Makes the blank strip take four fifths of the screen height, e.g. 1920 px gives 1536 px,
		// so the option rows sit in the bottom fifth and most of the screen acts as a tap-to-close
		// area.
		params.height=height*4/5;
		mGengHuan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PeiLianZhuYeActivity.this, PeiLian_GengHuanFengMianActivity.class));
			}
		});
		mQuXiao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		mKongBai.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
		popupWindow.setFocusable(true);  
		// With a background drawable set and outside touches enabled, a touch outside the popup
		// closes it; focusable lets it take key events such as back.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());  
		popupWindow.setOutsideTouchable(true);
		
	}

	private void initPullToRefreshListView() {
		mListView = (ListViewForScrollView) this.findViewById(R.id.pulltofreshlv_peilianzhuye_pingjia);
		adapter = new MyAdapter();
		mListView.setAdapter(adapter);
	}


	// 设置点击监听
	private void init_buttonOnclick(ImageView mIma) {
			mIma.setOnClickListener(this);
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.ima_title_share:
			// The animation style is set on every show, just before showAtLocation, so the popup
			// slides in at the bottom edge of the window.
			popupWindow.setAnimationStyle(R.style.popWindow_animation);  
	        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);  
			break;
		default:
			break;
		}
	}
	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply is ignored, leaving every view as it was.
		if (!MyUtils.isEmptyString(json)) {
			switch (tag) {
			case 1:
				setData(json);
				break;
			default:
				break;
			}
		}
		
	}
	private void setData(String json) {
		WoDeZhuYe_PeiLianBean parseObject = JSON.parseObject(json, WoDeZhuYe_PeiLianBean.class);
		// When the reply's state flag is false the method returns without touching any view or
		// list.
		if(parseObject.isState()) {
			imageLoder.displayImage("http://203.0.113.10:80/coach/upload/"+parseObject.getHead(),mTouXiang , options);
			mName.setText(parseObject.getName());
			// The project name is shown twice: with a suffix here and bare in the project-name
			// field below.
			mXiangMuPeiLian.setText(parseObject.getPname()+"陪练");
			mStar.setRating(parseObject.getAvgstar());
			// Cost is wrapped in a currency sign and a per-hour suffix, e.g. a cost of 80 shows as
			// "￥80/小时".
			mFeiYong.setText("￥"+parseObject.getCost()+"/小时");
			mAge.setText(parseObject.getAge()+"岁");
			mXiangMuMingCheng.setText(parseObject.getPname());
			mSex.setText(parseObject.getSex());
			mJingYan.setText(parseObject.getTage()+"年");
			String string = parseObject.getDiscribe();
			string.replaceAll("..", "\n");
			// Leading spaces indent the description text.
			mMiaoShu.setText("   "+string);
			String remark = parseObject.getRemark();
			if (mBeiZhu != null) {
				mBeiZhu.setText(remark);
			}
			List<WoDeZhuYe_PeiLian_XiangCeBean> xcList = parseObject.getPhoto();
			xiangCeBeans.addAll(xcList);
			// The loop stops at the shorter of the two lists, so with 5 photo entries and 3 image
			// views only the first 3 photos are loaded, and with no image views nothing is loaded.
			for (int i = 0; i < xiangCeBeans.size() && i < photos.size(); i++) {
				WoDeZhuYe_PeiLian_XiangCeBean picitems = xiangCeBeans.get(i);
				// Each photo URL is the server's upload folder followed by the pic value from its
				// entry.
				imageLoder.displayImage("http://203.0.113.10:80/coach/upload/"+picitems.getPic(), photos.get(i), options);
			}
			List<WoDeZhuYe_PeiLian_PingJiaBean> pjList = parseObject.getReview();
			// The adapter is told about the new entries right after they are added.
			pingJiaBeans.addAll(pjList);
			// Without this call the list view would keep showing the old row count after
			// pingJiaBeans grows.
			adapter.notifyDataSetChanged();
		}else {
			return;
		}
	}
	private void getInfor() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token",SPUtils.getTK());
		creat.post("http://203.0.113.10:80/coach/web/detailOpen", this, 3, this, true);
	}
	/**
	 * Adapter for the review list; one row per entry in pingJiaBeans, with rows inflated once and
	 * reused through convertView.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return pingJiaBeans.size();
		}

		@Override
		public Object getItem(int position) {
			// No item object or stable id is offered; rows are built only from the position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WoDeZhuYe_PeiLian_PingJiaBean bean=pingJiaBeans.get(position);
			if(convertView==null) {
				// A new row is inflated only when there is no recycled one; otherwise the old
				// row's views are overwritten below.
				convertView=getLayoutInflater().inflate(R.layout.peilianzhuye_pingjia_item, null);
			}
			CircleImageView mTouXiang=(CircleImageView) MyUtils.getViewFromVH(convertView, R.id.ima_wodezhuye_peilian_pingjia_touxiang);
			TextView mpjName=(TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodezhuyepeilian_pingjia_xingming);
			TextView mpjNeiRong=(TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodezhuyepeilian_pingjia_pingjianeirong);
			RatingBar mpjStar=(RatingBar) MyUtils.getViewFromVH(convertView, R.id.rb_wodezhuyepeilian_pingjia_star);
			// The reviewer's avatar is loaded from the upload folder followed by the pjhead value,
			// with the same image options used for the header picture.
			imageLoder.displayImage("http://203.0.113.10:80/coach/upload/"+bean.getPjhead(), mTouXiang, options);
			mpjName.setText(bean.getPjname());
			mpjNeiRong.setText(bean.getPjcontent());
			mpjStar.setRating(bean.getStar());
			ToastUtils.showCustomToast(PeiLianZhuYeActivity.this, bean.getPjname());
			return convertView;
		}
		
	}
}
