// Stand-in for NewbieGuide (com.app.hubert.guide; no registry serves it): a view that a guide page
// leaves uncovered, and the shape of the hole.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {

    public enum Shape {
        RECTANGLE
    }

    private final View view;
    private final Shape shape;

    public HighLight(View view, Shape shape) {
        this.view = view;
        this.shape = shape;
    }

    public View getView() {
        return view;
    }

    /** The view's bounds in the coordinates of the given root view. */
    public RectF getRectF(View root) {
        int[] at = new int[2];
        int[] rootAt = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(rootAt);
        float left = at[0] - rootAt[0];
        float top = at[1] - rootAt[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
