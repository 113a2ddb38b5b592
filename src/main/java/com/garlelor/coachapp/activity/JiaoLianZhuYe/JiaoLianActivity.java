/*
 * Shows the signed-in user's home page with a profile tab and a reviews tab, plus a bottom share
 * panel. Every onStart starts a chain of three POST requests that run one after another, all
 * answered through returnJsonResult and told apart by an int tag. Tag 1 fills parseObject and sets
 * the title. Tag 3 fills the age-range list. Tag 2 fills the basic-info bean and then shows the
 * profile fragment, built from all three results. The tab clicks and the share rows in the popup
 * all go through the one onClick.
 */
package com.garlelor.coachapp.activity.JiaoLianZhuYe;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.Coach_NianLingDuanBean;
import com.garlelor.coachapp.bean.WoDeZhuYe_PeiLianBean;
import com.garlelor.coachapp.bean.WoDe_JiBenZiLiaoBean;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**个人主页**/
public class JiaoLianActivity extends FragmentActivity implements OnClickListener, OnJsonResultListener,PlatformActionListener, Handler.Callback{
	TextView mtitle;
	TextView tv_ziliao;
 	TextView tv_pingjia;
 	/**
 	 * Counts onStart calls. The tag-2 handler reads it: at 1 (the first start) the profile
 	 * fragment is added to the container, and on any later start it is replaced.
 	 */
 	private int back;
 	/**
 	 * Holds the tag-1 response parsed as a whole. It is handed to both tab fragments as the
 	 * "parseObject" argument, so a tab opened before tag 1 returns gets whatever value this field
 	 * holds at that moment.
 	 */
 	WoDeZhuYe_PeiLianBean parseObject;
 	ScrollView scroll;
 	TextView tv_geren_xian;
 	TextView tv_pingjia_xian;
 	
 	ImageView ima_tianjia_guanzhu;
 	
 	protected PlatformActionListener paListener;
 	
 	/**
 	 * Filled only by a tag-2 response whose "state" is true; otherwise it keeps its earlier value.
 	 * Its area is passed to the profile fragment as "city".
 	 */
 	WoDe_JiBenZiLiaoBean woDe_JiBenZiLiaoBean ;
 	/**
 	 * Cleared and refilled on each tag-3 response. The same list object is put into the profile
 	 * fragment's arguments.
 	 */
 	private ArrayList<Coach_NianLingDuanBean> nianLingDuan_items = new ArrayList<Coach_NianLingDuanBean>();
 	
