/*
 * Lets the user pick a city and then an area inside it, and returns the chosen area to whoever
 * started this screen for a result. onCreate only posts the city request. The reply, under tag 1,
 * replaces listchengshis and calls initUI, which builds the list with a header for the current
 * city (Constans.city), an alphabet SideBar and a SortAdapter. Tapping the header or a row starts
 * WoDe_ChengShiQuYuActivity with request code 1. onActivityResult forwards its "quyu" extra with
 * RESULT_OK and closes.
 */
package com.garlelor.coachapp.activity.WoDe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDe_ChengShiBean;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SideBar;
import com.garlelor.coachapp.utils.SideBar.OnTouchingLetterChangedListener;
import com.garlelor.coachapp.utils.SortAdapter;

import java.util.ArrayList;
import java.util.List;

public class WoDe_ChengShiActivity extends Activity implements OnClickListener, OnJsonResultListener{

	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private ListView sortListView;
	/**
	 * Replaced as a whole by each city reply; the adapter is created around the list present at
	 * the first initUI.
	 */
	List<WoDe_ChengShiBean> listchengshis = new ArrayList<WoDe_ChengShiBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chengshi_list);
		getRequestCity();
	}

	private void initUI() {
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		// Inflated without a parent and added as the list header, so it takes position 0 and
		// shifts every city row down by one.
		View mHead = getLayoutInflater().inflate(R.layout.qiehuanchengshilv_head_item, null);
		mHead.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(WoDe_ChengShiActivity.this, WoDe_ChengShiQuYuActivity.class);
				// The header sends only the current city's name as cnm and no cid, unlike a city
				// row.
				intent.putExtra("cnm", Constans.city);
				startActivityForResult(intent, 1);
			}
		});
		TextView tv_city = (TextView) mHead.findViewById(R.id.tv_city); 
		tv_city.setText(Constans.city);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent =new Intent(WoDe_ChengShiActivity.this, WoDe_ChengShiQuYuActivity.class);
				// Subtracts one for the header, so tapping position 3 opens the city at index 2.
				intent.putExtra("cid", listchengshis.get(position - 1).getCid());
				intent.putExtra("cnm", listchengshis.get(position-1).getCnm());
				startActivityForResult(intent, 1);
			}
		});
		sideBar
				.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// The first letter of the touched entry is looked up in the adapter. A
						// result of -1 means no position was found, and the list stays where it
						// is.
						int position = adapter.getPositionForSection(s.charAt(0));
						if (position != -1) {
							sortListView.setSelection(position);
						}

					}
				});

		sortListView.addHeaderView(mHead);
		mTitle.setText("选择城市");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		// The first call creates the adapter and attaches it; later calls only notify the existing
		// adapter.
		if (adapter == null) {
			adapter = new SortAdapter(WoDe_ChengShiActivity.this, listchengshis);
			sortListView.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		switch (tag) {
		case 1:
			// The reply is parsed without an emptiness check before the list is replaced.
			listchengshis = WoDe_ChengShiBean.parseWoDe_ChengShiBean(json);
			initUI();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		default:
			break;
		}

	}
	
	/**
	 * 获取城市列表
	 */
	public void getRequestCity(){
		MyPostUtil creat = MyUtils.creat();
		// The request carries no token or parameters, and tag 1 routes the reply to
		// returnJsonResult.
		creat.post("http://203.0.113.10:80/coach/web/queryAllCitys", this, 1, this, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 1 closes this screen, so cancelling the area pick keeps
		// the city list open. The "quyu" value is passed on unchanged.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			Intent intent=new Intent();
			String quyu=data.getStringExtra("quyu");
			intent.putExtra("quyu",quyu);
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
	}

}
