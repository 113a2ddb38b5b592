package com.garlelor.coachapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.GongJu.BadgeView;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.ReMsgBeanList;
import com.garlelor.coachapp.chat.ChatActivity;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 */
public class XiaoXiFragment extends Fragment implements ViewPager.OnPageChangeListener, android.view.View.OnClickListener, MyPostUtil.OnJsonResultListener {
	private View mLayout;
	private PullToRefreshListView mListView;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private List<Object> Lists = new ArrayList<Object>();
	List<ReMsgBeanList.ClaReMsgBean> claReMsgBeans = new ArrayList<ReMsgBeanList.ClaReMsgBean>();
	List<ReMsgBeanList.ReMsgBean> reMsgBeans = new ArrayList<ReMsgBeanList.ReMsgBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mLayout != null) {
			ViewGroup parent = (ViewGroup) mLayout.getParent();
			if (parent != null) {
				parent.removeView(mLayout);
			}
		} else {
			Constans.Xiaoxi = false;
			mLayout = inflater.inflate(R.layout.fragment_xiao_xi, container, false);
			initUI();
		}
		return mLayout;
	}

	
	private void initUI() {
		((TextView) mLayout.findViewById(R.id.tv_titleitem))
				.setText("我的消息");
		mListView = (PullToRefreshListView) mLayout.findViewById(R.id.lv_teamworkcount);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
				getRequest();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				getRequest();
			}
		});
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		getActivity().registerReceiver(myReceive, new IntentFilter("com.garlelor.coachapp.chat"));
		getRequest();
	}

	/**
	 * 有刷新标记时，回到页面需要刷新
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (Constans.Xiaoxi) {
			getRequest();
			Constans.Xiaoxi = false;
		}
	}

	private String getTimeStr(long publishtime) {
		long time = System.currentTimeMillis() / 1000 - publishtime;
		if (time < 60) {
			return "刚刚";
		} else if (time < 60 * 60) {
			return new StringBuilder().append(time / (60)).append("分钟之前").toString();
		} else if (time < 60 * 60 * 24) {
			return new StringBuilder().append(time / (60 * 60)).append("小时之前").toString();
		} else {
			Date date = new Date(publishtime * 1000);
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			return sdf.format(date);
		}
	}
	/**
     * 收到聊天广播时，刷新消息列表
     */
    private boolean flag = true;
    private BroadcastReceiver myReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (flag) {
                getRequest();
                flag = false;
            }
        }
    };
	private void getRequest() {
		MyPostUtil myPostUtil = MyUtils.creat();
		myPostUtil.pS("token", SPUtils.getTK());
		// 获取消息列表
		myPostUtil.post("http://203.0.113.1:80/coach/web/queryWebPageMsg", this, 1, getActivity(), true);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		if (!MyUtils.isEmptyString(json)) {
			if (mListView != null) {
				mListView.onRefreshComplete();
			}
			switch (tag) {
				case 1:
					try {
						JSONObject jsonObject = new JSONObject(json);
						boolean b = jsonObject.getBoolean("state");
						if (b) {
							ReMsgBeanList reMsgBeanList = JSON.parseObject(json, ReMsgBeanList.class);
							//首先清空数据
							Lists.clear();
							claReMsgBeans.clear();
							reMsgBeans.clear();
							//如果班级消息不为空添加进去
							if (reMsgBeanList.getClaMsg() != null) {
								claReMsgBeans.addAll(reMsgBeanList.getClaMsg());
							} else {
								reMsgBeanList.setClaMsg(null);
							}
							//如果学员消息不为空添加进去
							if (reMsgBeanList.getDlMsg() != null) {
								reMsgBeans.addAll(reMsgBeanList.getDlMsg());
							} else {
								reMsgBeanList.setDlMsg(null);
							}
							Lists.addAll(claReMsgBeans);
							Lists.addAll(reMsgBeans);
							if (myAdapter == null) {
								myAdapter = new MyAdapter();
								mListView.setAdapter(myAdapter);
							} else {
								myAdapter.notifyDataSetChanged();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}


	MyAdapter myAdapter;

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return Lists.size();
		}

		@Override
		public Object getItem(int position) {
			return Lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = getActivity().getLayoutInflater().inflate(R.layout.xiaoxi_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tv_xingming = (TextView) view.findViewById(R.id.tv_xingming);
			viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
			viewHolder.tv_shijian = (TextView) view.findViewById(R.id.tv_shijian);
			viewHolder.ima_wodebanji_zaizhaosheng = (ImageView) view.findViewById(R.id.ima_wodebanji_zaizhaosheng);

			//位置在班级消息范围内时，显示班级消息
			if (position < claReMsgBeans.size()) {
				viewHolder.tv_xingming.setText(claReMsgBeans.get(position).getName());
				imageLoder.displayImage("http://203.0.113.1:80/coach/upload/" + claReMsgBeans.get(position).getHead(), viewHolder.ima_wodebanji_zaizhaosheng, options);
				viewHolder.tv_shijian.setText(getDate(claReMsgBeans.get(position).getChattime()));
				viewHolder.tv_content.setText(claReMsgBeans.get(position).getContent());
				final int tempNumber = claReMsgBeans.get(position).getSum();
				int msgid = claReMsgBeans.get(position).getId();
				int countlocadatabase = querySQL(msgid);
				if (tempNumber > countlocadatabase) {
					viewHolder.bv = new BadgeView(getActivity(), viewHolder.ima_wodebanji_zaizhaosheng);
					viewHolder.bv.setText("0");
					viewHolder.bv.setTextColor(getResources().getColor(R.color.tixing_color));
					viewHolder.bv.setTextSize(10);
					viewHolder.bv.setBadgePosition(2);
					viewHolder.bv.show();
				}
			} else if (position >= claReMsgBeans.size() && position < Lists.size()) {
				//下面来查找个人消息
				ReMsgBeanList.ReMsgBean reMsgBean = (ReMsgBeanList.ReMsgBean) Lists.get(position);
				if (reMsgBean.getType() == 1) {
					view.setVisibility(View.GONE);
					viewHolder.tv_xingming.setText("系统消息");
					viewHolder.tv_content.setText("系统通知: " + reMsgBean.getContent());
					viewHolder.ima_wodebanji_zaizhaosheng.setImageResource(R.drawable.xx_xtxx);
				} else if (reMsgBean.getType() == 2) {
					view.setVisibility(View.GONE);
					viewHolder.tv_xingming.setText("系统消息");
					viewHolder.tv_content.setText("财务通知: " + reMsgBean.getContent());
					viewHolder.ima_wodebanji_zaizhaosheng.setImageResource(R.drawable.xx_xtxx);
				} else if (reMsgBean.getType() == 3) {
					view.setVisibility(View.GONE);
					viewHolder.tv_xingming.setText("系统消息");
					viewHolder.tv_content.setText("开课通知: " + reMsgBean.getContent());
					viewHolder.ima_wodebanji_zaizhaosheng.setImageResource(R.drawable.xx_xtxx);
				} else {
					if (reMsgBean.getSname().equals("")) {
						viewHolder.tv_xingming.setText(reMsgBean.getName());
					} else {
						viewHolder.tv_xingming.setText(reMsgBean.getSname());
					}
					if (reMsgBean.getShead().equals("")) {
						imageLoder.displayImage("http://203.0.113.1:80/coach/upload/" + reMsgBean.getHead(), viewHolder.ima_wodebanji_zaizhaosheng,
								options);
					} else {
						imageLoder.displayImage("http://203.0.113.1:80/coach/upload/" + reMsgBean.getShead(), viewHolder.ima_wodebanji_zaizhaosheng,
								options);
					}

					viewHolder.tv_content.setText(reMsgBean.getContent());
				}
				if (reMsgBean.getSize() > 0) {
					viewHolder.bv = new BadgeView(getActivity(), viewHolder.ima_wodebanji_zaizhaosheng);
					viewHolder.bv.setText("0");
					viewHolder.bv.setTextColor(getResources().getColor(R.color.tixing_color));
					viewHolder.bv.setTextSize(10);
					viewHolder.bv.setBadgePosition(2);
					viewHolder.bv.show();
				}
				viewHolder.tv_shijian.setText(getDate(reMsgBean.getChattime()));
			}

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					//下面来查找班级消息
					if (position < claReMsgBeans.size()) {
						Intent intent = new Intent(getActivity(), ChatActivity.class);
						// 把班级Id和班级名字传递过去
						Bundle bundle = new Bundle();
						bundle.putString("type", "5");
						bundle.putString("title", claReMsgBeans.get(position).getName());
						bundle.putInt("cid", claReMsgBeans.get(position).getCid());
						bundle.putString("badgview", "wuql");
						int msgid = claReMsgBeans.get(position).getId();
						int tempNumber = claReMsgBeans.get(position).getSum();
						int countlocadatabase = querySQL(msgid);
						if (tempNumber > countlocadatabase) {
							bundle.putString("badgview", "ql");
						}
						intent.putExtras(bundle);
						startActivity(intent);
					} else if (position >= claReMsgBeans.size() && position < Lists.size()) {
						ReMsgBeanList.ReMsgBean reMsgBean = (ReMsgBeanList.ReMsgBean) Lists.get(position);
						//下面来查找个人消息
						Intent intent = new Intent(getActivity(), ChatActivity.class);
						// 把用户Id、学员Id和名字传递过去
						Bundle bundle = new Bundle();
						bundle.putString("type", "4");
						if (reMsgBean.getSid().equals("0")) {
							bundle.putString("title", reMsgBean.getSname());
							bundle.putInt("uid", reMsgBean.getReceiveid());
							bundle.putString("stuId", reMsgBean.getJsid());

						} else if (reMsgBean.getJsid().equals("0")) {
							bundle.putString("title", reMsgBean.getSname());
							bundle.putString("stuId", reMsgBean.getSid());
							bundle.putInt("uid", reMsgBean.getUserid());
						}
						bundle.putInt("msgid", reMsgBean.getId());
						bundle.putString("phone", reMsgBean.getMobile());
						bundle.putString("badgview", "wudl");
						if (reMsgBean.getSize() > 0) {
							bundle.putString("badgview", "dl");
						}
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
			flag=true;
			return view;
		}
	
	}

	class ViewHolder {

		TextView tv_xingming;
		TextView tv_content;
		TextView tv_shijian;
		ImageView ima_wodebanji_zaizhaosheng;
		BadgeView bv;
	}
    /**
     * 获取到时间
     *
     * @return 输入的是时间格式,输出的是时间格式
     */
    public String getDate(String strDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        String now = null;
        try {
            date = sdf.parse(strDate);
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
            now = sdf1.format(date); // 12:56

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return now;
    }
	/**
	 * 根据消息ID查询本地数据库中的记录条数
	 */

	private int querySQL(int msgid) {
		SQLiteDatabase database = MyUtils.getDB();
		Cursor cursor = database
				.query("coachqunliao", null, "msgId=?", new String[]{msgid + ""}, null, null, null);
		int count = cursor.getCount();
		return count;
	}

	/**
	 * 获取 系统消息
	 */
	private void getXiTong() {
		MyPostUtil myPostUtil = MyUtils.creat();
		myPostUtil.pS("token", SPUtils.getTK());
		myPostUtil.post("http://203.0.113.1:80/coach/web/queryWebXtMsg", this, 2, getActivity(), true);
	}
}
