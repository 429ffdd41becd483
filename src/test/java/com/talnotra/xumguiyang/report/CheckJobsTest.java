package com.talnotra.xumguiyang.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.liaoinstan.springview.widget.SpringView;
import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.mvp.ui.activity.GoToCheckActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.GoToCheckListActivty;
import com.talnotra.xumguiyang.mvp.ui.activity.VerifyingTheReportActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.CheckDetailedActivity;
import com.talnotra.xumguiyang.widget.PickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

import static com.talnotra.xumguiyang.report.ReportScreens.clickRow;
import static com.talnotra.xumguiyang.report.ReportScreens.home;
import static com.talnotra.xumguiyang.report.ReportScreens.meEntry;
import static com.talnotra.xumguiyang.report.ReportScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N10: my checks (filter, paging), grabbing a check, and the check detail with its map. */
@RunWith(RobolectricTestRunner.class)
public class CheckJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        ReportScreens.userOnTheSpot(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.activity_my_favorite_list_rlst);
    }

    private static String state(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.go_to_check_list_item_state_txt)).getText().toString();
    }

    /** The Home tab's 我来核实 entry: the open checks. */
    private GoToCheckActivity openChecks(int expected) throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.tab_right_ll).performClick();
        GoToCheckActivity open = next(main, GoToCheckActivity.class);
        TestSupport.waitFor(() -> list(open).getAdapter().getItemCount() == expected);
        return open;
    }

    @Test
    public void myChecksFilterAndPaging() throws Exception {
        for (int i = 0; i < 12; i++) {
            Map<String, Object> check = new LinkedHashMap<>(server.find("checks", "awId", 1));
            check.put("awId", 100 + i);
            check.put("cudate", 1734000000000L + i);
            check.put("userId", 1);
            check.put("ismake", i < 2 ? 1 : 0);
            server.table("checks").add(check);
        }
        GoToCheckListActivty mine = meEntry(2, GoToCheckListActivty.class);
        TestSupport.waitFor(() -> list(mine).getAdapter().getItemCount() == 10);
        SpringView spring = (SpringView) mine.findViewById(R.id.activity_my_favorites_pringView_sw);
        spring.callLoadmore();
        TestSupport.waitFor(() -> list(mine).getAdapter().getItemCount() == 12);
        assertEquals("2", server.last("/bxp/proj/mysendProList").get("pagenum"));
        spring.callFresh();
        TestSupport.waitFor(() -> "1".equals(server.last("/bxp/proj/mysendProList").get("pagenum")));
        TestSupport.waitFor(() -> list(mine).getAdapter().getItemCount() == 10);

        mine.titleImageRight.performClick();
        TestSupport.settle();
        ((PickerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pick_view)).setPosition(2);
        TestSupport.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_txt).performClick();
        TestSupport.waitFor(() -> list(mine).getAdapter().getItemCount() == 2);
        assertEquals("1", server.last("/bxp/proj/mysendProList").get("ismake"));
        assertEquals("审核中", state(list(mine), 0));
        mine.titleImageRight.performClick();
        TestSupport.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_txt).performClick(); // the same filter again
        StandInServer.Request shown = server.last("/bxp/proj/mysendProList");
        spring.callLoadmore();
        TestSupport.waitFor(() -> server.last("/bxp/proj/mysendProList") != shown);
        assertEquals("a load-more after the same filter asks for the next page", "2", server.last("/bxp/proj/mysendProList").get("pagenum"));
    }

    @Test
    public void grabOrderLeavesOpenListForMine() throws Exception {
        GoToCheckActivity open = openChecks(3);
        clickRow(list(open), 0);
        Intent toDetail = shadowOf(open).peekNextStartedActivityForResult().intent;
        CheckDetailedActivity detail = next(open, CheckDetailedActivity.class);
        TextView grab = (TextView) detail.findViewById(R.id.go_to_check_list_item_state_txt);
        assertEquals("我来核实", grab.getText().toString());
        grab.performClick();
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        next(detail, VerifyingTheReportActivity.class);
        Map<String, Object> check = server.find("checks", "awId", 3);
        assertEquals("1", String.valueOf(check.get("userId")));
        assertEquals("贵州省贵阳市南明区中华南路2号", check.get("grabaddress"));

        shadowOf(open).receiveResult(toDetail, Activity.RESULT_CANCELED, null);
        TestSupport.waitFor(() -> list(open).getAdapter().getItemCount() == 2);
        GoToCheckListActivty mine = meEntry(2, GoToCheckListActivty.class);
        TestSupport.waitFor(() -> list(mine).getAdapter().getItemCount() == 1);
        assertEquals("枣山路垃圾堆放", server.find("checks", "userId", 1).get("title"));
    }

    @Test
    public void grabbingAGrabbedCheckIsRefused() throws Exception {
        GoToCheckActivity open = openChecks(3);
        clickRow(list(open), 0);
        CheckDetailedActivity detail = next(open, CheckDetailedActivity.class);
        server.find("checks", "awId", 3).put("userId", 2);
        detail.findViewById(R.id.go_to_check_list_item_state_txt).performClick();
        TestSupport.waitFor(() -> "任务已被领取".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.settle();
        assertNull(shadowOf(detail).peekNextStartedActivity());
        assertEquals("2", String.valueOf(server.find("checks", "awId", 3).get("userId")));
    }

    @Test
    public void grabWaitsForALocationFix() throws Exception {
        GoToCheckActivity open = openChecks(3);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null); // the device has no fix
        clickRow(list(open), 0);
        CheckDetailedActivity detail = next(open, CheckDetailedActivity.class);
        TestSupport.settle();
        detail.findViewById(R.id.go_to_check_list_item_state_txt).performClick();
        TestSupport.settle();
        assertNull(server.last("/bxp/proj/getPro"));
    }

    @Test
    public void checkDetailWithMap() throws Exception {
        server.find("checks", "awId", 1).put("userId", 1);
        GoToCheckListActivty mine = meEntry(2, GoToCheckListActivty.class);
        TestSupport.waitFor(() -> list(mine).getAdapter().getItemCount() == 1);
        clickRow(list(mine), 0);
        CheckDetailedActivity detail = next(mine, CheckDetailedActivity.class);
        assertEquals("南明区翠微巷8号", ((TextView) detail.findViewById(R.id.go_to_check_list_item_address_txt)).getText().toString());
        assertEquals("去核实", ((TextView) detail.findViewById(R.id.go_to_check_list_item_state_txt)).getText().toString());
        BaiduMap map = ((TextureMapView) detail.findViewById(R.id.mapview)).getMap();
        assertEquals(26.5787, ((Marker) map.getOverlays().get(0)).getPosition().latitude, 1e-6);
        TestSupport.waitFor(() -> map.getLocationData() != null);
        assertEquals(26.5741, map.getLocationData().latitude, 1e-6);

        ReportScreens.moveTo(26.6000, 106.6980);
        detail.findViewById(R.id.fragment_people_map_locate_iv).performClick();
        TestSupport.waitFor(() -> Math.abs(map.getLocationData().latitude - 26.6000) < 1e-6);
        assertEquals(26.6000, map.getMapStatus().target.latitude, 1e-6);
    }
}
