/*
 * ScrollView that intercepts a touch gesture only while it moves at least as much vertically as
 * horizontally, so horizontal swipes can reach child views. A GestureDetector classifies each
 * scroll step and clears a shared flag once a step is mainly horizontal. The intercept method
 * resets the flag on ACTION_DOWN and ACTION_UP, so each new gesture starts as vertical.
 */
package com.talnotra.xumguiyang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewSupportViewPage extends ScrollView{
	private GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());
	/**
	 * Shared by onInterceptTouchEvent and the detector; true means the current gesture still
	 * counts as vertical.
	 */
	private boolean canScroll = true;

	public ScrollViewSupportViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	View.OnTouchListener mGestureListener;

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Once a gesture is judged horizontal it stays horizontal until ACTION_DOWN or
			// ACTION_UP resets canScroll.
			if (canScroll) {
                // A step with equal vertical and horizontal movement counts as vertical.
                if(Math.abs(distanceY) >= Math.abs(distanceX)) {
                    canScroll = true;
                }else{
                    canScroll = false;
                }
			}
            return canScroll;
		}
	}

	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The reset comes before the detector is fed, so each new press starts vertical again.
		if(ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP){
			canScroll = true;
		}
        // Because of short-circuit evaluation, the detector sees an event only when ScrollView
        // itself wants to intercept it.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}
}
