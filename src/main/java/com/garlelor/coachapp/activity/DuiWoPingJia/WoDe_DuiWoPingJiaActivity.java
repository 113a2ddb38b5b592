/*
 * Shows a paged list of evaluations fetched from the server and lets the user answer one of them.
 * onCreate builds the views, and getJson posts a page request with tag 1. returnJsonResult
 * dispatches on the tag: tag 1 parses the page, appends it to pingJiaBeans and refreshes
 * MyAdapter; tag 2 is the reply result, which reloads from page one. The shared state is the bean
 * list read by the adapter, the page counter peagNo, and rid, which an item's reply tap sets and
 * reply() sends.
 */
package com.garlelor.coachapp.activity.DuiWoPingJia;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDePingJiaBean;
import com.garlelor.coachapp.utils.CircleImageView;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WoDe_DuiWoPingJiaActivity extends Activity implements
		View.OnClickListener, MyPostUtil.OnJsonResultListener {
	PullToRefreshListView mListView;
	/**
	 * Page counter sent as pageNo. It is reset to 1 by pull-down and after a successful reply, and
	 * incremented by pull-up, so two pull-ups after a fresh load request page 3.
	 */
	private int peagNo = 1;
	private int pagesize = 10;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private TextView mGone;
	private MyAdapter adapter;
	/**
	 * Accumulates every loaded page in display order, and the adapter indexes it by row position.
	 * It must be cleared before page 1 is requested again, or rows would appear twice.
	 */
	private ArrayList<WoDePingJiaBean> pingJiaBeans = new ArrayList<>();
	private View rl_editcontent;
	private EditText et_repley;
	private String local;
	/**
	 * Server id of the evaluation whose reply link was tapped last. It stays 0 until a tap sets
	 * it, and reply() sends whatever value it holds.
	 */
	private int rid;
	private int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 此处设置键盘弹出模式
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features once content is set.
		setContentView(R.layout.activity_wo_de__dui_wo_ping_jia);
		// The loader and options must exist before any row is bound, since getView uses them for
		// every avatar.
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		// initUI runs before getJson so that mListView and mGone exist when the first response
		// arrives.
		initUI();
		getJson();

	}

	/**
	 * Sends the token and the current peagNo. The reply comes back through returnJsonResult with
	 * tag 1.
	 */
	private void getJson() {
		MyPostUtil create = MyUtils.creat();
		create.pS("token", SPUtils.getTK());
		create.pS("pageNo", String.valueOf(peagNo));
		create.post("http://203.0.113.1:80/coach/web/queryJlEvaluation", this, 1, this, true);
	}

	private void initUI() {
		((TextView) this.findViewById(R.id.tv_title)).setText("我的评价");
		this.findViewById(R.id.ima_title_back).setOnClickListener(this);
		mGone = (TextView) findViewById(R.id.tv_wodepingjia_gone);
		mListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_wodepingjia);
		rl_editcontent = findViewById(R.id.rl_editcontent);
		// BOTH enables pull-down (reload) and pull-up (next page) on the same list.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);

		et_repley = (EditText) findViewById(R.id.et_repley);
		findViewById(R.id.bt_send).setOnClickListener(this);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The reply panel and keyboard are dismissed only when the user starts dragging,
				// not on fling or idle transitions.
				if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
					rl_editcontent.setVisibility(View.GONE);
					MyUtils.hideIMM(view);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				MyUtils.hideIMM(v);
				rl_editcontent.setVisibility(View.GONE);
				// Returning false leaves the event unconsumed, so the list still scrolls and pull
				// gestures still work after the panel is hidden.
				return false;
			}
		});
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
				peagNo = 1;
				// Clearing and notifying before the request empties the list at once, so the page
				// 1 response is appended to an empty list.
				pingJiaBeans.clear();
				if (adapter != null)
					adapter.notifyDataSetChanged();
				getJson();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				peagNo++;
				getJson();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.bt_send:
			String content = et_repley.getText().toString();
			// Empty text only shows a toast, and no request is sent.
			if (!TextUtils.isEmpty(content)) {
				reply(content);
			} else {
				ToastUtils.showCustomToast(this, "内容不能为空！");
			}
			break;
		}
	}

	/**
	 * Posts the typed text for the evaluation in rid with tag 2, so the result is handled by the
	 * reply branch of returnJsonResult.
	 */
	public void reply(String content) {

		MyPostUtil create = MyUtils.creat();
		create.pS("token", SPUtils.getTK());
		create.pS("rid", String.valueOf(rid));
		create.pS("replytext", content);
		create.post("http://203.0.113.1:80/coach/web/replyWebEvaluation", this, 2, this, false);
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// Called for every response, reply and failure included, so the pull indicator never stays
		// spinning.
		if (mListView != null)
			mListView.onRefreshComplete();
		// An empty response shows a toast and skips tag handling entirely, so the list is left
		// unchanged.
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
		} else {
			switch (tag) {
			case 1:
				try {
					JSONObject jsonObject = new JSONObject(json);
					boolean state = jsonObject.getBoolean("state");
					// When state is false, nothing is shown and the list keeps its current rows.
					if (state) {
						JSONArray jsonArray = jsonObject
								.getJSONArray("evaluationList");
						// The empty-state view is shown only for an empty first page. An empty
						// later page falls through to the else branch and simply adds no rows.
						if (jsonArray.length() == 0 && peagNo == 1) {
							mGone.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.INVISIBLE);
						} else {
							mGone.setVisibility(View.INVISIBLE);
							mListView.setVisibility(View.VISIBLE);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								WoDePingJiaBean bean = new WoDePingJiaBean();
								// getString and getInt throw when a key is missing. One incomplete
								// item therefore jumps to the catch and skips the rest of the
								// page, including the adapter notification.
								bean.setName(object.getString("name"));
								bean.setId(object.getInt("id"));
								bean.setHead(object.getString("head"));
								bean.setEvaluationText(object
										.getString("evaluationText"));
								bean.setStar(object.getDouble("star"));
								bean.setEvaluationId(object
										.getInt("evaluationId"));
								bean.setEvaluationTime(object
										.getString("evaluationTime"));
								bean.setPjcontent(object.getString("content"));
								// pjtime is filled from the same evaluationTime field, and the row
								// shows it as the date before the course name.
								bean.setPjtime(object
										.getString("evaluationTime"));
								bean.setOrigin(object.getString("origin"));
								bean.setReply(object.getString("reply"));
								bean.setOnetime(object.getString("onetime"));
								bean.setTwotime(object.getString("twotime"));
								bean.setTworeply(object.getString("tworeply"));
								bean.setJlId(object.getInt("jlId"));
								bean.setStuNo(object.getString("stuNo"));
								bean.setSmallPic(object.getString("smallPic"));
								pingJiaBeans.add(bean);
							}
							// The adapter is created on the first non-empty page. Later pages only
							// notify it, because it reads pingJiaBeans directly.
							if (adapter == null) {
								adapter = new MyAdapter();
								mListView.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(this, "数据加载失败");
				}
				break;
			case 2:
				// The reply panel is hidden whatever the outcome. Only a true state clears the
				// input and reloads page 1, so the new reply shows in the list.
				rl_editcontent.setVisibility(View.GONE);
				try {
					JSONObject jsonObject = new JSONObject(json);
					boolean state = jsonObject.getBoolean("state");
					if (state) {
						pingJiaBeans.clear();
						peagNo = 1;
						et_repley.setText("");
						getJson();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string and keeps only the day part. It returns null when the
	 * input is empty or does not match the pattern.
	 */
	public String getDate(String strDate) {
		String format = null;
		if (!TextUtils.isEmpty(strDate)) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date date = sdf.parse(strDate);
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
				format = sdf1.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return format;
	}

	/**
	 * Binds rows straight from the outer pingJiaBeans, so its count always follows the current
	 * list size.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return pingJiaBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return pingJiaBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			WoDePingJiaBean woDePingJiaBean = pingJiaBeans.get(position);
			// A layout is inflated only when no recycled view is supplied. Every visibility below
			// is therefore set on both branches, so a reused row never keeps the previous item's
			// state.
			if (convertView == null) {
				LayoutInflater layoutInflater = getLayoutInflater();
				convertView = layoutInflater.inflate(
						R.layout.item_duiwopingjia, null);
			}
			TextView mName = MyUtils.getViewFromVH(convertView,
					R.id.tv_wodepingjia_name);
			TextView tv_wodepingjia_sno = MyUtils.getViewFromVH(convertView,
					R.id.tv_wodepingjia_sno);
			TextView tv_keguang = MyUtils.getViewFromVH(convertView,
					R.id.tv_keguang);
			CircleImageView mTouXiang = MyUtils.getViewFromVH(convertView,
					R.id.ima_wodepingjia_head);

			final TextView tv_content = MyUtils.getViewFromVH(convertView,
					R.id.tv_wodepingjia_pingjia);
			final TextView tv_pingjia_time = MyUtils.getViewFromVH(convertView,
					R.id.tv_pingjia_time);
			final TextView tv_huifu = MyUtils.getViewFromVH(convertView,
					R.id.tv_huifu);
			TextView tv_huifu2 = MyUtils.getViewFromVH(convertView,
					R.id.tv_huifu2);

			TextView tv_one_time = MyUtils.getViewFromVH(convertView,
					R.id.tv_one_time);
			TextView tv_two_time = MyUtils.getViewFromVH(convertView,
					R.id.tv_two_time);
			RelativeLayout r = MyUtils.getViewFromVH(convertView, R.id.r);
			RelativeLayout r1 = MyUtils.getViewFromVH(convertView, R.id.r1);
			TextView tv_reply = MyUtils.getViewFromVH(convertView,
					R.id.tv_reply);
			// The first reply block appears only when reply text exists, together with its date
			// from onetime.
			if (!TextUtils.isEmpty(woDePingJiaBean.getReply())) {
				r.setVisibility(View.VISIBLE);
				tv_huifu.setText(woDePingJiaBean.getReply());
				tv_one_time.setText(getDate(woDePingJiaBean.getOnetime()));
			} else {
				r.setVisibility(View.GONE);
			}
			// Reset to visible first, then hidden when a second reply exists, so the reply link
			// shows only while tworeply is empty.
			tv_reply.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(woDePingJiaBean.getTworeply())) {
				r1.setVisibility(View.VISIBLE);
				tv_reply.setVisibility(View.GONE);
				tv_huifu2.setText(woDePingJiaBean.getTworeply());
				tv_two_time.setText(getDate(woDePingJiaBean.getTwotime()));
			} else {
				r1.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(local)) {
				if (String.valueOf(position).equals(local)) {

				}
			}
			tv_content.setText(woDePingJiaBean.getPjcontent());
			tv_keguang.setText(woDePingJiaBean.getEvaluationText());
			tv_pingjia_time.setText(getDate(woDePingJiaBean.getPjtime())
					+ "  " + "课程: " + woDePingJiaBean.getOrigin());
			RatingBar mStar = MyUtils.getViewFromVH(convertView,
					R.id.rb_wodepingjia_star);
			tv_wodepingjia_sno.setText("学号: " + woDePingJiaBean.getStuNo());
			mName.setText((woDePingJiaBean.getName()));
			// The avatar URL is the server upload path followed by smallPic.
			imageLoder.displayImage("http://203.0.113.1:80/coach/upload/"
					+ woDePingJiaBean.getSmallPic(), mTouXiang, options);
			mStar.setRating((float) woDePingJiaBean.getStar());
			// The listener captures the row position and reads the bean again at tap time. It sets
			// rid, shows the input panel with the author's name as hint, and opens the keyboard.
			tv_reply.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rl_editcontent.setVisibility(View.VISIBLE);
					rid = pingJiaBeans.get(position).getId();
					pos = position;
					et_repley.setHint("回复" + pingJiaBeans.get(position).getName());
					MyUtils.opendIMM(et_repley);
				}
			});
			return convertView;
		}

	}
}
