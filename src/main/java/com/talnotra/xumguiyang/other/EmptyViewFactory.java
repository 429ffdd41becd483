/*
 * Inflates a new empty-state view on each call; because no parent is given, the layout parameters
 * on the XML root are not applied.
 */
package com.talnotra.xumguiyang.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.talnotra.xumguiyang.R;

/**
 * <p/>
 * - 空控件工厂类
 */
public class EmptyViewFactory {
    public static View createEmptyView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.empty_bank_card_rlst, null);
        return view;
    }
}
