package com.talnotra.xumguiyang.old;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.http.HttpIntentService;
import com.talnotra.xumguiyang.http.HttpJson;
import com.talnotra.xumguiyang.http.api.ValidateApi;
import com.talnotra.xumguiyang.util.ProgressDialogUtil;
import com.talnotra.xumguiyang.util.UserPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older screens as Android runs them. Robolectric runs no IntentService by itself: {@link #serve}
 * handles each HttpIntentService intent a screen started and lets its broadcast reach the screen.
 * A screen that starts another is paused (its receiver unregistered), as on a device.
 */
final class OldScreens {
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();
    private static final Map<Activity, Activity> CALLERS = new HashMap<>();
    private static final Map<Activity, Intent> FOR_RESULT = new HashMap<>();
    private static final Set<Activity> RESUMED = new HashSet<>();

    private OldScreens() {
    }

    /**
     * The older layer's singletons (http/api/*, HttpJson, UserPreferences, the progress dialog) keep
     * the context of the test that made them: each test starts without them, as a fresh process does.
     */
    static void reset() throws Exception {
        CONTROLLERS.clear();
        CALLERS.clear();
        FOR_RESULT.clear();
        RESUMED.clear();
        File api = new File(ValidateApi.class.getResource("ValidateApi.class").toURI()).getParentFile();
        for (String name : api.list()) {
            if (name.endsWith("Api.class")) clear(Class.forName(ValidateApi.class.getPackage().getName() + "." + name.replace(".class", "")), "mInstance");
        }
        clear(HttpJson.class, "mInstance");
        clear(UserPreferences.class, "mInstance");
        clear(ProgressDialogUtil.class, "mProgressDialog");
    }

    /** Handles the requests the screens started, and those their answers start, until none is left. */
    static int serve() {
        int handled = 0;
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (!HttpIntentService.class.getName().equals(intent.getComponent().getClassName())) continue;
            Robolectric.buildIntentService(HttpIntentService.class, intent).create().handleIntent().destroy();
            handled++;
            shadowOf(Looper.getMainLooper()).idle();
        }
        return handled;
    }

    /** Starts the screen as Android does (created, started, resumed) and serves its first requests. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        RESUMED.add(controller.get());
        serve();
        return controller.get();
    }

    /** Starts the screen the caller started last (checked to be of this kind), pausing the caller. */
    static <T extends Activity> T next(Activity caller, Class<T> screen) {
        return open(caller, screen, shadowOf(caller).getNextStartedActivity(), false);
    }

    /** As {@link #next}, for a screen the caller started for a result. */
    static <T extends Activity> T nextForResult(Activity caller, Class<T> screen) {
        return open(caller, screen, shadowOf(caller).getNextStartedActivityForResult().intent, true);
    }

    /** Back from a finished screen: its result reaches the caller if the caller asked for one, and the caller resumes. */
    static void back(Activity finished) {
        Activity caller = CALLERS.get(finished);
        if (FOR_RESULT.containsKey(finished)) {
            shadowOf(caller).receiveResult(FOR_RESULT.get(finished), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        if (RESUMED.remove(finished)) CONTROLLERS.get(finished).pause();
        if (RESUMED.add(caller)) CONTROLLERS.get(caller).resume();
        serve();
    }

    /** The view of row {@code index} of an older list (its refresh header comes first). */
    static View row(ListView list, int index) {
        return list.getAdapter().getView(index + 1, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static <T extends Activity> T open(Activity caller, Class<T> screen, Intent intent, boolean forResult) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (RESUMED.remove(caller)) CONTROLLERS.get(caller).pause();
        T opened = start(screen, intent);
        CALLERS.put(opened, caller);
        if (forResult) FOR_RESULT.put(opened, intent);
        return opened;
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
