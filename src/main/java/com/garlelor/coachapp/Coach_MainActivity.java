/*
 * Hosts the five-tab main screen and shares its FragmentTabHost through the static
 * Constans.mTabHost, which setPosition, onResume and the key handler all drive. On create it posts
 * an advertisement request answered in returnJsonResult with tag 1. When SPUtils.getTK() is
 * non-empty, it also calls LoginUtil.doChatSdkRegister with the stored hxUserName and hxPassword.
 */
package com.garlelor.coachapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormenex.chatuidemo.utils.LoginUtil;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.fragment.XiaoXiFragment;
import com.garlelor.coachapp.fragment.SheQuFragment;
import com.garlelor.coachapp.fragment.ShouYeFragment;
import com.garlelor.coachapp.fragment.WoDeFragment;
import com.garlelor.coachapp.fragment.XueYuanFragment;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Coach_MainActivity extends FragmentActivity implements MyPostUtil.OnJsonResultListener{

	private ImageLoader imageLoder;
	private String mName,mHead;
	private int backcount;
	private DisplayImageOptions options;


	/**
	 * Parallel arrays indexed by tab position: initTabs loops over tabSelectorRes.length, so all
	 * three must keep the same length (five) and order.
	 */
	private Class<?>[] tabFragments={ShouYeFragment.class, XueYuanFragment.class, XiaoXiFragment.class,  SheQuFragment.class,WoDeFragment.class};
	private int[] tabSelectorRes={R.drawable.coach_ic_tab_shouye, R.drawable.coach_ic_tab_xueyuan, R.drawable.coach_ic_tab_xiaox, R.drawable.coach_ic_tab_xiaoxi, R.drawable.coach_ic_tab_wode,};
	private String[] tvSelector={"首页","班级","消息","社区","我的"};
	ImageView iv_pic;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.coach_activity_main);
		// Set before the tabs are built so getInstance returns this screen as soon as it exists; a
		// later instance overwrites it.
		act = this;
		initTabs();
		getRequestAdver();
		Intent intent=getIntent();
		mName=intent.getStringExtra("name");
		mHead = intent.getStringExtra("head");
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		if(!(SPUtils.getTK().equals(""))){
			LoginUtil.doChatSdkRegister(SPUtils.getSValues("hxUserName"), SPUtils.getSValues("hxPassword"));//登录
		}

	}

	private void initTabs(){
		iv_pic=(ImageView)findViewById(R.id.iv_pic);
		// Static so fragments and other screens share one tab host; setup must precede any addTab
		// call.
		Constans.mTabHost=(FragmentTabHost)findViewById(android.R.id.tabhost);
		Constans.mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		LayoutInflater inflater=getLayoutInflater();
		getResources();

		for(int i=0;i<tabSelectorRes.length;i++){
			View tabView=inflater.inflate(R.layout.tab_item, null);
			ImageView tabIma=(ImageView)tabView.findViewById(R.id.item_name);
			TextView mTv=(TextView)tabView.findViewById(R.id.item_tvname);

			tabIma.setBackgroundResource(tabSelectorRes[i]);
			mTv.setText(tvSelector[i]);
			Constans.mTabHost.addTab(Constans.mTabHost.newTabSpec("tab"+i).setIndicator(tabView), tabFragments[i], null);
		}
	}

	/**
	 * 切换到指定位置的tab页
	 */
	public void setPosition(int position){
		if(Constans.mTabHost!=null)
			Constans.mTabHost.setCurrentTab(position);
	}


	/**
	 * The main screen now showing, so that a new login can close it.
	 */
	private static Activity act;
	public static Activity getInstance(){
		return act;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Back is acted on at the non-UP event and consumed by returning true, so super never sees
		// it. From a later tab it returns to tab 0, and only on tab 0 does it finish.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(event.getAction() != KeyEvent.ACTION_UP){
				if (Constans.mTabHost.getCurrentTab() == 0) {
					finish();
				} else {
					Constans.mTabHost.setCurrentTab(0);
				}
				return true;
			}
		}else if(event.getKeyCode() == KeyEvent.KEYCODE_HOME){
			if(event.getAction() != KeyEvent.ACTION_UP){
				// Home at the non-UP event sends the whole task to the background, then still
				// falls through to super.
				moveTaskToBack(true);
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		EaseChatRow.head="http://203.0.113.10:80/coach/upload/"+ SPUtils.getSValues("head");
		int index=getIntent().getIntExtra("tab_index", -1);
		// A jump needs the tab_index extra and Constans.tab_index equal to "1". For example, extra
		// 3 with "1" shows tab 3, while otherwise flagcurrent "start" or "notstart" shows tab 1.
		// Resetting both statics below makes this one-shot, so the next resume of the same intent
		// leaves the tab alone.
		if(index!=-1&&Constans.tab_index.equals("1")){
			Constans.flagcurrent="start";
			Constans.mTabHost.setCurrentTab(index);
		}else if(Constans.flagcurrent.equals("start")||Constans.flagcurrent.equals("notstart")){
			Constans.mTabHost.setCurrentTab(1);
		}
		Constans.flagcurrent="end";
		Constans.tab_index="2";
		super.onResume();
	}


	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	public void getRequestAdver(){
		MyPostUtil creat = MyUtils.creat();
		creat.pS("type",String.valueOf(1));
		creat.post("http://203.0.113.10:80/coach/web/getLastAdvertisement", this, 1, this, false);
	}
	@Override
	public void returnJsonResult(String json, int tag) {
			// An empty reply shows a failure toast and skips parsing.
			if (MyUtils.isEmptyString(json)) {
				ToastUtils.showCustomToast(this,"获取数据失败！");
			} else {
				switch (tag) {
					case 1:
						try {
							JSONObject obj = new JSONObject(json);
							boolean state = obj.getBoolean("state");
							if (state) {
								// Only the first image is used; a missing key or an empty imglist
								// throws JSONException, caught below, leaving the picture
								// unchanged.
								String picurl =obj.getJSONArray("imglist").getString(0);
								// Saved so the URL and the flagpic marker stay available to later
								// SPUtils reads.
								SPUtils.setValues("picurl", picurl);
								SPUtils.setValues("flagpic", "is");
								imageLoder.displayImage(picurl, iv_pic, options);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;

				}
			}
	}
}
