/*
 * Builds the coach's account screen. It inflates one cached layout, wires click handlers that open
 * other activities, and fills the header from four POST requests that each carry the stored token.
 * Every reply comes back through returnJsonResult, which picks its handling by tag: 1 is logout, 2
 * is earnings and balance, 3 is the average star rating, 4 is profile details. The profile reply
 * saves the audit value that later decides which verification screen opens. Logout first ends the
 * chat session, then the handler sends the server logout request.
 */
package com.garlelor.coachapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormenex.chatuidemo.DemoHelper;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.DengRu.Coach_DengRuActivity;
import com.garlelor.coachapp.activity.DuiWoPingJia.WoDe_DuiWoPingJiaActivity;
import com.garlelor.coachapp.activity.JiaoLianZhuYe.JiaoLianActivity;
import com.garlelor.coachapp.activity.WoDe.Coach_DingDanActivity;
import com.garlelor.coachapp.activity.WoDe.Coach_JiGouActivity;
import com.garlelor.coachapp.activity.WoDe.Coach_YanZhengShenFen_ChengGongActivity;
import com.garlelor.coachapp.activity.WoDe.Coach_YanZhengShenFen_DengDaiShenHeActivity;
import com.garlelor.coachapp.activity.WoDe.Coach_YanZhengShenFen_ShiBaiActivity;
import com.garlelor.coachapp.activity.WoDe.WoDe_JiBenZiLiaoActivity;
import com.garlelor.coachapp.activity.WoDe.WoDe_ZhengJianRenZhengActivity;
import com.garlelor.coachapp.activity.WoDeQianBao.Coach_CaiWuGuanLiActivity;
import com.garlelor.coachapp.activity.WoDeQianBao.WoDe_WoDeQianBaoActivity;
import com.garlelor.coachapp.activity.XiTongSheZhi.XiTongSheZhiActivity;
import com.garlelor.coachapp.activity.vip.ApplyVipActivity;
import com.garlelor.coachapp.bean.WoDeBeans;
import com.garlelor.coachapp.bean.WoDe_JiBenZiLiaoBean;
import com.garlelor.coachapp.utils.CircleImageView;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WoDeFragment extends Fragment implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
	RelativeLayout wode_zhuye;
	RelativeLayout wode_dingdan;
	/**
	 * Set from the audit value in the tag 4 reply. It stays 0 until that reply arrives, so a tap
	 * before then falls to the default branch in onClick.
	 */
	private int isRenZheng;
	private DisplayImageOptions options;
	private ImageLoader imageLoder;
	private CircleImageView iv_mine_head;
	double star;
	private RatingBar rat;
	/**
	 * Account type, read from preferences in initUI. "1" and "5" are the only values the code
	 * branches on.
	 */
	String type = "";
	TextView mName;
	private TextView mZongShouRu;
	private TextView mYuE;
	TextView tv_wode_jialiao;
	/**
	 * handleMessage ignores the message's what value, so any message posted here sends the logout
	 * request with tag 1. Both callbacks in Exit post to it, so the request goes out on the thread
	 * that owns this handler, whichever thread the callback ran on.
	 */
	private View mLayout;private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			MyPostUtil creat = MyUtils.creat();
			creat.pS("token", SPUtils.getTK());
			creat.post("http://203.0.113.1:80/coach/web/teaQuit", WoDeFragment.this, 1, getActivity(), true);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is kept and reused. It must be detached from its old parent first, because
		// a view can have only one parent. For the same reason initUI and getstar run only on the
		// first inflation, so the star rating is fetched once per fragment instance.
		if (mLayout != null) {
			ViewGroup parent = (ViewGroup) mLayout.getParent();
			if (parent != null) {
				parent.removeView(mLayout);
			}
		} else {
			mLayout = inflater.inflate(R.layout.fragment_wo_de, container, false);
			initUI();
			getstar();
		}
		return mLayout;
	}
	/**
	 * Profile request with tag 4. Its reply refreshes the avatar, name, title and audit state.
	 */
	private void getInfor(){
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.post("http://203.0.113.1:80/coach/web/detailOpen", this, 4, getActivity(), true);
	}
	 @Override
	public void onResume() {
		//用户刷新从服务器获取信息
		getInfor();
		super.onResume();
	}

	/**
	 * 从服务器获取总收入和余额
	 */
	private void getJson() {
		// Tag 2 sends the reply to setData. This is called from onStart, so it runs on every
		// start.
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.post("http://203.0.113.1:80/coach/web/updateTeaAll", WoDeFragment.this, 2, getActivity(), true);
	}

	/**
	 * Must run after mLayout is inflated. The greeting shows the stored name until the tag 4 reply
	 * replaces it.
	 */
	private void initUI() {
		((TextView) mLayout.findViewById(R.id.tv_titleitem)).setText("我的");
		View mZiLiao = mLayout.findViewById(R.id.wode_lay_jibenziliao);// 基本资料
		wode_zhuye = (RelativeLayout) mLayout.findViewById(R.id.wode_zhuye);//个人主页
		wode_zhuye.setOnClickListener(this);
		wode_dingdan = (RelativeLayout) mLayout.findViewById(R.id.wode_dingdan);
		wode_dingdan.setOnClickListener(this);
		View mRenZheng = mLayout.findViewById(R.id.wode_lay_zhengjianrenzheng);// 证件认证
		rat = (RatingBar) mLayout.findViewById(R.id.rb_wode_star);
		iv_mine_head = (CircleImageView) mLayout.findViewById(R.id.iv_mine_head);
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		
		mName = (TextView) mLayout.findViewById(R.id.tv_wode_name);
		mName.setText("您好,"+SPUtils.getSValues("name"));
	
		mName.setOnClickListener(this);
		mZongShouRu = (TextView) mLayout.findViewById(R.id.tv_wode_zongshouru);
		tv_wode_jialiao=(TextView) mLayout.findViewById(R.id.tv_wode_jiaolian);
		mYuE = (TextView) mLayout.findViewById(R.id.tv_wode_yue);
		View mPingJia = mLayout.findViewById(R.id.wode_lay_pingjia);// 评价
		View mSheZhi = mLayout.findViewById(R.id.wode_lay_xitongshezhi);// 系统设置
		View mKeFu = mLayout.findViewById(R.id.wode_lay_kefurexian);// 客服热线
		View mExit = mLayout.findViewById(R.id.wode_lay_exit);// 退出
		View mZhuYe = mLayout.findViewById(R.id.wode_lay_gerenzhuye);// 个人主页
		mZhuYe.setOnClickListener(this);
		mZiLiao.setOnClickListener(this);
		mPingJia.setOnClickListener(this);
		mSheZhi.setOnClickListener(this);
		mKeFu.setOnClickListener(this);
		mExit.setOnClickListener(this);
		TextView tv_jigou_renzheng = (TextView) mLayout.findViewById(R.id.tv_jigou_renzheng);
		// With "1" the institution label is hidden and the verification row gets a listener. With
		// "5" the label shows and the row gets no listener, so taps on it do nothing. Any other
		// value leaves both as laid out.
		type = SPUtils.getSValues("type");
		if (type.equals("1")) {
			tv_jigou_renzheng.setVisibility(View.GONE);
			mRenZheng.setOnClickListener(this);
		} else if (type.equals("5")) {
			tv_jigou_renzheng.setVisibility(View.VISIBLE);
		}
		mLayout.findViewById(R.id.lay_wode_zongshouru).setOnClickListener(this);
		mLayout.findViewById(R.id.lay_wode_qianbaoyue).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.wode_lay_gerenzhuye:
			startActivity(new Intent(getActivity(),JiaoLianActivity.class));
			break;
		case R.id.tv_wode_name:
			Intent intentvip=new Intent(getActivity(), ApplyVipActivity.class);
			startActivity(intentvip);
			break;
		case R.id.lay_wode_zongshouru:
			startActivity(new Intent(getActivity(), Coach_CaiWuGuanLiActivity.class));
			break;
		case R.id.lay_wode_qianbaoyue:
			startActivity(new Intent(getActivity(), WoDe_WoDeQianBaoActivity.class));
			break;
		case R.id.wode_lay_jibenziliao:
			// The type is read again from preferences on each tap. "5" opens the institution
			// screen, "1" the basic profile screen, and any other value opens nothing.
			String type = SPUtils.getSValues("type");
			if (type.equals("5")) {
				startActivity(new Intent(getActivity(), Coach_JiGouActivity.class));
				
				
			} else if (type.equals("1")) {
				startActivity(new Intent(getActivity(), WoDe_JiBenZiLiaoActivity.class));
				
			}
			break;
		case R.id.wode_zhuye:
			startActivity(new Intent(getActivity(),JiaoLianActivity.class));
			break;
		case R.id.wode_dingdan:
			startActivity(new Intent(getActivity(),Coach_DingDanActivity.class));
			break;	
		case R.id.wode_lay_zhengjianrenzheng:
			// Picks a screen from the last known audit value. 1, 2 and 3 each have their own
			// activity, and anything else, including the starting 0, opens the waiting screen.
			switch (isRenZheng) {
			case 1:
				intent = new Intent(getActivity(), Coach_YanZhengShenFen_ChengGongActivity.class);
				startActivity(intent);
				break;
			case 2:
				intent = new Intent(getActivity(), WoDe_ZhengJianRenZhengActivity.class);
				startActivity(intent);
				break;
			case 3:
				intent = new Intent(getActivity(), Coach_YanZhengShenFen_ShiBaiActivity.class);
				startActivity(intent);
				break;
			default:
				intent = new Intent(getActivity(), Coach_YanZhengShenFen_DengDaiShenHeActivity.class);
				startActivity(intent);
				break;
			}
			break;
		case R.id.wode_lay_pingjia:
			intent = new Intent(getActivity(), WoDe_DuiWoPingJiaActivity.class);
			startActivity(intent);
			break;
		case R.id.wode_lay_xitongshezhi:
			intent = new Intent(getActivity(), XiTongSheZhiActivity.class);
			startActivity(intent);
			break;
		case R.id.wode_lay_exit:
			// Push stops before the logout flow starts, so it stays stopped even if the server
			// logout later fails.
			JPushInterface.stopPush(getActivity());// 停止推送
			Exit();
			break;
		case R.id.wode_lay_kefurexian:
			// ACTION_DIAL only opens the dialer with the number filled in. The user still places
			// the call, so no call permission is needed.
			Uri uri = Uri.parse("tel:4000000000");
			intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onStart() {
		// Because onResume follows onStart, each time the screen becomes visible both the earnings
		// request and the profile request are sent.
		getJson();
		super.onStart();
	}

	/**
	 * 得到评论星级
	 */
	private void getstar() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.post("http://203.0.113.1:80/coach/web/getJlAvgStar", WoDeFragment.this, 3, getActivity(), true);
		
	}

	/**
	 * 填充数据
	 * 
	 * @param str 服务器返回的json
	 */
	private void setData(String str) {
		// fastjson maps the reply into WoDeBeans. On a false state the server message is shown
		// instead, and the "" + prefix turns a null message into "null". Example: an earning of
		// 120.5 is shown as ￥120.5.
		WoDeBeans wode = JSON.parseObject(str, WoDeBeans.class);
		if (wode.isState()) {
			mZongShouRu.setText("￥" + String.valueOf(wode.getEarning()));
			mYuE.setText("￥" + String.valueOf(wode.getBalance()));
		} else {
			ToastUtils.showCustomToast(getActivity(), "" + wode.getMsg());
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// Empty replies are dropped without any message, so the previous values stay on screen.
		if (!MyUtils.isEmptyString(json)) {
			switch (tag) {
			case 1:// 退出
				try {
					JSONObject jo = new JSONObject(json);
					if (jo.getBoolean("state")) {
						ToastUtils.showCustomToast(getActivity(), "退出成功");
						// Once the token is cleared, requests built with SPUtils.getTK() carry an
						// empty token until the next login.
						SPUtils.setValues("token", "");
						Intent intent = new Intent(getActivity(), Coach_DengRuActivity.class);
						startActivity(intent);
						getActivity().finish();
					} else {
						String msg = jo.getString("msg");
						ToastUtils.showCustomToast(getActivity(), "" + msg);
					}
				} catch (JSONException e) {
					// A reply that can't be parsed shows a generic failure toast, not the server
					// message.
					ToastUtils.showCustomToast(getActivity(), "修改失败！");
				}
				break;
			case 2:
				setData(json);
				break;
			case 3:
				try {
					JSONObject jo = new JSONObject(json);
					if (jo.getBoolean("state")) {
						// getDouble throws JSONException if "star" is missing. That is caught
						// below, and the rating is left as it was. The value is narrowed to float
						// for the RatingBar.
						star = jo.getDouble("star");
						rat.setRating((float) star);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			case 4:
				WoDe_JiBenZiLiaoBean bean = JSON.parseObject(json, WoDe_JiBenZiLiaoBean.class);
				if(bean.isState()){
					// The avatar URL is the upload base path plus the returned head file name.
					imageLoder.displayImage("http://203.0.113.1:80/coach/upload/"+bean.getHead(), iv_mine_head, options);
					// The audit value is saved first, then read back and parsed, so isRenZheng
					// matches preferences. A non-numeric audit value makes parseInt throw
					// NumberFormatException.
					SPUtils.setValues("audit", bean.getAudit());
					isRenZheng = Integer.parseInt(SPUtils.getSValues("audit"));
					mName.setText("您好,"+bean.getName());
					tv_wode_jialiao.setText(bean.getPname()+"教练");
				}else {
					ToastUtils.showCustomToast(getActivity(), bean.getMsg()+"");
				}
				
				break;
			default:
				break;
			}
		}
	}

	private void Exit() {
		// Both the success and the error callback post to handler, so the server logout request is
		// sent however the chat logout ends. onProgress does nothing.
		DemoHelper.getInstance().logout(false, new EMCallBack() {
			@Override
			public void onSuccess() {
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				handler.sendEmptyMessage(1);
			}
		});
	}

}
