package com.talnotra.xumguiyang.oldmap;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorteren.mapapi.core.CjtFactory;
import com.dorteren.mapapi.map.MapViewGroup;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.activity.ChooseMapActivity;
import com.talnotra.xumguiyang.activity.GridLideMapActivity;
import com.talnotra.xumguiyang.activity.GridingsListActivity;
import com.talnotra.xumguiyang.activity.ManagerDetailActivity;
import com.talnotra.xumguiyang.lide.GriddingHelp;
import com.talnotra.xumguiyang.lide.Griddings;
import com.talnotra.xumguiyang.ui.MyListView;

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

import static com.talnotra.xumguiyang.TestSupport.settle;
import static com.talnotra.xumguiyang.TestSupport.waitFor;
import static com.talnotra.xumguiyang.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * O6: the grid searches that lide/GriddingHelp runs as SQL through the jTDS driver on the grid
 * database (the SQL Server stand-in, whose table holds oldmap.json's grids): on the grid map, into
 * the grid list and its paging, and on the map picker of type 1.
 */
@RunWith(RobolectricTestRunner.class)
public class GridSearchTest {
    /** 中华中路18号, in grid GY-YY-021. */
    private static final double LAT = 26.5866, LNG = 106.7127;
    private StandInServer server;
    private GridLideMapActivity map;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // nothing starts it but Android: no extras
        map = Robolectric.buildActivity(GridLideMapActivity.class).setup().get();
        settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent search(String text) throws Exception {
        ((EditText) map.findViewById(R.id.activity_map_search_key_auto)).setText(text);
        map.findViewById(R.id.activity_map_search_icon).performClick();
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        return shadowOf(map).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aGridCodeFindsItsGridAndOpensItsDetail() throws Exception {
        ManagerDetailActivity detail = open(ManagerDetailActivity.class, search("GY-NM-004"));
        assertEquals("GY-NM-004", text(detail, R.id.maneger_detail_areano));
        assertEquals("南明区遵义路网格", text(detail, R.id.maneger_detail_areaname));
        assertEquals("遵义路", text(detail, R.id.maneger_detail_roadname));
    }

    @Test
    public void aRoadNameListsTheGridsByNameAndByRoad() throws Exception {
        Intent intent = search("中华中路");
        assertTrue(server.sqlServer.received.toString().contains("Roadname like  ?2  [%中华中路%, %中华中路%]"));
        assertEquals("中华中路", intent.getStringExtra("keyword"));
        @SuppressWarnings("unchecked")
        List<Griddings> found = (List<Griddings>) intent.getSerializableExtra("griding_list");
        // the keyword query (grid or road name) first, then the road query with each grid's road
        assertEquals(4, found.size());
        assertEquals("GY-YY-021", found.get(0).getBgcode());
        assertNull(found.get(0).getRoadinfos());
        assertEquals("GY-YY-027", found.get(3).getBgcode());
        assertEquals("中华北路,中华中路", found.get(3).getRoadinfos().get(0).getRoadname());
        assertEquals(5, found.get(3).getLons().length);

        GridingsListActivity screen = open(GridingsListActivity.class, intent);
        ListView list = screen.findViewById(R.id.griding_listview);
        assertEquals(4, list.getCount() - list.getHeaderViewsCount());
        TextView code = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.griding_item_gridingcode_text);
        assertEquals("GY-YY-027", code.getText().toString());
        // the next page of the name search repeats none of the first
        assertEquals(0, new GriddingHelp().queryGriddingByKeyword("中华中路", 2).size());
    }

    @Test
    public void aCodePrefixListsThirtyGridsAndTheListPagesOnFromTheServer() throws Exception {
        GridingsListActivity screen = open(GridingsListActivity.class, search("GY"));
        MyListView list = screen.findViewById(R.id.griding_listview);
        assertEquals(30, list.getCount() - list.getHeaderViewsCount());
        GridsTest.loadMore(list);
        waitFor(() -> !list.isLoadingMore());
        assertEquals("2", server.last("/ggh/action/queryGriddingByKeyword").get("pageNo"));
        assertEquals(36, list.getCount() - list.getHeaderViewsCount());
        assertEquals("GY-YY-031", ((Griddings) list.getItemAtPosition(31)).getBgcode());
    }

    @Test
    public void theListPagesOnWithTheKeywordAsTyped() throws Exception {
        // the map's list with a keyword of two words (no grid name holds a space, so the map's own search finds none)
        Intent intent = search("中华中路").putExtra("keyword", "中华 中路");
        MyListView list = open(GridingsListActivity.class, intent).findViewById(R.id.griding_listview);
        GridsTest.loadMore(list);
        waitFor(() -> !list.isLoadingMore());
        assertEquals("中华 中路", server.last("/ggh/action/queryGriddingByKeyword").get("keywords"));
    }

    @Test
    public void chooseMapTypeOneSearchesTheGrids() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseMapActivity.class).putExtra("map_type", 1);
        ChooseMapActivity choose = Robolectric.buildActivity(ChooseMapActivity.class, intent).setup().get();
        EditText box = choose.findViewById(R.id.activity_map_search_key_auto);
        waitFor(() -> box.getText().length() > 0);
        box.setText("GY-YY-021");
        choose.findViewById(R.id.activity_map_search_icon).performClick();
        waitFor(() -> server.sqlServer.received.toString().contains("[%GY-YY-021%, %GY-YY-021%]"));
    }

    @Test
    public void aLongPressFindsTheGridHoldingThePoint() throws Exception {
        Point at = CjtFactory.jni.world2View(LNG, LAT);
        MapViewGroup group = map.findViewById(R.id.mapview);
        long now = SystemClock.uptimeMillis();
        group.getChildAt(0).onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);

        ManagerDetailActivity detail = open(ManagerDetailActivity.class, shadowOf(map).getNextStartedActivity());
        assertEquals("GY-YY-021", text(detail, R.id.maneger_detail_areano));
        assertEquals("中华中路,新华路,延安中路", text(detail, R.id.maneger_detail_roadname));
    }

    @Test
    public void noTextNoGridOrNoDatabaseShowsNoData() throws Exception {
        int asked = server.sqlServer.received.size();
        map.findViewById(R.id.activity_map_search_icon).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("没有查询到数据", toast());
        assertEquals(asked, server.sqlServer.received.size());

        ((EditText) map.findViewById(R.id.activity_map_search_key_auto)).setText("不存在的路");
        map.findViewById(R.id.activity_map_search_icon).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("没有查询到数据", toast());

        // the grid database can't be reached: the search finds nothing
        server.sqlServer.stop();
        ((EditText) map.findViewById(R.id.activity_map_search_key_auto)).setText("GY-NM-004");
        map.findViewById(R.id.activity_map_search_icon).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("没有查询到数据", toast());
        assertNull(shadowOf(map).getNextStartedActivity());
    }
}
