/*
 * Lets the user look up points of interest within 3000 metres of a centre point through the Baidu
 * PoiSearch nearby search, then returns the tapped one to the caller. The centre is the POI passed
 * in the launch intent when there is one, otherwise the user's stored coordinates. A search can
 * start from a category label, the search icon, or a keyword sent back from ActivitySearchNew
 * under request 302. Each of these goes through doSearchQuery, and its answer arrives in
 * onGetPoiResult, which fills the mPOIItemList shared with the adapter. pagerNo is reset to 1 for
 * a new keyword, raised by load-more, and read both when querying and when deciding whether to
 * clear the list.
 */
package com.talnotra.xumguiyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.adapter.POIListAdapter;
import com.talnotra.xumguiyang.util.ToastUtil;
import com.talnotra.xumguiyang.util.UiWidgetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：实现在地图中查找POI*/
public class POISearchActivity extends BaseActivity implements View.OnClickListener,
		OnGetPoiSearchResultListener {

	private TextView mFoodPOIView = null; // 饭店
	private TextView mHotelPOIView = null; // 宾馆
	private TextView mBankPOIView = null; // 银行
	private TextView mMarketPOIView = null; // 超市
	private TextView mChemistShopPOIView = null; // 药店
	private TextView mHospitalPOIView = null; // 医院
	private TextView mScenicPOIView = null; // 景点
	private TextView mMorePOIView = null; // 其他

	private MyListView poiListView; // POI列表
	/**
	 * One-based page counter. It is sent as pagerNo - 1, so the first page goes out as page 0.
	 */
	private int pagerNo = 1;
	/**
	 * Keyword of the current search, reused unchanged when further pages are loaded.
	 */
	private String keyWord = "";
	private EditText searchText; // 关键字输入框
	private ImageView searchImage; // 搜索图片
	private PoiSearch mPoiSearch = null;
	/**
	 * The same list object is handed to the adapter. It grows page by page and is cleared only
	 * when a page-1 result arrives.
	 */
	private List<PoiInfo> mPOIItemList = null;
	private POIListAdapter mListAdapter = null;
	/**
	 * POI from the launching intent. When set, it becomes the search centre and the keyword screen
	 * opens at once.
	 */
	private PoiInfo mSelectPOIItem = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_search);
		initTitle();
		mSelectPOIItem = getIntent().getParcelableExtra("around_latlon");
		initView();
		// Must run after initView, because initAdapter does nothing while poiListView is still
		// null.
		initAdapter();
		if (mSelectPOIItem != null) {
			// The keyword chosen there comes back in onActivityResult under request 302.
			Intent intent = new Intent(mContext, ActivitySearchNew.class);        
			intent.putExtra("type", "one");
			startActivityForResult(intent, 302);
		}
	}

	private void initAdapter() {
		if (poiListView != null) {
			if (mPOIItemList == null) {
				mPOIItemList = new ArrayList<PoiInfo>();
			}
			mListAdapter = new POIListAdapter(mContext, mPOIItemList);
			if (mListAdapter != null) {
				poiListView.setAdapter(mListAdapter);
			}
		}
	}

	public void initView() {
		mFoodPOIView = (TextView) findViewById(R.id.activity_poisearch_food);
		mHotelPOIView = (TextView) findViewById(R.id.activity_poisearch_hotel);
		mBankPOIView = (TextView) findViewById(R.id.activity_poisearch_bank);
		mMarketPOIView = (TextView) findViewById(R.id.activity_poisearch_market);
		mChemistShopPOIView = (TextView) findViewById(R.id.activity_poisearch_chemist_shop);
		mHospitalPOIView = (TextView) findViewById(R.id.activity_poisearch_hospital);
		mScenicPOIView = (TextView) findViewById(R.id.activity_poisearch_scenic);
		mMorePOIView = (TextView) findViewById(R.id.activity_poisearch_more);

		// 初始化搜索模块，注册事件监听
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		
		// These seven labels share this activity's onClick, which searches with the label text as
		// the keyword.
		mFoodPOIView.setOnClickListener(this);
		mHotelPOIView.setOnClickListener(this);
		mBankPOIView.setOnClickListener(this);
		mMarketPOIView.setOnClickListener(this);
		mChemistShopPOIView.setOnClickListener(this);
		mHospitalPOIView.setOnClickListener(this);
		mScenicPOIView.setOnClickListener(this);
		// The last label opens the keyword screen instead of searching directly.
		mMorePOIView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, ActivitySearchNew.class);        
				intent.putExtra("type", "one");
				startActivityForResult(intent, 302);
			
			}
		});
		searchText = (EditText) findViewById(R.id.activity_map_search_key_auto);
		searchImage = (ImageView) findViewById(R.id.activity_map_search_icon);
		poiListView = (MyListView) findViewById(R.id.poi_listview);
		searchImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchButton();
				UiWidgetUtil.hideSoftInput(mContext, v); // 隐藏软键盘
			}
		});
		// Pull-to-refresh only ends the refresh indicator and starts no new search.
		poiListView.setonRefreshListener(new MyListView.OnRefreshListener() {
			public void onRefresh() {
				poiListView.onRefreshComplete();
			}
		});
		// Requests the next page. onGetPoiResult appends the results and ends the loading footer.
		poiListView.setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {
			public void onLoadingMore() {
				nextButton();
			}
		});
		poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The tapped PoiInfo goes back to the caller under "poi_model" with RESULT_OK.
				PoiInfo poi = (PoiInfo) adapterView
						.getItemAtPosition(position);
				Intent poiIntent = new Intent();
				poiIntent.putExtra("poi_model", poi);
				setResult(Activity.RESULT_OK, poiIntent);
				finish();
			}
		});
	}

	/**
	 * 点击搜索按钮
	 */
	public void searchButton() {
		keyWord = searchText.getText().toString();
		// An empty box shows a toast and leaves pagerNo and the list untouched.
		if (null != keyWord && !"".equals(keyWord)) {
			pagerNo = 1;
			doSearchQuery(false);
		} else {
			ToastUtil.showToast(mContext, 0, "请输入搜索关键字");
		}
	}

	/**
	 * 点击下一页按钮
	 */
	public void nextButton() {
		// Incremented before the query, e.g. after page 1 this gives pagerNo 2, sent as pageNum 1.
		pagerNo++;
		doSearchQuery(true);
	}

	/**
	 * 开始进行poi搜索
	 */
	protected void doSearchQuery(boolean isNearBy) {
		showProgressBar(R.string.loading);
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
		// With no selected POI and a stored latitude above 0, the search centres on the user. With
		// a selected POI it centres on that POI. Otherwise no location is set.
		if (mSelectPOIItem == null && mUserPreferences.getLatitude() > 0) {
			// 周围查询
			nearbySearchOption.location(new LatLng(mUserPreferences
					.getLatitude(), mUserPreferences.getLongitude()));
		} else if (mSelectPOIItem != null) {
			// 以选中的POI为中心查询
			nearbySearchOption.location(new LatLng(
					mSelectPOIItem.location.latitude,
					mSelectPOIItem.location.longitude));
		}
		nearbySearchOption.keyword(keyWord);
		nearbySearchOption.radius(3000);
		nearbySearchOption.pageNum(pagerNo - 1);
		mPoiSearch.searchNearby(nearbySearchOption);
	}

	@Override
	protected void handleErrorUI() {
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_poisearch_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.search;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {

	}

	@Override
	protected void initTitleLeftButton() {
		setTitleDefaultLeftButton();
	}

	@Override
	protected void initTitleRightButton() {

	}

	@Override
	public void onClick(View view) {
		// The view is one of the category TextViews. Its text becomes the keyword and is copied
		// into the search box.
		keyWord = ((TextView) view).getText().toString();
		searchText.setText(keyWord);
		pagerNo = 1;
		doSearchQuery(true);
	}

	/**
	 * 接收activity回传的结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK returns are handled. Cancelled returns skip even the super call.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 302:
				// The "poi_keyword" extra from ActivitySearchNew starts a fresh page-1 search.
				keyWord = data.getStringExtra("poi_keyword");
				searchText.setText(keyWord);
				pagerNo = 1;
				doSearchQuery(true);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		hideProgressBar();
		// Closes the load-more footer whether the page succeeded or not.
		if (poiListView.isLoadingMore()) {
			poiListView.onLoadingMoreComplete();
		}
		// Page 1 means a new search, so earlier results are dropped before adding.
		if (pagerNo == 1) {
			mPOIItemList.clear();
		}
		if (result != null
				&& result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Later pages append, e.g. page 2 results follow page 1 results in the list.
			mPOIItemList.addAll(result.getAllPoi());
			mListAdapter.updateAdapter(mPOIItemList);
		} else {
			// A failed or empty first page clears the list. Pages loaded earlier stay.
			if (pagerNo == 1) {
				mPOIItemList.clear();
			}
			mListAdapter.updateAdapter(mPOIItemList);
			ToastUtil.showToast(mContext, 0, " 查询结果为空。");
		}
	}
}
