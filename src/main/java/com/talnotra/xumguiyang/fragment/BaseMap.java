/*
 * Provides a fragment base for screens built on the Baidu MapView and MKSearch. onCreate stores
 * the application object, and init then reads its views from mView. init sets zoom and centre from
 * the saved location and forwards map status changes to the subclass only while
 * mIsNeedCenterLocation is true. It also registers one MKSearch listener. That listener draws
 * transit and bus routes itself and hands POI, address and suggestion results to abstract hooks.
 * Route drawing goes through clearOverLay, which keeps the my-location and graphics overlays while
 * dropping everything else. The pause, resume and destroy callbacks are passed on to the map view,
 * and destroy also goes to the search module.
 */
package com.talnotra.xumguiyang.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MKMapStatus;
import com.baidu.mapapi.map.MKMapStatusChangeListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.map.ui.MyMapView;
import com.talnotra.xumguiyang.ui.UiWidgetUtil;

public abstract class BaseMap extends BaseFragment {
	
	/**
	 * Initialised to the empty string so it is never null before a subclass sets it.
	 */
	protected String mCity = "";				// 当前城市
	protected MyMapView mMapView = null;		// 地图控件
	protected MapController mMapController = null;	// 地图控制器
	protected ImageView requestLocButton = null;// 定位按钮
	protected LinearLayout mCenterAddressLayout = null;	// 中心位置地址布局
	protected LinearLayout mPoiSearchLayout = null;		// 搜索显示布局
	protected ProgressBar mCenterAddressProgressBar = null;
	protected TextView mCenterAddressText = null; 		// POI地址
    protected ImageView mapCenterIcon = null; // 屏幕中心图标
    
	protected MyApplication app = null;
	protected MyLocationOverlay myLocationOverlay = null;
	protected GraphicsOverlay graphicsOverlay = null; // 叠加层
    protected MKSearch mSearch = null;	// 搜索模块
	TransitOverlay transitOverlay = null;		// 交通 
	protected RouteOverlay routeOverlay = null; 
	/**
	 * Controls both whether status changes reach OnMapStatusChange and whether
	 * initCenterLocationLayout shows the centre address views.
	 */
	protected boolean mIsNeedCenterLocation = true;// 是否需要显示地图中心点坐标
	protected void init() {
		mSearch = new MKSearch();
		requestLocButton = (ImageView) mView.findViewById(R.id.activity_map_locate_btn);
        mCenterAddressLayout = (LinearLayout) mView.findViewById(R.id.activity_map_center_address_layout);
        mCenterAddressProgressBar =(ProgressBar) mView.findViewById(R.id.activity_map_center_address_progress);
        mCenterAddressText = (TextView) mView.findViewById(R.id.activity_map_center_address_txt);
        mapCenterIcon = (ImageView) mView.findViewById(R.id.activity_map_center_icon);
        
        mMapView = (MyMapView)mView.findViewById(R.id.bmapView);
		mMapController = mMapView.getController();
		
		mMapView.getController().setZoom(14);
		mMapView.getController().enableClick(true);
		mMapView.setBuiltInZoomControls(true);
		mMapView.getController().setCompassMargin(
				UiWidgetUtil.dp2px(mContext, 75f),
				UiWidgetUtil.dp2px(mContext, 75f));
		
		// Degrees are scaled to integer microdegrees and truncated. For example, latitude 26.5
		// becomes 26500000. Latitude comes first in this GeoPoint.
		mMapController.setCenter(new GeoPoint((int)(mUserPreferences.getLatitude() *1E6),
							(int)(mUserPreferences.getLongitude() *1E6)));
		mMapView.regMapStatusChangeListener(new MKMapStatusChangeListener(){
			@Override
			public void onMapStatusChange(MKMapStatus mapStatus) {
				// When the centre location is not wanted, map movement is dropped here and the
				// subclass never sees it.
				if(mIsNeedCenterLocation!=true)
					return ;
				OnMapStatusChange(mapStatus);
			}
		});
		
		// Search is set up last, after mSearch was created at the top of init.
		initPOISearch(app);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// app is assigned here, so onCreate must run before init for the value passed to
		// initPOISearch to be set.
		app = (MyApplication)mContext.getApplication();
	}
	
