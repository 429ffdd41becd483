/*
 * Shows a map centred on the device's location, sends the user to other screens to search bus
 * lines and places, and draws the chosen result on the map. initViews wires up the map, the
 * bus-line search, the marker click overlay and the orientation sensor. MyLocationListener keeps
 * the latest fix, and the click handlers pass it to those screens. onViewClicked starts each
 * screen with request code 2001 or 2002, or with no result expected. onActivityResult stores the
 * returned code and then either starts an asynchronous bus-line search, answered in
 * onGetBusLineResult, or drops one marker for the chosen place.
 */
package com.talnotra.xumguiyang.mvp.ui.aboutmap;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.base.BaseFragment;
import com.talnotra.xumguiyang.common.util.DateUtil;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.other.overlay.BusMarkerClickListener;

import io.reactivex.functions.Consumer;

/**
 * Registered as the bus-line search listener in initViews, so every search result comes back
 * through onGetBusLineResult.
 */
public class CivilianMapFragment extends BaseFragment implements OnGetBusLineSearchResultListener
{
	@BindView( R.id.fragment_map_search_bus_img )
	ImageView fragment_map_search_bus_img;
	@BindView( R.id.fragment_map_search_clear_img )
	ImageView fragment_map_search_clear_img;
	@BindView( R.id.fragment_map_search_other_tv )
	TextView  fragment_map_search_other_tv;
	@BindView( R.id.fragment_map_search_route_ll )
	LinearLayout fragment_map_search_route_ll;
	@BindView( R.id.fragment_people_map_locate_iv )
	ImageView    fragment_people_map_locate_iv;
	private TextureMapView mapView;
	private BaiduMap       baiduMap;
	@BindView( R.id.fragment_map_bus_item_detail_ll )
	LinearLayout fragment_map_bus_item_detail_ll;
	@BindView( R.id.fragment_map_bus_item_detail_txt )
	TextView fragment_map_bus_item_detail_txt;

	@BindView( R.id.item_bus_time_text )
	TextView item_bus_time_text;
	@BindView( R.id.item_bus_name_text )
	TextView item_bus_name_text;
	
	OrientationSensor     directionSensor;
	private MyLocationConfiguration.LocationMode locationMode;
	MyLocationData        locationData;
	@BindView( R.id.bus_detail_ll )
	LinearLayout bus_detail_ll;
	/**
	 * Stays 0 until a screen returns RESULT_OK; only 2001 and 2002 give the detail panel a click
	 * action.
	 */
	private int currentRequestCode = 0;
	
	@OnClick( { R.id.bus_detail_ll, R.id.fragment_map_search_bus_img,
			R.id.fragment_map_search_clear_img,
			R.id.fragment_map_search_other_tv, R.id.fragment_map_search_route_ll,
			R.id.fragment_people_map_locate_iv } )
	public void onViewClicked( View view )
	{
		Intent intent = null;
		switch ( view.getId() )
		{
			case R.id.bus_detail_ll:
				// The detail panel reopens whichever screen last returned OK: 2002 starts a nearby
				// search from the current fix, and 2001 shows the last bus-line result; with 0 the
				// click does nothing.
				if ( currentRequestCode == 2002 )
				{
					intent = new Intent( getActivity(), SearchOherActivity.class );
					intent.putExtra( "mapNearbyOther", "mapNearbyOther" );
					intent.putExtra( "myLocation", location );
					startActivityForResult( intent, 2002 );
				} else
				{
					if ( currentRequestCode == 2001 )
					{
						Logger.print("未知ID????到公交站点");
						//去到公交站点
						intent = new Intent( getActivity(), BusDetailActivity.class );
						intent.putExtra( "busDetail", 2001 );
						intent.putExtra( "backMap", busLineResult );
						intent.putExtra( "myLocation", location );
						startActivityForResult( intent, 2001 );
					}
				}
				
				break;
			// Opens the bus screen in mode 2003 but under request code 2001, so its answer is
			// handled as a bus-line selection.
			case R.id.fragment_map_search_bus_img:
				intent = new Intent( getActivity(), BusDetailActivity.class );
				intent.putExtra( "busDetail", 2003 );
				intent.putExtra( "myLocation", location );
				startActivityForResult( intent, 2001 );
				break;
			// Resets only the search label and the clear button; markers and the detail panel stay
			// as they are.
			case R.id.fragment_map_search_clear_img:
				fragment_map_search_other_tv.setText(
						getString( R.string.map_fragment_search ) );
				fragment_map_search_clear_img.setVisibility( View.INVISIBLE );
				break;
			case R.id.fragment_map_search_other_tv:
				intent = new Intent( getActivity(), POISearchActivity.class );
				intent.putExtra( "myLocation", location );
				startActivityForResult( intent, 2002 );
				break;
			case R.id.fragment_map_search_route_ll:
				// Before the first location callback the fix is null, so this click does nothing.
				if ( location != null )
				{
					intent = new Intent( getActivity(), RouteSearchActivity.class );
					intent.putExtra( "myLocation", location );
					startActivity( intent );
				}
				break;
			case R.id.fragment_people_map_locate_iv:
				//定位回去当前位置
				Logger.print( " 试图 归位" );
				// Location is restarted, but the map jumps to the previously stored coordinates,
				// which are 0.0, 0.0 until the first fix arrives.
				application.startLocation( locationListener, true );
				LatLng latLng = new LatLng( latitude, longitude );
				baiduMap.setMapStatus( MapStatusUpdateFactory.newLatLng( latLng ) );
				
				break;
			
		}
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_map_civilian;
	}
	
