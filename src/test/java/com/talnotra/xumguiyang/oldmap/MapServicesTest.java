package com.talnotra.xumguiyang.oldmap;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.activity.ActivityPoiDetails;
import com.talnotra.xumguiyang.activity.BmfwMapActivity;
import com.talnotra.xumguiyang.activity.BusSearchActivity;
import com.talnotra.xumguiyang.activity.ChooseMapActivity;
import com.talnotra.xumguiyang.activity.PeopleScoreActivity;
import com.talnotra.xumguiyang.fragment.PeopleLiDeMapNew;
import com.talnotra.xumguiyang.lide.CollectDBHelper;
import com.talnotra.xumguiyang.map.overlay.MyPoiOverlay;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.BusDetailActivity;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.POISearchActivity;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.RouteSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

import static com.talnotra.xumguiyang.TestSupport.settle;
import static com.talnotra.xumguiyang.TestSupport.toast;
import static com.talnotra.xumguiyang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O5: the older map screens: place, bus-line and route search on BmfwMapActivity and the map tab, ChooseMapActivity, ActivityPoiDetails. */
@RunWith(RobolectricTestRunner.class)
public class MapServicesTest {
    /** By 华联超市(喷水池店), 贵阳市云岩区中华中路18号. */
    private static final double LAT = 26.5866, LNG = 106.7127;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** As PeopleNoteNewActivity starts it: no extras; the first fix stores the city. */
    private static BmfwMapActivity startMap() throws Exception {
        BmfwMapActivity map = Robolectric.buildActivity(BmfwMapActivity.class).setup().get();
        settle();
        return map;
    }

    @Test
    public void placeFromTheSearchScreenComesBackBy303AndRoutesToIt() throws Exception {
        BmfwMapActivity map = startMap();
        map.findViewById(R.id.activity_map_search_key_auto_new).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(303, asked.requestCode);
        assertEquals(POISearchActivity.class.getName(), asked.intent.getComponent().getClassName());

        shadowOf(map).receiveResult(asked.intent, Activity.RESULT_OK, pickSupermarket(asked.intent));
        assertEquals(View.VISIBLE, map.findViewById(R.id.activity_map_search_item_detail_layout).getVisibility());
        assertEquals("华联超市(喷水池店)", ((TextView) map.findViewById(R.id.item_poi_name_text)).getText().toString());
        MapView mapView = map.findViewById(R.id.mapview);
        assertEquals(1, mapView.getMap().getOverlays().size());

        // 305: the route screen gets the place as its destination
        map.findViewById(R.id.activity_map_search_route_layout).performClick();
        ShadowActivity.IntentForResult route = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(305, route.requestCode);
        RouteSearchActivity routes = Robolectric.buildActivity(RouteSearchActivity.class, route.intent).setup().get();
        assertEquals("云岩区中华中路18号", ((EditText) routes.findViewById(R.id.activity_map_route_end_edt)).getText().toString());
    }

