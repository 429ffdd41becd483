package com.talnotra.xumguiyang.oldmap;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorteren.mapapi.map.MapViewGroup;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.activity.GridLideMapActivity;
import com.talnotra.xumguiyang.activity.GridingsListActivity;
import com.talnotra.xumguiyang.activity.ManagerDetailActivity;
import com.talnotra.xumguiyang.activity.ManagerEvaluateActivity;
import com.talnotra.xumguiyang.http.api.GetGridsByKeyWordApi;
import com.talnotra.xumguiyang.lide.Griddings;
import com.talnotra.xumguiyang.ui.MyListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.List;

import standin.StandInServer;

import static com.talnotra.xumguiyang.TestSupport.settle;
import static com.talnotra.xumguiyang.TestSupport.waitFor;
import static com.talnotra.xumguiyang.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O6: grid map, grid list paged by keyword, manager detail and evaluation. */
@RunWith(RobolectricTestRunner.class)
public class GridsTest {
    private static final String GRIDS = "/ggh/action/queryGriddingByKeyword";
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Scrolls to the end of the list, where it asks for more. */
    static void loadMore(MyListView list) {
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(list.isLoadingMore());
    }

    private Intent listOf(String keyword, List<Griddings> firstPage) {
        return new Intent(app, GridingsListActivity.class).putExtra("griding_list", (Serializable) firstPage).putExtra("keyword", keyword);
    }

    @Test
    public void gridListPagesByKeywordAndOpensAGrid() throws Exception {
        // the first page comes with the intent, as the grid map passes it
        List<Griddings> first = GetGridsByKeyWordApi.getInstance(app).getGrids("GY", 1);
        assertEquals(30, first.size());
        GridingsListActivity screen = Robolectric.buildActivity(GridingsListActivity.class, listOf("GY", first)).setup().get();
        MyListView list = screen.findViewById(R.id.griding_listview);

        loadMore(list);
        waitFor(() -> !list.isLoadingMore());
        assertEquals("2", server.last(GRIDS).get("pageNo"));
        assertEquals(36, list.getCount() - list.getHeaderViewsCount());

        loadMore(list);
        waitFor(() -> !list.isLoadingMore());
        assertEquals("3", server.last(GRIDS).get("pageNo"));
        assertEquals("没有更多数据了", toast());
        assertEquals(36, list.getCount() - list.getHeaderViewsCount());

        list.performItemClick(null, 31, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ManagerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("GY-YY-031", ((Griddings) detail.getSerializableExtra("griding")).getBgcode());
    }

    @Test
    public void managerDetailShowsTheGridsPeopleAndTakesAnEvaluation() throws Exception {
        // grid 4's sanitation field has two people: "unit,person,phone,person,phone"
        Griddings grid = GetGridsByKeyWordApi.getInstance(app).getGrids("GY-NM-004", 1).get(0);
        String[] hjws = grid.getHjws().split(",");
        assertEquals(5, hjws.length);
        ManagerDetailActivity detail = Robolectric.buildActivity(ManagerDetailActivity.class,
                new Intent(app, ManagerDetailActivity.class).putExtra("griding", grid)).setup().get();
        assertEquals(grid.getRoads(), text(detail, R.id.maneger_detail_roadname));
        assertEquals("GY-NM-004", text(detail, R.id.maneger_detail_areano));
        assertEquals(hjws[0], text(detail, R.id.maneger_detail_en_respons_units));
        assertEquals(hjws[1] + "," + hjws[3], text(detail, R.id.maneger_detail_en_respons_people));
        assertEquals(hjws[2] + "," + hjws[4], text(detail, R.id.maneger_detail_en_people_phone));
        assertEquals(grid.getSrzx().split(",")[1], text(detail, R.id.maneger_detail_city_respons_people));
        assertEquals(grid.getBginfopers().split(",")[1], text(detail, R.id.maneger_detail_griding_info_phone));

        detail.findViewById(R.id.module_activity_title_image_right).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        ManagerEvaluateActivity evaluate = Robolectric.buildActivity(ManagerEvaluateActivity.class, next).setup().get();
        assertEquals(grid.getBgname(), text(evaluate, R.id.maneger_evaluate_area_name));
        assertEquals(grid.getBgsupervis().split(",")[0], text(evaluate, R.id.maneger_evaluate_maner_people));
        evaluate.findViewById(R.id.activity_manager_evaluate_evaluate_btn).performClick();
        assertEquals("评论内容不能为空！", toast());
        assertFalse(evaluate.isFinishing());
        ((EditText) evaluate.findViewById(R.id.activity_manager_evaluate_content_edt)).setText("路面很干净");
        evaluate.findViewById(R.id.activity_manager_evaluate_evaluate_btn).performClick();
        assertEquals("评论成功！", toast());
        assertTrue(evaluate.isFinishing());
    }

    @Test
    public void aListWithoutKeywordAsksForNothingAndDetailsWithoutGridClose() throws Exception {
        GridingsListActivity screen = Robolectric.buildActivity(GridingsListActivity.class,
                new Intent(app, GridingsListActivity.class).putExtra("griding_list", (Serializable) GetGridsByKeyWordApi.getInstance(app).getGrids("GY-NM-00", 1))).setup().get();
        MyListView list = screen.findViewById(R.id.griding_listview);
        int asked = server.received.size();
        loadMore(list);
        waitFor(() -> !list.isLoadingMore());
        assertEquals("没有更多数据了", toast());
        assertEquals(asked, server.received.size());

        assertNull(GetGridsByKeyWordApi.getInstance(app).getGrids("不存在的路", 1));
        assertTrue(Robolectric.buildActivity(ManagerDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void gridMapShowsTheLocatedAddressAndMarksATappedPoint() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.5866);
        fix.setLongitude(106.7127);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        GridLideMapActivity map = Robolectric.buildActivity(GridLideMapActivity.class).setup().get();
        waitFor(() -> text(map, R.id.activity_map_address_textview).endsWith("中华中路18号"));
        assertEquals("贵州省贵阳市云岩区中华中路18号", text(map, R.id.activity_map_address_textview));

        MapViewGroup group = map.findViewById(R.id.mapview);
        assertEquals(1, group.getOverlays().size());
        View engine = group.getChildAt(0);
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 200, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 120, 200, 0));
        settle();
        assertEquals(2, group.getOverlays().size());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
