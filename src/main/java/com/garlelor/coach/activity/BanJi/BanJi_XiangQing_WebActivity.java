/*
 * Shows a class's detail page in a WebView by POSTing the intent's "url" extra as the request
 * body, and offers a bottom popup for sharing a link to that class to social platforms or by SMS.
 * The intent extras id, cls_name, head and activityType are read once in initUI and reused by
 * every share branch. An activityType of 0 selects the new-term text with the class's uploaded
 * head image, and any other value selects the group-buy text with a fixed icon. Page scripts reach
 * the activity through one JsFenXiang object; after each page load its listener is set, so an
 * enroll event from the page posts a state update whose reply, tagged 1, closes the activity when
 * state is true.
 */
package com.garlelor.coach.activity.BanJi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garlelor.coach.js.JsFenXiang;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.HashMap;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for the title bar and every popup row, as the receiver of MyPostUtil
 * results, and as the share callback for most platforms.
 */
public class BanJi_XiangQing_WebActivity extends Activity implements View.OnClickListener ,MyPostUtil.OnJsonResultListener,PlatformActionListener{
	/**
	 * One instance is registered under both script names, so either name reaches the same object
	 * and the same listener.
	 */
	private JsFenXiang jsFenXiang = new JsFenXiang();
	private String cls_name;
	private String head;
	/**
	 * Class id from the intent; it becomes the claid query value in every shared link and the id
	 * field of the update request.
	 */
	private int id;
	private View popView;
	/**
	 * Defaults to 0 when the extra is absent, and 0 chooses the new-term text and head image in
	 * each share branch.
	 */
	private int activityType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initUI();
	}

	private void initUI() {
		ImageView iv_back = (ImageView) findViewById(R.id.ima_title_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		TextView tv_title_more = (TextView) findViewById(R.id.tv_title_more);
		ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setVisibility(View.VISIBLE);
		iv_right.setImageResource(R.drawable.jl_btn_share);
		iv_right.setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.webview);

		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// JavaScript must be on for the page to call the interfaces added below.
		webView.getSettings().setJavaScriptEnabled(true);
		// Initialised here, before any getPlatform call in onClick can run.
		ShareSDK.initSDK(getApplicationContext());
		webView.addJavascriptInterface(jsFenXiang, "EnrollEvent");
		webView.addJavascriptInterface(jsFenXiang, "JSfxyljk");
		webviewClient client = new webviewClient();
		webView.setWebViewClient(client);

		// getExtras() returns null when the activity is started without extras, so these extras
		// are required.
		String url = getIntent().getExtras().getString("url");
		id = getIntent().getExtras().getInt("id");
		cls_name = getIntent().getExtras().getString("cls_name");
		head = getIntent().getExtras().getString("head");
		activityType = getIntent().getExtras().getInt("activityType", 0);

		// The "url" extra is not navigated to; it is encoded as UTF-8 bytes and sent as the body
		// of the POST.
		webView.postUrl("http://203.0.113.10:80/coach/web/queryWebClaDetails", EncodingUtils.getBytes(url, "utf-8"));

		tv_title_more.setVisibility(View.GONE);
		tv_title.setText("班级详情");
		iv_back.setOnClickListener(this);

		// Built eagerly so that popView exists when the share button later uses it as the parent
		// for showAtLocation.
		initPopupWindow();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.iv_right:
			popupWindow.setAnimationStyle(R.style.popWindow_animation);
			// Gravity BOTTOM with offsets 0,0 places the sheet against the bottom edge of the
			// window.
			popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
			break;
			
		case R.id.lay_share_weixin:
			////////微信///////////
			Platform.ShareParams wechat = new Platform.ShareParams();
			wechat.setTitle(cls_name);
			// For example, activityType 0 with head "a.jpg" appends "a.jpg" to the upload path as
			// the image, while activityType 1 uses the fixed group-buy icon.
			if(activityType==0){
				wechat.setText("新学期课程开始了,大家快来报名吧");
				wechat.setImageUrl("http://203.0.113.10:80/coach/upload/"+head);
			}else{
				wechat.setText("参加团购的培训课程可获得最高5000元的优惠大家一起来团吧");
				wechat.setImageUrl("http://www.coach-share.example/coach/resource/icon/icon_tuangou.jpg");
			}
			// For example, id 42 ends the link with queryWebClassDetails?claid=42&type=1.
			wechat.setUrl("http://coach-share.example/coach/web/"+"queryWebClassDetails"+"?claid="+id+"&type=1");
			wechat.setShareType(Platform.SHARE_WEBPAGE);

			Platform weixin = ShareSDK.getPlatform(this,
					Wechat.NAME);
			weixin.setPlatformActionListener(this);

			weixin.share(wechat);
			break;

		case R.id.lay_share_friend:
			/////朋友圈/////////////
			Platform.ShareParams wechatMoments = new Platform.ShareParams();
			wechatMoments.setTitle(cls_name);
			if(activityType==0){
				wechatMoments.setText("新学期课程开始了,大家快来报名吧");
				wechatMoments.setImageUrl("http://203.0.113.10:80/coach/upload/"+head);
			}else{
				wechatMoments.setText("参加团购的培训课程可获得最高5000元的优惠大家一起来团吧");
				wechatMoments.setImageUrl("http://www.coach-share.example/coach/resource/icon/icon_tuangou.jpg");
			}
			wechatMoments.setUrl("http://coach-share.example/coach/web/"+"queryWebClassDetails"+"?claid="+id+"&type=1");
			wechatMoments.setShareType(Platform.SHARE_WEBPAGE);

			Platform weixinfriend = ShareSDK.getPlatform(this,
					WechatMoments.NAME);
			weixinfriend.setPlatformActionListener(this);

			weixinfriend.share(wechatMoments);

			break;

		case R.id.lay_share_QQ:

			////////QQ//////////
			Platform.ShareParams qq = new Platform.ShareParams();
			qq.setTitle(cls_name);
			// QQ and QZone carry the link as a title link instead of setUrl, and their links have
			// no type parameter.
			qq.setTitleUrl("http://coach-share.example/coach/web/"+"queryWebClassDetails"+"?claid="+id);// 标题的超链接
			String uri = "http://203.0.113.10:80/coach/web/"+"queryWebClassDetails"+"?claid="+id;
			if(activityType==0){
				qq.setText("新学期课程开始了,大家快来报名吧");
				qq.setImageUrl("http://203.0.113.10:80/coach/upload/"+head);
			}else{
				qq.setText("参加团购的培训课程可获得最高5000元的优惠大家一起来团吧");
				qq.setImageUrl("http://www.coach-share.example/coach/resource/icon/icon_tuangou.jpg");
			}

			Platform qqq = ShareSDK.getPlatform(this, QQ.NAME);
			qqq.setPlatformActionListener(this); // 设置分享事件回调
			// 执行图文分享
			qqq.share(qq);

			break;

		case R.id.lay_share_Qzone:
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(cls_name);
			sp.setTitleUrl("http://coach-share.example/coach/web/"+"queryWebClassDetails"+"?claid="+id); // 标题的超链接
			if(activityType==0){
				sp.setText("新学期课程开始了,大家快来报名吧");
				sp.setImageUrl("http://203.0.113.10:80/coach/upload/"+head);
			}else{
				sp.setText("参加团购的培训课程可获得最高5000元的优惠大家一起来团吧");
				sp.setImageUrl("http://www.coach-share.example/coach/resource/icon/icon_tuangou.jpg");
			}

			sp.setSite("示例学堂");

			sp.setSiteUrl("http://coach-share.example/coach/web/"+"queryWebClassDetails"+"?claid="+id);

			// Unlike the other branches, the platform is looked up without a context, and the
			// callback is the paListener field rather than this activity.
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);

			qzone.setPlatformActionListener(paListener); // 设置分享事件回调

			// 执行图文分享
			qzone.share(sp);

			break;

		case R.id.lay_share_weibo:
			Platform.ShareParams spweibo = new Platform.ShareParams();
			spweibo.setTitle(cls_name);
			spweibo.setTitleUrl("http://coach-share.example/coach/web/"+"queryWebClassDetails"+"?claid="+id); // 标题的超链接
			if(activityType==0){
				spweibo.setText("新学期课程开始了,大家快来报名吧");
				spweibo.setImageUrl("http://203.0.113.10:80/coach/upload/"+head);
			}else{
				spweibo.setText("参加团购的培训课程可获得最高5000元的优惠大家一起来团吧");
				spweibo.setImageUrl("http://www.coach-share.example/coach/resource/icon/icon_tuangou.jpg");
			}

			spweibo.setSite("示例学堂");

			spweibo.setSiteUrl("http://coach-share.example/coach/web/"+"queryWebClassDetails"+"?claid="+id);

			Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			// Removing the stored account and clearing cookies on authorize means each Weibo share
			// authorizes again, with SSO through the client allowed.
			weibo.removeAccount();
			ShareSDK.removeCookieOnAuthorize(true);
			weibo.SSOSetting(true);
			weibo.setPlatformActionListener((PlatformActionListener) this);

			weibo.share(spweibo);

			break;

		case R.id.lay_share_message:
			// "smsto:" with no number opens an SMS app with the recipient left blank; the body is
			// the class name, a colon and the class link.
			Uri smsToUri = Uri.parse("smsto:");
			// 创建意图
			Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			// 短信内容
			mIntent.putExtra("sms_body", cls_name+":"+"http://coach-share.example/coach/web/"+"queryWebClassDetails"+"?claid="+id);
			startActivity(mIntent);

			break;
		}

	}
	
	

	/**
	 * Sends the SPUtils token and the class id with request tag 1; the reply comes back through
	 * returnJsonResult, which handles that tag.
	 */
	public void getUpdateClaState() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("id", String.valueOf(id));
		creat.post("http://203.0.113.10:80/coach/web/updateClaState", this, 1,this,true);
	}

	/**
	 * Receives the page's script events through jsFenXiang: a close event finishes the activity,
	 * and an enroll event calls getUpdateClaState.
	 */
	public class webviewClick implements JsFenXiang.wvClientClickListener {

		@Override
		public void wvHasClickEnvent() {

			finish();
		}
		@Override
		public void toPayEventProgramOrder(String string) {

		}

		@Override
		public void toEnrollEvent() {

			getUpdateClaState();
		}

	}

	protected PlatformActionListener paListener;



	@Override
	public void onCancel(Platform arg0, int arg1) {

	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {

	}
	/**
	 * An empty reply shows a failure toast whatever the tag. For tag 1, state true shows a success
	 * toast and closes the activity; state false does nothing; malformed JSON or a missing state
	 * key is only logged.
	 */
	@Override
	public void returnJsonResult(String result, int requestTag) {
		if (MyUtils.isEmptyString(result)) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
			return;
		} else {
			switch (requestTag) {
			case 1:
				try {
					JSONObject obj = new JSONObject(result);
					boolean state = obj.getBoolean("state");
					if(state){
						ToastUtils.showCustomToast(this, "恭喜您发布成功");
						BanJi_XiangQing_WebActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;

			}
		}
		
	}
	
	class webviewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// Runs after every page load and installs a fresh listener each time; until the first
			// load finishes, this activity has set no listener.
			jsFenXiang.setWvClientClickListener(new webviewClick());

		}



	}
	
	private PopupWindow popupWindow;

	private void initPopupWindow() {

		popView = this.getLayoutInflater().inflate(R.layout.student_share_layout, null);

		popView.findViewById(R.id.lay_share_weixin).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_friend).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_QQ).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_Qzone).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_weibo).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_message).setOnClickListener(this);

		View mKongBai = (View) popView.findViewById(R.id.student_share_kongbai);
		WindowManager manager =this.getWindowManager();
		int height = manager.getDefaultDisplay().getHeight();
		// For example, a 1920 px tall display makes the blank area 1152 px, three fifths of the
		// height, and tapping it dismisses the popup.
		mKongBai.getLayoutParams().height = height * 3 / 5;
		
		mKongBai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// 创建PopupWindow对象
		popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focus, a non-null background and outside touch together let a tap outside the popup or
		// the back key dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		popupWindow.setOutsideTouchable(true);
	}

}
