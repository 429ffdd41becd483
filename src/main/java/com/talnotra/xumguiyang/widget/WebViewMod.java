package com.talnotra.xumguiyang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 布局中使用的WebView
 */
public class WebViewMod extends WebView {
    public WebViewMod(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
