/*
 * Shows a coach's evaluations in a fragment, using a serialized bean passed in the arguments
 * Bundle under "parseObject", which must be present before onCreateView runs. initUI sets the
 * rating bar to the bean's average stars and fills pingJiaBeans, the list the inner adapter reads.
 * When there are more than three evaluations it shows only three and reveals a "more" label, and
 * onClick then swaps in the full list. After each change the list height is recomputed from its
 * rows, and getDate cuts each row's timestamp down to the day.
 */
package com.garlelor.coachapp.activity.JiaoLianZhuYe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDePingJiaBean;
import com.garlelor.coachapp.bean.WoDeZhuYe_PeiLianBean;
import com.garlelor.util.tool.ViewTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PingJiaFragment extends Fragment implements View.OnClickListener {
	private ArrayList<WoDePingJiaBean> pingJiaBeans = new ArrayList<WoDePingJiaBean>();
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private ListView mListView;
	private PingJiaAdapter pingJiaAdapter;
	private View view;
	WoDeZhuYe_PeiLianBean parseObject;
	TextView  tv_pingjia,tv_wupingjia,tv_pingjia_gengduo;
	RelativeLayout r_pingjia;
	List<WoDePingJiaBean> pjList;
	RatingBar ratingBar;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_pingjia_item, null);
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		// initUI reads this bean without checking it, so the fragment has to be created with this
		// argument already set.
		parseObject = (WoDeZhuYe_PeiLianBean) getArguments().getSerializable("parseObject");
		initUI();
		return view;
	}

	private void initUI() {
		mListView = (ListView) view.findViewById(R.id.pulltofreshlv_peilianzhuye_pingjia);
		tv_pingjia = (TextView) view.findViewById(R.id.tv_pingjia);
		tv_wupingjia = (TextView) view.findViewById(R.id.tv_wupingjia);
		tv_pingjia_gengduo = (TextView) view.findViewById(R.id.tv_pingjia_gengduo);
		r_pingjia = (RelativeLayout) view.findViewById(R.id.r_pingjia);

		tv_pingjia_gengduo.setOnClickListener(this);
		RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rb_peilian_star);
		ratingBar.setRating(parseObject.getAvgstar());
		// pjList keeps every evaluation, while pingJiaBeans holds only the rows shown now; onClick
		// later copies from pjList.
		pjList = parseObject.getEvaluation();
		// With more than three evaluations, show only the first three until "more" is tapped
		if(pjList.size()>3){
			pingJiaBeans.add(pjList.get(0));
			pingJiaBeans.add(pjList.get(1));
			pingJiaBeans.add(pjList.get(2));
			// This changes the params object already attached to the list, so the 420-pixel height
			// takes effect on the next layout pass.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
			layoutParams.height = 420;
			tv_pingjia_gengduo.setVisibility(View.VISIBLE);
		}else{
			pingJiaBeans.addAll(pjList);
		}
		// The adapter field starts as null, so the first call creates and attaches the adapter.
		// Any later call only tells the existing adapter to refresh.
		if(pingJiaAdapter==null){
			pingJiaAdapter = new PingJiaAdapter();
			mListView.setAdapter(pingJiaAdapter);
		}else{
			pingJiaAdapter.notifyDataSetChanged();
		}
		// The height is worked out from the rows the adapter now supplies, so this has to run
		// after the adapter holds its data.
		ViewTool.setListViewHeightBasedOnChildren(mListView);
		// With no evaluations, the header, the rating area and the views with ids l, r and r_xian
		// are hidden, and only the "no evaluation" text is shown.
		if(pingJiaBeans.size()==0){
			tv_wupingjia.setVisibility(View.VISIBLE);
			tv_pingjia.setVisibility(View.GONE);
			r_pingjia.setVisibility(View.GONE);
			view.findViewById(R.id.l).setVisibility(View.GONE);
			view.findViewById(R.id.r).setVisibility(View.GONE);
			view.findViewById(R.id.r_xian).setVisibility(View.GONE);
		}else{
			tv_wupingjia.setVisibility(View.GONE);
			r_pingjia.setVisibility(View.VISIBLE);
			// The count comes from pjList, not from the rows shown. With five evaluations, the
			// header reads 5 while only three rows are visible.
			tv_pingjia.setText("评价("+pjList.size()+")");
		}
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pingjia_gengduo:
			// Clearing the list first keeps the three preview items from appearing twice once the
			// full list is added.
			pingJiaBeans.clear();
			pingJiaBeans.addAll(pjList);
			if(pingJiaAdapter==null){
				pingJiaAdapter = new PingJiaAdapter();
				mListView.setAdapter(pingJiaAdapter);
			}else{
				pingJiaAdapter.notifyDataSetChanged();
			}
			tv_pingjia_gengduo.setVisibility(View.GONE);
			// The list grows from three rows to all of them, so its height has to be measured
			// again.
			ViewTool.setListViewHeightBasedOnChildren(mListView);
			break;
		}
	}
	
	/**
	 * The adapter reads pingJiaBeans directly, so any change to that list needs
	 * notifyDataSetChanged before it shows on screen.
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
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolderPingJia viewHolder = null;
			// A new row is inflated and its views are cached in a holder only when there is no
			// recycled view to reuse. Otherwise the holder stored in the recycled view's tag is
			// used.
			if (null == convertView) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.wodezhuye_pingjia_item, null);
				viewHolder = new ViewHolderPingJia();
				viewHolder.tv_banjixueyuan_name = (TextView) convertView.findViewById(R.id.tv_wodepingjia_name);
				viewHolder.tv_banji_pingjia_text = (TextView) convertView.findViewById(R.id.tv_keguang);
				viewHolder.tv_pingjia_time = (TextView) convertView.findViewById(R.id.tv_pingjia_time);
				viewHolder.tv_huifu = (TextView) convertView.findViewById(R.id.tv_huifu);
				viewHolder.tv_huifu2 = (TextView) convertView.findViewById(R.id.tv_huifu2);
				viewHolder.tv_one_time = (TextView) convertView.findViewById(R.id.tv_one_time);
				viewHolder.tv_two_time = (TextView) convertView.findViewById(R.id.tv_two_time);
				viewHolder.replyLayout = (RelativeLayout) convertView.findViewById(R.id.r);
				viewHolder.twoReplyLayout = (RelativeLayout) convertView.findViewById(R.id.r1);
				viewHolder.ima_wodebanji_zaizhaosheng = (ImageView) convertView.findViewById(R.id.ima_wodepingjia_head);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderPingJia) convertView.getTag();
			}
			viewHolder.tv_pingjia_time.setText(getDate(pingJiaBeans.get(position).getEvaluationTime()));
			viewHolder.tv_banjixueyuan_name.setText(pingJiaBeans.get(position).getName());
			viewHolder.tv_banji_pingjia_text.setText(pingJiaBeans.get(position).getContent());
			// Both reply blocks are set to GONE when their text is empty, so a recycled row does
			// not keep showing the previous row's reply.
			if(!TextUtils.isEmpty(pingJiaBeans.get(position).getReply())){
				viewHolder.replyLayout.setVisibility(View.VISIBLE);
				viewHolder.tv_huifu.setText(pingJiaBeans.get(position).getReply());
				viewHolder.tv_one_time.setText(getDate(pingJiaBeans.get(position).getOnetime()));
			}else{
				viewHolder.replyLayout.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(pingJiaBeans.get(position).getTworeply())){
				viewHolder.twoReplyLayout.setVisibility(View.VISIBLE);
				viewHolder.tv_huifu2.setText(pingJiaBeans.get(position).getTworeply());
				viewHolder.tv_two_time.setText(getDate(pingJiaBeans.get(position).getTwotime()));
			}else{
				viewHolder.twoReplyLayout.setVisibility(View.GONE);
			}
			// The avatar URL is made by adding the evaluation's small picture name to a fixed
			// upload base path.
			imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + pingJiaBeans.get(position).getSmallPic(),
					viewHolder.ima_wodebanji_zaizhaosheng, options);
			return convertView;
		}
		
	}
	/**
	 * Holds a row's views so getView does not repeat findViewById for recycled rows.
	 */
	class ViewHolderPingJia {
		TextView tv_banjixueyuan_name, tv_banji_pingjia_text,tv_pingjia_time,tv_huifu,tv_huifu2,tv_one_time,tv_two_time;
		ImageView ima_wodebanji_zaizhaosheng;
		RelativeLayout replyLayout ;
		RelativeLayout twoReplyLayout ;
		RatingBar ratingBar;
	}
	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string and formats it back as "yyyy-MM-dd". Empty or
	 * unparseable input returns null, which setText shows as blank.
	 */
	public String getDate(String strDate) {
			String now = null;
		if (!TextUtils.isEmpty(strDate)) {
			Date date;
			try {
				date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate);
				now = new SimpleDateFormat("yyyy-MM-dd").format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return now;
	}

}