    /** The search screen started by {@code asked}: the user searches 超市 and picks the first place; its answer. */
    private static Intent pickSupermarket(Intent asked) throws Exception {
        POISearchActivity search = Robolectric.buildActivity(POISearchActivity.class, asked).setup().get();
        ((EditText) search.findViewById(R.id.activity_map_search_edt)).setText("超市");
        search.findViewById(R.id.activity_map_search_img).performClick();
        RecyclerView list = search.findViewById(R.id.activity_poisearch_rlst);
        waitFor(() -> {
            layout(list);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.module_poi_item_name_txt) != null;
        });
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        return shadowOf(search).getResultIntent();
    }

    /** The map tab of PeopleScoreActivity (fragment PeopleLiDeMapNew): a place from the search screen comes back by 303. */
    @Test
    public void peopleMapTabShowsThePlacePicked() throws Exception {
        PeopleScoreActivity screen = Robolectric.buildActivity(PeopleScoreActivity.class).setup().get();
        settle();
        View tab = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PeopleLiDeMapNew) tab = f.getView();
        }
        tab.findViewById(R.id.activity_map_search_key_auto_new).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(POISearchActivity.class.getName(), asked.intent.getComponent().getClassName());

        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, pickSupermarket(asked.intent));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.activity_map_search_item_detail_layout).getVisibility());
        assertEquals("华联超市(喷水池店)", ((TextView) tab.findViewById(R.id.item_poi_name_text)).getText().toString());
    }

    @Test
    public void busLineFromBusSearchComesBackBy304AndShowsOnTheMap() throws Exception {
        BmfwMapActivity map = startMap();
        map.findViewById(R.id.activity_bmfw_map_search_icon).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(304, asked.requestCode);

        BusSearchActivity bus = Robolectric.buildActivity(BusSearchActivity.class, asked.intent).setup().get();
        ((EditText) bus.findViewById(R.id.activity_map_search_key_auto)).setText("1路");
        bus.findViewById(R.id.activity_map_search_icon).performClick();
        ListView lines = bus.findViewById(R.id.poi_listview);
        waitFor(() -> lines.getCount() > lines.getHeaderViewsCount());
        assertEquals(1, lines.getCount() - lines.getHeaderViewsCount());
        lines.performItemClick(null, lines.getHeaderViewsCount(), 0);
        assertTrue(bus.isFinishing());

        shadowOf(map).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(bus).getResultIntent());
        waitFor(() -> map.findViewById(R.id.activity_map_bus_item_detail_layout).getVisibility() == View.VISIBLE);
        assertEquals("1路(火车站-黔灵山公园)", ((TextView) map.findViewById(R.id.item_bus_name_text)).getText().toString());
        assertEquals("06:30:00-22:30:00", ((TextView) map.findViewById(R.id.item_bus_time_text)).getText().toString());

        map.findViewById(R.id.bus_detail_layout).performClick();
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(BusDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1路(火车站-黔灵山公园)", ((BusLineResult) detail.getParcelableExtra("backMap")).getBusLineName());
    }

    @Test
    public void busSearchRefusesAnEmptyKeywordAndSaysWhenNoLineMatches() throws Exception {
        startMap();
        BusSearchActivity bus = Robolectric.buildActivity(BusSearchActivity.class).setup().get();
        bus.findViewById(R.id.activity_map_search_icon).performClick();
        settle();
        assertEquals("请输入搜索关键字", toast());

        ((EditText) bus.findViewById(R.id.activity_map_search_key_auto)).setText("999路");
        bus.findViewById(R.id.activity_map_search_icon).performClick();
        waitFor(() -> "未找到当前线路.".equals(toast()));
        ListView lines = bus.findViewById(R.id.poi_listview);
        assertEquals(0, lines.getCount() - lines.getHeaderViewsCount());
        assertFalse(bus.isFinishing());
    }

    @Test
    public void chooseMapTypeOnePicksTheCentreByReverseGeocoding() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseMapActivity.class).putExtra("map_type", 1);
        ChooseMapActivity choose = Robolectric.buildActivity(ChooseMapActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) choose.findViewById(R.id.activity_map_search_key_auto)).getText().length() > 0);
        settle();
        assertEquals("贵阳市云岩区中华中路18号", ((TextView) choose.findViewById(R.id.activity_map_search_key_auto)).getText().toString());
        assertEquals("贵阳市云岩区中华中路18号", ((TextView) choose.findViewById(R.id.choose_map_point_text)).getText().toString());

        choose.findViewById(R.id.module_activity_title_image_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        String[] point = shadowOf(choose).getResultIntent().getStringExtra("select_point").split(",");
        assertEquals(LAT, Double.parseDouble(point[0]), 1e-5);
        assertEquals(LNG, Double.parseDouble(point[1]), 1e-5);
    }

    @Test
    public void chooseMapTypeTwoSearchesPlacesInTheCity() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseMapActivity.class).putExtra("map_type", 2);
        ChooseMapActivity choose = Robolectric.buildActivity(ChooseMapActivity.class, intent).setup().get();
        settle();
        EditText box = choose.findViewById(R.id.activity_map_search_key_auto);
        assertEquals("", box.getText().toString());
        box.setText("超市");
        choose.findViewById(R.id.activity_map_search_icon).performClick();
        MapView mapView = choose.findViewById(R.id.bmapView);
        waitFor(() -> mapView.getOverlays().size() > 1);
        MyPoiOverlay found = (MyPoiOverlay) mapView.getOverlays().get(1);
        assertEquals("花果园购物中心", found.getPoi(0).name);
        assertEquals("华联超市(喷水池店)", found.getPoi(2).name);
    }

    @Test
    public void poiDetailsShowsThePlaceAndCollectsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPoiDetails.class)
                .putExtra("detailName", "甲秀楼").putExtra("detailAddress", "南明区翠微巷8号")
                .putExtra("detailPhone", "0851-0000101").putExtra("detailLon", 106.7153).putExtra("detailLat", 26.5787)
                .putExtra("detailDistance", 120);
        ActivityPoiDetails details = Robolectric.buildActivity(ActivityPoiDetails.class, intent).setup().get();
        assertEquals("南明区翠微巷8号", ((TextView) details.findViewById(R.id.tv_poi_detail_address)).getText().toString());
        CheckBox collect = details.findViewById(R.id.cb_poi_collect);
        assertFalse(collect.isChecked());
        collect.performClick();
        assertTrue(new CollectDBHelper(details).isPoiIn("甲秀楼"));

        details.findViewById(R.id.ll_poi_detail_phone).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0851-0000101", dial.getDataString());

        ActivityPoiDetails again = Robolectric.buildActivity(ActivityPoiDetails.class, intent).setup().get();
        CheckBox collected = again.findViewById(R.id.cb_poi_collect);
        assertTrue(collected.isChecked());
        collected.performClick();
        assertFalse(new CollectDBHelper(again).isPoiIn("甲秀楼"));
    }
}
