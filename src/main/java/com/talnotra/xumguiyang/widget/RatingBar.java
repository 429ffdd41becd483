package com.talnotra.xumguiyang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnotra.xumguiyang.R;

/**
 * 五星评分，可点击时点第n颗星评n分
 */
public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private OnRatingChangeListener listener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            final int rating = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickable()) {
                        setStar(rating);
                        if (listener != null) {
                            listener.onRatingChanged(rating);
                        }
                    }
                }
            });
            addView(star);
        }
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setStar(float rating) {
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating ? R.drawable.rating_star_on : R.drawable.rating_star_off);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(float RatingCount);
    }
}
