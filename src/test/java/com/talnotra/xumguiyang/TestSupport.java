package com.talnotra.xumguiyang;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: a fresh stand-in server, waiting for the app's network answers, a session, the older screens' toasts. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * One external storage folder (target/external-storage) for every test, as a device has one.
     * The support library's FileProvider keeps the roots it resolved first in a static cache, so
     * with a folder per test the second test in a JVM that hands out a FileProvider URI (a photo,
     * a downloaded update) fails with "Failed to find configured root".
     */
    private static void sharedExternalStorage() throws IOException {
        ShadowEnvironment.setExternalStorageDirectory(Files.createDirectories(Paths.get("target/external-storage").toAbsolutePath()));
    }

    /**
     * A fresh stand-in server, seeded anew, on the port the app's setting names. Also re-enables
     * ButterKnife's clicks (a test that ends right after a click leaves them off for the next one)
     * and gives the test the shared external storage.
     */
    public static StandInServer server() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        sharedExternalStorage();
        return StandInServer.start();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Lets pending work run: the main looper, and answers already on their way. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a session for a user of the server's users table, as a login answer would. */
    public static void loginAs(StandInServer server, int userId) {
        Map<String, Object> row = server.find("users", "id", userId);
        UserSession.saveLoginInfo(server.gson.fromJson(server.gson.toJson(row), LoginResponse.class));
    }

    /** The text of the latest toast of the older version's util.ToastUtil (it shows its own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.module_toast_content)).getText().toString();
    }
}
