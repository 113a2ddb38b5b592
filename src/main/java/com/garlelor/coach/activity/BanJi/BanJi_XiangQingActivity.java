/*
 * Shows one class's details by chaining three requests. Age groups come first with tag 5, then the
 * level list with tag 2, then the class itself by id with tag 3, and only then initUI. Each
 * request starts in the previous reply's handler. This order matters because initUI sizes the age
 * grid from nianLingDuan_items and checks boxes using the class's zsAges. If the age reply has a
 * false state or fails to parse, the chain stops and the details never load.
 */
package com.garlelor.coach.activity.BanJi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.Coach_NianLingDuanBean;
import com.garlelor.coachapp.bean.WoDe_BanJiBean;
import com.garlelor.coachapp.bean.WoDe_BanJiJiBieBean;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**班级详情*/
public class BanJi_XiangQingActivity extends Activity implements OnClickListener, OnJsonResultListener{
	TextView tvMingCheng,tvNum,tvZuoShiJian,tvYouShiJian,tvKeShiZong,tvDanJia,tvFeiYong,tvChangDi,tvDiZhi,tvQiTa;
	ImageView ivTianJiaBg;
	private GridView gridView;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private String paths;
	private PopupWindow mPopupWindow;
	WoDe_BanJiBean woDe_BanJiBean;
	int id;
	RadioButton radioButton;
	RadioGroup rgJiBie;
	int checkid;
	RadioButton rbJiBie;
	private String url;//班级头像的图片名
	/**
	 * Holds the class's age ids split from zsAges. The checkbox listeners add and remove entries
	 * here.
	 */
	List<String> listages = new ArrayList<String>();
	private ArrayList<Coach_NianLingDuanBean> nianLingDuan_items = new ArrayList<Coach_NianLingDuanBean>();
	List<WoDe_BanJiJiBieBean> listWoDe_BanJiMoBanBeans = new ArrayList<WoDe_BanJiJiBieBean>();
	private MyAdapter adapter;
	private boolean flag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhaosheng_xiangqing);
		// Starts the request chain. initUI is not called here because woDe_BanJiBean is still null
		// until the tag-3 reply arrives.
		getNianLing();
	}
	@SuppressLint("ResourceAsColor")
	private void initUI(){
			TextView title = (TextView) findViewById(R.id.tv_title);
			title.setText(woDe_BanJiBean.getClaNm());
			ImageView mBack = (ImageView)findViewById(R.id.ima_title_back);
			ivTianJiaBg = (ImageView) findViewById(R.id.iv_xingqing_bg);
			tvMingCheng = (TextView) findViewById(R.id.tv_banji_mingcheng);
			tvMingCheng.setText(woDe_BanJiBean.getClaNm());
			
			tvNum = (TextView) findViewById(R.id.tv_banji_num);
			tvNum.setText(woDe_BanJiBean.getZsNum()+"");

			tvZuoShiJian = (TextView) findViewById(R.id.tv_banji_left_shijian);
			tvZuoShiJian.setText(woDe_BanJiBean.getBeginTime());

			tvYouShiJian = (TextView) findViewById(R.id.tv_banji_right_shijian);
			tvYouShiJian.setText(woDe_BanJiBean.getEndTime());

			tvKeShiZong = (TextView) findViewById(R.id.tv_jibenziliao_xiangmuming);
			tvKeShiZong.setText(woDe_BanJiBean.getCourseCount()+"");

			tvDanJia = (TextView) findViewById(R.id.tv_banji_danjia);
			tvDanJia.setText("￥"+woDe_BanJiBean.getCoursePrice());

			tvFeiYong = (TextView) findViewById(R.id.tv_jibenziliao_feiyong);
			tvFeiYong.setText("￥"+woDe_BanJiBean.getApplyFree());

			tvChangDi = (TextView) findViewById(R.id.tv_banji_changdi);
			tvChangDi.setText(woDe_BanJiBean.getCgName());
			
			tvDiZhi = (TextView) findViewById(R.id.tv_banji_dizhi);
			tvDiZhi.setText(woDe_BanJiBean.getCgArea()+" - "+woDe_BanJiBean.getCgAddress());

			tvQiTa = (TextView) findViewById(R.id.tv_banji_qita);
			tvQiTa.setText(woDe_BanJiBean.getRemark());
			
			rgJiBie = (RadioGroup) findViewById(R.id.radioGroup1);
			
			rgJiBie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					radioButton = (RadioButton) findViewById(checkedId);
				}
			});
			// For example, "1,3" gives the entries "1" and "3".
			String[] arr = woDe_BanJiBean.getZsAges().split(",");
			for (int i = 0; i < arr.length; i++) {
				listages.add(arr[i]);
			}
			// This reads the button checked when the screen is built. Later changes only update
			// radioButton.
			rbJiBie = (RadioButton) findViewById(rgJiBie.getCheckedRadioButtonId());
			mBack.setOnClickListener(this);
			imageLoder = ILUtil.getImageLoder();
			options = ILUtil.getOptionsRound();
			imageLoder.displayImage("http://203.0.113.10:80/coach/upload/"+woDe_BanJiBean.getClaHead(), ivTianJiaBg, options);
			url = woDe_BanJiBean.getClaHead();
			gridView = (GridView) findViewById(R.id.gridView1);
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
			// The height is set in pixels, with integer division. For example, 6 age groups give
			// 6*75/2 = 225, and 5 give 187.
			linearParams.height = nianLingDuan_items.size()*75/2;
			gridView.setLayoutParams(linearParams); 
			// On the first call the adapter is created. initUI runs once per chain, so the notify
			// branch only matters if the chain is run again.
			if (adapter==null) {
				adapter = new MyAdapter();
				gridView.setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged();
			}
		}

	public void getRequestCls(){
		MyPostUtil creat = MyUtils.creat();
		// No token is sent here, unlike getRequest.
		creat.post("http://203.0.113.10:80/coach/web/queryClaPro", BanJi_XiangQingActivity.this, 2,this, true); 
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		}
	}
	/**按id获取班级详情*/
	public void getRequest(){
		MyPostUtil creat = MyUtils.creat();
		// The id is also stored in the field. It defaults to 0 when the extra is missing.
		id = getIntent().getIntExtra("id",0);
		creat.pS("token", SPUtils.getTK());
		creat.pS("id",String.valueOf(id));
		creat.post("http://203.0.113.10:80/coach/web/queryClaForId", BanJi_XiangQingActivity.this, 3,this, true); 
	}

	/**
	 * 处理年龄段、级别和班级详情的请求结果
	 */
	@Override
	public void returnJsonResult(String json, int tag) {
		switch (tag) {
		case 2:
			// The next request runs whatever this parse returns, so the chain always moves on to
			// the class details.
			listWoDe_BanJiMoBanBeans = WoDe_BanJiJiBieBean.parseWoDe_BanJiMoBanBean(json);
			getRequest();
			break;
		case 3:
			woDe_BanJiBean = WoDe_BanJiBean.DanWoDe_BanJiBean(json);
			initUI();
			break;
		case 5:
			try {
				JSONObject jsonObject = new JSONObject(json);
				boolean state = jsonObject.getBoolean("state");
				if (state) {
					JSONArray jsonArray = jsonObject.getJSONArray("ages");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);

						String name = object.getString("name");
						// This local id hides the field id inside this loop.
						int id = object.getInt("id");
						Coach_NianLingDuanBean bean = new Coach_NianLingDuanBean();
						bean.setName(name);
						bean.setId(id);
						nianLingDuan_items.add(bean);
					}
					// Runs only when state is true. A false state ends the chain with no message.
					getRequestCls();
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(this, "获取数据失败！");
			}
			break;
		}
	 }
	
	private void getNianLing(){
		MyPostUtil creat = MyUtils.creat();
		creat.post("http://203.0.113.10:80/coach/web/queryWebAges", BanJi_XiangQingActivity.this, 5,this, true); 
	}

	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return nianLingDuan_items.size();
		}

		@Override
		public Object getItem(int position) {
			return nianLingDuan_items.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView==null) {
				convertView = getLayoutInflater().inflate(R.layout.banji_checkbox_item, null);
				viewHolder = new ViewHolder();
				viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
				viewHolder.checkBox.setPadding(12,12,12,12);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			for (int i = 0; i < listages.size(); i++) {
				// The box is checked when any entry in listages equals this age group's id as a
				// plain string.
				if (listages.get(i).equals(nianLingDuan_items.get(position).getId()+"")) {
					viewHolder.checkBox.setChecked(true);
				}
			}
			viewHolder.checkBox.setText(nianLingDuan_items.get(position).getName());
			// The checkbox's view id is replaced with the age group id.
			viewHolder.checkBox.setId(nianLingDuan_items.get(position).getId());
			
			viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// A checked box adds the id followed by a comma. Unchecking looks for that
						// same comma-ended form.
						listages.add(nianLingDuan_items.get(position).getId()+",");
					}else {
						for (int i = 0; i < listages.size(); i++) {
							if (listages.get(i).equals(nianLingDuan_items.get(position).getId()+",")) {
								listages.remove(i);
							}
						}
					}
				}
			});
			return convertView;
		}
	}

	class ViewHolder{
		CheckBox checkBox;
	}
}
