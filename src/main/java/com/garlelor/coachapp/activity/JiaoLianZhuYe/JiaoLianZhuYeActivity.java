/*
 * Shows the signed-in coach's own home page and lets the coach replace the cover image. On every
 * onStart, three POST requests run in a fixed chain, each started only after the previous one
 * succeeds: the age-group list (tag 3), then the basic profile (tag 2), then the home page data
 * (tag 1). Every response comes back through returnJsonResult, which routes it by tag. setData
 * then fills the header views and three adapters (classes, reviews, album) that read the
 * activity's shared lists. A cover change goes through a chooser popup, the camera or a picture
 * picker, then onActivityResult, then an upload (tag 4), whose success re-runs the home page
 * request.
 */
package com.garlelor.coachapp.activity.JiaoLianZhuYe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coach.activity.BanJi.BanJi_XiangQingActivity;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.GongJu.ViewPagerActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.DuiWoPingJia.WoDe_DuiWoPingJiaActivity;
import com.garlelor.coachapp.activity.PeiLianZhuYe.PeiLian_GengHuanFengMianActivity;
import com.garlelor.coachapp.activity.WoDe.WoDe_JiBenZiLiaoActivity;
import com.garlelor.coachapp.activity.WoDe.WoDe_WoDeMiaoShuActivity;
import com.garlelor.coachapp.activity.WoDeXiangCe.WoDe_XiangCeActivity;
import com.garlelor.coachapp.bean.Coach_NianLingDuanBean;
import com.garlelor.coachapp.bean.WoDePingJiaBean;
import com.garlelor.coachapp.bean.WoDeZhuYe_PeiLianBean;
import com.garlelor.coachapp.bean.WoDe_BanJiBean;
import com.garlelor.coachapp.bean.WoDe_JiBenZiLiaoBean;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;
import com.garlelor.coachapp.workGroup.PicFloderList_Activity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and as the callback for every MyPostUtil request,
 * which the integer tag tells apart.
 */