	@Override
	protected void initViews()
	{
		fragment_map_search_clear_img.setVisibility( View.INVISIBLE );
		fragment_map_bus_item_detail_ll.setVisibility( View.GONE );
		application = MyApplication.getInstance();
		// 地图初始化
		mapView = (TextureMapView) rootView.findViewById( R.id.mapview );
		baiduMap = mapView.getMap();
		// 移除百度地图中的logo和缩放控件
		mapView.removeViewAt( 1 );
		// This runs after the first removal has shifted the children, so it removes the view that
		// was first at index 3.
		mapView.removeViewAt( 2 );
		mapView.showZoomControls( false );
		// Used only by the location listener while following, in place of the default location
		// icon.
		arrowIcon = BitmapDescriptorFactory.fromResource( R.mipmap.arrow );
		// The result is read straight after the request is subscribed; if the permission dialog
		// has to be shown, the flag is still false here and location is started once it is granted.
		if ( requestLocationPermission( new RxPermissions( getActivity() ) ) )
		{
			//开始定位
			application.initLocation( application.getApplicationContext(), true );
			enableMyLocation();
		}
		
		busLineSearch = BusLineSearch.newInstance();
		busLineSearch.setOnGetBusLineSearchResultListener( this );
		// The same overlay also handles marker taps, so stops drawn for a bus line respond to
		// clicks.
		busOverlay = new BusMarkerClickListener( baiduMap );
		baiduMap.setOnMarkerClickListener( busOverlay );
		initDirectionSensor();
	}
	
	@Override
	protected void initListeners()
	{
	
	}
	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// A cancelled result leaves currentRequestCode unchanged, so the detail panel keeps its
		// earlier action.
		if ( Activity.RESULT_OK != resultCode )
		{
			return;
		}
		// Stored before the extras are checked, so a result with no PoiInfo still changes what the
		// detail panel opens.
		currentRequestCode = requestCode;
		PoiInfo info = null;
		switch ( requestCode )
		{
			case 2001:
				/**
				 * 查询线路返回
				 */
				info = data.getParcelableExtra( "backMap" );
				if ( info != null )
				{
					Logger.info( "CivilianMapFragment", "我返回啦？？？？？？" + info.address );
					if ( info != null )
					{
						baiduMap.clear();
						busLineSearch.searchBusLine(
								new BusLineSearchOption().city( info.city )
										.uid( info.uid ) );
					}
					
				}
				break;
			case 2002:
				// The place comes back under the same "myLocation" key that the outgoing intent
				// used for the BDLocation. It is shown with the bus time row hidden.
				info = data.getParcelableExtra( "myLocation" );
				if ( info != null )
				{
					item_bus_name_text.setText( info.name );
					fragment_map_bus_item_detail_txt.setText( "搜索周边" );
					fragment_map_search_other_tv.setText( info.name );
					fragment_map_bus_item_detail_ll.setVisibility( View.VISIBLE );
					item_bus_time_text.setVisibility( View.GONE );
					baiduMap.clear();
					fragment_map_search_clear_img.setVisibility( View.VISIBLE );
					showPoiMarker( info );
				}
				break;
		}
		
