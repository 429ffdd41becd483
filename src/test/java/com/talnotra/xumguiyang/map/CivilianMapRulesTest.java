package com.talnotra.xumguiyang.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.BusDetailActivity;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.POISearchActivity;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.RouteSearchActivity;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.SearchOherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.StandInServer;

import static com.talnotra.xumguiyang.map.CivilianMapTest.LAT;
import static com.talnotra.xumguiyang.map.CivilianMapTest.LNG;
import static com.talnotra.xumguiyang.map.CivilianMapTest.mapOf;
import static com.talnotra.xumguiyang.map.CivilianMapTest.openMap;
import static com.talnotra.xumguiyang.map.CivilianMapTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map's rules and error paths: no permission or fix, searches without results, no bus route. */
@RunWith(RobolectricTestRunner.class)
public class CivilianMapRulesTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.settle();
        server.stop();
    }

    static void grantAndLocate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void withoutPermissionTheMapAsksForItAndPlansNoRoute() throws Exception {
        grantAndLocate();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = openMap();
        assertEquals("请开启定位权限", toast());
        assertNull(mapOf(main, R.id.mapview).getLocationData());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.fragment_map_search_route_ll).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        TestSupport.settle();
        main.findViewById(R.id.fragment_people_map_locate_iv).performClick();
        TestSupport.settle();
        assertEquals("定位失败,请在手机设置内开启定位权限.", toast());
    }

    @Test
    public void withoutAFixTheMapSaysLocatingFailed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = openMap();
        assertEquals("定位失败,请在手机设置内开启定位权限.", toast());
        BaiduMap map = mapOf(main, R.id.mapview);
        assertNull(map.getLocationData());
        assertFalse(map.getMapStatus().zoom == 17f);
    }

    @Test
    public void placeSearchNeedsAKeywordAndSaysWhenNothingIsNear() throws Exception {
        grantAndLocate();
        MainActivity main = openMap();
        main.findViewById(R.id.fragment_map_search_other_tv).performClick();
        POISearchActivity search = Robolectric.buildActivity(POISearchActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        search.findViewById(R.id.activity_map_search_img).performClick();
        assertEquals("请输入搜索关键字", toast());

        // the map's detail bar opens the category list, whose pick is searched around at once
        BDLocation here = new BDLocation();
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        SearchOherActivity nearby = Robolectric.buildActivity(SearchOherActivity.class, new Intent()
                .putExtra("mapNearbyOther", "mapNearbyOther").putExtra("myLocation", here)).setup().get();
        View row = rows((RecyclerView) nearby.findViewById(R.id.activity_search_othe_rlst)).get(0);
        row.findViewById(R.id.item_nearby_gov_txt).performClick();
        Intent forwarded = shadowOf(nearby).getNextStartedActivity();
        assertTrue(nearby.isFinishing());
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, forwarded.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // 贵阳市人民政府 lies 9 km away, beyond the 3 km the search covers
        POISearchActivity found = Robolectric.buildActivity(POISearchActivity.class, forwarded).setup().get();
        TestSupport.waitFor(() -> " 查询结果为空。".equals(toast()));
        List<View> shown = rows((RecyclerView) found.findViewById(R.id.activity_poisearch_rlst));
        assertEquals(1, shown.size());
        assertNull(shown.get(0).findViewById(R.id.module_poi_item_name_txt));
    }

    @Test
    public void aRecreatedNearbyScreenStillPicksACategory() throws Exception {
        SearchOherActivity nearby = Robolectric.buildActivity(SearchOherActivity.class, new Intent()
                .putExtra("mapNearbyOther", "tag")).setup().recreate().get();
        TestSupport.settle();
        CivilianMapTest.clickCategory(nearby, "超市");
        assertEquals("超市", shadowOf(nearby).getResultIntent().getStringExtra("mapNearbyOther"));
    }

    @Test
    public void busSearchKeepsOnlyLinesAndSaysWhenNoneIsFound() throws Exception {
        grantAndLocate();
        MainActivity main = openMap();
        main.findViewById(R.id.fragment_map_search_bus_img).performClick();
        BusDetailActivity lines = Robolectric.buildActivity(BusDetailActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        EditText name = (EditText) lines.findViewById(R.id.activity_map_bus_search_edt);
        RecyclerView list = (RecyclerView) lines.findViewById(R.id.activity_map_bus_detal_rlst);
        name.setText("  ");
        lines.findViewById(R.id.activity_map_bus_search_img).performClick();
        assertEquals("请输入搜索关键字", toast());

        name.setText("医院");
        TestSupport.settle();
        lines.findViewById(R.id.activity_map_bus_search_img).performClick();
        TestSupport.settle();
        assertNull(rows(list).get(0).findViewById(R.id.module_poi_item_name));

        name.setText("1路");
        lines.findViewById(R.id.activity_map_bus_search_img).performClick();
        TestSupport.waitFor(() -> rows(list).get(0).findViewById(R.id.module_poi_item_name) != null);
        name.setText("9路");
        lines.findViewById(R.id.activity_map_bus_search_img).performClick();
        TestSupport.waitFor(() -> "未找到当前线路.".equals(toast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(list.getChildAt(0).findViewById(R.id.module_poi_item_name));
    }

    @Test
    public void routeNeedsAnEndAndReportsWhenNoBusGoesThere() throws Exception {
        grantAndLocate();
        MainActivity main = openMap();
        main.findViewById(R.id.fragment_map_search_route_ll).performClick();
        RouteSearchActivity route = Robolectric.buildActivity(RouteSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        route.findViewById(R.id.activity_map_search_img).performClick();
        assertEquals("请输入目的地址,重新查询", toast());

        ((EditText) route.findViewById(R.id.activity_map_route_end_edt)).setText("贵阳市人民政府");
        TestSupport.settle();
        route.findViewById(R.id.activity_map_search_img).performClick();
        TestSupport.waitFor(() -> "抱歉，未找到结果".equals(toast()));
        assertTrue(mapOf(route, R.id.activity_map_route_mapview).getOverlays().isEmpty());
    }
}
