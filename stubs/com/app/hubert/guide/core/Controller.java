// Stand-in for NewbieGuide's controller (com.app.hubert.guide.core.Controller; no registry serves
// it): shows the pages one at a time as an overlay over the activity's content, dimmed except for
// the highlighted views. A click on the overlay (or on a view whose id the page names) moves to the
// next page; after the last one the overlay goes. A shown guide is remembered by its label in the
// "NewbieGuide" SharedPreferences and not shown again unless alwaysShow is set.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.List;

public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> pages;
    private final OnPageChangedListener onPageChangedListener;
    private final SharedPreferences prefs;
    private FrameLayout overlay;
    private int current = -1;

    public Controller(Activity activity, String label, boolean alwaysShow, List<GuidePage> pages,
                      OnPageChangedListener onPageChangedListener) {
        this.activity = activity;
        this.label = label;
        this.alwaysShow = alwaysShow;
        this.pages = pages;
        this.onPageChangedListener = onPageChangedListener;
        this.prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        if (overlay != null || pages.isEmpty() || (!alwaysShow && prefs.getBoolean(label, false))) {
            return;
        }
        prefs.edit().putBoolean(label, true).apply();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        overlay = new GuideLayout(activity);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(current + 1);
            }
        });
        content.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
    }

    /** Shows the page at index, or removes the guide when there is none. */
    private void showPage(int index) {
        if (index >= pages.size()) {
            remove();
            return;
        }
        current = index;
        GuidePage page = pages.get(index);
        overlay.removeAllViews();
        View view = LayoutInflater.from(activity).inflate(page.getLayoutResId(), overlay, false);
        overlay.addView(view);
        if (page.getClickToDismissIds() != null) {
            for (int id : page.getClickToDismissIds()) {
                View target = view.findViewById(id);
                if (target != null) {
                    target.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPage(current + 1);
                        }
                    });
                }
            }
        }
        if (page.getOnLayoutInflatedListener() != null) {
            page.getOnLayoutInflatedListener().onLayoutInflated(view);
        }
        overlay.invalidate();
        if (onPageChangedListener != null) {
            onPageChangedListener.onPageChanged(index);
        }
    }

    public void remove() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        current = -1;
    }

    /** Dims the screen except for the current page's highlighted views. */
    private class GuideLayout extends FrameLayout {

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path dim = new Path();
            dim.setFillType(Path.FillType.EVEN_ODD);
            dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (current >= 0) {
                for (HighLight highLight : pages.get(current).getHighLights()) {
                    if (highLight.getView() != null) {
                        dim.addRect(highLight.getRectF(this), Path.Direction.CW);
                    }
                }
            }
            canvas.save();
            canvas.clipPath(dim);
            canvas.drawColor(Color.argb(0xB0, 0, 0, 0));
            canvas.restore();
        }
    }
}
