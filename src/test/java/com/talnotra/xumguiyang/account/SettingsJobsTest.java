package com.talnotra.xumguiyang.account;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.mvp.ui.activity.AboutActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.ChangePasswordActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MediaActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.SettingActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.SettingPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipFile;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N7: the settings reached from the Me tab: passwords, clearing the cache, the version check and update, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The Me tab's last entry opens the settings. */
    static SettingActivity settings() throws Exception {
        MainActivity main = LoginJobsTest.meTab();
        MeJobsTest.clickEntry(main, 8);
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
        TestSupport.settle();
        return settings;
    }

    /** Clicks row {@code index} of the settings menu and returns the screen it starts, if any. */
    static Intent clickRow(SettingActivity settings, int index) throws Exception {
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.activity_setting_rlst);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        TestSupport.settle();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void changeLoginPassword() throws Exception {
        TestSupport.loginAs(server, 1);
        Intent toChange = clickRow(settings(), 1);
        assertEquals(102, toChange.getIntExtra("changPwd", 0));
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, toChange).setup().get();
        ((EditText) change.findViewById(R.id.activity_change_password_original_edt)).setText("abc12345");
        ((EditText) change.findViewById(R.id.activity_change_password_new_edt)).setText("changed123");
        change.findViewById(R.id.activity_change_password_save_btn).performClick();
        TestSupport.waitFor(() -> change.isFinishing());

        assertEquals("changed123", server.find("users", "id", 1).get("password"));
        // the user logs in again with the new password
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payPasswordIsSetThenChanged() throws Exception {
        TestSupport.loginAs(server, 2);
        Intent toSet = clickRow(settings(), 0);
        SettingPasswordActivity set = Robolectric.buildActivity(SettingPasswordActivity.class, toSet).setup().get();
        ((EditText) set.findViewById(R.id.activity_setting_pay_pwd_edt)).setText("11223344");
        set.findViewById(R.id.activity_setting_pay_pwd_commint_btn).performClick();
        TestSupport.waitFor(() -> set.isFinishing());
        assertEquals("11223344", server.find("users", "id", 2).get("paypassword"));

        // now that it is set, the first row changes it
        SettingActivity settings = settings();
        TestSupport.waitFor(() -> server.last("/bxp/mobile/getpaypassword") != null);
        TestSupport.settle();
        Intent toChange = clickRow(settings, 0);
        assertEquals(101, toChange.getIntExtra("changPwd", 0));
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, toChange).setup().get();
        ((EditText) change.findViewById(R.id.activity_change_password_original_edt)).setText("11223344");
        ((EditText) change.findViewById(R.id.activity_change_password_new_edt)).setText("55667788");
        change.findViewById(R.id.activity_change_password_save_btn).performClick();
        TestSupport.waitFor(() -> change.isFinishing());
        assertEquals("55667788", server.find("users", "id", 2).get("paypassword"));
    }

    @Test
    public void clearCache() throws Exception {
        File cached = new File("/sdcard/talnotra/xumguiyang/voice/settings-test.amr");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        TestSupport.loginAs(server, 1);
        SettingActivity settings = settings();
        clickRow(settings, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_txt).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        assertTrue(settings.cleanDialog.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_txt).performClick();
        TestSupport.settle();
        assertFalse(cached.exists());
        assertEquals(" 清除成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckAndDownload() throws Exception {
        shadowOf(MeJobsTest.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = settings();
        clickRow(settings, 0);
        TestSupport.waitFor(() -> server.last("/bxp/mobile/getappversion") != null && ShadowDialog.getLatestDialog() != null);
        assertEquals("1.0", server.last("/bxp/mobile/getappversion").get("version"));
        ShadowDialog.getLatestDialog().findViewById(R.id.immediately_txt).performClick();
        File apk = new File(Environment.getExternalStorageDirectory() + "/sdcard/Download/", "BaiXinPai.apk");
        TestSupport.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("assets/version.txt") != null);
        }
    }

    @Test
    public void about() throws Exception {
        Intent toAbout = clickRow(settings(), 1);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();
        about.findViewById(R.id.activity_appabout_video).performClick();
        Intent video = shadowOf(about).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getBooleanExtra("is_uri_play", false));
    }
}
