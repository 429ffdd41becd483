package com.talnotra.xumguiyang.research;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.mvp.ui.activity.research.HistoryJoinActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.research.ResearchActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.research.ResearchRulesActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.research.SrveyResultsActivity;
import com.talnotra.xumguiyang.widget.dialog.ScoreDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

import static com.talnotra.xumguiyang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N12 research: the rules from the home screen, answering, the score, the prize, the history. */
@RunWith(RobolectricTestRunner.class)
public class ResearchTest {
    private static final String IMEI = "860000000000001";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.5730);
        fix.setLongitude(106.7150);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        TestSupport.loginAs(server, 1);
    }

    @Test
    public void answerAndClaimFromHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.fragment_home_research_ll) != null
                && main.findViewById(R.id.fragment_home_research_ll).isShown());
        main.findViewById(R.id.fragment_home_research_ll).performClick();
        ResearchActivity research = join(Robolectric.buildActivity(ResearchRulesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
        assertEquals("市容环境满意度调查", ((TextView) research.findViewById(R.id.txt_title)).getText().toString());
        answer(research, 0, 1);
        answer(research, 1, 0);
        answer(research, 2, 1);
        research.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> scoreDialog() != null);
        Map<String, Object> stored = server.table("answers").get(0);
        assertEquals(IMEI, stored.get("Imei"));
        assertEquals(100L, ((Number) stored.get("score")).longValue());
        assertEquals("[{\"answer\":\"B\",\"eid\":\"1\"},{\"answer\":\"A\",\"eid\":\"2\"},{\"answer\":\"B\",\"eid\":\"3\"}]", stored.get("Answer"));

        scoreDialog().findViewById(R.id.right_txt).performClick(); // 立即领奖
        SrveyResultsActivity results = Robolectric.buildActivity(SrveyResultsActivity.class, shadowOf(research).getNextStartedActivity()).setup().get();
        assertEquals("100", ((TextView) results.findViewById(R.id.gradeText)).getText().toString());
        assertEquals("继续", ((TextView) results.findViewById(R.id.continueText)).getText().toString());
        results.findViewById(R.id.confirmText).performClick();
        waitFor(results::isFinishing);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(130L, ((Number) server.find("users", "id", 1).get("integral")).longValue());
    }

    @Test
    public void historyShowsResults() throws Exception {
        storedAnswer(1, "1", 33);
        storedAnswer(2, "5", 100);
        ResearchRulesActivity rules = Robolectric.buildActivity(ResearchRulesActivity.class).setup().get();
        rules.findViewById(R.id.module_activity_title_txt_right).performClick();
        HistoryJoinActivity history = Robolectric.buildActivity(HistoryJoinActivity.class, shadowOf(rules).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.historyRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("100", ((TextView) list.getChildAt(0).findViewById(R.id.imageGradeText)).getText().toString());
        list.getChildAt(1).performClick();
        SrveyResultsActivity results = Robolectric.buildActivity(SrveyResultsActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals("33", ((TextView) results.findViewById(R.id.gradeText)).getText().toString());
        assertTrue(!results.findViewById(R.id.confirmText).isShown());
    }

    /** Submitting with a question unanswered is refused and nothing is sent. */
    @Test
    public void unansweredQuestionRefused() throws Exception {
        ResearchActivity research = research();
        answer(research, 0, 1);
        answer(research, 2, 1);
        research.findViewById(R.id.tv_commit).performClick();
        assertEquals("您第2题没有答完", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertNull(server.last("/bxp/mobile/submit"));
    }

    /** Wrong answers score low: the fail dialog offers to answer again, which starts over with nothing chosen. */
    @Test
    public void lowScoreAnswersAgain() throws Exception {
        ResearchActivity research = research();
        answer(research, 0, 0);
        answer(research, 0, 1); // single choice: B replaces A
        answer(research, 1, 1);
        answer(research, 2, 0);
        research.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> scoreDialog() != null);
        assertEquals("[{\"answer\":\"B\",\"eid\":\"1\"},{\"answer\":\"B\",\"eid\":\"2\"},{\"answer\":\"A\",\"eid\":\"3\"}]",
                server.last("/bxp/mobile/submit").get("Answer"));
        assertEquals("您的分数为33", ((TextView) scoreDialog().findViewById(R.id.text_txt)).getText().toString());
        scoreDialog().findViewById(R.id.left_txt).performClick(); // 重新回答
        waitFor(() -> ((ViewGroup) research.findViewById(R.id.lly_test)).getChildCount() == 3);
        research.findViewById(R.id.tv_commit).performClick();
        assertEquals("您第1题没有答完", ShadowToast.getTextOfLatestToast());
    }

    /** Without a location fix joining does nothing; without questions the questionnaire closes. */
    @Test
    public void joinNeedsFixAndQuestions() throws Exception {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ResearchRulesActivity rules = Robolectric.buildActivity(ResearchRulesActivity.class).setup().get();
        TestSupport.settle();
        rules.findViewById(R.id.juin_iamge).performClick();
        assertNull(shadowOf(rules).getNextStartedActivity());

        server.table("questions").clear();
        Intent intent = new Intent(rules, ResearchActivity.class).putExtra("address", "贵阳市");
        ResearchActivity research = Robolectric.buildActivity(ResearchActivity.class, intent).setup().get();
        waitFor(research::isFinishing);
    }

    /** The rules screen after a fix, its join button, and the questionnaire loaded. */
    private ResearchActivity join(ResearchRulesActivity rules) throws Exception {
        TestSupport.settle();
        rules.findViewById(R.id.juin_iamge).performClick();
        Intent intent = shadowOf(rules).getNextStartedActivity();
        ResearchActivity research = Robolectric.buildActivity(ResearchActivity.class, intent).setup().get();
        waitFor(() -> ((ViewGroup) research.findViewById(R.id.lly_test)).getChildCount() == 3);
        return research;
    }

    private ResearchActivity research() throws Exception {
        return join(Robolectric.buildActivity(ResearchRulesActivity.class).setup().get());
    }

    private static void answer(ResearchActivity research, int question, int choice) {
        View row = ((ViewGroup) research.findViewById(R.id.lly_test)).getChildAt(question);
        ((ViewGroup) row.findViewById(R.id.lly_answer)).getChildAt(choice).performClick();
    }

    private void storedAnswer(int id, String grade, int score) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", id);
        a.put("UserCode", "1");
        a.put("Imei", IMEI);
        a.put("address", "贵阳市南明区");
        a.put("score", score);
        a.put("grade", grade);
        a.put("cudate", 1710000000000L + id);
        a.put("prize", 0);
        server.table("answers").add(a);
    }

    private static Dialog scoreDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ScoreDialog && d.isShowing() ? d : null;
    }
}
