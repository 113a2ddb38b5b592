/*
 * Renders a coach's profile page from the bean, age-group list and city passed in the fragment
 * arguments, filling text fields, a rating bar, a horizontal photo strip and a list of classes.
 * onCreateView reads the arguments and the image loader settings first, then initUI binds every
 * view and ends by calling BanJiDong to fill and size the class list. The "type" preference, read
 * once in initUI, drives labels, visibility and click targets in initUI, onClick and the class
 * adapter alike. The field count is shared: BanJiDong caps it at three, the more-classes click
 * raises it to the full list, and BanJiAdapter reports it as its size. Tapping a photo opens a
 * pager over the urls array built from the same photo list.
 */
package com.garlelor.coachapp.activity.JiaoLianZhuYe;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coach.activity.BanJi.BanJi_XiangQing_WebActivity;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.Picture.ImagePagerActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.WoDe.Coach_JiGouActivity;
import com.garlelor.coachapp.activity.WoDe.WoDe_JiBenZiLiaoActivity;
import com.garlelor.coachapp.activity.WoDe.WoDe_WoDeMiaoShuActivity;
import com.garlelor.coachapp.activity.WoDeXiangCe.WoDe_XiangCeActivity;
import com.garlelor.coachapp.bean.Coach_NianLingDuanBean;
import com.garlelor.coachapp.bean.WoDeZhuYe_PeiLianBean;
import com.garlelor.coachapp.bean.WoDe_BanJiBean;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.util.tool.ViewTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Each TextView registered with setOnClickListener(this) is handled in onClick, which switches on
 * the view id.
 */
