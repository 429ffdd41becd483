package com.talnotra.xumguiyang.money;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.mvp.ui.activity.user.SourceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** N8 score records: the Me tab's score entry, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRecordsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.loginAs(server, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void scoreRecordsPageByPage() throws Exception {
        for (int i = 0; i < 8; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userid", 1L);
            row.put("source", "上报问题");
            row.put("score", 10L);
            row.put("cudate", 1733000000000L);
            server.table("scores").add(row);
        }
        SourceActivity scores = MoneyScreens.meEntry(0, SourceActivity.class);
        final RecyclerView rows = (RecyclerView) scores.findViewById(R.id.activity_source_rlst);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        TestSupport.waitFor(() -> adapter.getData().size() == 10);
        TestSupport.settle();
        assertEquals("积分商城兑换", ((TextView) MoneyScreens.rowView(rows, 0, R.id.fromTxt)).getText().toString());
        assertEquals("-", ((TextView) MoneyScreens.rowView(rows, 0, R.id.fuhaoTxt)).getText().toString());
        assertEquals("20", ((TextView) MoneyScreens.rowView(rows, 0, R.id.sourceTxt)).getText().toString());

        SpringView spring = (SpringView) scores.findViewById(R.id.activity_source_pringView_sw);
        spring.callLoadmore();
        TestSupport.waitFor(() -> adapter.getData().size() == 12);
        assertEquals("2", server.last("/bxp/proj/getintegraldetaillist").get("currentpage"));
        spring.callLoadmore();
        TestSupport.waitFor(() -> "3".equals(server.last("/bxp/proj/getintegraldetaillist").get("currentpage")));
        TestSupport.settle();
        assertEquals(12, adapter.getData().size());
    }
}