	/**
	 * Must run after init, because it dereferences the layout and icon views that init looks up.
	 */
	protected void initCenterLocationLayout() {
        if(mIsNeedCenterLocation) {
        	mCenterAddressLayout.setVisibility(View.VISIBLE);
        	mapCenterIcon.setVisibility(View.VISIBLE);
        } else {
        	mCenterAddressLayout.setVisibility(View.GONE);
        	mapCenterIcon.setVisibility(View.GONE);
        }
	}
	
	@Override
	public void onPause() {
		// The map view is paused before the fragment's own onPause runs.
		mMapView.onPause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	} 
	
	@Override
	public void onDestroy() {
		// Both the map view and the search module are released, so neither may be used after this.
		mMapView.destroy();
        mSearch.destory();
		super.onDestroy();
	}
	
	/**
	 * A thin ItemizedOverlay subclass that only passes the default marker and map view through to
	 * its parent.
	 */
	public class MyOverlay extends ItemizedOverlay{
		
		public MyOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}
	}
	
	public void clearOverLay() {
		// Removing everything and then re-adding the two kept overlays leaves only my-location and
		// graphics. Null fields are skipped.
		mMapView.getOverlays().clear();
		
		if (myLocationOverlay != null) {
			mMapView.getOverlays().add(myLocationOverlay);
		}
		if (graphicsOverlay != null) {
			mMapView.getOverlays().add(graphicsOverlay);
		}
		mMapView.refresh();
	}
	
	private void initPOISearch(MyApplication app)
	{
		mSearch.init(null, new MKSearchListener() {
			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
				if (error != 0)
					Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(mContext, "成功，查看详情页面", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				onBaseGetPoiResult(res, type, error);
			}
			
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {

			}
			
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
				// Error code 4 returns silently. Any other non-zero code, or a null result, shows
				// the not-found toast.
				if (error == 4)
					return;
				if (error == 0 && res != null) {
					BaseMap.this.transitOverlay = new TransitOverlay(mContext, mMapView);
					// Only the first plan, index 0, is drawn.
					BaseMap.this.transitOverlay.setData(res.getPlan(0));
					clearOverLay();
					mMapView.getOverlays().add(transitOverlay);
					mMapView.refresh();
					
					// The map zooms to fit the whole route first and then pans to its start point.
					mMapView.getController().zoomToSpan(
							transitOverlay.getLatSpanE6(),
							transitOverlay.getLonSpanE6());
					mMapView.getController().animateTo(res.getStart().pt);
				} else {
					Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
			}
			
			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
				onBaseGetAddrResult(res, error);
			}
			
			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
				if (iError != 0 || result == null) {
					Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
					return;
				}
				
				// This local variable hides the routeOverlay field, so the field is not updated by
				// a bus result.
				RouteOverlay routeOverlay = new RouteOverlay(mContext, mMapView);
				routeOverlay.setData(result.getBusRoute());
				clearOverLay();
				mMapView.getOverlays().add(routeOverlay);
				mMapView.refresh();
				
				mMapView.getController().animateTo(result.getBusRoute().getStart());
				Toast.makeText(mContext, result.getBusName(), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int error) {
				onBaseGetSuggestionResult(res, error);
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type,
					int error) {
			}
		});
		// Each POI search page returns up to 50 results.
		mSearch.setPoiPageCapacity(50);
	}
	
	/**
	 * Called for every map status change while mIsNeedCenterLocation is true.
	 */
	public abstract void OnMapStatusChange(MKMapStatus mapStatus);
	
	/**
	 * 点击地图覆盖物
	 * @param mapPoi
	 */
	public abstract void OnClickMapPoi(MapPoi mapPoi);
	
	/**
	 * 点击搜索POI地点
	 * @param info
	 */
	public abstract void OnClickSearchPoi(MKPoiInfo info);
	
	/**
	 * These hooks receive the raw result and error code without any checking, so each subclass
	 * must handle null results and non-zero errors itself.
	 */
	public abstract void onBaseGetPoiResult(MKPoiResult res, int type, int error);
	
	public abstract void onBaseGetAddrResult(MKAddrInfo res, int error);
	
	public abstract void onBaseGetSuggestionResult(MKSuggestionResult res, int error);
}
