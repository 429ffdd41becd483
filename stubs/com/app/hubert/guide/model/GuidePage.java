// Stand-in for NewbieGuide (com.app.hubert.guide; no registry serves it): one guide page, its
// highlighted views, its layout and the listener that fills that layout.
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<HighLight> highLights = new ArrayList<HighLight>();
    private int layoutResId;
    private int[] clickToDismissIds;
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape) {
        highLights.add(new HighLight(view, shape));
        return this;
    }

    /** The ids name views of the layout whose click moves on to the next page. */
    public GuidePage setLayoutRes(int resId, int... id) {
        layoutResId = resId;
        clickToDismissIds = id;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
