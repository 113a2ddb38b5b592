/*
 * Lists orders with pay status 2 in a pull-to-refresh list and loads them from the server page by
 * page. onCreateView inflates and sets up the layout only once, then keeps it; intiUI wires the
 * list and getJson requests the first page. returnJsonResult parses the reply into
 * zhiXingZhongBeans, which the inner adapter reads directly. Pulling down resets to page 1 and
 * clears the list, while pulling up asks for the next page so its rows are appended. Tapping a row
 * opens the detail screen with that order's id, and each row's icons dial or text the stored
 * mobile number.
 */
package com.garlelor.coachapp.fragment.DingDan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.WoDeDingDan.DingDanXiangQingActivity;
import com.garlelor.coachapp.bean.WoDeDingDan_ZhiXingZhongBean;
import com.garlelor.coachapp.utils.CircleImageView;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DingDan_ZhiXingZhongFragment extends Fragment implements
		MyPostUtil.OnJsonResultListener {

	/**
	 * Root view kept across view re-creations, so the list, adapter and loaded rows survive;
	 * non-null means setup has already run.
	 */
	private View mLayout;
	PullToRefreshListView mListView;
	private MyAdapter adapter;
	/**
	 * Status filter sent with every request and passed on to the detail screen; nothing here
	 * changes it from 2.
	 */
	private int paystatus = 2;
	/**
	 * Shared by the network callback, which appends rows, and the adapter, which reads them; only
	 * a pull-down clears it.
	 */
	private ArrayList<WoDeDingDan_ZhiXingZhongBean> zhiXingZhongBeans = new ArrayList<WoDeDingDan_ZhiXingZhongBean>();
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	/**
	 * Id of the row most recently bound by getView, used as the fallback id when a tapped position
	 * falls outside the data list.
	 */
	private int mId;
	/**
	 * Page number sent as peagNo, starting at 1; after two pull-ups it is 3, and a pull-down sets
	 * it back to 1.
	 */
	private int peagNo = 1;
	private int pagesize = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A re-created view can find the cached layout still attached to the old container, and a
		// view that already has a parent cannot be returned for adding again.
		if (mLayout != null) {
			ViewGroup parent = (ViewGroup) mLayout.getParent();
			if (parent != null) {
				parent.removeView(mLayout);
			}
		} else {
			mLayout = inflater.inflate(
					R.layout.fragment_ding_dan__zhi_xing_zhong, container,
					false);

			// The loader and options are set before any row can be bound, since getView uses both.
			imageLoder = ILUtil.getImageLoder();
			options = ILUtil.getOptionsRound();
			intiUI();
			getJson();
		}
		return mLayout;
	}

	private void getJson() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("paystatus", String.valueOf(paystatus));
		creat.pS("peagNo", String.valueOf(peagNo));
		creat.pS("pagesize", String.valueOf(pagesize));
		String uri = "http://203.0.113.10:80/coach/web/teaWebPageOreder";
		creat.post(uri, this, 1, getActivity(), true);
	}

	private void intiUI() {
		mListView = (PullToRefreshListView) mLayout
				.findViewById(R.id.lv_wodedingdan_zhixingzhong);
		// BOTH enables pull-down refresh and pull-up paging on the same list.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						DingDanXiangQingActivity.class);
				// Positions include the list's header views
				int index = position - ((ListView) parent).getHeaderViewsCount();
				// With one header view, a tap at position 3 maps to index 2; a tap on the header
				// gives -1 and falls back to mId.
				if (index >= 0 && index < zhiXingZhongBeans.size()) {
					intent.putExtra("id", zhiXingZhongBeans.get(index).getId());
				} else {
					intent.putExtra("id", mId);
				}
				intent.putExtra("paystatus", paystatus);
				startActivity(intent);
			}
		});
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mListView.setMode(PullToRefreshBase.Mode.BOTH);
						peagNo = 1;
						// Clearing before the request empties the list at once, so the fresh page
						// 1 rows are not appended after the old ones.
						zhiXingZhongBeans.clear();
						adapter.notifyDataSetChanged();
						getJson();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page advances before the request, and the callback appends, so
						// earlier pages stay visible.
						peagNo += 1;
						getJson();
					}

				});
		adapter = new MyAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	public void returnJsonResult(String result, int tag) {

		// Ends the refresh indicator on success and on failure alike, so the list can be pulled
		// again.
		if (mListView != null) {
			mListView.onRefreshComplete();
		}
		// A null or empty reply counts as a failed request; a toast is shown and the list is left
		// unchanged.
		if (MyUtils.isEmptyString(result)) {
			ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
		} else {
			switch (tag) {
			case 1:

				try {
					JSONObject jo = new JSONObject(result);
					boolean state = jo.getBoolean("state");
					// When state is false, nothing is added and no message is shown.
					if (state) {
						JSONArray rows = jo.getJSONArray("rows");
						// Rows are appended in server order; a missing field throws JSONException,
						// and rows parsed before it remain in the list.
						for (int i = 0; i < rows.length(); i++) {
							JSONObject object = rows.getJSONObject(i);
							int id = object.getInt("id");
							String imgUrl = object.getString("head");
							String ziXun = object.getString("pname");
							String dianHua = object.getString("mobile");
							String nianJi = object.getString("agename");
							String result2 = object.getString("paystatus");
							String date = object.getString("ordertime");
							int cents = object.getInt("money");
							String name = object.getString("uname");

							WoDeDingDan_ZhiXingZhongBean bean = new WoDeDingDan_ZhiXingZhongBean();
							bean.setId(id);
							bean.setHead(imgUrl);
							bean.setPname(ziXun);
							bean.setMobile(dianHua);
							bean.setAgename(nianJi);
							bean.setPaystatus(result2);
							bean.setOrdertime(date);
							bean.setMoney(cents);
							bean.setUname(name);
							zhiXingZhongBeans.add(bean);
						}
						// Notified once after the whole page is added, not once per row.
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(getActivity(), "数据加载失败");
				}
				break;

			}

		}

	}

	/**
	 * Reads straight from zhiXingZhongBeans; getItem and getItemId return placeholders, so the
	 * click handler looks up the bean by position itself.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return zhiXingZhongBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final WoDeDingDan_ZhiXingZhongBean dingDan_ZhiXingZhongBean = zhiXingZhongBeans
					.get(position);

			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.dingdan_zhixingzhong_item, null);
			}
			// Overwritten on every bind, so it holds whichever row was bound last, not necessarily
			// the one tapped.
			mId = dingDan_ZhiXingZhongBean.getId();
			ImageView mFaDuanXin = (ImageView) MyUtils.getViewFromVH(
					convertView, R.id.ima_wodedingdan_zhixingzhong_faxinxi);
			ImageView mDaDianHua = (ImageView) MyUtils.getViewFromVH(
					convertView, R.id.ima_wodedingdan_zhixingzhong_dadianhua);
			CircleImageView mTouXiang = (CircleImageView) MyUtils
					.getViewFromVH(convertView,
							R.id.ima_wodedingdan_zhixingzhong_touxiang);
			TextView mName = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_wodedingdan_zhixingzhong_name);
			TextView mBanJi = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_wodedingdan_zhixingzhong_banji);
			TextView mTime = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_wodedingdan_zhixingzhong_shijian);
			TextView mFeiYong = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_wodedingdan_zhixingzhong_feiyong);

			mName.setText(dingDan_ZhiXingZhongBean.getUname());
			mBanJi.setText(dingDan_ZhiXingZhongBean.getAgename() + "/"
					+ dingDan_ZhiXingZhongBean.getPname());
			mTime.setText(dingDan_ZhiXingZhongBean.getOrdertime());
			// A money value of 300 shows as "￥300期".
			mFeiYong.setText("￥"
					+ String.valueOf(dingDan_ZhiXingZhongBean.getMoney()) + "期");
			// head holds a path relative to the server's upload folder and is appended to it.
			imageLoder.displayImage(
					"http://203.0.113.10:80/coach/upload/" + dingDan_ZhiXingZhongBean.getHead(), mTouXiang,
					options);

			// Listeners are set again on every bind because row views are recycled; the captured
			// final bean ties each click to this row's order. ACTION_DIAL opens the dialer with
			// the number filled in without placing the call.
			mDaDianHua.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse("tel:"
							+ dingDan_ZhiXingZhongBean.getMobile());
					Intent it = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(it);
				}
			});

			mFaDuanXin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The smsto scheme opens a messaging app addressed to the same mobile number.
					Uri uri = Uri.parse("smsto:"
							+ dingDan_ZhiXingZhongBean.getMobile());
					Intent ii = new Intent(Intent.ACTION_SENDTO, uri);
					startActivity(ii);
				}
			});

			return convertView;
		}
	}
}
