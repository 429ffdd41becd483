package com.talnotra.xumguiyang.base;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 打开中的Activity，BaseActivity创建时加入、销毁时移除
 */
public class ActivityManager {
    private static List<Activity> activities = new LinkedList<Activity>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束所有Activity（onDestroy中才移除，所以遍历副本）
     */
    public static void finishAll() {
        for (Activity activity : new LinkedList<Activity>(activities)) {
            activity.finish();
        }
    }
}