		super.onActivityResult( requestCode, resultCode, data );
	}
	
	BDLocation       location;
	private MyLocationListener locationListener = new MyLocationListener();
	
	/**
	 * Starts in NORMAL mode with no custom icon; the listener later reuses locationMode with
	 * arrowIcon while following.
	 */
	private void enableMyLocation()
	{
		baiduMap.setMyLocationEnabled( true );
		MyLocationConfiguration config = new MyLocationConfiguration( MyLocationConfiguration.LocationMode.NORMAL, true, null );
		baiduMap.setMyLocationConfigeration( config );
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		application.startLocation( locationListener, true );
	}
	
	
	
	@Override
	public void onDestroyView()
	{
		
		super.onDestroyView();
	}
	
	private Marker        busMarker;
	
	/**
	 * 利用maker绘制指定位置
	 */
	private void showPoiMarker( PoiInfo info )
	{
		// info.location must not be null, or this throws.
		LatLng latLng = new LatLng( info.location.latitude, info.location.longitude );
		
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource( R.mipmap.btn_poi_list );
		
		MarkerOptions options = new MarkerOptions().position( latLng ).icon( bitmap ).zIndex( 9 ).draggable( true );
		busMarker = (Marker) (baiduMap.addOverlay( options ));
		moveToMarker( busMarker );
	}
	
	/**
	 * 将地图移动到指定标记
	 */
	public void moveToMarker( Marker marker )
	{
		if ( baiduMap == null || marker == null )
		{
			return;
		}
		// The bounds hold a single point, so the map centres on the marker.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		builder.include( marker.getPosition() );
		baiduMap.setMapStatus( MapStatusUpdateFactory.newLatLngBounds(
				builder.build() ) );
	}
	
	@Override
	public void onGetBusLineResult( BusLineResult busLineResult )
	{
		// On success the result is kept for the detail screen, and the map and overlay are cleared
		// before the new line is drawn.
		if ( null != busLineResult && busLineResult.error == SearchResult.ERRORNO.NO_ERROR )
		{
			// 设置线路图标记
			this.busLineResult = busLineResult;
			baiduMap.clear();
			busOverlay.removeFromMap();
			busOverlay.setData( busLineResult );
			busOverlay.addToMap();
			busOverlay.zoomToSpan();
			fragment_map_bus_item_detail_ll.setVisibility( View.VISIBLE );
			item_bus_time_text.setVisibility( View.VISIBLE );
			// 返回线路的info
			fragment_map_search_other_tv.setText( busLineResult.getBusLineName() );
			item_bus_name_text.setText( busLineResult.getBusLineName() );
			fragment_map_bus_item_detail_txt.setText( "查看详细" );
			if ( busLineResult.getStartTime() != null && busLineResult.getEndTime() != null )
			{
				// Characters 0 to 10 of each formatted time are dropped; formatDate must return at
				// least 11 characters, or substring throws StringIndexOutOfBoundsException.
				item_bus_time_text.setText( DateUtil.formatDate( busLineResult.getStartTime() ).substring( 11 ) + "-" + DateUtil.formatDate( busLineResult.getEndTime() ).substring( 11 ) );
			} else
			{
				item_bus_time_text.setText( "未知时间" );
			}
		} else
		{
			// The map was already cleared in onActivityResult, so a failed search leaves it empty.
			fragment_map_search_clear_img.setVisibility( View.INVISIBLE );
			fragment_map_bus_item_detail_ll.setVisibility( View.GONE );
			ToastUtil.showToast( "抱歉，未找到结果" );
		}
		
	}
	
	/**
	 * Hold the last non-null fix and stay 0.0 before one arrives; the locate button reads them.
	 */
	private double latitude  = 0.0;
	private double longitude = 0.0;
	
	/**
	 * 定位监听
	 */
	public class MyLocationListener implements BDLocationListener
	{
		
		@Override
		public void onReceiveLocation( BDLocation location )
		{
			// The fix is stored before the mapView check, so the coordinates update even when the
			// map view is gone.
			if ( location != null )
			{
				CivilianMapFragment.this.location = location;
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				Logger.debug( "CivilianMapFragment", "纬度————" + latitude );
				Logger.debug( "CivilianMapFragment", "经度————" + longitude );
			}
			if ( location == null || mapView == null )
			{
				return;
			}
			
			// A fix of this type shows a toast and does not update the map.
			if ( location.getLocType() == BDLocation.TypeCriteriaException )
			{
				ToastUtil.showToast( "定位失败,请在手机设置内开启定位权限." );
				return;
			}
			// Direction is the sensor's latest reading, and accuracy is the fix radius.
			locationData = new MyLocationData.Builder()
					.direction( currentDirection )
					.accuracy( location.getRadius() )
					.latitude( location.getLatitude() )
					.longitude( location.getLongitude() )
					.build();
			baiduMap.setMyLocationData( locationData );
			// Nothing in this class sets this flag to false, so every valid fix animates the map
			// to zoom 17 and saves the place.
			if ( followLocation )
			{
				LatLng ll = new LatLng( location.getLatitude(), location.getLongitude() );
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target( ll ).zoom( 17.0f );
				baiduMap.animateMapStatus( MapStatusUpdateFactory.newMapStatus( builder.build() ) );
				
				// 第三个参数是自定义的定位图标
				MyLocationConfiguration configuration = new MyLocationConfiguration(
						locationMode, true, arrowIcon );
				baiduMap.setMyLocationConfigeration( configuration );
				
				// Stored as floats, so each coordinate keeps only about seven significant digits.
				PrefsUtil.putFloat( "Latitude", (float) location.getLatitude() );
				PrefsUtil.putFloat( "Longitude", (float) location.getLongitude() );
				String province = location.getProvince();
				String city     = location.getCity();
				String district = location.getDistrict();
				// Each part falls back to an empty string, so address is never null and the check
				// below depends only on province and city.
				String address
						= (district == null ? "" : district) + (location.getStreet() == null ? "" : location.getStreet()) + (location.getStreetNumber() == null ? "" : location.getStreetNumber());
				if ( province != null && city != null && address != null )
				{
					PrefsUtil.putString( "province", province );
					PrefsUtil.putString( "city", city );
					PrefsUtil.putString( "address", address );
				}
			}
		}
	}
	
	/**
	 * RxPermissions请求权限
	 */
	public boolean requestLocationPermission( RxPermissions rxPermissions )
	{
		// One-element arrays let the anonymous Consumer write values that the enclosing method
		// reads back.
		final boolean[] permissionIsTrue = { false };
		final boolean[] returned = { false };
		rxPermissions
				.requestEach( Manifest.permission.ACCESS_FINE_LOCATION )
				.subscribe( new Consumer<Permission>()
				{
					@Override
					public void accept( Permission permission )
					{
						if ( permission.name.equals( Manifest.permission.ACCESS_FINE_LOCATION ) )
						{
							Log.i( "permissions", "android.permission.ACCESS_FINE_LOCATION：" + permission.granted );
							if ( permission.granted )
							{
								permissionIsTrue[ 0 ] = true;
								if ( returned[ 0 ] )
								{
									application.initLocation( application.getApplicationContext(), true );
									enableMyLocation();
								}
							} else
							{
								// On denial location is never started; the flag stays false.
								ToastUtil.showToast( getString( R.string.permission_location ) );
								permissionIsTrue[ 0 ] = false;
							}
						}
					}
				} );
		
		returned[ 0 ] = true;
		return permissionIsTrue[ 0 ];
		
	}
	
	private void initDirectionSensor()
	{
		// The listener copies each reading into currentDirection, which the next location fix
		// uses.
		directionSensor = new OrientationSensor( getActivity() );
		directionSensor.start();
		directionSensor.setListener( new OrientationSensor.OrientationListener()
		{
			@Override
			public void onValueChanged( float value )
			{
				currentDirection = value;
			}
		} );
	}
	
	@Override
	public void onDestroy()
	{
		// Stops location, map rendering and the sensor before the superclass teardown; application
		// must have been set by initViews.
		application.stopLocation();
		mapView.onDestroy();
		directionSensor.stop();
		super.onDestroy();
	}
	
	/**
	 * Assigned in initViews; both onDestroy and the location calls rely on that.
	 */
	protected MyApplication application = null;
	/**
	 * 是否跟踪模式
	 */
	boolean followLocation = true;
	
	private float  currentDirection;
	private BitmapDescriptor arrowIcon;
	
	private BusLineSearch busLineSearch;
	BusMarkerClickListener busOverlay;
	/**
	 * Null until the first successful search; it is sent as the "backMap" extra when the detail
	 * panel opens the bus screen.
	 */
	private BusLineResult  busLineResult = null;
}