@SuppressLint("NewApi")
public class JiaoLianZhuYeActivity extends Activity implements OnClickListener, OnJsonResultListener{
	
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private HorizontalScrollView mScrollView;
	private ImageView mTouXiang;
	private View popView;
	private TextView mName,mXiangMuPeiLian,mquyu,mAge,mXiangMuMingCheng,mSex,mJingYan,mMiaoShu,mBeiZhu;
	private RatingBar mStar;
	/**
	 * Age groups from the tag 3 response; BanJiAdapter uses them to turn a class's age ids into
	 * names, so the request chain fills this list before any class row can be bound.
	 */
	private ArrayList<Coach_NianLingDuanBean> nianLingDuan_items = new ArrayList<Coach_NianLingDuanBean>();
	private ArrayList<ImageView> photos = new ArrayList<ImageView>();
	/**
	 * popupWindow is the sheet built in initPopWin; mPopupWindow is the camera/photo chooser built
	 * in creatPop and opened by tapping the cover.
	 */
	private PopupWindow popupWindow,mPopupWindow;
	PullToRefreshScrollView scrollview;
	private GridView gridView;
	private ListView mListView;
	/**
	 * Album entries; the whole list is also handed to ViewPagerActivity when a thumbnail is
	 * tapped.
	 */
	private ArrayList<WoDeZhuYe_PeiLianBean.WoDeZhuYe_PeiLian_XiangCeBean> xiangCeBeans = new ArrayList<WoDeZhuYe_PeiLianBean.WoDeZhuYe_PeiLian_XiangCeBean>();
	private ArrayList<WoDePingJiaBean> pingJiaBeans=new ArrayList<WoDePingJiaBean>();
	private ImageView iv_cover;
	ImageAdapter imageAdapter;
	private TextView tv_jiaolian_miaoshu;
	private TextView tv_jiben_ziliao;
	private TextView tv_jiaoxue_pingjia;
	private TextView tv_banji_gengduo;
	private TextView tv_pingjia_gengduo;
	private TextView tv_jiaoxue_guanli;
	private ImageView ivTop;
	/**
	 * Class list rendered by BanJiAdapter; setData replaces its contents rather than the list
	 * object, so the adapter's reference stays valid.
	 */
	private List<WoDe_BanJiBean> liBanJiBeans = new ArrayList<WoDe_BanJiBean>();
	/**
	 * Basic profile parsed in the tag 2 branch; it stays null until then, and setData reads its
	 * name, project name and area.
	 */
	WoDe_JiBenZiLiaoBean woDe_JiBenZiLiaoBean;
	TextView mTitle;
	private ListView listView;
	private BanJiAdapter banJiAdapter;
	private PingJiaAdapter pingJiaAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both popups are built once here and reused for the activity's lifetime.
		setContentView(R.layout.activity_pei_lian_zhu_ye);
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		initUI();
		creatPop();
	}
	
	@Override
	public void onStart() {
		// Runs on every return to the foreground, so changes made in the profile or description
		// screens show up when the coach comes back.
		getNianLing();
		super.onStart();
	}

	/**
	 * Third step of the chain: fetches the home page data with the stored token, and the response
	 * is handled as tag 1.
	 */
	private void getJson() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.post("http://203.0.113.10:80/coach/web/teaWebCoach", this, 1, this, true);
	}
	
	/**
	 * Looks up every view once and wires the click listeners that onClick dispatches on.
	 */
	private void initUI() {
		initPopWin();
		mTitle = (TextView) findViewById(R.id.tv_title);
		// Placeholder title; setData replaces it with the profile name once data arrives.
		mTitle.setText("我的主页");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		ImageView mShare = (ImageView) findViewById(R.id.ima_title_share);
		mBack.setOnClickListener(this);
		mShare.setOnClickListener(this);
		mTouXiang = (ImageView) findViewById(R.id.ima_wodezhuyepeilian_touxiang);
		tv_jiaolian_miaoshu = (TextView) findViewById(R.id.tv_jiaolian_miaoshu);
		tv_jiben_ziliao = (TextView) findViewById(R.id.tv_jiben_ziliao);
		tv_jiben_ziliao.setOnClickListener(this);
		tv_jiaolian_miaoshu.setOnClickListener(this);
		iv_cover = (ImageView) findViewById(R.id.imageView2);
		iv_cover.setOnClickListener(this);
		mName = (TextView) findViewById(R.id.tv_peilianzhuye_xingming);
		mXiangMuPeiLian = (TextView) findViewById(R.id.tv_peilianzhuye_xiangmupeilian);
		tv_jiaoxue_pingjia = (TextView) findViewById(R.id.tv_jiaoxue_pingjia);
		tv_jiaoxue_pingjia.setOnClickListener(this);
		tv_banji_gengduo = (TextView) findViewById(R.id.tv_banji_gengduo);
		scrollview = (PullToRefreshScrollView) findViewById(R.id.scrollView1);
		tv_banji_gengduo.setOnClickListener(this);
		mquyu = (TextView) findViewById(R.id.tv_zhuye_quyu);
		tv_jiaoxue_guanli = (TextView) findViewById(R.id.tv_jiaoxue_guanli);
		tv_jiaoxue_guanli.setOnClickListener(this);
		mStar = (RatingBar) findViewById(R.id.rb_peilianzhuye_star);
		listView = (ListView) findViewById(R.id.listview);
		ivTop = (ImageView) findViewById(R.id.iv_top);
		ivTop.setOnClickListener(this);
		mAge = (TextView) findViewById(R.id.tv_peilianzhuye_nianling);
		mXiangMuMingCheng = (TextView) findViewById(R.id.tv_peilianzhuye_xiangmumingcheng);
		mSex = (TextView) findViewById(R.id.tv_peilianzhuye_xingbie);
		mJingYan = (TextView) findViewById(R.id.tv_peilianzhuye_jingyan);
		tv_pingjia_gengduo = (TextView) findViewById(R.id.tv_pingjia_gengduo);
		tv_pingjia_gengduo.setOnClickListener(this);
		mMiaoShu = (TextView) findViewById(R.id.tv_peilianzhuye_peilianmiaoshu);
		gridView = (GridView) findViewById(R.id.gview);
		mListView = (ListView) findViewById(R.id.pulltofreshlv_peilianzhuye_pingjia);
	}
	
	/**
	 * Builds the sheet whose upper spacer fills most of the screen, so a tap on the dimmed area
	 * above the buttons closes it.
	 */
	private void initPopWin() {
		popView = getLayoutInflater().inflate(R.layout.coach_share_layout, null);
		View mKongBai = popView.findViewById(R.id.student_share_kongbai);
		View mGengHuan = popView.findViewById(R.id.lay_peilian_genghuanfengmian);
		View mQuXiao = popView.findViewById(R.id.lay_peilian_quxiao);
		WindowManager manager = getWindowManager();
		int height = manager.getDefaultDisplay().getHeight();
		android.view.ViewGroup.LayoutParams params = mKongBai.getLayoutParams();
		// Spacer height is four fifths of the display height; for example, a 1920-pixel display
		// gives 1536. The existing params object is changed before the view is laid out, so no
		// setLayoutParams call is needed.
		params.height = height * 4 / 5;
		mGengHuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(JiaoLianZhuYeActivity.this, PeiLian_GengHuanFengMianActivity.class));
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
		// Focusable, plus a background drawable and outside-touchable, lets a touch outside the
		// window or the back key dismiss it.
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
	}
	
	private void init_buttonOnclick(ImageView ima) {
		ima.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids without a case fall through to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.imageView2:
			Constans.pic_tag = 1;
			// Gravity 0 at offset 0,0 places the chooser at the window's top-left corner.
			mPopupWindow.showAtLocation(v, 0, 0, 0);
			break;
		case R.id.tv_banji_gengduo:
			// 班级更多
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
			// Expands the list to show every class: height is the count times 308, so 5 classes
			// give 1540. The "more" link is then hidden.
			linearParams.height = liBanJiBeans.size()*308;
			listView.setLayoutParams(linearParams);
			banJiAdapter.notifyDataSetChanged();
			tv_banji_gengduo.setVisibility(View.GONE);
			break;
		case R.id.tv_jiben_ziliao:
			// 基本资料
			startActivity(new Intent(JiaoLianZhuYeActivity.this, WoDe_JiBenZiLiaoActivity.class));
			break;
		case R.id.tv_jiaoxue_guanli:
			startActivity(new Intent(JiaoLianZhuYeActivity.this, WoDe_XiangCeActivity.class));
			break;
		case R.id.tv_jiaolian_miaoshu:
			// 教练描述
			Bundle bundle=new Bundle();
			Intent intent = new Intent(JiaoLianZhuYeActivity.this, WoDe_WoDeMiaoShuActivity.class);
			// Passes the description exactly as displayed, including the three leading spaces that
			// setData adds.
			bundle.putString("content",mMiaoShu.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.tv_jiaoxue_pingjia:
			// 评价
			startActivity(new Intent(JiaoLianZhuYeActivity.this, WoDe_DuiWoPingJiaActivity.class));
			break;
		case R.id.tv_pingjia_gengduo:
			// 评价更多
			linearParams = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
			int height = 240;
			// Shows all reviews: 6 reviews give 6 × 240 = 1440.
			linearParams.height = pingJiaBeans.size() * height;
			mListView.setLayoutParams(linearParams);
			tv_pingjia_gengduo.setVisibility(View.GONE);
			pingJiaAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Second step of the chain: fetches the basic profile with the token, handled as tag 2.
	 */
	private void getInfor() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.post("http://203.0.113.10:80/coach/web/detailOpen", this, 2, this, true);

	}
	
	@Override
	public void returnJsonResult(String json, int tag) {
		if (!MyUtils.isEmptyString(json)) {
			switch (tag) {
			case 1:
				setData(json);
				break;
			case 2:
				try {
					JSONObject jsonObject = new JSONObject(json);
					boolean state = jsonObject.getBoolean("state");
					if (state) {
						// The whole response body is mapped onto the bean by fastjson.
						woDe_JiBenZiLiaoBean = JSON.parseObject(json, WoDe_JiBenZiLiaoBean.class);
						// The home page request starts only after the profile is stored, because
						// setData reads woDe_JiBenZiLiaoBean.
						getJson();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					JSONObject jsonObject = new JSONObject(json);
					boolean state = jsonObject.getBoolean("state");
					if (state) {
						// Cleared first, so each onStart replaces the age groups instead of
						// appending duplicates.
						nianLingDuan_items.clear();
						JSONArray jsonArray = jsonObject.getJSONArray("ages");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							String name = object.getString("name");
							int id = object.getInt("id");
							Coach_NianLingDuanBean bean = new Coach_NianLingDuanBean();
							bean.setName(name);
							bean.setId(id);
							nianLingDuan_items.add(bean);
						}
						// Only after the age groups are loaded does the chain move on to the
						// profile.
						getInfor();
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(this, "获取数据失败！");
				}
				break;
			case 4:
				try {
					JSONObject jsonObject = new JSONObject(json);
					boolean state = jsonObject.getBoolean("state");
					if (state) {
						// After a successful cover upload, the home page is fetched again so the
						// new cover and the other data are redrawn.
						getJson();
					}
					else {
						// On failure, the server's "msg" text is shown as the toast.
						ToastUtils.showCustomToast(this, "" + jsonObject.getString("msg"));
					}
					
				} catch (JSONException e) {
					ToastUtils.showCustomToast(this, "修改失败！");
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Fills the page from the tag 1 response; nothing changes unless "state" is true.
	 */
	private void setData(String json) {
		WoDeZhuYe_PeiLianBean wodeZhuYe_PeiLianBean = JSON.parseObject(json, WoDeZhuYe_PeiLianBean.class);
		if (wodeZhuYe_PeiLianBean.isState()) {
			imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + wodeZhuYe_PeiLianBean.getHead(), mTouXiang, options);
			mName.setText(wodeZhuYe_PeiLianBean.getName());
			// The title combines the name and project name from the profile response with the word
			// for coach.
			mTitle.setText(woDe_JiBenZiLiaoBean.getName()+ woDe_JiBenZiLiaoBean.getPname() + "教练");
			mXiangMuPeiLian.setText(wodeZhuYe_PeiLianBean.getPname() + "教练");
			mStar.setRating(wodeZhuYe_PeiLianBean.getAvgstar());
			mquyu.setText(woDe_JiBenZiLiaoBean.getArea());
			mAge.setText(wodeZhuYe_PeiLianBean.getAge() + "岁");
			mXiangMuMingCheng.setText(wodeZhuYe_PeiLianBean.getPname());
			// "1" shows 男; any other value, including an unexpected one, shows 女.
			if (wodeZhuYe_PeiLianBean.getSex().equals("1")) {
				mSex.setText("男");
			}
			else {
				mSex.setText("女");
			}
			mJingYan.setText(wodeZhuYe_PeiLianBean.getTage() + "年");
			String discribe = wodeZhuYe_PeiLianBean.getDiscribe();
			discribe.replaceAll("..", "\n");
			// Three leading spaces indent the first line of the description.
			mMiaoShu.setText(("   ") +discribe);
			wodeZhuYe_PeiLianBean.getRemark();
			List<WoDeZhuYe_PeiLianBean.WoDeZhuYe_PeiLian_XiangCeBean> xcList = wodeZhuYe_PeiLianBean.getPhoto();
			List<WoDe_BanJiBean> licls = wodeZhuYe_PeiLianBean.getClist();
			// All three lists are cleared and refilled, so they mirror the latest response while
			// keeping the list objects the adapters already hold.
			liBanJiBeans.clear();
			xiangCeBeans.clear();
			pingJiaBeans.clear();
			liBanJiBeans.addAll(licls);
			xiangCeBeans.addAll(xcList);
			imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + wodeZhuYe_PeiLianBean.getHead(), mTouXiang, options);
			// 教练班级
			
			if (liBanJiBeans.size()>3) {
				RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
				linearParams.height = 300*3;
				listView.setLayoutParams(linearParams);
				tv_banji_gengduo.setVisibility(View.VISIBLE);
			}
			else {
				RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
				linearParams.height = liBanJiBeans.size()*300;
				listView.setLayoutParams(linearParams);
			}
			
			// 我的评价
			List<WoDePingJiaBean> pjList = wodeZhuYe_PeiLianBean.getEvaluation();
			pingJiaBeans.addAll(pjList);

			// Reviews follow the same rule with 240 per row: at most 720, with the "more" link
			// shown for more than three.
			if (pingJiaBeans.size()>3) {
				RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
				linearParams1.height = 240*3;
				tv_pingjia_gengduo.setVisibility(View.VISIBLE);
			}
			else {
				RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
				linearParams1.height = pingJiaBeans.size()*240;
				mListView.setLayoutParams(linearParams1);
			}
			
			// Adapters are created on the first load and only notified on later loads, so the
			// lists are not re-attached on each refresh.
			if (banJiAdapter == null) {
				banJiAdapter = new BanJiAdapter();
				listView.setAdapter(banJiAdapter);
			}
			else {
				banJiAdapter.notifyDataSetChanged();
			}
			if (pingJiaAdapter == null) {
				pingJiaAdapter = new PingJiaAdapter();
				mListView.setAdapter(pingJiaAdapter);
			}
			else {
				pingJiaAdapter.notifyDataSetChanged();
			}
			// 相册
			if (xiangCeBeans.size() > 0) {
				LinearLayout.LayoutParams params = (LayoutParams) gridView.getLayoutParams();
				params.width = xiangCeBeans.size()*200;
				gridView.setLayoutParams(params);
				gridView.setNumColumns(xiangCeBeans.size());
				gridView.setVisibility(View.VISIBLE);
			}
			if (imageAdapter == null) {
				imageAdapter = new ImageAdapter();
				gridView.setAdapter(imageAdapter);
			}
			else {
				imageAdapter.notifyDataSetChanged();
			}
			// The cover is loaded last from the same upload base as the head image.
			imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + wodeZhuYe_PeiLianBean.getCover(), iv_cover, options);
		}
	}

	/**
	 * First step of the chain; it sends no token and is handled as tag 3.
	 */
	private void getNianLing() {
		MyPostUtil creat = MyUtils.creat();
		creat.post("http://203.0.113.10:80/coach/web/queryWebAges", this, 3, this, true);
	}
	
	/**
	 * Sends the token and the image at the given path under "file"; the response is handled as tag
	 * 4.
	 */
	private void updateTeaCover(String imgName) {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pF("file", MyUtils.getImageFileFromPath(imgName));
		creat.post("http://203.0.113.10:80/coach/web/updateTeaCover", this, 4, this, true);
	}

	/**
	 * Builds the cover chooser with camera, photo-library and cancel rows; each row dismisses the
	 * popup after acting.
	 */
	private void creatPop() {
		View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Request code 104 tells onActivityResult that a camera bitmap is coming back.
				startActivityForResult(openCameraIntent, 104);
				mPopupWindow.dismiss();
			}
		});
		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// headUrl is cleared first, so the emptiness check in onActivityResult tells
				// whether the picker set a new path.
				Constans.headUrl = "";
				Intent intent = new Intent(JiaoLianZhuYeActivity.this, PicFloderList_Activity.class);
				startActivityForResult(intent, 105);
				mPopupWindow.dismiss();
			}
		});
		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For a camera result, the returned bitmap is written to a JPEG in Constans.DIR_IMAGE and
		// that file is uploaded as the new cover.
		if (requestCode == 104 && resultCode == RESULT_OK) {
			// Without an output URI, the camera app returns its bitmap in the "data" extra, which
			// is a reduced-size image.
			Bundle extras = data.getExtras();
			Bitmap bitmap = (Bitmap) extras.get("data");
			// The file name comes from the current time as yyyyMMdd_hhmmss plus ".jpg".
			CharSequence s = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
			String fileName = s + ".jpg";
			File file = new File(Constans.DIR_IMAGE);
			// Creates the image directory if it is missing, so the stream can be opened inside it.
			file.mkdirs();
			String imgName = Constans.DIR_IMAGE + fileName;// 保存图片的具体路径
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(imgName);
				// Quality 100 is the highest JPEG setting.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			finally {
				// The stream is flushed and closed in finally, so it is released even when opening
				// the file failed partway.
				try {
					if (fileOutputStream != null) {
						fileOutputStream.flush();
						fileOutputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			updateTeaCover(imgName);
		}
		// The picker result is not checked against RESULT_OK; a non-empty headUrl alone decides
		// whether to upload.
		if (requestCode == 105) {
			if (!TextUtils.isEmpty(Constans.headUrl)) {
				updateTeaCover(Constans.headUrl);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Album adapter: every call inflates a fresh view, and tapping an image opens the pager at
	 * that index with the full list.
	 */
	class ImageAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return xiangCeBeans.size();
		}

		@Override
		public Object getItem(int arg0) {
			return xiangCeBeans.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.image_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_xiangce);
			imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + xiangCeBeans.get(position).getPic(),imageView, options);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(JiaoLianZhuYeActivity.this, ViewPagerActivity.class);
					intent.putExtra("picture", xiangCeBeans);
					intent.putExtra("position", position);
					startActivity(intent);
				}
			});
			return view;
		}
		
	}
	
	/**
	 * Caches a class row's child views on the row via setTag, so a recycled row skips repeated
	 * findViewById calls.
	 */
	class ViewHolder{
		TextView tv_banji_title;
		TextView tv_wode_feiyong;
		TextView tv_wodebanji_num;
		TextView tv_wodebanji_shijian;
		ImageView ima_wodebanji_zaizhaosheng;
		TextView tv_wodebanji_age;
		TextView tv_wodebanji_level;
		ProgressBar progressBar;
		TextView tv_wodebanji_shengnum;
	}
	/**
	 * Binds each class row: its age-group names, enrollment progress, remaining places, title,
	 * level, count, image, time range and fee.
	 */
	class BanJiAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return liBanJiBeans.size();
		}

		@Override
		public Object getItem(int arg0) {
			return liBanJiBeans.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder;
			// Inflates and caches views only for a new row; a recycled row gets its holder back
			// from the tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.zhuye_banji_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_banji_title = (TextView) convertView.findViewById(R.id.tv_banji_title);
				viewHolder.tv_wode_feiyong = (TextView) convertView.findViewById(R.id.tv_wode_feiyong);
				viewHolder.tv_wodebanji_num = (TextView) convertView.findViewById(R.id.tv_wodebanji_num);
				viewHolder.tv_wodebanji_shijian = (TextView) convertView.findViewById(R.id.tv_wodebanji_shijian);
				viewHolder.ima_wodebanji_zaizhaosheng = (ImageView) convertView.findViewById(R.id.ima_wodebanji_zaizhaosheng);
				viewHolder.tv_wodebanji_age = (TextView) convertView.findViewById(R.id.tv_wodebanji_age);
				viewHolder.tv_wodebanji_num = (TextView) convertView.findViewById(R.id.tv_wodebanji_num);
				viewHolder.tv_wodebanji_shijian = (TextView) convertView.findViewById(R.id.tv_wodebanji_shijian);
				viewHolder.tv_wodebanji_level = (TextView) convertView.findViewById(R.id.tv_wodebanji_level);
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pr_wodebanji);
				viewHolder.tv_wodebanji_shengnum = (TextView) convertView.findViewById(R.id.tv_wodebanji_shengnum);
				convertView.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String zsAges = liBanJiBeans.get(position).getZsAges();
			String ageStr = "";
			// zsAges holds comma-separated age-group ids, and each entry must parse as an integer
			// for the comparison below.
			String[] split = zsAges.split(",");
			// 按年龄段 id 拼出名称，只取括号前部分
			for (int i = 0; i < nianLingDuan_items.size(); i++) {
				for (int j = 0; j < split.length; j++) {
					if (nianLingDuan_items.get(i).getId() == Integer.parseInt(split[j])) {
						String split1 = nianLingDuan_items.get(i).getName().split("\\(")[0];
						ageStr = ageStr + split1 + " ";
					}
				}
			}
			// trim removes the trailing space left by the loop.
			viewHolder.tv_wodebanji_age.setText(ageStr.trim());
			// Enrollment as an integer percentage: 7 enrolled out of 20 gives 700 / 20 = 35.
			viewHolder.progressBar.setProgress(liBanJiBeans.get(position).getBmnum()*100/liBanJiBeans.get(position).getZsNum());
			// Places left are quota minus enrolled; 20 and 7 show 剩13人.
			viewHolder.tv_wodebanji_shengnum.setText("剩" + (liBanJiBeans.get(position).getZsNum() - liBanJiBeans.get(position).getBmnum()) + "人");
			viewHolder.tv_banji_title.setText(liBanJiBeans.get(position).getClaNm());
			viewHolder.tv_wodebanji_level.setText(liBanJiBeans.get(position).getProName());
			viewHolder.tv_wodebanji_num.setText(liBanJiBeans.get(position).getZsNum()+"");
			imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + liBanJiBeans.get(position).getClaHead(),viewHolder.ima_wodebanji_zaizhaosheng, options);
			viewHolder.tv_wodebanji_shijian.setText(liBanJiBeans.get(position).getBeginTime()+ " - " + liBanJiBeans.get(position).getEndTime());
			viewHolder.tv_wode_feiyong.setText(liBanJiBeans.get(position).getApplyFree()+"");
			// 班级点击事件
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(JiaoLianZhuYeActivity.this, BanJi_XiangQingActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("id", liBanJiBeans.get(position).getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return convertView;
		}
		
	}

	/**
	 * Binds each review row's author name, text, star rating and head image from pingJiaBeans.
	 */
	class PingJiaAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return pingJiaBeans.size();
		}

		@Override
		public Object getItem(int arg0) {
			return pingJiaBeans.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolderPingJia viewHolder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.wodezhuye_pingjia_item, null);
				viewHolder = new ViewHolderPingJia();
				viewHolder.tv_banjixueyuan_name = (TextView) convertView.findViewById(R.id.tv_banjixueyuan_name);
				viewHolder.tv_banji_pingjia_text = (TextView) convertView.findViewById(R.id.tv_banji_pingjia_text);
				viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_peilianzhuye_star);
				viewHolder.ima_wodebanji_zaizhaosheng = (ImageView) convertView.findViewById(R.id.ima_wodebanji_zaizhaosheng);
				convertView.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolderPingJia) convertView.getTag();
			}
			viewHolder.tv_banjixueyuan_name.setText(pingJiaBeans.get(position).getName());
			viewHolder.tv_banji_pingjia_text.setText(pingJiaBeans.get(position).getEvaluationText());
			// The cast drops fractions before the rating is set, so 4.5 stars show as 4.
			viewHolder.ratingBar.setRating((int)pingJiaBeans.get(position).getStar());
			imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + pingJiaBeans.get(position).getHead(), viewHolder.ima_wodebanji_zaizhaosheng, options);
			return convertView;
		}
	}
	
	/**
	 * Caches a review row's child views, set as the row's tag the same way ViewHolder is.
	 */
	class ViewHolderPingJia{
		TextView tv_banjixueyuan_name;
		TextView tv_banji_pingjia_text;
		RatingBar ratingBar;
		ImageView ima_wodebanji_zaizhaosheng;
	}
}
