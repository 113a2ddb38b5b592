/*
 * Lists the coach's classes that are still enrolling, in a pull-to-refresh list. From each row the
 * coach can open the class detail page, the student list or the termination screen, or start the
 * class. getRequestCls posts the list query with tag 1, and returnJsonResult replaces
 * listBanJiBeans and then creates or refreshes MyAdapter, which binds each row. Starting a class
 * goes from the row's start button through a group-buy deadline check, a date-time picker and the
 * confirmation dialog built by creatDialog, then to getupdateClaBegin. Its tag 2 reply triggers a
 * new list request. The pos field carries the chosen class id from the click to that request.
 */
package com.garlelor.coachapp.fragment.BanJi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coach.activity.BanJi.BanJi_XiangQing_WebActivity;
import com.garlelor.coach.activity.BanJi.BanJi_XueYuanGuanLiActivtity;
import com.garlelor.coach.activity.BanJi.BanJi_ZhongZhiActivity;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDe_BanJiBean;
import com.garlelor.coachapp.bean.WoDe_BanJiJiBieBean;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;
import com.garlelor.factory.DialogFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class BanJi_ZaiZhaoShengKeFragment extends Fragment implements MyPostUtil.OnJsonResultListener {
	List<WoDe_BanJiJiBieBean> liWoDe_BanJiJiBieBeans = new ArrayList<>();
	private View mLayout;
	PullToRefreshListView mListView;
	/**
	 * Each tag 1 reply replaces this whole list rather than appending to it. The adapter reads the
	 * field on every call, so swapping the reference and calling notifyDataSetChanged is enough.
	 */
	List<WoDe_BanJiBean> listBanJiBeans = new ArrayList<WoDe_BanJiBean>();
	private MyAdapter adapter;
	private DisplayImageOptions options;
	private ImageLoader imageLoder;
	private Calendar c = null;
	/**
	 * Holds the class id, not a list position, of the row whose start button was pressed last;
	 * getupdateClaBegin sends it.
	 */
	int pos;
	private Dialog dlgm;
	/**
	 * User type, read from SPUtils once when the view is first built; getView lays rows out
	 * differently for "1" and "5".
	 */
	String type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View v;
		// The inflated layout is cached and reused when the view is recreated. It has to be
		// detached from its old parent first, because a View can have only one parent.
		if (mLayout != null) {
			ViewGroup parent = (ViewGroup) mLayout.getParent();
			if (parent != null) {
				parent.removeView(mLayout);
			}
			v = mLayout;
		} else {
			mLayout = inflater.inflate(
					R.layout.fragment_xue_yuan__dai_shng_ke, container, false);
			// 初始化变量
			mListView = (PullToRefreshListView) mLayout
					.findViewById(R.id.lv_teamworkcount);
			type = SPUtils.getSValues("type");
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					Intent intent = new Intent(getActivity(),
							BanJi_XiangQing_WebActivity.class);

					Bundle bundle = new Bundle();
					// PullToRefreshListView puts its loading header at position 0, so the clicked
					// position is one ahead of the data index; the first row arrives as 1 and maps
					// to index 0.
					int id = listBanJiBeans.get(arg2 - 1).getId();
					String token = SPUtils.getSValues("token");
					bundle.putString("cls_name", listBanJiBeans.get(arg2 - 1)
							.getClaNm());
					bundle.putString("head", listBanJiBeans.get(arg2 - 1)
							.getClaHead());
					bundle.putInt("activityType", listBanJiBeans.get(arg2 - 1)
							.getActivityType());
					bundle.putInt("id", id);

					// Only a query string is passed, made of the token and the class id, for
					// example token=abc&id=7.
					bundle.putString("url", ("token=" + token + "&id=" + id));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			imageLoder = ILUtil.getImageLoder();
			options = ILUtil.getOptionsRound();
			getRequestCls();
			creatDialog();

			// 初始化perfreshlistview
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
			mListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
						@Override
						public void onPullDownToRefresh(PullToRefreshBase refreshView) {
							getRequestCls();
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase refreshView) {
							getRequestCls();
						}
					});

			v = mLayout;
		}
		return v;
	}

	/**
	 * Builds the start-class confirmation dialog once, asking whether to start the class now.
	 * initDialog later looks up its buttons, so this must run before any start click, which holds
	 * because onCreateView calls it.
	 */
	private void creatDialog() {
		dlgm = new android.app.Dialog(getActivity(), R.style.mydlgstyle);
		dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);

		View view = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_daishangxueyuan_tixing, null);
		TextView textView2 = (TextView) view.findViewById(R.id.textView2);
		textView2.setText("您确认现在开课吗?");
		dlgm.setContentView(view);
	}

	/**
	 * Rebinds both buttons on every call, so the confirm button always sends the current row's
	 * enrollment count, fee and chosen time. Confirm sends the update first and then dismisses the
	 * dialog.
	 */
	private void initDialog(final int num, final double appleFree,
			final String time) {

		dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlgm.dismiss();
					}
				});

		dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getupdateClaBegin(num, appleFree, time);
						dlgm.dismiss();
					}
				});

		dlgm.show();
	}

	/**
	 * Binds the fragment's own listBanJiBeans directly, so a replaced list shows up as soon as
	 * notifyDataSetChanged is called.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listBanJiBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return listBanJiBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Row views are recycled through the tag holder, so every text and listener below is
			// set again on each bind for the current position.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.banji_zaizhaosheng_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_wobanji_name = (TextView) convertView.findViewById(R.id.tv_wobanji_name);
				viewHolder.tv_wodebanji_jibie = (TextView) convertView.findViewById(R.id.tv_wodebanji_nianling);
				viewHolder.tv_wodebanji_num = (TextView) convertView.findViewById(R.id.tv_wodebanji_num);
				viewHolder.tv_wodebanji_shijian = (TextView) convertView.findViewById(R.id.tv_wodebanji_shijian);
				viewHolder.ima_wodebanji_zaizhaosheng = (ImageView) convertView.findViewById(R.id.ima_wodebanji_zaizhaosheng);
				viewHolder.tv_wodebanji_kaike = (TextView) convertView.findViewById(R.id.tv_wodebanji_kaike);
				viewHolder.tv_wodebanji_zhongzhi = (TextView) convertView.findViewById(R.id.tv_wodebanji_zhongzhi);
				viewHolder.tv_wodebanji_guanli = (TextView) convertView.findViewById(R.id.tv_wodebanji_guanli);
				viewHolder.tv_wodebanji_feiyong = (TextView) convertView.findViewById(R.id.tv_wodebanji_feiyong);
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pr_wodebanji);
				viewHolder.tv_wodebanji_shengnum = (TextView) convertView.findViewById(R.id.tv_wodebanji_shengnum);
				viewHolder.tv_jigou_name = (TextView) convertView.findViewById(R.id.tv_jigou_name);
				viewHolder.r = (RelativeLayout) convertView.findViewById(R.id.r);
				viewHolder.tv_jigou_feiyong = (TextView) convertView.findViewById(R.id.tv_jigou_feiyong);
				viewHolder.iv_partake = (ImageView) convertView.findViewById(R.id.iv_partake);
				viewHolder.iv_jigoupartake = (ImageView) convertView.findViewById(R.id.iv_jigoupartake);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// zsAges is a comma-separated list of age-group ids. Each id that matches an entry in
			// Constans.nianLingDuan_items adds that entry's name, cut before its first "(". An
			// entry named "A(x)" therefore adds "A ". The output follows the order of the Constans
			// list, not the order of the ids.
			String str = listBanJiBeans.get(position).getZsAges();
			String[] arr = str.split(",");
			String agestr = "";
			for (int i = 0; i < Constans.nianLingDuan_items.size(); i++) {
				for (int j = 0; j < arr.length; j++) {
					if (Constans.nianLingDuan_items.get(i).getId() == Integer
							.parseInt(arr[j])) {
						agestr = agestr
								+ Constans.nianLingDuan_items.get(i).getName()
										.split("\\(")[0] + " ";
					}
				}
			}
			viewHolder.tv_wodebanji_jibie.setText(agestr.trim());
			// Fill percentage by integer division, which truncates: 7 enrolled of 20 gives 700 /
			// 20 = 35.
			int p = listBanJiBeans.get(position).getBmnum()
					* 100
					/ listBanJiBeans.get(position).getZsNum();
			viewHolder.progressBar.setProgress(p);
			// Seats left. Zero shows an "enrollment full" label; otherwise it shows the remaining
			// count, so 20 - 7 shows 13.
			int am = listBanJiBeans.get(position).getZsNum()
					- listBanJiBeans.get(position).getBmnum();
			if (am == 0) {
				viewHolder.tv_wodebanji_shengnum.setText("招生已满");
			} else {
				viewHolder.tv_wodebanji_shengnum.setText("剩"
						+ (listBanJiBeans.get(position).getZsNum() - listBanJiBeans
								.get(position).getBmnum()) + "人");
			}
			// Listeners are reassigned on each bind so that a recycled row acts on its current
			// position, not the one it was first built for.
			viewHolder.tv_wodebanji_zhongzhi
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 终止班级
							Intent intent = new Intent(getActivity(),
									BanJi_ZhongZhiActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("id", listBanJiBeans.get(position)
									.getId());
							intent.putExtras(bundle);
							startActivity(intent);

						}
					});
			viewHolder.tv_wodebanji_guanli
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 学员列表
							Intent intent = new Intent(getActivity(),
									BanJi_XueYuanGuanLiActivtity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("id", listBanJiBeans.get(position)
									.getId());
							bundle.putString("title", listBanJiBeans.get(
									position).getClaNm());
							// Sets the shared static Constans.IsQuBie before the activity starts,
							// so the value is already in place when that screen opens.
							Constans.IsQuBie = "zaizhaosheng";
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});

			// Type "1" puts the class name in the title and shows the group-buy tag on iv_partake:
			// activityType 1 is gold, 2 is red, and anything else hides it.
			if (type.equals("1")) {
				viewHolder.tv_wobanji_name.setText(listBanJiBeans.get(position)
						.getClaNm());
				if (listBanJiBeans.get(position).getActivityType() == 1) {
					viewHolder.iv_partake.setVisibility(View.VISIBLE);
					viewHolder.iv_partake
							.setBackgroundResource(R.drawable.bq_tuan_gold);
				} else if (listBanJiBeans.get(position).getActivityType() == 2) {
					viewHolder.iv_partake.setVisibility(View.VISIBLE);
					viewHolder.iv_partake
							.setBackgroundResource(R.drawable.bq_tuan_red);
				} else {
					viewHolder.iv_partake.setVisibility(View.GONE);
				}
				viewHolder.tv_wodebanji_feiyong.setText("￥"
						+ listBanJiBeans.get(position).getApplyFree() + " / "
						+ listBanJiBeans.get(position).getCourseCount() + "课时");
			} else if (type.equals("5")) {
				// Type "5" moves the class name and fee into the organization block, hides the
				// normal fee, and shows the organization name in the title in a smaller,
				// different-colored font.
				viewHolder.r.setVisibility(View.VISIBLE);
				viewHolder.tv_jigou_name.setVisibility(View.VISIBLE);
				viewHolder.tv_wodebanji_feiyong.setVisibility(View.GONE);
				viewHolder.tv_jigou_feiyong.setText("￥"
						+ listBanJiBeans.get(position).getApplyFree() + " / "
						+ listBanJiBeans.get(position).getCourseCount() + "课时");
				viewHolder.tv_jigou_name.setText(listBanJiBeans.get(position)
						.getClaNm());
				viewHolder.tv_wobanji_name.setTextSize(10);
				viewHolder.tv_wobanji_name
						.setTextColor(getResources()
								.getColor(R.color.textcolor_x));
				viewHolder.tv_wobanji_name.setText("机构名称: "
						+ listBanJiBeans.get(position).getCgName());
				if (listBanJiBeans.get(position).getActivityType() == 1) {
					viewHolder.iv_jigoupartake.setVisibility(View.VISIBLE);
					viewHolder.iv_jigoupartake
							.setBackgroundResource(R.drawable.bq_tuan_gold);
				} else if (listBanJiBeans.get(position).getActivityType() == 2) {
					viewHolder.iv_jigoupartake.setVisibility(View.VISIBLE);
					viewHolder.iv_jigoupartake
							.setBackgroundResource(R.drawable.bq_tuan_red);
				} else {
					viewHolder.iv_jigoupartake.setVisibility(View.GONE);
				}
			}
			String time = listBanJiBeans.get(position).getBeginTime() + " - "
					+ listBanJiBeans.get(position).getEndTime();
			viewHolder.tv_wodebanji_num.setText(listBanJiBeans.get(position)
					.getZsNum() + "");
			viewHolder.tv_wodebanji_shijian.setText(time);
			String url = "http://203.0.113.10:80/coach/upload/" + listBanJiBeans.get(position).getClaHead();
			// The thumbnail is the row's small picture path appended to the upload directory.
			url = "http://203.0.113.10:80/coach/upload/" + listBanJiBeans.get(position).getSmallPic();
			imageLoder.displayImage(url,
					viewHolder.ima_wodebanji_zaizhaosheng, options);

			viewHolder.tv_wodebanji_kaike
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The class id is stored before the checks, so a later confirmation
							// from the dialog sends this class.
							pos = listBanJiBeans.get(position).getId();
							// Group-buy classes (activityType 1 or 2) can only start after their
							// group-buy end day plus two days, at 23:59:59, has passed. An end day
							// D therefore blocks starting until after D+2 23:59:59.
							if (listBanJiBeans.get(position).getActivityType() == 1
									|| listBanJiBeans.get(position)
											.getActivityType() == 2) {
								String endday = null;
								try {
									endday = dateTimeAddToStr(
											listBanJiBeans.get(position)
													.getGbEndTime()
													+ " " + "23:59:59",
											Calendar.DATE, 2,
											"yyyy-MM-dd HH:mm:ss");
								} catch (Exception e) {
									e.printStackTrace();
								}
								// 比较
								try {
									SimpleDateFormat sdf = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									Date d2 = sdf.parse(endday);
									Date d3 = sdf.parse(listBanJiBeans.get(
											position).getNow());
									// The comparison uses the row's getNow value, not the device
									// clock. A deadline equal to now still blocks the start.
									if (d2.getTime() >= d3.getTime()) {
										ToastUtils.showCustomToast(
												getActivity(), "团购时间未结束,暂时无法开课");
										return;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// At least one enrolled student is required. The picked date-time,
							// along with the enrollment count and fee, goes to the confirmation
							// dialog.
							if (listBanJiBeans.get(position).getBmnum() > 0){
								DialogFactory.createDateTimePickerDialog(getActivity(), null, new DialogFactory.OKListener() {
									@Override
									public void onOk(String dateTime) {
										initDialog(listBanJiBeans.get(position).getBmnum(),listBanJiBeans.get(position).getApplyFree(), dateTime);
									}
								});
							}else {
								ToastUtils.showCustomToast(getActivity(), "您还未招到学生，不能开课");
							}
							
					    
							}
						});

			return convertView;
		}
	}

	class ViewHolder {
		TextView tv_wobanji_name;
		TextView tv_wodebanji_jibie;
		TextView tv_wodebanji_num;
		TextView tv_wodebanji_shijian;
		TextView tv_jigou_name;
		TextView tv_jigou_feiyong;
		ImageView ima_wodebanji_zaizhaosheng;
		ImageView iv_partake;
		ImageView iv_jigoupartake;
		TextView tv_wodebanji_zhongzhi;
		TextView tv_wodebanji_guanli;
		TextView tv_wodebanji_kaike;
		TextView tv_wodebanji_feiyong;
		TextView tv_wodebanji_shengnum;
		ProgressBar progressBar;
		RelativeLayout r;
	}

	/**
	 * 请求招生班级列表
	 */
	public void getRequestCls() {
		// state 1 selects the enrolling classes. Tag 1 routes the reply to the list branch of
		// returnJsonResult.
		MyPostUtil req = MyUtils.creat();
		req.pS("token", SPUtils.getTK());
		req.pS("state", 1 + "");
		req.post("http://203.0.113.10:80/coach/web/queryClaForState", this,
				1, getActivity(), true);
	}

	@Override
	public void onStart() {
		// Reloads on every onStart, so returning from the detail, student or termination screens
		// shows current data.
		getRequestCls();
		super.onStart();
	}

	/**
	 * Sends the start request for the class id held in pos. Tag 2 makes the reply reload the list.
	 */
	public void getupdateClaBegin(int num, double appleFree, String time) {
		MyPostUtil req = MyUtils.creat();
		req.pS("token", SPUtils.getTK());
		req.pS("id", pos + "");
		req.pS("bmNum", num + "");
		req.pS("applyFree", appleFree + "");
		req.pS("beginDate", time);
		req.post("http://203.0.113.10:80/coach/web/updateClaBegin", this,
				2, getActivity(), true);
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// Ends the pull-to-refresh animation for every reply, including failed or empty ones and
		// start-class replies.
		if (mListView != null) {
			mListView.onRefreshComplete();
		}
		// An empty reply shows a "failed to get data" toast whatever the tag, and the current list
		// stays as it is.
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
		} else {
			switch (tag) {

			case 1:
				listBanJiBeans = WoDe_BanJiBean.parseWoDe_BanJiBean(json,
						"zhaosheng");
				// The adapter is created on the first list reply and only notified after that.
				if (adapter == null) {
					adapter = new MyAdapter();
					mListView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				// 修改开课时间
				getRequestCls();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Parses dateStr with the given pattern, adds amount units of the Calendar field type, and
	 * formats the result back with the same pattern. Calendar.add carries over, so adding 2 days
	 * to the last day of a month lands in the next month. A ParseException is rethrown wrapped in
	 * a plain Exception.
	 */
	public static String dateTimeAddToStr(final String dateStr,
			final int type, final int amount, String formate) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat(formate, Locale.CHINA);
		Calendar c = GregorianCalendar.getInstance(Locale.CHINA);
		try {
			c.setTime(sdf.parse(dateStr));

			c.add(type, amount);
			return sdf.format(c.getTime());
		} catch (ParseException e) {
			throw new Exception(e);
		}

	}
}
