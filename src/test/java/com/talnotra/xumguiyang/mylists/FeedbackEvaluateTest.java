package com.talnotra.xumguiyang.mylists;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.mvp.ui.activity.user.EvaluateActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.FeedbackActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.SelectionAreaActivity;
import com.talnotra.xumguiyang.widget.dialog.ChaosDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

import static com.talnotra.xumguiyang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N11: the opinion asked for on the home screen (EvaluateActivity) and the area satisfaction (FeedbackActivity). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackEvaluateTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.loginAs(server, 1);
    }

    @Test
    public void opinionFromHomeDialog() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> chaosDialog() != null);
        chaosDialog().findViewById(R.id.immediately_txt).performClick();
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) evaluate.findViewById(R.id.opinionEdt)).setText("希望多设分类垃圾桶");
        assertEquals("9/100", ((TextView) evaluate.findViewById(R.id.opinionTxt)).getText().toString());
        evaluate.findViewById(R.id.submitTxt).performClick();
        waitFor(evaluate::isFinishing);
        Map<String, Object> opinion = server.table("opinions").get(0);
        assertEquals("1", opinion.get("userid"));
        assertEquals("希望多设分类垃圾桶", opinion.get("content"));
        assertEquals("提交成功，感谢您的意见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void areaSatisfaction() throws Exception {
        FeedbackActivity feedback = feedback();
        chooseArea(feedback, 1);
        assertEquals("南明区", ((TextView) feedback.findViewById(R.id.areaTxt)).getText().toString());

        feedback.findViewById(R.id.unsatisfyRadio).performClick();
        ((EditText) feedback.findViewById(R.id.unsatisfyEdt)).setText("垃圾清运不及时");
        ((EditText) feedback.findViewById(R.id.opinionEdt)).setText("增加清运次数");
        feedback.findViewById(R.id.submitTxt).performClick();
        waitFor(feedback::isFinishing);
        Map<String, Object> row = server.table("evaluations").get(0);
        assertEquals("2", row.get("area"));
        assertEquals("0", row.get("satisfaction"));
        assertEquals("垃圾清运不及时", row.get("condition"));
        assertEquals("增加清运次数", row.get("opinion"));
    }

    /** Refused before sending: an empty opinion, no area chosen, unsatisfied without a reason. */
    @Test
    public void incompleteAnswersAreRefused() throws Exception {
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        evaluate.findViewById(R.id.submitTxt).performClick();
        assertEquals("请输入您的意见和建议", ShadowToast.getTextOfLatestToast());

        FeedbackActivity feedback = feedback();
        feedback.findViewById(R.id.submitTxt).performClick();
        assertEquals("请选择评价区域", ShadowToast.getTextOfLatestToast());
        chooseArea(feedback, 0);
        feedback.findViewById(R.id.unsatisfyRadio).performClick();
        feedback.findViewById(R.id.submitTxt).performClick();
        assertEquals("请填写不满意的原因", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertNull(server.last("/bxp/mobile/submitopinion"));
        assertNull(server.last("/bxp/proj/addevaluation"));
    }

    /** With no areas to evaluate the screen shows its empty page and no submit button. */
    @Test
    public void noAreasShowsEmptyPage() throws Exception {
        server.table("areas").clear();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        waitFor(() -> feedback.findViewById(R.id.emptyLinearLayout).isShown());
        assertTrue(!feedback.findViewById(R.id.submitTxt).isShown());
    }

    private FeedbackActivity feedback() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        waitFor(() -> server.last("/bxp/proj/getnewarea") != null);
        TestSupport.settle();
        return feedback;
    }

    /** Taps the area, opens the group in the picker and confirms it. */
    private static void chooseArea(FeedbackActivity feedback, int group) {
        feedback.findViewById(R.id.areaTxt).performClick();
        ShadowActivity.IntentForResult started = shadowOf(feedback).getNextStartedActivityForResult();
        SelectionAreaActivity areas = Robolectric.buildActivity(SelectionAreaActivity.class, started.intent).setup().get();
        ((ExpandableListView) areas.findViewById(R.id.exlist_lol)).expandGroup(group);
        areas.findViewById(R.id.module_activity_title_txt_right).performClick();
        shadowOf(feedback).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
    }

    private static Dialog chaosDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ChaosDialog && d.isShowing()) return d;
        }
        return null;
    }
}