 	@Override
 	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		requestWindowFeature(1);
 		setContentView(R.layout.activity_zhuye);
 		ShareSDK.initSDK(getApplicationContext());
 		// initPopupWindow must run before any share click, since the iv_right case in onClick uses
 		// popupWindow and popView directly.
 		initUI();
 		initPopupWindow();
 		
 	}

 	private void initUI() {
 		findViewById(R.id.ima_title_back).setOnClickListener(this);
 		mtitle = (TextView) findViewById(R.id.tv_title);
 		tv_ziliao = (TextView) findViewById(R.id.tv_ziliao);
 		tv_ziliao.setOnClickListener(this);
 		tv_pingjia = (TextView) findViewById(R.id.tv_pingjia);
 		tv_pingjia.setOnClickListener(this);
 		scroll = (ScrollView) findViewById(R.id.scrollView1);
 		tv_geren_xian = (TextView) findViewById(R.id.tv_geren_xian);
 		tv_pingjia_xian = (TextView) findViewById(R.id.tv_pingjia_xian);
 		
 		ImageView mShare = (ImageView) findViewById(R.id.iv_right);
 		mShare.setVisibility(View.VISIBLE);
 		mShare.setOnClickListener(this);
 		mShare.setImageResource(R.drawable.jl_btn_share);
 		mShare.setOnClickListener(this);
 	}

 	@Override
 	protected void onStart() {
 		// The counter goes up before the request chain starts, so the tag-2 handler sees 1 on the
 		// first pass.
 		back ++;
 		// The data is fetched again on every start, including when returning from another
 		// activity, and the profile tab is rebuilt when the chain ends.
 		getJson();
 		super.onStart();
 	}
 	
 	
 	@Override
 	protected void onResume() {
	    // Scrolls back to the top on each resume, so a returning user sees the page header and not
	    // the old scroll position.
	    scroll.scrollTo(0, 0);
		super.onResume();
	}
 	@Override
 	public void onClick(View v) {
 		// A transaction is begun on every click, but only the two tab cases commit it; the other
 		// cases leave it unused.
 		FragmentManager fm=getSupportFragmentManager();
 		FragmentTransaction ft=fm.beginTransaction();  
 		switch (v.getId()) {
 		case R.id.ima_title_back:
 			finish();
 			break;
 		case R.id.tv_ziliao:
 			imformation(ft);
 			break;
 		case R.id.tv_pingjia:
 			// Marks the reviews tab as active by swapping the text colours and the underline
 			// backgrounds, mirroring imformation.
 			tv_ziliao.setTextColor(Color.parseColor("#999999"));
 			tv_pingjia.setTextColor(Color.parseColor("#97db3d"));
 			tv_geren_xian.setBackgroundResource(R.color.dan_gray);
 			tv_pingjia_xian.setBackgroundResource(R.color.textcolor_y);
 			Fragment  fragment2 =new PingJiaFragment();
 			Bundle bundle2=new Bundle();
 			bundle2.putSerializable("parseObject", parseObject);
 			fragment2.setArguments(bundle2);
 			ft.replace(R.id.container, fragment2);
 			// Uses plain commit here, while the profile tab uses commitAllowingStateLoss.
 			ft.commit();
 			break;
 		case R.id.iv_right://分享
 			// Shows the share panel anchored to the bottom of the screen with the configured slide
 			// animation. The panel's rows route back to this onClick.
 			popupWindow.setAnimationStyle(R.style.popWindow_animation);
    		popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
 			break;
 		case R.id.lay_share_weixin:
 			// 对自定义的分享面板设置相关事件
 			Platform.ShareParams wechat = new Platform.ShareParams();
 			wechat.setTitle("您有一个现金红包尚未领取"); // 标题
 			wechat.setText("注册分享赢现金壕礼，已有36587人领取了红包"); // 描述
 			wechat.setImageUrl("http://www.sharedemo.example/coach/resource/icon/icon_student.png");//设置缩略图
 			wechat.setUrl("http://www.sharedemo.example/web/webAppDownload");//设置URL
 			wechat.setShareType(Platform.SHARE_WEBPAGE);
 			// 调用微信分享（简易版）
 			Platform weixin = ShareSDK.getPlatform(JiaoLianActivity.this, Wechat.NAME);
 			weixin.setPlatformActionListener(JiaoLianActivity.this); // 设置分享事件回调
 			weixin.share(wechat);
 			break;
 		case R.id.lay_share_friend:
 			// 对自定义的分享面板设置相关事件
 			Platform.ShareParams wechatMoments = new Platform.ShareParams();
 			wechatMoments.setTitle("您有一个现金红包尚未领取"); // 标题
 			wechatMoments.setText("注册分享赢现金壕礼，已有36587人领取了红包"); // 描述
 			wechatMoments.setImageUrl("http://www.sharedemo.example/coach/resource/icon/icon_student.png");//设置缩略图
 			wechatMoments.setUrl("http://www.sharedemo.example/web/webAppDownload");//设置URL
 			wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
 			// 调用微信分享(简易版)
 			Platform weixinfriend = ShareSDK.getPlatform(JiaoLianActivity.this, WechatMoments.NAME);
 			weixinfriend.setPlatformActionListener(JiaoLianActivity.this); // 设置分享事件回调
 			weixinfriend.share(wechatMoments);
 			break;
 		case R.id.lay_share_QQ:
 			Platform.ShareParams qq = new Platform.ShareParams();
 			qq.setTitle("您有一个现金红包尚未领取");//分享标题
 			qq.setImageUrl("http://www.sharedemo.example/coach/resource/icon/icon_student.png");//图片的网络地址
 			qq.setTitleUrl("http://www.sharedemo.example/web/webAppDownload"); // 标题的超链接
 			qq.setText("注册分享赢现金壕礼，已有36587人领取了红包");//显示内容
 			Platform qqq = ShareSDK.getPlatform(JiaoLianActivity.this, QQ.NAME);
 			qqq.setPlatformActionListener(JiaoLianActivity.this); // 设置分享事件回调
 			qqq.share(qq);
 			break;
		case R.id.lay_share_Qzone:
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle("您有一个现金红包尚未领取");//标题
			sp.setTitleUrl("http://www.sharedemo.example/web/webAppDownload");//点击跳转地址
			sp.setText("注册分享赢现金壕礼，已有36587人领取了红包");//描述
			sp.setImageUrl("http://www.sharedemo.example/coach/resource/icon/icon_student.png");//图片地址
			sp.setSite("示例平台");//分享来源
			sp.setSiteUrl("http://www.sharedemo.example/web/appDownload?cid=350200");//分享来源地址
			
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			// 设置分享事件回调
			qzone.setPlatformActionListener(paListener);
			qzone.share(sp);
		break;
 		case R.id.lay_share_weibo:
			 Platform.ShareParams spweibo = new Platform.ShareParams();
			 spweibo.setTitle("您有一个现金红包尚未领取");//标题
			 spweibo.setTitleUrl("http://www.sharedemo.example/web/webAppDownload");//点击跳转地址
			 spweibo.setText("注册分享赢现金壕礼，已有36587人领取了红包");//描述
			 spweibo.setImageUrl("http://www.sharedemo.example/coach/resource/icon/icon_student.png");//图片地址
			 spweibo.setSite("示例平台");//分享来源
			 spweibo.setSiteUrl("http://www.sharedemo.example/web/appDownload?cid=350200");//分享来源地址
			 Platform weibo = ShareSDK.getPlatform(JiaoLianActivity.this, SinaWeibo.NAME);
			 // Removes any stored Weibo account and clears cookies on authorize before sharing, so
			 // the user is asked to authorize again on each share.
			 weibo.removeAccount();
			 ShareSDK.removeCookieOnAuthorize(true);//移除授权
			//设置分享接口为SSO方式
			 weibo.SSOSetting(true); 
			 // 设置分享事件回调
			 weibo.setPlatformActionListener(this);
			 // 执行图文分享
			 weibo.share(spweibo);
			 break;
 		case R.id.lay_share_message:
 			// Sends an SMS through the system messaging app with an empty recipient and a
 			// prefilled body. No ShareSDK platform is involved here.
 			Uri smsToUri = Uri.parse("smsto:");
 			Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
 			mIntent.putExtra("sms_body", "您有一个现金红包尚未领取请打开链接：http://www.sharedemo.example/web/webAppDownload");
 			startActivity(mIntent);
 			break;
 		default:
 			break;
 		}
 	}

 	//资料页面 
 	private void imformation(FragmentTransaction ft) {
		// Activates the profile tab. It replaces whatever fragment is in the container with a new
		// SelfJiaoLianFragment built from the three fields filled by the request chain.
		// commitAllowingStateLoss lets this run from a network callback even after the activity
		// state has been saved.
		tv_geren_xian.setBackgroundResource(R.color.textcolor_y);
		tv_pingjia_xian.setBackgroundResource(R.color.dan_gray);
		tv_ziliao.setTextColor(Color.parseColor("#97db3d"));
		tv_pingjia.setTextColor(Color.parseColor("#999999"));
		Fragment fragment =new SelfJiaoLianFragment();
		Bundle bundle=new Bundle();
		bundle.putSerializable("parseObject", parseObject);
		bundle.putSerializable("city", woDe_JiBenZiLiaoBean.getArea());
		bundle.putSerializable("nianLingDuan_items", nianLingDuan_items);
		fragment.setArguments(bundle);
		ft.replace(R.id.container, fragment);
		ft.commitAllowingStateLoss();
 	}
 	//初始化fragment
 	private void initFragment() {
 		// Runs the same steps as imformation but with add instead of replace. It is used only when
 		// back is 1, when the container is expected to be empty.
 		tv_geren_xian.setBackgroundResource(R.color.textcolor_y);
		tv_pingjia_xian.setBackgroundResource(R.color.dan_gray);
		tv_ziliao.setTextColor(Color.parseColor("#97db3d"));
		tv_pingjia.setTextColor(Color.parseColor("#999999"));
		FragmentManager fm=getSupportFragmentManager();
		FragmentTransaction ft=fm.beginTransaction();  
		Fragment fragment=new SelfJiaoLianFragment();
		Bundle bundle=new Bundle();
		bundle.putSerializable("parseObject", parseObject);
		bundle.putSerializable("city", woDe_JiBenZiLiaoBean.getArea());
		bundle.putSerializable("nianLingDuan_items", nianLingDuan_items);
		fragment.setArguments(bundle);
		// add, not replace: calling this on a later start would stack a second fragment in the
		// container, which is why the back counter picks between the two paths.
		ft.add(R.id.container, fragment);
		ft.commitAllowingStateLoss();
	}

 	/**
 	 * Tag 1, the first request in the chain. It sends the stored token; the reply goes to setData.
 	 */
 	private void getJson(){
 		MyPostUtil creat = MyUtils.creat();
 		creat.pS("token",SPUtils.getTK());
 		creat.post("http://203.0.113.10:80/coach/web/teaWebCoach", JiaoLianActivity.this, 1, this,true);
 	}
 	/**
 	 * Tag 2, the last request in the chain. It is issued only from the tag-3 handler.
 	 */
 	private void getInfor() {
 		MyPostUtil creat = MyUtils.creat();
 		creat.pS("token",SPUtils.getTK());
 		creat.post("http://203.0.113.10:80/coach/web/detailOpen", JiaoLianActivity.this, 2, this,true);
 	}

 	/**
 	 * Tag 3 sends no token. It is issued only from setData after the home page data arrives.
 	 */
 	private void getNianLing() {
 		MyPostUtil creat = MyUtils.creat();
 		creat.post("http://203.0.113.10:80/coach/web/queryWebAges", JiaoLianActivity.this, 3, this,true);
 	}
 	/**
 	 * 数据返回
 	 */
 	@Override
 	public void returnJsonResult(String json, int tag) {
 		// An empty response is dropped for every tag, which also stops the chain. For example, an
 		// empty tag-1 reply means tags 3 and 2 are never requested and no fragment is shown.
 		if(!MyUtils.isEmptyString(json)){
 			switch (tag) {
 			case 1://主页
 				setData(json);
 				break;
 			case 2://个人资料
 				try {
					JSONObject result = new JSONObject(json);
					// Only a true "state" replaces the bean. A false state or malformed JSON still
					// falls through to showing the fragment with the previous bean.
					if(result.getBoolean("state")){
						woDe_JiBenZiLiaoBean = JSON.parseObject(json, WoDe_JiBenZiLiaoBean.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
 				//初始化数据
 				if (back==1) {
 					initFragment();
				}else{
					FragmentManager fm=getSupportFragmentManager();
					FragmentTransaction ft=fm.beginTransaction();
					imformation(ft);
				}
 				break;
 			case 3:
				try {
					JSONObject jsonObject = new JSONObject(json);
					// The list is cleared before the state check, so a reply with a false state
					// leaves it empty rather than stale.
					nianLingDuan_items.clear();
					if(jsonObject.getBoolean("state")){
						JSONArray jsonArray = jsonObject.getJSONArray("ages");
						for(int i = 0 ; i < jsonArray.length() ; i++){
							JSONObject object = jsonArray.getJSONObject(i);
							String name = object.getString("name");
							int id = object.getInt("id");
							Coach_NianLingDuanBean bean = new Coach_NianLingDuanBean();
							bean.setName(name);
							bean.setId(id);
							nianLingDuan_items.add(bean);
						}
					}
					// Continues the chain even when state is false. A JSONException, including a
					// missing "ages", "name" or "id", skips this call, so tag 2 is never requested
					// and only the toast appears.
					getInfor();
				} catch (JSONException e) {
					ToastUtils.showCustomToast(JiaoLianActivity.this, "获取数据失败！");
				}
				
				break;
 			}
 		}
 	}
 	private void setData(String json) {
 		// fastjson maps the whole response onto the bean without checking any state flag.
 		parseObject = JSON.parseObject(json, WoDeZhuYe_PeiLianBean.class);
 		String type = SPUtils.getSValues("type");
 		// Type "1" gives the coach title and "5" the organisation title; any other stored type
 		// leaves the title text as laid out.
 		if (type.equals("1")) {
 			mtitle.setText("教练主页");
 		} else if(type.equals("5")){
 			mtitle.setText("机构主页");
 		}
 		// Moves the chain on to the age-range request, whatever the parsed content was.
 		getNianLing();
 	}

 	@Override
 	public boolean handleMessage(Message msg) {
 		// Returning false tells the Handler that this callback did not consume the message.
 		return false;
 	}
 	
 	/**
 	 * The share result callbacks are empty, so a cancelled, completed or failed share gives the
 	 * user no feedback.
 	 */
 	@Override
 	public void onCancel(Platform arg0, int arg1) {
 		
 	}
 	@Override
 	public void onComplete(Platform arg0, int arg1,
 			HashMap<String, Object> arg2) {
 		
 	}
 	@Override
 	public void onError(Platform arg0, int arg1, Throwable arg2) {
 		
 	}
	
	//移动分享
 	/** 弹窗 */
 	private View popView;
 	private PopupWindow popupWindow;

 	private void initPopupWindow() {
 		// Inflated once per activity; this activity is the click listener for all six share rows,
 		// handled in onClick.
 		popView = this.getLayoutInflater().inflate(
 				R.layout.student_share_layout, null);
 		popView.findViewById(R.id.lay_share_weixin).setOnClickListener(this);
 		popView.findViewById(R.id.lay_share_friend).setOnClickListener(this);
 		popView.findViewById(R.id.lay_share_QQ).setOnClickListener(this);
 		popView.findViewById(R.id.lay_share_Qzone).setOnClickListener(this);
 		popView.findViewById(R.id.lay_share_weibo).setOnClickListener(this);
 		popView.findViewById(R.id.lay_share_message).setOnClickListener(this);
 		View mKongBai = popView.findViewById(R.id.student_share_kongbai);

 		WindowManager manager = getWindowManager();
 		// The blank area above the share rows is sized to three fifths of the display height, e.g.
 		// 1920 px gives 1152. Tapping it dismisses the panel.
 		int height = manager.getDefaultDisplay().getHeight();
 		mKongBai.getLayoutParams().height = height * 3 / 5;
 		mKongBai.setOnClickListener(new OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				popupWindow.dismiss();
 			}
 		});
 		// Full width and only as tall as its content; showAtLocation with Gravity.BOTTOM pins it
 		// to the screen bottom.
 		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
 		popupWindow.setFocusable(true);
 		// A non-null background together with outside-touchable and focusable lets a touch outside
 		// the panel, or the back key, dismiss it.
 		popupWindow.setBackgroundDrawable(new BitmapDrawable());
 		popupWindow.setOutsideTouchable(true);
 	}
 	
 }
