package com.talnotra.xumguiyang.account;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.ui.activity.BindingBankCardListActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.BindingWeChatActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.GoToCheckListActivty;
import com.talnotra.xumguiyang.mvp.ui.activity.HelpGuideActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MyFavoriteActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MyThingActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.SettingActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.SettingUserInforActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.SourceActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.UserInforActivity;
import com.talnotra.xumguiyang.mvp.ui.fragment.MyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N6: the Me tab (header, balances, refresh, entries, sharing the app) and the user info editor. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks entry {@code index} of the Me tab's list (the header comes first). */
    static void clickEntry(MainActivity main, int index) throws Exception {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.fragment_my_function_rlst);
        list.scrollToPosition(index + 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(index + 1).itemView.performClick();
        TestSupport.settle();
    }

    @Test
    public void meTabShowsAccountAndRefreshes() throws Exception {
        TestSupport.loginAs(server, 1);
        MainActivity main = LoginJobsTest.meTab();
        TestSupport.waitFor(() -> "¥ 12.0".equals(text(main, R.id.my_fragment_head_new_dlqjlje_txt)));
        assertEquals("贵阳市民", text(main, R.id.fragment_my_user_name_txt));
        assertEquals("¥ 58.5", text(main, R.id.my_fragment_head__ljlqje_txt));
        assertTrue(text(main, R.id.fragment_my_integral_txt).endsWith("120"));

        assertEquals(View.GONE, main.findViewById(R.id.ragment_my_action_login_txt).getVisibility());

        // pull to refresh
        server.find("users", "id", 1).put("noreceive", 30.0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) ((MyFragment) f).onRefresh();
        }
        TestSupport.waitFor(() -> "¥ 30.0".equals(text(main, R.id.my_fragment_head_new_dlqjlje_txt)));

        Class<?>[] screens = {SourceActivity.class, MyThingActivity.class, GoToCheckListActivty.class, BindingBankCardListActivity.class,
                BindingWeChatActivity.class, MyFavoriteActivity.class, HelpGuideActivity.class, null, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) continue;
            clickEntry(main, i);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void entriesAskALoggedOutUserToLogIn() throws Exception {
        MainActivity main = LoginJobsTest.meTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ragment_my_action_login_txt).getVisibility());
        for (int i = 0; i <= 5; i++) {
            clickEntry(main, i);
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertNull(server.last("/bxp/mobile/getuser"));
    }

    @Test
    public void shareTheAppToWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginJobsTest.installWeChat(app);
        MainActivity main = LoginJobsTest.meTab();
        clickEntry(main, 7);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_app_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_txt).performClick();
        TestSupport.settle();
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(1, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void editUserInfoWithAvatar() throws Exception {
        TestSupport.loginAs(server, 2);
        MainActivity main = LoginJobsTest.meTab();
        TestSupport.waitFor(() -> server.last("/bxp/mobile/myaccount") != null);
        TestSupport.settle();
        main.findViewById(R.id.fragment_my_info_ll).performClick();
        ShadowActivity.IntentForResult toInfo = shadowOf(main).getNextStartedActivityForResult();
        UserInforActivity info = Robolectric.buildActivity(UserInforActivity.class, toInfo.intent).setup().get();
        assertEquals("小黔", ((TextView) info.findViewById(R.id.fragment_my_user_name_txt)).getText().toString());
        info.findViewById(R.id.fragment_my_list_entry_ll).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(info).getNextStartedActivityForResult();
        SettingUserInforActivity edit = Robolectric.buildActivity(SettingUserInforActivity.class, toEdit.intent).setup().get();

        edit.titleImageRight.performClick();
        ((EditText) edit.findViewById(R.id.activity_personal_data_nickname_edt)).setText("黔小二");
        edit.findViewById(R.id.activity_personal_data_gender_txt).performClick();
        TestSupport.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_txt).performClick();
        edit.titleImageRight.performClick();
        TestSupport.waitFor(() -> "黔小二".equals(text(edit, R.id.activity_personal_data_nickname_txt)));
        assertEquals("黔小二", server.find("users", "id", 2).get("nickname"));

        // avatar from the gallery
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.titleImageRight.performClick();
        edit.findViewById(R.id.activity_personal_data_header_img).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_above_tv).performClick();
        TestSupport.settle();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(app().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.waitFor(() -> server.table("uploads").size() > 0);
        TestSupport.settle();
        Map<String, Object> user = server.find("users", "id", 2);
        String photoUrl = (String) user.get("photo");
        assertTrue(photoUrl.contains("/bxp/upload/avatar_2_"));
        HttpURLConnection served = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInServer.PORT
                + photoUrl.substring(photoUrl.indexOf("/bxp/"))).openConnection();
        assertEquals(photo.length(), served.getInputStream().readAllBytes().length);

        // back to the user info: it shows the edited user
        edit.titleImageLeft.performClick();
        shadowOf(info).receiveResult(toEdit.intent, android.app.Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("黔小二", ((TextView) info.findViewById(R.id.fragment_my_user_name_txt)).getText().toString());
        assertEquals(photoUrl, ((LoginResponse) shadowOf(edit).getResultIntent().getSerializableExtra("MyCentreResponseBack")).getPhoto());
        // and back on the Me tab
        info.titleImageLeft.performClick();
        shadowOf(main).receiveResult(toInfo.intent, android.app.Activity.RESULT_OK, shadowOf(info).getResultIntent());
        assertEquals("黔小二", text(main, R.id.fragment_my_user_name_txt));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
