/*
 * Creates a LinearLayoutManager with a fixed orientation, attaches it to the given RecyclerView
 * and returns it, so callers can keep it for scrolling or position queries. Both methods build a
 * new manager on each call, replacing any manager the RecyclerView already had.
 */
package com.talnotra.xumguiyang.other;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * <p/>
 * - layoutmanager工厂类
 */
public class LayoutManagers {

    public static LinearLayoutManager createVerticalLayoutManager(Context context, RecyclerView recyclerView) {
        LinearLayoutManager vLinearLayoutManager = new LinearLayoutManager(context);
        vLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(vLinearLayoutManager);
        return vLinearLayoutManager;
    }

    public static LinearLayoutManager createHorizontalLayoutManager(Context context, RecyclerView recyclerView) {
        LinearLayoutManager vLinearLayoutManager = new LinearLayoutManager(context);
        vLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(vLinearLayoutManager);
        return vLinearLayoutManager;
    }
}
