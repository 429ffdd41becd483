package com.talnotra.xumguiyang.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.TextureMapView;
import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.BusDetailActivity;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.POISearchActivity;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.RouteSearchActivity;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.SearchOherActivity;
import com.talnotra.xumguiyang.other.overlay.DrivingOverlay;
import com.talnotra.xumguiyang.other.overlay.TransitOverlay;
import com.talnotra.xumguiyang.other.overlay.WalkingOverlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job N13: the 便民服务 tab's map, its place, bus line and route searches. */
@RunWith(RobolectricTestRunner.class)
public class CivilianMapTest {
    /** Where the device is: beside 华联超市(喷水池店), 云岩区中华中路18号. */
    static final double LAT = 26.5866, LNG = 106.7127;
    StandInServer server;
    MainActivity main;
    BaiduMap map;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.settle(); // lets ButterKnife take clicks again in the next test
        server.stop();
    }

    /** Starts the program's home screen and opens 便民服务 → its map page, as a user does. */
    static MainActivity openMap() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.activity_main_tab_ll)).getChildAt(2).performClick();
        TestSupport.settle();
        main.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.fragment_civilian_service_right_tab_txt).performClick();
        TestSupport.settle();
        return main;
    }

    static BaiduMap mapOf(Activity activity, int id) {
        return ((TextureMapView) activity.findViewById(id)).getMap();
    }

    static <T extends Overlay> List<T> drawn(BaiduMap map, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Overlay o : map.getOverlays()) if (type.isInstance(o)) found.add(type.cast(o));
        return found;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out and returns its rows (RecyclerView makes them at layout). */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    @Test
    public void mapCentresOnTheUserAndTheCompassTurnsTheArrow() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(compass);
        main = openMap();
        map = mapOf(main, R.id.mapview);
        assertEquals(LAT, map.getMapStatus().target.latitude, 1e-6);
        assertEquals(LNG, map.getMapStatus().target.longitude, 1e-6);
        assertEquals(17f, map.getMapStatus().zoom, 0);
        assertEquals(LAT, map.getLocationData().latitude, 1e-6);

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(compass, new float[]{90f, 0f, 0f}).build());
        main.findViewById(R.id.fragment_people_map_locate_iv).performClick();
        TestSupport.settle();
        assertEquals(90f, map.getLocationData().direction, 0);
    }

    @Test
    public void nearbyCategoryThenPlaceSearchShowsThePlaceOnTheMap() throws Exception {
        main = openMap();
        main.findViewById(R.id.fragment_map_search_other_tv).performClick();
        Intent toSearch = shadowOf(main).getNextStartedActivityForResult().intent;
        POISearchActivity search = Robolectric.buildActivity(POISearchActivity.class, toSearch).setup().get();
        search.findViewById(R.id.activity_poisearch_more_txt).performClick();
        ShadowActivity.IntentForResult toNearby = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(2005, toNearby.requestCode);
        SearchOherActivity nearby = Robolectric.buildActivity(SearchOherActivity.class, toNearby.intent).setup().get();
        TestSupport.settle();
        clickCategory(nearby, "超市");
        shadowOf(search).receiveResult(toNearby.intent, Activity.RESULT_OK, shadowOf(nearby).getResultIntent());

        RecyclerView list = (RecyclerView) search.findViewById(R.id.activity_poisearch_rlst);
        TestSupport.waitFor(() -> rows(list).size() == 3);
        assertEquals("华联超市(喷水池店)", ((TextView) rows(list).get(0).findViewById(R.id.module_poi_item_name_txt)).getText().toString());
        rows(list).get(1).performClick();
        shadowOf(main).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());

        map = mapOf(main, R.id.mapview);
        List<Marker> markers = drawn(map, Marker.class);
        assertEquals(1, markers.size());
        assertEquals(26.5935, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(26.5935, map.getMapStatus().target.latitude, 1e-6);
        assertEquals("合力超市(中华北路店)", text(main, R.id.fragment_map_search_other_tv));
        assertEquals("合力超市(中华北路店)", text(main, R.id.item_bus_name_text));
        // its detail bar searches around again
        TestSupport.settle();
        main.findViewById(R.id.bus_detail_ll).performClick();
        Intent again = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SearchOherActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("mapNearbyOther", again.getStringExtra("mapNearbyOther"));
    }

    /** Clicks the category of that name on the first grid page of the nearby screen. */
    static void clickCategory(SearchOherActivity nearby, String name) {
        ViewGroup grid = (ViewGroup) nearby.findViewById(R.id.map_pager_grdv);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (name.equals(((TextView) cell.findViewById(R.id.search_gridview_name)).getText().toString())) {
                cell.findViewById(R.id.search_item_ll).performClick();
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }

    @Test
    public void busLineSearchDrawsTheLineAndListsItsStations() throws Exception {
        main = openMap();
        main.findViewById(R.id.fragment_map_search_bus_img).performClick();
        Intent toLines = shadowOf(main).getNextStartedActivityForResult().intent;
        BusDetailActivity lines = Robolectric.buildActivity(BusDetailActivity.class, toLines).setup().get();
        ((EditText) lines.findViewById(R.id.activity_map_bus_search_edt)).setText("1路");
        lines.findViewById(R.id.activity_map_bus_search_img).performClick();
        RecyclerView list = (RecyclerView) lines.findViewById(R.id.activity_map_bus_detal_rlst);
        TestSupport.waitFor(() -> rows(list).size() == 1 && rows(list).get(0).findViewById(R.id.module_poi_item_name) != null);
        rows(list).get(0).performClick();
        shadowOf(main).receiveResult(toLines, Activity.RESULT_OK, shadowOf(lines).getResultIntent());

        map = mapOf(main, R.id.mapview);
        TestSupport.waitFor(() -> main.findViewById(R.id.fragment_map_bus_item_detail_ll).getVisibility() == View.VISIBLE);
        assertEquals("1路(火车站-黔灵山公园)", text(main, R.id.item_bus_name_text));
        assertEquals("06:30:00-22:30:00", text(main, R.id.item_bus_time_text));
        assertEquals(8, drawn(map, Marker.class).size());
        assertEquals(8, drawn(map, Polyline.class).get(0).getPoints().size());

        main.findViewById(R.id.bus_detail_ll).performClick();
        Intent toStations = shadowOf(main).getNextStartedActivityForResult().intent;
        BusDetailActivity stations = Robolectric.buildActivity(BusDetailActivity.class, toStations).setup().get();
        List<View> stops = rows((RecyclerView) stations.findViewById(R.id.activity_map_bus_detal_rlst));
        assertEquals(8, stops.size());
        assertEquals("火车站", ((TextView) stops.get(0).findViewById(R.id.module_busstation_item_name)).getText().toString());
        assertEquals("黔灵山公园", ((TextView) stops.get(7).findViewById(R.id.module_busstation_item_name)).getText().toString());
    }

    @Test
    public void routeByBusCarAndFootIsDrawn() throws Exception {
        main = openMap();
        main.findViewById(R.id.fragment_map_search_route_ll).performClick();
        RouteSearchActivity route = Robolectric.buildActivity(RouteSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        assertEquals("云岩区中华中路18号", text(route, R.id.activity_map_route_start_edt));
        ((EditText) route.findViewById(R.id.activity_map_route_end_edt)).setText("黔灵山公园");
        BaiduMap routeMap = mapOf(route, R.id.activity_map_route_mapview);

        route.findViewById(R.id.activity_map_search_img).performClick();
        TestSupport.waitFor(() -> routeMap.getOnMarkerClickListener() instanceof TransitOverlay);
        List<Polyline> legs = drawn(routeMap, Polyline.class);
        assertEquals(3, legs.size());
        assertEquals(LAT, legs.get(0).getPoints().get(0).latitude, 1e-6);
        assertEquals(26.6000, legs.get(2).getPoints().get(1).latitude, 1e-6);

        for (int[] mode : new int[][]{{R.id.activity_map_route_sub_tab2_ll, 1}, {R.id.activity_map_route_sub_tab3_ll, 2}}) {
            TestSupport.settle();
            route.findViewById(mode[0]).performClick();
            TestSupport.settle();
            route.findViewById(R.id.activity_map_search_img).performClick();
            Class<?> overlay = mode[1] == 1 ? DrivingOverlay.class : WalkingOverlay.class;
            TestSupport.waitFor(() -> overlay.isInstance(routeMap.getOnMarkerClickListener()));
            assertEquals(1, drawn(routeMap, Polyline.class).size());
            assertEquals(2, drawn(routeMap, Marker.class).size());
        }
    }
}
