package com.talnotra.xumguiyang.money;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.mvp.ui.activity.user.FeedbackActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.SelectionAreaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** N8 area picker, as the evaluation screen uses it: the areas of the server, one and a way of it picked and handed back. */
@RunWith(RobolectricTestRunner.class)
public class AreaPickerTest {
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
    public void pickAnArea() throws Exception {
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        TestSupport.waitFor(() -> server.last("/bxp/proj/getnewarea") != null);
        TestSupport.settle();
        TextView area = (TextView) feedback.findViewById(R.id.areaTxt);
        area.performClick();
        ShadowActivity.IntentForResult started = shadowOf(feedback).getNextStartedActivityForResult();
        SelectionAreaActivity picker = Robolectric.buildActivity(SelectionAreaActivity.class, started.intent).setup().get();

        ExpandableListView areas = (ExpandableListView) picker.findViewById(R.id.exlist_lol);
        TestSupport.settle();
        areas.performItemClick(areas.getChildAt(1), 1, areas.getItemIdAtPosition(1));
        assertEquals("南明区", ((TextView) picker.findViewById(R.id.text_group)).getText().toString());
        assertEquals(View.VISIBLE, picker.titleRightText.getVisibility());
        TestSupport.settle();
        areas.performItemClick(areas.getChildAt(2), 2, areas.getItemIdAtPosition(2));
        assertEquals("遵义路", ((TextView) picker.findViewById(R.id.text_gride)).getText().toString());
        picker.titleRightText.performClick();

        assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("gioup_id", -1));
        shadowOf(feedback).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("南明区", area.getText().toString());
    }
}
