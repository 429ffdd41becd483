// Stand-in for liaoinstan's SpringView (com.liaoinstan.springview.widget.SpringView; no registry
// serves it): a FrameLayout that hosts the list. Dragging down while the list is at its top calls
// OnFreshListener.onRefresh, dragging up at its bottom calls onLoadmore; callFresh() and
// callLoadmore() do the same from code. While one runs no other starts and the header or footer
// shows; onFinishFreshAndLoad() ends it.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private OnFreshListener listener;
    private View header, footer;
    private int state = IDLE;
    private float downY;
    private final int touchSlop;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(View header) {
        this.header = replace(this.header, header, Gravity.TOP);
    }

    public void setFooter(View footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** Starts a refresh as a pull-down would. */
    public void callFresh() {
        start(REFRESHING, header);
    }

    /** Starts a load-more as a pull-up would. */
    public void callLoadmore() {
        start(LOADING, footer);
    }

    private void start(int what, View indicator) {
        if (state != IDLE) {
            return;
        }
        state = what;
        if (indicator != null) {
            indicator.setVisibility(VISIBLE);
            indicator.bringToFront();
        }
        if (listener != null) {
            if (what == REFRESHING) {
                listener.onRefresh();
            } else {
                listener.onLoadmore();
            }
        }
    }

    public void onFinishFreshAndLoad() {
        state = IDLE;
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    /** The hosted list: the first child that is not the header or footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == IDLE) {
            return pullDirection(ev.getY() - downY) != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int direction = pullDirection(ev.getY() - downY);
            if (direction > 0) {
                callFresh();
            } else if (direction < 0) {
                callLoadmore();
            }
        }
        return true;
    }

    /** 1 for a pull down at the top of the list, -1 for a pull up at its bottom, else 0. */
    private int pullDirection(float dy) {
        View content = content();
        if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < -touchSlop && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }
}
