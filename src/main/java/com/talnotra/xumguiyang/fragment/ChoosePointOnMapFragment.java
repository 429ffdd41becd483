/*
 * A map screen where the user picks a point: every map move reverse-geocodes the new center,
 * builds an address string from the result, shows it in the center label and passes it with the
 * point to a ChooseMapActivity host. The map type from the arguments picks the search mode. Type 1
 * runs a delayed GriddingHelp keyword query. Type 2 runs a city POI search whose results replace
 * the map overlays. A LocationClient keeps the my-location overlay and the inherited mCity
 * current, and mCity scopes the suggestion and POI searches. The first fix, or a fix after the
 * locate button, recenters the map and saves the position to preferences.
 */
package com.talnotra.xumguiyang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapStatus;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSuggestionInfo;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.activity.ChooseMapActivity;
import com.talnotra.xumguiyang.lide.GriddingHelp;
import com.talnotra.xumguiyang.map.callback.SingleTapCallBack;
import com.talnotra.xumguiyang.map.overlay.MyPoiOverlay;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChoosePointOnMapFragment extends BaseMap {
	/**
	 * Selects the search mode in initListener; type 1 also copies each reverse-geocoded address
	 * into the search box.
	 */
	private int mMapType = 1;
	private LocationClient mLocClient;
	private LocationData locData = null;
	private MyLocationListenner myListener = new MyLocationListenner();
	private String mSelectAddress = null;
	/**
	 * Set in OnMapStatusChange just before the reverse geocode and read when its result arrives,
	 * so the activity gets the point that the address describes.
	 */
	private GeoPoint mSelectPoint = null;
	/**
	 * isRequest is set by the locate button and isFirstLoc holds until the first fix; either one
	 * makes the next fix recenter the map.
	 */
	boolean isRequest = false;
	boolean isFirstLoc = true;
	private ImageView searchImg;
	private AutoCompleteTextView keyWorldsView = null;
	private ArrayAdapter<String> sugAdapter = null;

	/**
	 * The type is stored under "map_type", the same key that onCreate reads back.
	 */
	public static ChoosePointOnMapFragment newInstance(int mapType) {
		ChoosePointOnMapFragment mapFragment = new ChoosePointOnMapFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("map_type", mapType);
		mapFragment.setArguments(bundle);
		return mapFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// With no arguments the type falls back to 1; a bundle without the key gives 0, which no
		// switch case handles.
		mMapType = bundle != null ? bundle.getInt("map_type") : 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_map, null);
		mView = view;
		searchImg = (ImageView) mView.findViewById(R.id.activity_map_search_icon);
		// initListener reads inherited views such as requestLocButton and mMapView, so it is
		// called after init().
		init();
		initListener();
		return view;
	}

	private void initListener() {
		initCenterLocationLayout();

		View.OnClickListener btnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestLocClick();
			}
		};
		requestLocButton.setOnClickListener(btnClickListener);
		initMyLocation();
		// This must run before the switch, which calls setHint on keyWorldsView, and that field is
		// only assigned in initPoi.
		initPoi();
		switch (mMapType) {
		case 1://选择网格点
			keyWorldsView.setHint(R.string.ubanmaner_map_search_tips);
			searchImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (keyWorldsView.getText() != null && keyWorldsView.getText().length() > 0) {
						// The grid query runs on the Timer's background thread 2000 ms after the
						// tap. It reads the box text when it fires, so edits made during the delay
						// change the query.
						new Timer().schedule(new TimerTask() {
							public void run() {
								GriddingHelp gr = new GriddingHelp();
								gr.queryGriddingByKeyword(keyWorldsView
										.getText().toString(), 1);
								mHandler.post(new Runnable() {
									@Override
									public void run() {
									}
								});
							};
						}, 2 * 1000);
					} else {
						// Empty input shows the same tip string that serves as the box hint.
						ToastUtil.showToast(mContext, 0, R.string.ubanmaner_map_search_tips);
					}
				}
			});
			break;
		case 2:
			keyWorldsView.setHint(R.string.search);
			searchImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (keyWorldsView.getText() != null && keyWorldsView.getText().length() > 0) {
						// searchButtonProcess checks again for empty input, so it is also safe to
						// call from elsewhere.
						searchButtonProcess(keyWorldsView.getText().toString());
					} else {
						ToastUtil.showToast(mContext, 0, "请输入搜索内容");
					}
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化poi自动补全搜索
	 */
	private void initPoi() {
		keyWorldsView = (AutoCompleteTextView) mView.findViewById(R.id.activity_map_search_key_auto);
		sugAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_dropdown_item_1line);
		keyWorldsView.setAdapter(sugAdapter);
		keyWorldsView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
				// Each non-empty edit starts a suggestion search in mCity, which the location
				// listener sets. The results come back in onBaseGetSuggestionResult.
				if (cs.length() > 0) {
					mSearch.suggestionSearch(cs.toString(), mCity);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	@Override
	public void OnClickSearchPoi(MKPoiInfo poiInfo) {
	}

	@Override
	public void OnClickMapPoi(MapPoi poiInfo) {
	}

	@Override
	public void OnMapStatusChange(MKMapStatus mapStatus) {
		GeoPoint center = mapStatus.targetGeo;
		// Without a search object or a target center nothing is geocoded and the label keeps its
		// old text.
		if (mSearch == null || center == null) {
			return;
		}
		mCenterAddressProgressBar.setVisibility(View.VISIBLE);
		mCenterAddressText.setText(R.string.loading);
		mSelectPoint = center;
		// The spinner shown above is hidden again in onBaseGetAddrResult.
		mSearch.reverseGeocode(center);
	}

	/**
	 * 初始化定位
	 */
	private void initMyLocation() {
		// 定位初始化
		mLocClient = new LocationClient(getActivity().getApplicationContext());
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// bd09ll coordinates match the GeoPoint values built in the listener, and address type
		// "all" lets fixes carry province, city, district and street.
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();// 执行locClient.start();后会自动调用BDLocationListener
		myLocationOverlay = new MyLocationOverlay(mMapView);
		myLocationOverlay.setData(locData);
		mMapView.getOverlays().add(myLocationOverlay);
		mMapView.refresh();
	}

	public void requestLocClick() {
		// The next fix that arrives recenters the map and then clears this flag.
		isRequest = true;
		mLocClient.requestLocation();
		Toast.makeText(mContext, "正在定位……", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 根据关键字 搜索Poi结果
	 * @param keyString
	 */
	public void searchButtonProcess(String keyString) {
		if (keyString != null && keyString.length() > 0) {
			mSearch.poiSearchInCity(mCity, keyString);
		} else {
			ToastUtil.showToast(mContext, 0, "请输入搜索内容");
		}
	}

	/**
	 * 添加overlay标记
	 * @param overlay
	 */
	public void addOverLay(Overlay overlay) {
		// Clearing all overlays and re-adding only the location overlay means each new result
		// replaces the previous one instead of piling up.
		mMapView.getOverlays().clear();
		if (myLocationOverlay != null) {
			mMapView.getOverlays().add(myLocationOverlay);
		}
		mMapView.getOverlays().add(overlay);
		mMapView.refresh();
	}

	// 定位SDK监听函数
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			} else {
				// mCity is updated on every fix, not only on recentering fixes, so searches follow
				// the current city.
				mCity = location.getCity();
				locData.latitude = location.getLatitude();
				locData.longitude = location.getLongitude();
				locData.accuracy = location.getRadius();
				locData.direction = location.getDerect();
				myLocationOverlay.setData(locData);
				mMapView.refresh();
				if (isRequest || isFirstLoc) {
					Log.d("LocationOverlay", "receive location, animate to it");
					// 当支持类似像获取地址省市信息之类
					mUserPreferences.setLocation(locData.latitude, locData.longitude);
					String mlocprovince = location.getProvince();
					String mloccity = location.getCity();
					// Null parts become empty, so mlocaddress is never null and the check below
					// depends only on province and city.
					String mlocaddress = location.getDistrict() == null ? "" : location.getDistrict();
					mlocaddress += (location.getStreet() == null ? "" : location.getStreet());
					mlocaddress += (location.getStreetNumber() == null ? "" : location.getStreetNumber());
					if (mlocprovince != null && mloccity != null && mlocaddress != null) {
						mUserPreferences.setLocationAddress(mlocprovince, mloccity, mlocaddress);
					}
					// GeoPoint takes integer microdegrees, so a latitude of 39.915 becomes
					// 39915000.
					mMapController.setCenter(new GeoPoint((int) (locData.latitude * 1e6),
							(int) (locData.longitude * 1e6)));
					isRequest = false;
					myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
				}
				isFirstLoc = false;
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onDestroy() {
		if (mLocClient != null) {
			// Stopping the client ends location callbacks before the fragment goes away.
			mLocClient.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void handleErrorUI() {
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
	}

	@Override
	public void onBaseGetPoiResult(MKPoiResult res, int type, int error) {
		// Error 0 with POIs draws them and animates to the first one that has a point. Error 0
		// with no POIs but a city list shows one toast naming every city, each followed by a
		// comma. Any other error, or a null result, shows the not-found toast.
		if (error == 0 && res != null) {
			if (res.getCurrentNumPois() > 0) {
				MyPoiOverlay poiOverlay = new MyPoiOverlay(mContext, mMapView, mSearch,
						new SingleTapCallBack() {
							@Override
							public void onItemClick(MKPoiInfo info) {
								OnClickSearchPoi(info);
							}
						});
				poiOverlay.setData(res.getAllPoi());
				addOverLay(poiOverlay);
				for (MKPoiInfo info : res.getAllPoi()) {
					if (info.pt != null) {
						mMapView.getController().animateTo(info.pt);
						break;
					}
				}
			} else if (res.getCityListNum() > 0) {
				String strInfo = "在";
				for (int i = 0; i < res.getCityListNum(); i++) {
					strInfo += res.getCityListInfo(i).city;
					strInfo += ",";
				}
				strInfo += "找到结果";
				Toast.makeText(mContext, strInfo, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBaseGetAddrResult(MKAddrInfo res, int error) {
		// The address is rebuilt from city, district, street and number, skipping nulls; for
		// example city "A", district "B", no street and number "5" give "AB5".
		mSelectAddress = "";
		String strInfo = res.strAddr;
		MKGeocoderAddressComponent component = res.addressComponents;
		List<MKPoiInfo> listPoi = res.poiList;
		MKPoiInfo info = null;
		if (listPoi != null && listPoi.size() > 0) {
			info = listPoi.get(0);
		}
		if (component != null) {
			String city = component.city;
			String street = component.street;
			String streetNum = component.streetNumber;
			String district = component.district;

			if (city != null) {
				mSelectAddress += city;
			}
			if (district != null) {
				mSelectAddress += district;
			}
			if (street != null) {
				mSelectAddress += street;
			}
			if (streetNum != null) {
				mSelectAddress += streetNum;
			}
		}
		// The label shows the composed address, then strAddr, then the not-found string. In type 1
		// the box gets mSelectAddress, which is empty in the last two cases.
		if (mSelectAddress != null && mSelectAddress.length() > 0) {
			if (mMapType == 1) {
				keyWorldsView.setText(mSelectAddress);
			}
			mCenterAddressText.setText(mSelectAddress);
		} else if (strInfo != null) {
			if (mMapType == 1) {
				keyWorldsView.setText(mSelectAddress);
			}
			mCenterAddressText.setText(strInfo);
		} else {
			if (mMapType == 1) {
				keyWorldsView.setText(mSelectAddress);
			}
			mCenterAddressText.setText(R.string.not_find_address);
		}
		mCenterAddressProgressBar.setVisibility(View.GONE);
		// The activity receives the label text, so whichever of the three fallbacks was chosen is
		// what it stores with the point.
		if (mContext instanceof ChooseMapActivity && mSelectPoint != null) {
			((ChooseMapActivity) mContext).setSelectPoint(mSelectPoint, mCenterAddressText.getText().toString());
		}
	}

	@Override
	public void onBaseGetSuggestionResult(MKSuggestionResult res, int error) {
		if (res == null || res.getAllSuggestions() == null) {
			return;
		}

		// The list is rebuilt each time and keeps only suggestions whose key is non-null.
		sugAdapter.clear();
		for (MKSuggestionInfo info : res.getAllSuggestions()) {
			if (info.key != null) {
				sugAdapter.add(info.key);
			}
		}
		sugAdapter.notifyDataSetChanged();
	}
}