public class SelfJiaoLianFragment extends Fragment implements
		View.OnClickListener {
	private TextView tv_jiaoxue_guanli;
	private TextView mName, mAge, tv_jiben_ziliao, mJingYan, stu_num, keshi_num;
	/**
	 * Full-size photo URLs, one per entry of xiangCeBeans in the same order, so a grid position
	 * doubles as the pager start index.
	 */
	String[] urls;
	String city;

	private ListView listView;
	private TextView mSex, mquyu, rb_peilianzhuye_star;
	private TextView mXiangMuPeiLian, tv_pingjia_gengduo, mXiangMuMingCheng,
			tv_jiaolian_miaoshu, tv_banji_gengduo;
	private RatingBar mStar;
	WoDeZhuYe_PeiLianBean parseObject;
	private TextView mMiaoShu;
	private TextView tv_biaozhi;
	private TextView tv_gengduo;
	private ImageView mTouXiang;
	private DisplayImageOptions options;
	private ImageLoader imageLoder;
	/**
	 * Maximum line count used when the description is expanded, and one half of the test that
	 * decides whether it starts collapsed.
	 */
	int line;
	GridView gridView;
	private View view;
	ImageView ima_tianjia_guanzhu;
	
	/**
	 * Preference value read in initUI; the branches compare it against "1" and "5", and every
	 * other value leaves the default layout untouched.
	 */
	String type;
	/**
	 * Every class from the bean; only the first count entries are shown by BanJiAdapter.
	 */
	private List<WoDe_BanJiBean> liBanJiBeans = new ArrayList<WoDe_BanJiBean>();
	private ArrayList<WoDeZhuYe_PeiLianBean.WoDeZhuYe_PeiLian_XiangCeBean> xiangCeBeans = new ArrayList<WoDeZhuYe_PeiLianBean.WoDeZhuYe_PeiLian_XiangCeBean>();
	/**
	 * Age-group lookup table from the arguments, matched by id against each class's
	 * comma-separated age ids.
	 */
	private ArrayList<Coach_NianLingDuanBean> nianLingDuan_items = new ArrayList<Coach_NianLingDuanBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_self_item, null);
		// getArguments must carry "parseObject" and "nianLingDuan_items" as Serializable extras;
		// initUI dereferences parseObject immediately.
		parseObject = (WoDeZhuYe_PeiLianBean) getArguments().getSerializable(
				"parseObject");
		nianLingDuan_items = (ArrayList<Coach_NianLingDuanBean>) getArguments()
				.getSerializable("nianLingDuan_items");
		city = getArguments().getString("city");
		// The loader and the rounded display options must be set before initUI, because initUI and
		// both adapters start image loads with them.
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		initUI();
		super.onCreate(savedInstanceState);
		return view;
	}

	private BanJiAdapter banJiAdapter;

	/**
	 * Binds all views and fills them from parseObject; it must run after view is inflated and the
	 * arguments are read.
	 */
	@SuppressLint("NewApi")
	private void initUI() {
		mTouXiang = (ImageView) view.findViewById(R.id.ima_wodezhuyepeilian_touxiang);
		mName = (TextView) view.findViewById(R.id.tv_peilianzhuye_xingming);
		tv_gengduo = (TextView) view.findViewById(R.id.tv_gengduo);
		tv_gengduo.setOnClickListener(this);
		mName.setText(parseObject.getName());

		mXiangMuPeiLian = (TextView) view
				.findViewById(R.id.tv_peilianzhuye_xiangmupeilian);
		tv_banji_gengduo = (TextView) view
				.findViewById(R.id.tv_banji_gengduo);// 更多班级
		tv_banji_gengduo.setOnClickListener(this);
		mquyu = (TextView) view.findViewById(R.id.city_area);
		tv_biaozhi = (TextView) view.findViewById(R.id.tv_biaozhi);
		mStar = (RatingBar) view
				.findViewById(R.id.rb_peilianzhuye_star);
		listView = (ListView) view.findViewById(R.id.listview);
		mAge = (TextView) view
				.findViewById(R.id.tv_peilianzhuye_nianling);
		mXiangMuMingCheng = (TextView) view
				.findViewById(R.id.tv_peilianzhuye_xiangmumingcheng);
		mSex = (TextView) view
				.findViewById(R.id.tv_peilianzhuye_xingbie);
		mJingYan = (TextView) view
				.findViewById(R.id.tv_peilianzhuye_jingyan);
		tv_biaozhi = (TextView) view.findViewById(R.id.tv_biaozhi);
		// Read once here; onClick and BanJiAdapter reuse this value, so a later change to the
		// preference is not seen until the view is recreated.
		type = SPUtils.getSValues("type");
		stu_num = (TextView) view.findViewById(R.id.stu_num);
		stu_num.setText(parseObject.getStuNum());

		keshi_num = (TextView) view
				.findViewById(R.id.keshi_num);
		keshi_num.setText(parseObject.getCourseNum());
		mStar.setRating(parseObject.getAvgstar());
		// Sets the badge text for the two known types; the type 5 branch also reveals the contact
		// row filled with getTel and hides the region field.
		if (type.equals("1")) {
			tv_biaozhi.setText("职业证书认证");
		} else if (type.equals("5")) {
			TextView tv_jigou_tel = (TextView) view
					.findViewById(R.id.tv_jigou_tel);
			TextView tv_jigou_phone = (TextView) view
					.findViewById(R.id.tv_jigou_phone);
			tv_jigou_tel.setVisibility(View.VISIBLE);
			tv_jigou_phone.setVisibility(View.VISIBLE);
			tv_jigou_phone.setText(parseObject.getTel());
			tv_biaozhi.setText("已通过机构认证");
			mquyu.setVisibility(View.GONE);
		}
		mMiaoShu = (TextView) view
				.findViewById(R.id.tv_peilianzhuye_peilianmiaoshu);

		gridView = (GridView) view.findViewById(R.id.gview);
		imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + parseObject.getHead(),
				mTouXiang, options);

		tv_jiaoxue_guanli = (TextView) view
				.findViewById(R.id.tv_jiaoxue_guanli);
		tv_jiaoxue_guanli.setOnClickListener(this);
		tv_jiben_ziliao = (TextView) view.findViewById(R.id.tv_jiben_ziliao);
		tv_jiben_ziliao.setOnClickListener(this);
		tv_jiaolian_miaoshu = (TextView) view
				.findViewById(R.id.tv_jiaolian_miaoshu);
		tv_jiaolian_miaoshu.setOnClickListener(this);
		tv_jiben_ziliao = (TextView) view.findViewById(R.id.tv_jiben_ziliao);

		getArguments().getString("city");
		// String.valueOf turns a null city into the text "null", so the region reads as city, a
		// space, then area.
		mquyu.setText(new StringBuilder(String.valueOf(parseObject.getCity()))
				.append(" ").append(parseObject.getArea()).toString());
		mAge.setText(new StringBuilder(String.valueOf(parseObject.getAge()))
				.append("岁").toString());
		mXiangMuMingCheng.setText(parseObject.getPname());
		// Only "1" selects the first label; any other value, including an empty one, falls through
		// to the second.
		if (parseObject.getSex().equals("1")) {
			mSex.setText("男");

		} else {
			mSex.setText("女");

		}
		mJingYan.setText(new StringBuilder(String.valueOf(parseObject
				.getTage())).append("年").toString());

		String asString = parseObject.getDiscribe();
		asString.replaceAll("..", "\n");
		mMiaoShu.setText(asString);
		// The description starts collapsed to two lines with the toggle shown only when both line
		// is above 2 and the text is longer than 50 characters.
		if (line > 2 && asString.length() > 50) {
			tv_gengduo.setVisibility(View.VISIBLE);
			mMiaoShu.setMaxLines(2);
		} else {
			mMiaoShu.setText(asString);
		}

		parseObject.getRemark();
		// The photo and class lists are copied into the member lists that the two adapters read,
		// so the adapters must be created after these addAll calls.
		List<WoDeZhuYe_PeiLianBean.WoDeZhuYe_PeiLian_XiangCeBean> xcList = parseObject.getPhoto();
		List<WoDe_BanJiBean> licls = parseObject.getClist();
		liBanJiBeans.addAll(licls);
		xiangCeBeans.addAll(xcList);
		if (xiangCeBeans != null) {
			urls = new String[xiangCeBeans.size()];
			// For example, three photos produce urls[0..2], each the upload base followed by
			// getPic, while the grid thumbnails use getSmallPic.
			for (int i = 0; i < xiangCeBeans.size(); i++) {
				urls[i] = new StringBuilder("http://203.0.113.10:80/coach/upload/").append(
						xiangCeBeans.get(i).getPic()).toString();
			}
		}
		imageLoder.displayImage("http://203.0.113.10:80/coach/upload/"
				+ parseObject.getSmallPic(), mTouXiang, options);

		if (xiangCeBeans.size() > 0) {
			// one column per photo, 200px each, so the grid scrolls horizontally
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
			// With four photos the grid becomes 800 px wide with four columns, and it stays hidden
			// when there are none.
			linearParams.width = 200 * xiangCeBeans.size();

			gridView.setLayoutParams(linearParams);

			gridView.setNumColumns(xiangCeBeans.size());
			gridView.setVisibility(View.VISIBLE);
		}
		// Reuses the adapter if it already exists so repeated calls refresh instead of replacing
		// it.
		if (imageAdapter == null) {
			imageAdapter = new ImageAdapter();
			gridView.setAdapter(imageAdapter);
		} else {
			imageAdapter.notifyDataSetChanged();
		}

		// Must follow the lookups of listView and tv_banji_gengduo, which BanJiDong uses.
		BanJiDong();
		TextView textView6 = (TextView) view.findViewById(R.id.textView6);
		TextView textView7 = (TextView) view.findViewById(R.id.textView7);
		TextView textView10 = (TextView) view.findViewById(R.id.textView10);
		TextView textView12 = (TextView) view.findViewById(R.id.textView12);
		// For type 5 the labelled rows are reused: the age field shows the project name and the
		// sex field shows the city and area, while the experience and project rows are hidden.
		if (type.equals("5")) {
			textView10.setVisibility(View.GONE);
			textView12.setVisibility(View.GONE);
			mXiangMuMingCheng.setVisibility(View.GONE);
			mJingYan.setVisibility(View.GONE);
			textView6.setText("项目: ");
			textView7.setText("区域: ");
			mAge.setText(parseObject.getPname());
			mSex.setText(new StringBuilder(String.valueOf(parseObject.getCity()))
					.append(" ").append(parseObject.getArea()).toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_banji_gengduo:
			// Raising count to the whole list and then measuring the ListView lets a list inside a
			// scrolling page show every class; the button hides itself so this runs once.
			count = liBanJiBeans.size();
			if (banJiAdapter == null) {
				banJiAdapter = new BanJiAdapter();
				listView.setAdapter(banJiAdapter);
			} else {
				banJiAdapter.notifyDataSetChanged();
			}
			ViewTool.setListViewHeightBasedOnChildren(listView);
			tv_banji_gengduo.setVisibility(View.GONE);
			break;

		case R.id.tv_jiben_ziliao:
			// Opens a different profile editor for each known type; other types do nothing.
			if (type.equals("1")) {
				startActivity(new Intent(getActivity(),
						WoDe_JiBenZiLiaoActivity.class));
			} else if (type.equals("5")) {
				startActivity(new Intent(getActivity(), Coach_JiGouActivity.class));
			}
			break;
		case R.id.tv_jiaoxue_guanli:
			startActivity(new Intent(getActivity(), WoDe_XiangCeActivity.class));
			break;
		case R.id.tv_jiaolian_miaoshu:
			Bundle bundle = new Bundle();
			Intent intent = new Intent(getActivity(),
					WoDe_WoDeMiaoShuActivity.class);
			// Passes the unmodified description under the key "content".
			bundle.putString("content", parseObject.getDiscribe());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.tv_gengduo:
			// The toggle state is the button's own text: on the expand label it sets max lines to
			// line and shows the full description with three leading spaces, and otherwise it
			// collapses back to two lines.
			if (tv_gengduo.getText().toString().equals("更多")) {
				mMiaoShu.setMaxLines(line);
				mMiaoShu.setText("   " + parseObject.getDiscribe());
				tv_gengduo.setText("收起");
			} else {
				mMiaoShu.setMaxLines(2);
				tv_gengduo.setText("更多");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Sets count before the adapter is created or refreshed, then fixes the list height from its
	 * children. For example, 5 classes give count 3 and reveal the more button, while 2 classes
	 * give count 2 and keep it hidden.
	 */
	private void BanJiDong() {
		// show at most three classes until "more" is tapped
		if (liBanJiBeans.size() > 3) {
			count = 3;
			tv_banji_gengduo.setVisibility(View.VISIBLE);
		} else {
			count = liBanJiBeans.size();
		}
		if (banJiAdapter == null) {
			banJiAdapter = new BanJiAdapter();
			listView.setAdapter(banJiAdapter);
		} else {
			banJiAdapter.notifyDataSetChanged();
		}
		ViewTool.setListViewHeightBasedOnChildren(listView);
	}

	/**
	 * Rows reported by BanJiAdapter; it must never exceed liBanJiBeans.size(), since getView calls
	 * get(position) for every position below it.
	 */
	int count;

	/**
	 * Binds class rows from liBanJiBeans using position directly, so rows always show a prefix of
	 * the list.
	 */
	class BanJiAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int arg0) {
			return liBanJiBeans.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// New rows inflate the layout and cache their child views in a ViewHolder stored as
			// the tag; recycled rows reuse that holder.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.banji_zaizhaosheng_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_banji_title = (TextView) convertView
						.findViewById(R.id.tv_wobanji_name);
				viewHolder.tv_wode_feiyong = (TextView) convertView
						.findViewById(R.id.tv_wodebanji_feiyong);
				viewHolder.tv_wodebanji_num = (TextView) convertView
						.findViewById(R.id.tv_wodebanji_num);
				viewHolder.tv_wodebanji_shijian = (TextView) convertView
						.findViewById(R.id.tv_wodebanji_shijian);
				viewHolder.ima_wodebanji_zaizhaosheng = (ImageView) convertView
						.findViewById(R.id.ima_wodebanji_zaizhaosheng);
				viewHolder.tv_wodebanji_age = (TextView) convertView
						.findViewById(R.id.tv_wodebanji_nianling);
				viewHolder.tv_wodebanji_shijian = (TextView) convertView
						.findViewById(R.id.tv_wodebanji_shijian);
				viewHolder.tv_wodebanji_level = (TextView) convertView
						.findViewById(R.id.tv_wodebanji_level);
				viewHolder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.pr_wodebanji);
				viewHolder.tv_wodebanji_shengnum = (TextView) convertView
						.findViewById(R.id.tv_wodebanji_shengnum);
				viewHolder.r_bottom = (RelativeLayout) convertView
						.findViewById(R.id.r1);
				viewHolder.tv_jigou_name = (TextView) convertView
						.findViewById(R.id.tv_jigou_name);
				viewHolder.r = (RelativeLayout) convertView
						.findViewById(R.id.r);

				viewHolder.iv_partake = (ImageView) convertView
						.findViewById(R.id.iv_partake);
				viewHolder.iv_jigoupartake = (ImageView) convertView
						.findViewById(R.id.iv_jigoupartake);
				viewHolder.tv_jigou_feiyong = (TextView) convertView
						.findViewById(R.id.tv_jigou_feiyong);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Both optional sections are hidden on every bind so a recycled row never keeps the
			// visibility set for another class; the type 5 branch re-shows the section it needs.
			viewHolder.r.setVisibility(View.GONE);
			viewHolder.r_bottom.setVisibility(View.GONE);
			/**
			 * 处理年龄段
			 */
			String[] arr = liBanJiBeans.get(position).getZsAges().split(",");
			// Every entry of getZsAges must parse as an int. For "2,4" with group 2 named
			// "Kids(3-6)", the text before "(" is kept, giving "Kids ", and each match adds one
			// space-separated label in lookup-table order.
			String agestr = "";
			for (int i = 0; i < nianLingDuan_items.size(); i++) {
				for (int j = 0; j < arr.length; j++) {
					if (nianLingDuan_items.get(i).getId() == Integer
							.parseInt(arr[j])) {
						agestr += nianLingDuan_items.get(i).getName()
								.split("\\(")[0] + " ";
					}
				}

			}

			// position is final so the listener opens the detail page for this row's class id,
			// with the stored "token" preference and the id as query parameters.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							BanJi_XiangQing_WebActivity.class);
					Bundle bundle = new Bundle();
					int id = liBanJiBeans.get(position).getId();
					String token = SPUtils.getSValues("token");
					bundle.putString("url",
							"http://203.0.113.10:80/coach/web/queryWebClaDetails?"
									+ "token=" + token + "&id=" + id);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			viewHolder.tv_wodebanji_age.setText(agestr.trim());
			// Integer percentage of places taken, for example 15 enrolled of 20 gives 1500 / 20 =
			// 75, and the remaining text shows 20 - 15 = 5.
			viewHolder.progressBar.setProgress(liBanJiBeans.get(position)
					.getBmnum()
					* 100
					/ liBanJiBeans.get(position).getZsNum());
			viewHolder.tv_wodebanji_shengnum.setText("剩"
					+ (liBanJiBeans.get(position).getZsNum() - liBanJiBeans
							.get(position).getBmnum()) + "人");
			// Type 1 rows show the class name as the title and the standard fee text; type 5 rows
			// move the name to tv_jigou_name, show the fee in the other section, and reuse the
			// title as a small organisation-name line.
			if (type.equals("1")) {
				viewHolder.tv_banji_title.setText(liBanJiBeans
						.get(position).getClaNm());

				// Activity type 1 and 2 choose between two badge images, and any other value hides
				// the badge.
				if (liBanJiBeans.get(position).getActivityType() == 1) {
					viewHolder.iv_partake.setVisibility(View.VISIBLE);
					viewHolder
							.iv_partake
							.setBackgroundResource((R.drawable.bq_tuan_gold));
				} else if (liBanJiBeans.get(position).getActivityType() == 2) {
					viewHolder.iv_partake.setVisibility(View.VISIBLE);
					viewHolder
							.iv_partake
							.setBackgroundResource((R.drawable.bq_tuan_red));
				} else {
					viewHolder.iv_partake.setVisibility(View.GONE);
				}

				viewHolder.tv_wode_feiyong.setText("￥"
						+ liBanJiBeans.get(position).getApplyFree() + " / "
						+ liBanJiBeans.get(position).getCourseCount() + "课时");
			} else if (type.equals("5")) {
				viewHolder.tv_jigou_name.setVisibility(View.VISIBLE);
				viewHolder.tv_jigou_name.setText(liBanJiBeans.get(position)
						.getClaNm());
				viewHolder.r.setVisibility(View.VISIBLE);

				viewHolder.tv_jigou_feiyong.setText("￥"
						+ liBanJiBeans.get(position).getApplyFree() + " / "
						+ liBanJiBeans.get(position).getCourseCount() + "课时");
				viewHolder.tv_wode_feiyong.setVisibility(View.GONE);
				viewHolder.tv_banji_title.setTextSize(10);
				viewHolder.tv_banji_title.setTextColor(getResources().getColor(
						R.color.textcolor_x));
				viewHolder.tv_banji_title.setText("机构名称: "
						+ liBanJiBeans.get(position).getCgName());

				if (liBanJiBeans.get(position).getActivityType() == 1) {
					viewHolder.iv_jigoupartake.setVisibility(View.VISIBLE);
					viewHolder.iv_jigoupartake
							.setBackgroundResource((R.drawable.bq_tuan_gold));
				} else if (liBanJiBeans.get(position).getActivityType() == 2) {
					viewHolder.iv_jigoupartake.setVisibility(View.VISIBLE);
					viewHolder.iv_jigoupartake
							.setBackgroundResource((R.drawable.bq_tuan_red));
				} else {
					viewHolder.iv_jigoupartake.setVisibility(View.GONE);
				}

			}
			viewHolder.tv_wodebanji_num.setText(liBanJiBeans.get(position)
					.getZsNum()
					+ "");
			imageLoder.displayImage("http://203.0.113.10:80/coach/upload/"
					+ liBanJiBeans.get(position).getSmallPic(),
					viewHolder.ima_wodebanji_zaizhaosheng, options);

			// Shows the start and end times joined by " - ", exactly as the bean returns them.
			viewHolder.tv_wodebanji_shijian.setText(liBanJiBeans.get(position)
					.getBeginTime()
					+ " - "
					+ liBanJiBeans.get(position).getEndTime());

			return convertView;
		}

	}

	/**
	 * Cached child views of one class row, stored as the row's tag so rebinding skips
	 * findViewById.
	 */
	class ViewHolder {
		TextView tv_banji_title, tv_wodebanji_num, tv_wode_feiyong,
				tv_wodebanji_age,
				tv_wodebanji_shijian, tv_wodebanji_level,
				tv_wodebanji_shengnum, tv_jigou_name,
				tv_jigou_feiyong;
		TextView liji_baoming;
		RelativeLayout r_xiangqing, r, r_bottom;
		ImageView ima_wodebanji_zaizhaosheng, iv_partake, iv_jigoupartake;
		ProgressBar progressBar;
	}

	ImageAdapter imageAdapter;

	/**
	 * Backs the horizontal photo grid with one cell per entry in xiangCeBeans.
	 */
	class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return xiangCeBeans.size();
		}

		@Override
		public Object getItem(int arg0) {
			return xiangCeBeans.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a new cell on every call without reusing convertView, loading the thumbnail
			// from getSmallPic.
			View inflate = getActivity().getLayoutInflater().inflate(
					R.layout.image_item, null);
			ImageView imageView = (ImageView) inflate
					.findViewById(R.id.iv_xiangce);
			imageLoder.displayImage("http://203.0.113.10:80/coach/upload/"
					+ xiangCeBeans.get(position).getSmallPic(), imageView,
					options);
			inflate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(),
							ImagePagerActivity.class);
					// The pager gets the whole urls array and starts at this cell's position,
					// which lines up because urls was built in the same order as xiangCeBeans.
					intent.putExtra("image_urls", urls);
					intent.putExtra("image_index", position);
					startActivity(intent);
				}
			});
			return inflate;
		}

	}
}
