/*
 * Lets the user pick an address on a Baidu map and hands its name and city back to the caller as
 * an activity result. Location fixes and finished map drags update the stored centre (lat, lon)
 * and start a reverse geocode. Its POI list seeds the shown list, then a chain of nearby keyword
 * searches fills one cache per keyword, sequenced by the counter i. Tabs switch category and
 * rebuild schollList from the caches, MyAdpter renders schollList directly, and pos holds the
 * tapped row until the user confirms.
 */
package com.garlelor.coach.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapTouchListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself handles the tab, back and confirm clicks, and receives reverse-geocode
 * results.
 */
public class MapLocalActivity extends Activity implements
		View.OnClickListener, OnGetGeoCoderResultListener {

	Button requestLocButton;
	BitmapDescriptor mCurrentMarker;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	MapView mMapView;
	private Marker mMarkerA;

	private InfoWindow mInfoWindow;
	BaiduMap mBaiduMap;
	Button btn2;
	Button btn3;
	private String cate;

	private String city;
	/**
	 * Counts POI results since the last reverse geocode; in the 全部 chain its value tells which
	 * keyword request just answered.
	 */
	int i;
	/**
	 * Centre for every nearby search, written by location fixes and by touches that end while 全部
	 * is active.
	 */
	double lat, lon;
	List<PoiInfo> list;
	/**
	 * Active tab; the POI handler, the map touch handler and row highlighting all branch on it.
	 */
	private String category;
	GeoCoder mSearch = null; // 搜索模块
	BitmapDescriptor bdB = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_coach);
	// 覆盖物图标C
	BitmapDescriptor bdC = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_coach);
	// 覆盖物图标D
	BitmapDescriptor bdD = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_coach);
	BitmapDescriptor bd = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_coach);
	BitmapDescriptor bdGround = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_coach);

	/**
	 * 定位SDK的核心类
	 */
	LocationClient mLocClient;

	public MyLocationListenner myListener = new MyLocationListenner();

	ListView listView;

	PoiSearch poiSearch = PoiSearch.newInstance();
	/**
	 * POI results arrive asynchronously and are interpreted with the category and i current at
	 * delivery, not at request time.
	 */
	OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
		@Override
		public void onGetPoiResult(PoiResult result) {

			// 获取POI检索结果
			i++;
			if (result != null
					&& result.error == SearchResult.ERRORNO.NO_ERROR) {
				// In 全部 the chain runs office (i 1), residential (i 2), then food (i 3); each
				// success is merged into the shown list and deduplicated, and then the next
				// keyword is requested.
				if (category.equals("全部")) {
					if (i == 1) {

						roomList.addAll(result.getAllPoi());
						schollList.addAll(roomList);
						schollList = delete(schollList);
						if (myAdpter == null) {
							myAdpter = new MyAdpter();
							listView.setAdapter(myAdpter);

						} else {

							myAdpter.notifyDataSetChanged();

						}
						nearbySearch(1, lat, lon, "小区");

					} else if (i == 2) {

						quList.addAll(result.getAllPoi());
						schollList.addAll(quList);
						schollList = delete(schollList);

						if (myAdpter == null) {
							myAdpter = new MyAdpter();
							listView.setAdapter(myAdpter);

						} else {

							myAdpter.notifyDataSetChanged();

						}
						nearbySearch(1, lat, lon, "美食");

					} else if (i == 3) {

						shangList.addAll(result.getAllPoi());

						schollList.addAll(shangList);

						schollList = delete(schollList);
						if (myAdpter == null) {
							myAdpter = new MyAdpter();
							listView.setAdapter(myAdpter);

						} else {

							myAdpter.notifyDataSetChanged();

						}
					}

				}

			} else {

				if (i == 1 && category.equals("全部")) {
					nearbySearch(1, lat, lon, "小区");

				} else if (i == 2 && category.equals("全部")) {
					nearbySearch(1, lat, lon, "美食");
				}
			}

			// For a single-category tab, results are appended to that keyword's cache and to the
			// shown list without deduplication; under 全部 no branch here matches.
			if (result != null
					&& result.error == SearchResult.ERRORNO.NO_ERROR) {
				if (category.equals("写字楼")) {

					roomList.addAll(result.getAllPoi());

					schollList.addAll(result.getAllPoi());
					if (myAdpter == null) {
						myAdpter = new MyAdpter();
						listView.setAdapter(myAdpter);

					} else {

						myAdpter.notifyDataSetChanged();

					}

				} else if (category.equals("小区")) {

					quList.addAll(result.getAllPoi());

					schollList.addAll(result.getAllPoi());
					if (myAdpter == null) {
						myAdpter = new MyAdpter();
						listView.setAdapter(myAdpter);

					} else {

						myAdpter.notifyDataSetChanged();

					}

				} else if (category.equals("美食")) {

					shangList.addAll(result.getAllPoi());

					schollList.addAll(result.getAllPoi());

					if (myAdpter == null) {
						myAdpter = new MyAdpter();
						listView.setAdapter(myAdpter);

					} else {

						myAdpter.notifyDataSetChanged();

					}

				}

			}

		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult detailResult) {

		}
	};

	/**
	 * Backing list of MyAdpter, which reads this field on every call, so each change must be
	 * followed by notifyDataSetChanged.
	 */
	List<PoiInfo> schollList = new ArrayList<PoiInfo>();
	List<PoiInfo> roomList = new ArrayList<PoiInfo>();
	List<PoiInfo> quList = new ArrayList<PoiInfo>();
	List<PoiInfo> shangList = new ArrayList<PoiInfo>();
	/**
	 * Replaced by each reverse-geocode POI list and may become null, which is why the 全部 tab
	 * checks it.
	 */
	List<PoiInfo> geoList = new ArrayList<PoiInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView adds content, so this comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fix_location);
		((TextView) findViewById(R.id.tv_title)).setText("选择位置");
		ImageView ima_title_back = (ImageView) findViewById(R.id.ima_title_back);

		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_xie = (TextView) findViewById(R.id.tv_xie);
		tv_qu = (TextView) findViewById(R.id.tv_qu);
		listView = (ListView) findViewById(R.id.lv);

		// 商家名称
		tv_shangjia = (TextView) findViewById(R.id.tv_shangjia);

		tv_all.setOnClickListener(this);
		tv_xie.setOnClickListener(this);
		tv_qu.setOnClickListener(this);
		tv_shangjia.setOnClickListener(this);

		ima_title_back.setOnClickListener(this);

		TextView tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(this);

		tv_all.setTextColor(getResources().getColor(R.color.textcolor_g));
		tv_right.setText("确定");
		category = "全部";

		mCurrentMode = LocationMode.NORMAL;
		// Cycles FOLLOWING to COMPASS to NORMAL, reapplying the location layer config each time;
		// from NORMAL the default branch leaves the mode unchanged.
		OnClickListener btnClickListener = new OnClickListener() {
			public void onClick(View v) {
				switch (mCurrentMode) {

				case FOLLOWING:

					requestLocButton.setText("罗盘");
					mCurrentMode = LocationMode.COMPASS;
					mBaiduMap
							.setMyLocationConfigeration(new MyLocationConfiguration(
									mCurrentMode, true, mCurrentMarker));

					break;

				case COMPASS:

					requestLocButton.setText("普通");
					mCurrentMode = LocationMode.NORMAL;
					mBaiduMap
							.setMyLocationConfigeration(new MyLocationConfiguration(
									mCurrentMode, true, mCurrentMarker));

					break;

				default:
					break;
				}
			}
		};

		RadioGroup group = (RadioGroup) this.findViewById(R.id.radioGroup);
		radioButtonListener = new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if (checkedId == R.id.defaulticon) {

					nearbySearch(1, lat, lon, "写字楼");

				}
				if (checkedId == R.id.customicon) {

					nearbySearch(1, lat, lon, "写字楼");

				}

			}
		};
		group.setOnCheckedChangeListener(radioButtonListener);

		mMapView = (MapView) findViewById(R.id.bmapView);
		// Built here and applied further down, once the touch listener is in place.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomBy(5f);

		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapTouchListener(new OnMapTouchListener() {

			@Override
			public void onTouch(MotionEvent event) {

				// When a touch ends, the markers, every cached list and the selection are cleared,
				// then reloaded around the current map centre. pos is reset so an old index cannot
				// point into the new list.
				if (event.getAction() != MotionEvent.ACTION_UP) {
					return;
				}
				mBaiduMap.clear();
				schollList.clear();
				roomList.clear();
				quList.clear();
				shangList.clear();
				pos = -1;
				if (myAdpter == null) {
					myAdpter = new MyAdpter();
					listView.setAdapter(myAdpter);

				} else {

					myAdpter.notifyDataSetChanged();

				}

				// Under 全部 the centre moves to the map target and the whole chain restarts via
				// reverse geocoding; other categories search again around the stored lat/lon,
				// which these branches do not update.
				if (category.equals("全部")) {

					LatLng latLng = mBaiduMap.getMapStatus().target;

					lat = latLng.latitude;
					lon = latLng.longitude;

					LatLng ptCenter = new LatLng(lat, lon);
					// 反Geo搜索
					mSearch.reverseGeoCode(new ReverseGeoCodeOption()
							.location(ptCenter));

				} else if (category.equals("写字楼")) {

					nearbySearch(1, lat, lon, "写字楼");

				} else if (category.equals("小区")) {

					nearbySearch(1, lat, lon, "小区");

				} else if (category.equals("美食")) {

					nearbySearch(1, lat, lon, "美食");
				}

			}
		});
		mBaiduMap.animateMapStatus(mapStatusUpdate);

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(this.getApplicationContext());
		mLocClient.registerLocationListener(myListener);

		// The POI listener and the geocoder are set up before mLocClient.start(), because the
		// first fix calls mSearch.reverseGeoCode and the chain ends in poiSearch callbacks.
		poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);

		// 创建地理编码检索实例
		mSearch = GeoCoder.newInstance();
		// 设置地理编码检索监听者
		mSearch.setOnGetGeoCodeResultListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// Fixes are requested as bd09ll, the coordinate type the Baidu map and search calls here
		// are given.
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(10);
		mLocClient.setLocOption(option);
		// 启动定位
		mLocClient.start();

	}

	/**
	 * MapView must receive the activity's pause, resume and destroy calls to manage its rendering.
	 */
	@Override
	protected void onPause() {

		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {

		mMapView.onResume();
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	/**
	 * 地图定位监听类
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;

			// Accuracy and direction are constants here, not values read from the fix; only
			// latitude and longitude come from it.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(0)
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			lat = location.getLatitude();
			lon = location.getLongitude();
			mBaiduMap.setMyLocationData(locData);

			// Only the first fix moves the camera; later fixes update the location dot without
			// undoing the user's panning.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}

			// Every fix, not only the first, requests a reverse geocode, whose handler appends to
			// schollList and restarts the keyword chain.
			LatLng ptCenter = new LatLng(lat, lon);
			// 反Geo搜索
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Cleared by the first location fix, so the map recentres once.
	 */
	boolean isFirstLoc = true;
	BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_coach);

	public void initOverlay() {
		new ArrayList<PoiInfo>();

	}

	public void clearOverlay(View view) {
		mBaiduMap.clear();
	}

	RadioGroup.OnCheckedChangeListener radioButtonListener;

	private String url;

	TextView tv_all, tv_xie, tv_qu, tv_shangjia;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Rebuilds 全部 from the caches in the order geo, office, residential, food, then drops
		// repeats; e.g. geo [A,B], office [B,C] gives [A,B,B,C] and then [A,B,C].
		case R.id.tv_all:

			schollList.clear();
			if (geoList != null) {
				schollList.addAll(geoList);
			}
			if (roomList != null) {
				schollList.addAll(roomList);
			}
			if (quList != null) {
				schollList.addAll(quList);
			}
			if (shangList != null) {
				schollList.addAll(shangList);
			}
			// delete edits the list in place and returns that same list, so the reassignment keeps
			// the reference the adapter reads.
			schollList = delete(schollList);
			category = "全部";
			// Each tab change clears the selection, since an old index would point at a different
			// row in the rebuilt list.
			pos = -1;
			tv_all.setTextColor(getResources().getColor(R.color.textcolor_g));

			tv_qu.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_shangjia.setTextColor(getResources()
					.getColor(R.color.textcolor_x));
			tv_xie.setTextColor(getResources().getColor(R.color.textcolor_x));
			if (myAdpter == null) {
				myAdpter = new MyAdpter();
				listView.setAdapter(myAdpter);

			} else {

				myAdpter.notifyDataSetChanged();

			}

			break;

		// Single-category tabs show only that cache, so switching does not start a new search.
		case R.id.tv_xie:
			category = "写字楼";
			schollList.clear();
			pos = -1;
			schollList.addAll(roomList);
			tv_all.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_qu.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_shangjia
					.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_xie.setTextColor(getResources().getColor(R.color.textcolor_g));

			if (myAdpter == null) {
				myAdpter = new MyAdpter();
				listView.setAdapter(myAdpter);

			} else {

				myAdpter.notifyDataSetChanged();

			}

			break;
		case R.id.tv_qu:
			category = "小区";
			pos = -1;
			schollList.clear();
			schollList.addAll(quList);
			tv_all.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_qu.setTextColor(getResources().getColor(R.color.textcolor_g));
			tv_shangjia
					.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_xie.setTextColor(getResources().getColor(R.color.textcolor_x));
			if (myAdpter == null) {
				myAdpter = new MyAdpter();
				listView.setAdapter(myAdpter);

			} else {

				myAdpter.notifyDataSetChanged();

			}

			break;
		case R.id.tv_shangjia:
			category = "美食";
			pos = -1;

			tv_all.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_qu.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_shangjia.setTextColor(getResources()
					.getColor(R.color.textcolor_g));
			tv_xie.setTextColor(getResources().getColor(R.color.textcolor_x));
			schollList.clear();
			schollList.addAll(shangList);
			if (myAdpter == null) {
				myAdpter = new MyAdpter();
				listView.setAdapter(myAdpter);

			} else {

				myAdpter.notifyDataSetChanged();

			}
			break;

		case R.id.ima_title_back:
			finish();

			break;
		case R.id.tv_right:
			Intent intent = new Intent();
			int s = schollList.size();
			// With three rows pos must be 0 to 2; -1 means no row has been tapped since the last
			// reset, and the user is asked to choose.
			if (pos >= schollList.size() || pos == -1) {
				ToastUtils.showCustomToast(this, "请选择正确地址！");
				return;
			}
			// The chosen POI's name and the city from the last successful reverse geocode go back
			// to the caller.
			intent.putExtra("address", schollList.get(pos).name);
			intent.putExtra("city", city);
			setResult(RESULT_OK, intent);
			finish();

			break;
		default:
			break;
		}
	}

	/**
	 * Requests page 'page' of POIs matching the keyword within 1000 m of the given point; results
	 * arrive later at poiSearchListener.
	 */
	private void nearbySearch(int page, double latitude, double longitude,
			String keycode) {
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();// 周边搜索参数Option

		nearbySearchOption.location(new LatLng(latitude, longitude));// 设置poi检索中心点
		nearbySearchOption.keyword(keycode);// 设置poi检索关键字
		// 设置poi检索半径
		nearbySearchOption.radius(1000);

		nearbySearchOption.pageNum(page);// 设置分页编号

		poiSearch.searchNearby(nearbySearchOption); // 发起poi周边检索请求
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// 获取反向地理编码结果
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {

			// Kept for the confirmation result; failed geocodes leave the previous city in place.
			city = result.getAddressDetail().city;
			geoList = result.getPoiList();
			if (geoList != null) {
				// Appended rather than replaced, so rows from earlier geocodes stay until a touch
				// or tab click clears the list.
				schollList.addAll(geoList);

				if (myAdpter == null) {
					myAdpter = new MyAdpter();
					listView.setAdapter(myAdpter);

				} else {

					myAdpter.notifyDataSetChanged();

				}
				// Reset so the next POI result counts as step 1 of the 全部 chain.
				i = 0;

				nearbySearch(1, lat, lon, "写字楼");

			}
		}

	}

	/**
	 * Index of the tapped row in schollList, or -1 for none; zero until a touch or tab click first
	 * resets it.
	 */
	int pos;

	/**
	 * Renders schollList directly; position indexes that list as it stands when the row is bound.
	 */
	class MyAdpter extends BaseAdapter {

		@Override
		public int getCount() {
			return schollList.size();
		}

		@Override
		public Object getItem(int position) {
			return schollList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MapLocalActivity.this)
						.inflate(R.layout.nianling_item, null);

				viewHolder.tv_nianling = (TextView) convertView
						.findViewById(R.id.tv_nianling);
				viewHolder.ima_nianlingduan_4 = (ImageView) convertView
						.findViewById(R.id.ima_nianlingduan_4);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final PoiInfo poiInfo = schollList.get(position);

			// Under 全部 the first row gets the highlight while nothing is tapped; a set pos
			// overrides this just below.
			if (category.equals("全部") && position == 0) {
				viewHolder.tv_nianling.setTextColor(getResources().getColor(
						R.color.textcolor_y));

				viewHolder.ima_nianlingduan_4.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_nianling.setTextColor(getResources().getColor(
						R.color.textcolor_d));

				viewHolder.ima_nianlingduan_4.setVisibility(View.GONE);

			}
			// A tapped row takes the highlight, and every other row, including row 0, is drawn
			// plain.
			if (pos != -1) {

				if (pos == position) {
					viewHolder.tv_nianling.setTextColor(getResources()
							.getColor(R.color.textcolor_y));

					viewHolder.ima_nianlingduan_4.setVisibility(View.VISIBLE);
				} else {
					viewHolder.tv_nianling.setTextColor(getResources()
							.getColor(R.color.textcolor_d));

					viewHolder.ima_nianlingduan_4.setVisibility(View.GONE);

				}
			}
			viewHolder.tv_nianling.setText(poiInfo.name);
			// The listener is rebuilt on each bind, so a recycled row reports its current position
			// and POI, not those of an earlier bind.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LatLng la = poiInfo.location;
					// Storing the index before the notify makes the redraw highlight the tapped
					// row and return it on confirmation.
					pos = position;
					mBaiduMap.clear();
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(la);
					mBaiduMap.animateMapStatus(u);

					myAdpter.notifyDataSetChanged();

				}
			});

			return convertView;
		}

	}

	/**
	 * Created on the first list update and reused afterwards.
	 */
	MyAdpter myAdpter;

	/**
	 * Keeps a row's text and icon views in its tag so rebinding skips findViewById.
	 */
	class ViewHolder {

		TextView tv_nianling;
		ImageView ima_nianlingduan_4;

	}

	/**
	 * Removes later entries that are equal, by equals, to an earlier one, keeping first
	 * occurrences in order; e.g. [A,B,A,C,B]: for i 0 the A at index 2 goes, giving [A,B,C,B], for
	 * i 1 the last B goes, giving [A,B,C].
	 */
	public List<PoiInfo> delete(List<PoiInfo> listPoiInfo) {

		int i = 0;
		while (i < listPoiInfo.size() - 1) {
			// Scanning from the end downward means a removal never shifts the indices still to be
			// checked.
			for (int j = listPoiInfo.size() - 1; j > i; j--) {
				if (listPoiInfo.get(j).equals(listPoiInfo.get(i))) {
					listPoiInfo.remove(j);
				}
			}
			i++;
		}
		return listPoiInfo;
	}
}
