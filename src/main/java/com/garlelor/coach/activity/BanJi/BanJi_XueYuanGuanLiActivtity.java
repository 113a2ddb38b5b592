/*
 * Loads the members of one class from the server and shows them in a pull-to-refresh list, where
 * each row offers chat, dialing, a summary screen and an order-detail screen. The class id comes
 * from the launching Intent's "id" extra (default -1) and is sent with the stored token on every
 * onStart and every pull. The reply arrives in returnJsonResult under tag 1, which replaces the
 * shared member list and tells the adapter to redraw. MyAdapter reads that list field on every
 * call, so it is the only state the rows depend on. Chat taps go through toChat, which registers
 * the member with EaseUI and the local contact table before opening ChatActivity.
 */
package com.garlelor.coach.activity.BanJi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.controller.EaseUI.EaseUserProfileProvider;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormenex.chatuidemo.db.UserDao;
import com.garlelor.coachapp.chat.ChatActivity;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDe_BanJiChengYuanBean;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//我的班级——学员管理
public class BanJi_XueYuanGuanLiActivtity extends Activity implements OnClickListener,
		OnJsonResultListener {

	/**
	 * Created once in initPullToRefreshList; later loads only call notifyDataSetChanged, which
	 * works because the adapter reads the list field each time rather than holding its own copy.
	 */
	private MyAdapter adapter;

	private DisplayImageOptions options;

	PullToRefreshListView mListView;

	private ImageLoader imageLoder;

	/**
	 * Starts empty, so getCount returns 0 until the first reply. Each successful load swaps in a
	 * new list instead of appending to this one.
	 */
	List<WoDe_BanJiChengYuanBean> liBanJiChengYuanBeanjis = new ArrayList<WoDe_BanJiChengYuanBean>();

	/**
	 * Built in creatDialog, but its buttons are wired and it is shown only by initDialog.
	 */
	private Dialog dlgm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_banji_listview);
		initUI();
		creatDialog();
	}

	@Override
	protected void onStart() {
		// Reloads each time the screen becomes visible, so a member's summary state is fetched
		// again after returning from BanJi_ZongJieActivity.
		getRequestChengYuan();
		super.onStart();
	}

	private void initUI() {
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		String title = getIntent().getStringExtra("title");
		mTitle.setText(title);
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		TextView tvRight = (TextView) findViewById(R.id.tv_right);
		tvRight.setVisibility(View.GONE);
		tvRight.setText("发布通知");
		tvRight.setOnClickListener(this);

		mBack.setOnClickListener(this);

		// Loader and round-image options used by getView for member avatars.
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();

		initPullToRefreshList();

	};

	private void creatDialog() {
		dlgm = new Dialog(this, R.style.mydlgstyle);
		dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);

	}

	private void initPullToRefreshList() {
		mListView = (PullToRefreshListView) findViewById(R.id.lv_teamworkcount);
		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// After the first pull-down the list also accepts pull-up; both directions run the
				// same request.
				mListView.setMode(Mode.BOTH);

				getRequestChengYuan();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// The reply replaces the whole list, so pulling up fetches the same member set
				// again rather than a next page.
				getRequestChengYuan();

			}

		});

		// Attached before any data arrives, so the list shows empty until returnJsonResult fills
		// it.
		adapter = new MyAdapter();
		mListView.setAdapter(adapter);

	}

	/**
	 * Both buttons only dismiss the dialog. Listeners are set again on every call, just before
	 * show.
	 */
	private void initDialog() {
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dlgm.dismiss();
					}
				});
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dlgm.dismiss();
					}
				});
		dlgm.show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.tv_right:
			// Forwards the class id to the notice screen; it is -1 when the launcher gave none.
			int id = getIntent().getIntExtra("id", -1);
			Intent intent = new Intent(BanJi_XueYuanGuanLiActivtity.this,
					BanJi_TongZhiActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}

	}

	/** 成员信息 */
	public void getRequestChengYuan() {
		// Tag 1 is what routes the reply to case 1 in returnJsonResult. The class id is sent as a
		// string under "claId".
		MyPostUtil creat = MyUtils.creat();
		int id = getIntent().getIntExtra("id", -1);
		creat.pS("token", SPUtils.getTK());
		creat.pS("claId", String.valueOf(id));
		creat.post("http://203.0.113.10:80/coach/web/queryClaMember", this, 1,
				this, true);
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// Runs first so the refresh spinner stops even when the reply is empty or cannot be
		// parsed.
		if (mListView != null) {
			mListView.onRefreshComplete();
		}
		// On an empty reply the list is left as it was, so rows from the previous load stay on
		// screen.
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(BanJi_XueYuanGuanLiActivtity.this,
					"获取数据失败！");
		} else {
			switch (tag) {
			case 1:
				try {
					JSONObject jsonObject = new JSONObject(json);
					// A missing "state" key throws JSONException and is caught below. A false
					// state leaves the list unchanged without any message.
					boolean state = jsonObject.getBoolean("state");
					if (state) {
						liBanJiChengYuanBeanjis = WoDe_BanJiChengYuanBean
								.parseWoDe_BanJiChengYuanBean(json);
						// Fallback only: onCreate already creates the adapter before onStart
						// issues the first request.
						if (adapter == null) {
							adapter = new MyAdapter();
							mListView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();

						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			}

		}

	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return liBanJiChengYuanBeanjis.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates and looks up child views only for new rows. Recycled rows reuse the
			// ViewHolder stored as the view's tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.banji_xueshengguanli_item, null);
				viewHolder = new ViewHolder();
				viewHolder.ima_wodexueyuan_daishangke_touxiang = (ImageView) convertView
						.findViewById(R.id.ima_wodebanji_zaizhaosheng);
				viewHolder.tv_banjixueyuan_name = (TextView) convertView
						.findViewById(R.id.tv_banjixueyuan_name);
				viewHolder.tv_banjixueyuan_shijian = (TextView) convertView
						.findViewById(R.id.tv_banjixueyuan_shijian);
				viewHolder.tv_banjixueyuan_qian = (TextView) convertView
						.findViewById(R.id.tv_banjixueyuan_qian);
				viewHolder.ima_bajixueyuan_daishangke_faxinxi = (ImageView) convertView
						.findViewById(R.id.ima_bajixueyuan_daishangke_faxinxi);
				viewHolder.ima_wodexueyuan_daishangke_dadianhua = (ImageView) convertView
						.findViewById(R.id.ima_wodexueyuan_daishangke_dadianhua);
				viewHolder.tv_dingdanxiangqing = (TextView) convertView
						.findViewById(R.id.tv_dingdanxiangqing);
				viewHolder.tv_xueyuanxiaojie = (TextView) convertView
						.findViewById(R.id.tv_xueyuanxiaojie);
				viewHolder.tv_xuehao = (TextView) convertView
						.findViewById(R.id.tv_xuehao);
				// Saves the summary view's original colors before any row turns it dark gray, so
				// recycled rows can be restored later.
				viewHolder.xiaojieColors = viewHolder.tv_xueyuanxiaojie
						.getTextColors();
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tv_xuehao.setText("学号 : "
					+ liBanJiChengYuanBeanjis.get(position).getStuId());

			// Listeners are reassigned on every bind because rows are recycled; each one captures
			// the current position.
			viewHolder.ima_bajixueyuan_daishangke_faxinxi
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							toChat(liBanJiChengYuanBeanjis.get(position));
						}
					});

			// 拨打学员电话
			viewHolder.ima_wodexueyuan_daishangke_dadianhua
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// An empty mobile shows a toast. Otherwise ACTION_DIAL opens the
							// dialer with the number filled in, and the user still places the
							// call.
							if (!liBanJiChengYuanBeanjis.get(position)
									.getStuMobile().equals("")) {

								String phone = liBanJiChengYuanBeanjis.get(
										position).getStuMobile();
								Uri uri = Uri.parse("tel:" + phone);
								Intent intent = new Intent(Intent.ACTION_DIAL,
										uri);
								startActivity(intent);
							} else {
								ToastUtils.showCustomToast(
										BanJi_XueYuanGuanLiActivtity.this,
										"该学员无提供号码");

							}

						}
					});

			// 总结-发布评论
			viewHolder.tv_xueyuanxiaojie
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Passes the member's getId, not the student number, to the summary
							// screen.
							Bundle bundle = new Bundle();
							bundle.putInt(
									"id",
									liBanJiChengYuanBeanjis.get(position)
											.getId());
							Intent intent = new Intent(
									BanJi_XueYuanGuanLiActivtity.this,
									BanJi_ZongJieActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);

						}
					});

			// A row that already has a summary is grayed and disabled. The else branch must
			// restore the saved colors and re-enable the view, or a recycled row would keep the
			// disabled look.
			if (!TextUtils.isEmpty(liBanJiChengYuanBeanjis.get(position)
					.getSummary())) {
				viewHolder.tv_xueyuanxiaojie
						.setTextColor(getResources().getColor(R.color.dark_gray));
				viewHolder.tv_xueyuanxiaojie.setEnabled(false);

			} else {
				viewHolder.tv_xueyuanxiaojie
						.setTextColor(viewHolder.xiaojieColors);
				viewHolder.tv_xueyuanxiaojie.setEnabled(true);
			}

			// The summary button appears only when Constans.IsQuBie equals "yijishu".
			if (Constans.IsQuBie.equals("yijishu")) {
				viewHolder.tv_xueyuanxiaojie.setVisibility(View.VISIBLE);

			} else {
				viewHolder.tv_xueyuanxiaojie.setVisibility(View.GONE);
			}

			viewHolder.tv_banjixueyuan_name.setText(liBanJiChengYuanBeanjis
					.get(position).getName());
			viewHolder.tv_dingdanxiangqing
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Bundle bundle = new Bundle();
							String token = SPUtils.getSValues("token");
							int id = liBanJiChengYuanBeanjis.get(position)
									.getOid();

							// The URL is chosen by type. activityType 0 or kind 1 gives the order
							// URL with token and oid. Kind 2 also appends money, for example
							// "&oid=7&money=300". For any other kind the bundle carries no "url".
							if (liBanJiChengYuanBeanjis.get(position)
									.getActivityType() == 0) {
								bundle.putString(
										"url",
										"http://203.0.113.10:80/coach/web/queryWebOrderId?token="
												+ token + "&oid=" + id);
							} else if (liBanJiChengYuanBeanjis.get(position)
									.getKind() == 1) {
								bundle.putString(
										"url",
										"http://203.0.113.10:80/coach/web/queryWebOrderId?token="
												+ token + "&oid=" + id);
							} else if (liBanJiChengYuanBeanjis.get(position)
									.getKind() == 2) {
								bundle.putString(
										"url",
										"http://203.0.113.10:80/coach/web/queryWebOrderId?token="
												+ token + "&oid=" + id
												+ "&money="
												+ liBanJiChengYuanBeanjis.get(position).getMoney());
							}
							Intent intent = new Intent(
									BanJi_XueYuanGuanLiActivtity.this,
									BanJi_DingDanXiangQingActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);

						}
					});
			// The avatar URL is the upload base followed by the member's small picture name.
			imageLoder.displayImage("http://203.0.113.10:80/coach/upload/"
					+ liBanJiChengYuanBeanjis.get(position).getSmallPic(),
					viewHolder.ima_wodexueyuan_daishangke_touxiang, options);

			// For activityType 0 the price is money plus rprice. For example, money "100" and
			// rprice 50 give 150.0, shown as "￥150.0" because a double is joined to the string.
			if (liBanJiChengYuanBeanjis.get(position).getActivityType() == 0) {
				viewHolder.tv_banjixueyuan_qian.setText("￥"
						+ (Double.parseDouble(liBanJiChengYuanBeanjis.get(
								position).getMoney()) + liBanJiChengYuanBeanjis
								.get(position).getRprice()));

			} else if (liBanJiChengYuanBeanjis.get(position).getKind() == 1) {
				// Kind 1 shows an unpaid-balance label instead of an amount.
				viewHolder.tv_banjixueyuan_qian.setText("未支付尾款");
			} else if (liBanJiChengYuanBeanjis.get(position).getKind() == 2) {
				// Kind 2 shows money alone, parsed as a double, so "300" displays as "￥300.0".
				viewHolder.tv_banjixueyuan_qian.setText("￥"
						+ Double.parseDouble(liBanJiChengYuanBeanjis.get(
								position).getMoney()));
			}

			viewHolder.tv_banjixueyuan_shijian
					.setText(liBanJiChengYuanBeanjis.get(position)
							.getOrdertime());

			return convertView;
		}

	};

	/**
	 * Caches a row's child views so getView skips findViewById when a row is recycled.
	 */
	class ViewHolder {

		ImageView ima_wodexueyuan_daishangke_touxiang;

		TextView tv_xuehao;

		TextView tv_banjixueyuan_name;

		TextView tv_banjixueyuan_shijian;

		TextView tv_banjixueyuan_qian;

		ImageView ima_bajixueyuan_daishangke_faxinxi;

		ImageView ima_wodexueyuan_daishangke_dadianhua;

		TextView tv_dingdanxiangqing;

		TextView tv_xueyuanxiaojie;

		/**
		 * The summary view's default colors, saved at inflation time and reapplied when a row has
		 * no summary.
		 */
		ColorStateList xiaojieColors;

	}

	/**
	 * start chat activity
	 * 
	 */

	private void toChat(WoDe_BanJiChengYuanBean woDe_BanJiBean) {
		// A null member or a blank chat user name stops here with a toast, and no contact is
		// saved.
		if (woDe_BanJiBean == null
				|| TextUtils.isEmpty(woDe_BanJiBean.getHxUserName())) {
			ToastUtils.showCustomToast(BanJi_XueYuanGuanLiActivtity.this,
					"暂无法咨询");
			return;
		}
		Intent intent = new Intent();
		// 聊天界面数据
		final String hxusername = woDe_BanJiBean.getHxUserName();
		final EaseUser user = new EaseUser(hxusername);
		// The nickname falls back to the student mobile when the user name is empty.
		if (TextUtils.isEmpty(woDe_BanJiBean.getUserName())) {
			user.setNick(woDe_BanJiBean.getStuMobile());
		} else {
			user.setNick(woDe_BanJiBean.getUserName());
		}
		user.setAvatar("http://203.0.113.10:80/coach/upload/" + woDe_BanJiBean.getUserHead());
		user.setPhone(woDe_BanJiBean.getStuMobile());
		// 聊天界面各种配置
		EaseUI easeUI = EaseUI.getInstance();
		// Sets the provider on the EaseUI singleton, and it returns this one user for every
		// username asked. It stays in effect until the next toChat call replaces it.
		easeUI.setUserProfileProvider(new EaseUserProfileProvider() {

			@Override
			public EaseUser getUser(String username) {
				return user;
			}
		});

		// 存入数据库
		UserDao userDao = new UserDao(BanJi_XueYuanGuanLiActivtity.this);
		// 获取当前数据
		Map<String, EaseUser> localUsers = userDao.getContactList();
		// Scans the stored contacts for this chat user name and saves the user only if it is
		// absent, so repeated chats don't add duplicate rows.
		Iterator<String> it = localUsers.keySet().iterator();

		boolean flag = false;

		while (it.hasNext()) {

			String key = it.next().toString();
			EaseUser easeUser = localUsers.get(key);
			if (key.equals(hxusername)) {
				flag = true;
				break;
			}
		}
		if (!flag) {
			userDao.saveContact(user);
		}
		// Reloads the shared static list from the database so it includes a contact that was just
		// saved.
		EaseUserUtils.list = userDao.getContactList();

		// 跳转页面
		intent.setClass(BanJi_XueYuanGuanLiActivtity.this, ChatActivity.class);
		// userId carries the chat user name, while userName and title both use the member's
		// display name.
		intent.putExtra("userId", woDe_BanJiBean.getHxUserName());
		intent.putExtra("userName", woDe_BanJiBean.getName());
		intent.putExtra("flag", 1);
		// What the chat screen reads: a private chat (type 4) with this member.
		intent.putExtra("type", "4");
		intent.putExtra("title", woDe_BanJiBean.getName());
		intent.putExtra("uid", woDe_BanJiBean.getUid());
		intent.putExtra("stuId", woDe_BanJiBean.getStuId());
		intent.putExtra("phone", woDe_BanJiBean.getStuMobile());
		intent.putExtra("badgview", "wu");
		startActivity(intent);
	}
}
