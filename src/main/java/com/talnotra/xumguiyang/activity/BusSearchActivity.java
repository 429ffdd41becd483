/*
 * Lets the user type a bus line name, searches places in the stored city, lists only bus-line
 * results and hands the tapped one back. The search icon calls searchButton, which rejects empty
 * text or goes through doSearchQuery, showing a progress bar before the asynchronous PoiSearch
 * call. onGetPoiResult hides the bar and refills the shared list, filtering by type. Tapping a row
 * finishes with RESULT_OK and the PoiInfo under "busline_model", which the map screen reads in its
 * 304 branch. Refresh and load-more gestures only end at once, so one page of results is shown.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.adapter.BusLineListAdapter;
import com.talnotra.xumguiyang.util.ToastUtil;
import com.talnotra.xumguiyang.util.UiWidgetUtil;

import java.util.ArrayList;
import java.util.List;

public class BusSearchActivity extends BaseActivity implements OnGetPoiSearchResultListener {
	private EditText searchText;
	private ImageView searchImage;
	private MyListView busListView;
	private int pagerNo = 1;
	/**
	 * Text of the last search attempt, read in searchButton.
	 */
	private String keyWord = "";

	private PoiSearch mPoiSearch = null;

	/**
	 * Same list object the adapter was built with; onGetPoiResult clears and refills it in place,
	 * then calls updateAdapter.
	 */
	private List<PoiInfo> mBusLineItemList = null;
	private BusLineListAdapter mListAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_search);
		initTitle();
		initView();
		initAdapter();
	}

	
	/**
	 * Runs after initView because it needs busListView; it creates the empty list that
	 * onGetPoiResult later clears.
	 */
	private void initAdapter() {
		if (busListView != null) {
			if (mBusLineItemList == null) {
				mBusLineItemList = new ArrayList<PoiInfo>();
			}
			mListAdapter = new BusLineListAdapter(mContext, mBusLineItemList);
			if (mListAdapter != null) {
				busListView.setAdapter(mListAdapter);
			}
		}
	}


	public void initView() {

		searchText = (EditText) findViewById(R.id.activity_map_search_key_auto);
		searchImage = (ImageView) findViewById(R.id.activity_map_search_icon);
		busListView = (MyListView) findViewById(R.id.poi_listview);

		searchImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchButton();
				UiWidgetUtil.hideSoftInput(mContext, v);
			}

		});

		busListView.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Ends the refresh at once without searching again, so the rows stay as they were.
				busListView.onRefreshComplete();
			}
		});

		busListView.setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {

			@Override
			public void onLoadingMore() {
				// 通知列表加载更多已完成
				busListView.onLoadingMoreComplete();
			}
		});

		busListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The picked line goes back to the caller, which searches its details by uid.
				PoiInfo busLine = (PoiInfo) parent.getItemAtPosition(position);
				Intent poiIntent = new Intent();
				poiIntent.putExtra("busline_model", busLine);
				setResult(RESULT_OK, poiIntent);
				finish();
			}

		});

		mPoiSearch = PoiSearch.newInstance();
		// Results for this client come back to this activity's onGetPoiResult.
		mPoiSearch.setOnGetPoiSearchResultListener(this);
	}

	public void searchButton() {
		keyWord = searchText.getText().toString();
		// Empty text only shows a toast and starts no search; whitespace such as " " is not empty
		// and is searched.
		if (keyWord == null || "".equals(keyWord)) {
			ToastUtil.showToast(mContext, 0, "请输入搜索关键字");
		} else {
			doSearchQuery(keyWord);
		}
	}

	protected void doSearchQuery(String busName) {
		showProgressBar(R.string.loading);
		nearbySearch(busName);
	}

	private void nearbySearch(String busName) {
		// City comes from preferences, which the map screen writes on its first good fix.
		mPoiSearch.searchInCity(new PoiCitySearchOption().city(mUserPreferences.getLocationAddressCity()).keyword(busName));
	}

	@Override
	protected void handleErrorUI() {

	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_bussearch_title;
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
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	@Override
	protected void initTitleRightButton() {

	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		
	}

	@Override
	public void onGetPoiResult(PoiResult result) {

		hideProgressBar();
		// Clearing before the error check means a failed search leaves an empty list rather than
		// the previous results.
		mBusLineItemList.clear();
		// Any error other than NO_ERROR, including RESULT_NOT_FOUND, is treated as no result.
		if (result == null || SearchResult.ERRORNO.RESULT_NOT_FOUND == result.error || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.showToast(mContext, 0, "未找到当前线路.");
			mListAdapter.updateAdapter(mBusLineItemList);
			return;
		}
		
		for (PoiInfo poi: result.getAllPoi()){
			// Only BUS_LINE entries are kept: ten results with three bus lines give three rows.
			if (poi.type == PoiInfo.POITYPE.BUS_LINE) {
				mBusLineItemList.add(poi);
			}
		}
		
		mListAdapter.updateAdapter(mBusLineItemList);

	}

}
