/*
 * Shows a bus line's name, operating hours and station list from a BusLineResult passed under
 * "busline_model". When that extra is absent the views are never filled and the layout keeps its
 * defaults. The back button closes the screen with RESULT_CANCELED.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.ui.adapter.BusStationListAdapter;
import com.talnotra.xumguiyang.util.DateFormatUtil;

public class BusDetailActivity extends BaseActivity {
	
	private TextView mBusNameTextView = null;
	private TextView mBusLineTextView = null;
	private TextView mBusTimeTextView = null;
	
	private ListView mBusStationListView = null;
	private BusStationListAdapter mListAdapter = null;
	
	/**
	 * Read once in onCreate; initView and initAdapter both assume it is non-null.
	 */
	private BusLineResult route = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_detail);
		initTitle();
		
		route = (BusLineResult) getIntent().getParcelableExtra("busline_model");
		
		// Both setup calls depend on route, and initView must run first because initAdapter needs
		// the list view it finds.
		if (route != null) {
			initView();
			initAdapter();
		}
	}
	
	private void initAdapter(){
		if (mBusStationListView != null) {
			// One list row per station of the route, in the order getStations returns them.
			mListAdapter = new BusStationListAdapter(mContext,route.getStations());
			if (mListAdapter != null) {
				mBusStationListView.setAdapter(mListAdapter);
			}
		}
		
	}

	public void initView() {
		mBusNameTextView = (TextView) findViewById(R.id.item_bus_name_text);
		mBusLineTextView = (TextView) findViewById(R.id.item_bus_station_text);
		mBusTimeTextView = (TextView) findViewById(R.id.item_bus_time_text);
		mBusStationListView = (ListView) findViewById(R.id.bus_listview);
		
		mBusNameTextView.setText(route.getBusLineName());
		// As on the map screen, the time is shown only when start and end times are both present. The substring(11)
		// keeps the time-of-day part.
		if (route.getStartTime() != null && route.getEndTime() != null) {
			mBusTimeTextView.setText(DateFormatUtil.dateToStr(route.getStartTime()).substring(11)+"-"+DateFormatUtil.dateToStr(route.getEndTime()).substring(11));//截取11位开始天数
		}
	}

	@Override
	protected void handleErrorUI() {

	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_busdetail_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.bus_search;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {

	}

	@Override
	protected void initTitleLeftButton() {
		setTitleImage(true, true, R.drawable.img_back_stateful, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reports a cancel so a caller waiting for a result sees no data.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	@Override
	protected void initTitleRightButton() {

	}

}
