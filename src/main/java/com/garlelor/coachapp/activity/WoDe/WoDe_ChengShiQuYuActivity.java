/*
 * Lists the areas of one city and returns the tapped area to the calling screen. On create it
 * posts the city id or, when that is empty, the city name. The JSON reply fills two parallel lists
 * of area names and ids that the list view shows. A tap returns the city name, area name, city id
 * and area id joined by commas, with RESULT_OK.
 */
package com.garlelor.coachapp.activity.WoDe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The areas of a city (extra cid, or only its name cnm): the one chosen goes back as
 * quyu = "city,area,cityId,areaId".
 */
public class WoDe_ChengShiQuYuActivity extends Activity implements MyPostUtil.OnJsonResultListener {
	/**
	 * names and ids always grow together, so index i in one matches index i in the other.
	 */
	private final List<String> names = new ArrayList<String>();
	private final List<String> ids = new ArrayList<String>();
	private String cid;
	private String cnm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chengshi_quyu);
		cid = getIntent().getStringExtra("cid");
		cnm = getIntent().getStringExtra("cnm");
		((TextView) findViewById(R.id.tv_title)).setText(cnm);
		findViewById(R.id.ima_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.city_area);
		// The adapter wraps names itself, so adding to names and notifying is enough to show new
		// rows.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// For example, city A with cid 21 and a tapped area B with aid 5 give A,B,21,5.
				intent.putExtra("quyu", cnm + "," + names.get(position) + "," + cid + "," + ids.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		MyPostUtil creat = MyUtils.creat();
		// The query is by name only when no id came in.
		if (MyUtils.isEmptyString(cid)) {
			creat.pS("cnm", cnm);
			creat.post(Constans.queryAreaForCnm, this, 1, this, true);
		} else {
			creat.pS("cid", cid);
			creat.post(Constans.queryAreaForCity, this, 1, this, true);
		}
	}

	@Override
	public void returnJsonResult(String json, int where) {
		if (json == null) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(json);
			// A false state shows the server's message and leaves the list empty.
			if (!obj.getBoolean("state")) {
				ToastUtils.showCustomToast(this, obj.getString("msg"));
				return;
			}
			// The reply's cid replaces the one passed in, so a lookup by name still returns a city
			// id.
			cid = obj.getString("cid");
			JSONArray areas = obj.getJSONArray("areas");
			for (int i = 0; i < areas.length(); i++) {
				names.add(areas.getJSONObject(i).getString("anm"));
				ids.add(areas.getJSONObject(i).getString("aid"));
			}
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.city_area)).getAdapter()).notifyDataSetChanged();
		} catch (JSONException e) {
			// Malformed JSON or a missing field shows a generic failure toast.
			ToastUtils.showCustomToast(this, "获取数据失败！");
		}
	}
}
