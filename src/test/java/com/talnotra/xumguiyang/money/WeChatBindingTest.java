package com.talnotra.xumguiyang.money;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Button;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.mvp.ui.activity.BindingWeChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MoneyPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N8 WeChat binding: a binding code to send to the official account from WeChat, then unbinding. */
@RunWith(RobolectricTestRunner.class)
public class WeChatBindingTest {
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
    public void bindAndUnbindWeChat() throws Exception {
        BindingWeChatActivity page = MoneyScreens.meEntry(4, BindingWeChatActivity.class);
        final Button button = (Button) page.findViewById(R.id.activity_bind_wechat_bind_btn);
        TestSupport.waitFor(() -> "去微信绑定".equals(button.getText().toString()));
        String code = ((TextView) page.findViewById(R.id.activity_bind_random_code_tv)).getText().toString();
        assertEquals(code, server.find("wechat_bindings", "userId", 1).get("code"));

        button.performClick();
        assertEquals("请先安装微信.", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        TestSupport.settle();
        button.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", opened.getComponent().getClassName());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(MoneyPaths.weChatMessage(server, "openid-wx-1", clipboard.getText().toString()));

        BindingWeChatActivity again = MoneyScreens.meEntry(4, BindingWeChatActivity.class);
        final Button unbind = (Button) again.findViewById(R.id.activity_bind_wechat_bind_btn);
        TestSupport.waitFor(() -> "解除绑定".equals(unbind.getText().toString()));
        unbind.performClick();
        TestSupport.waitFor(again::isFinishing);
        assertEquals("1", server.last("/bxp/mobile/checkStatus").get("type"));
        assertNull(server.find("wechat_bindings", "userId", 1));
    }

    /** A refused binding code (the server no longer knows the user) is asked for once, not again and again. */
    @Test
    public void refusedBindingCodeIsAskedOnce() throws Exception {
        server.table("users").remove(server.find("users", "id", 1));
        MoneyScreens.meEntry(4, BindingWeChatActivity.class);
        TestSupport.waitFor(() -> asked("/bxp/mobile/myWeiXin") >= 2);
        TestSupport.settle();
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, asked("/bxp/mobile/bindingWeChat"));
    }

    private long asked(String path) {
        synchronized (server.received) {
            return server.received.stream().filter(r -> r.path.equals(path)).count();
        }
    }
}
