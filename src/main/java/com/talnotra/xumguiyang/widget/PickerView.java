/*
 * A vertical picker built on ScrollView: it lists strings and snaps the chosen one between two
 * divider lines. Items are laid out at a pitch of 2 × itemHeight. setData builds a LinearLayout
 * with an empty item at each end, installs a background that draws the dividers, and selects index
 * 0. Each scroll change recomputes position from scrollY and colours that item blue. After the
 * finger lifts, the scroll offset is rounded to a whole pitch. The view height is fixed at six
 * item heights, and fling speed is cut to a third.
 */
package com.talnotra.xumguiyang.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;

import java.util.List;

/**
 * 滚动选择器
 */
public class PickerView extends ScrollView {

    private int viewWidth;
    private int viewHeight;
    private float textSize;
    private float density;
    private int itemHeight;
    private float visibleHeight;
    private LinearLayout contentLayout;
    private Paint dividerPaint;
    private List<String> items;
    private int position;
    private int scrollSnapshot;
    /**
     * Starts at -1 so the first scroll change always recolours the items.
     */
    private int lastPosition = -1;
    private Context context;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER); // 取消顶部和底部的荧光效果
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PickerView, defStyle, 0);

        try {
            // The size falls back to 25 when the attribute is absent.
            textSize = array.getDimension(2, 25);
            density = getResources().getDisplayMetrics().density;
            // For example, with textSize 25 and density 2.0, this gives 25 × 2.5 = 62.5, truncated
            // to 62.
            itemHeight = (int) (textSize * (density + 0.5));
            // Six item heights equal three pitches: one blank or neighbouring item above, the
            // selected item, and one below.
            visibleHeight = itemHeight * 6;
        } finally {
            array.recycle();
        }
    }

    @SuppressLint("NewApi")
    private void initContent() {
        // 设置内容
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        addView(contentLayout);

        // The blank items at both ends let the first and last real items scroll into the middle
        // pitch.
        contentLayout.addView(createItemView(""));
        for (int i = 0; i < items.size(); i++) {
            contentLayout.addView(createItemView("" + items.get(i)));
        }
        contentLayout.addView(createItemView(""));    // 下面增加一个空的，是为了让滚动后居中显示

        // 设置背景，焦点线
        setBackground(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                // The lines sit at the centre ± itemHeight, framing exactly one pitch. They span
                // the middle 80% of the width.
                canvas.drawLine(viewWidth * 0.1f, viewHeight / 2 - itemHeight, viewWidth * 0.9f, viewHeight / 2 - itemHeight, dividerPaint);
                canvas.drawLine(viewWidth * 0.1f, viewHeight / 2 + itemHeight, viewWidth * 0.9f, viewHeight / 2 + itemHeight, dividerPaint);
            }

            @Override
            public void setAlpha(int i) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @SuppressLint("WrongConstant")
            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        });

        // 初始化焦点线的画笔
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(1f);
        dividerPaint.setColor(getResources().getColor(android.R.color.holo_blue_dark));

        setPosition(0);
    }

    private TextView createItemView(String content) {
        // 控件参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);

        // 文字
        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setTextColor(getResources().getColor(android.R.color.darker_gray));
        textView.setTextSize(textSize);
        // Half-height margins above and below make each item occupy 2 × itemHeight.
        // onScrollChanged, the snapping in onTouchEvent and setPosition all depend on that pitch.
        layoutParams.topMargin = itemHeight / 2;
        layoutParams.bottomMargin = itemHeight / 2;
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = measureSize(widthMeasureSpec);
        // The height is always visibleHeight whatever the parent asks for; only the width follows
        // the measure spec.
        viewHeight = (int) visibleHeight;
        setMeasuredDimension(viewWidth, (int) visibleHeight);
    }

    private int measureSize(int measureSpec) {
        // The width falls back to visibleHeight unless the parent gives an EXACTLY size.
        int result = (int) visibleHeight; // 默认大小，一屏

        int specMode = MeasureSpec.getMode(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                result = (int) visibleHeight;
                break;
            case MeasureSpec.EXACTLY:
                result = MeasureSpec.getSize(measureSpec);
        }
        return result;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // Rounds to the nearest pitch. For example, with itemHeight 62 (pitch 124): top 185 gives
        // 247 / 124 = 1, while top 186 gives 248 / 124 = 2.
        position = (top + itemHeight) / (itemHeight * 2);

        // 不重复改变相同数据
        if (lastPosition != position) {
            // The child at index position + 1 is the selected item, because child 0 is the leading
            // blank.
            int last = contentLayout.getChildCount(); // 包括了两个空的Item
            for (int i = 0; i < last; i++) {
                TextView itemTv = (TextView) contentLayout.getChildAt(i);
                // 前面有个空的占位，所以+1
                if (position + 1 == i) {
                    itemTv.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
                } else {
                    itemTv.setTextColor(getResources().getColor(android.R.color.darker_gray));
                }
            }
        }
        lastPosition = position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // After the finger lifts, scrollY is sampled every 30 ms until it stops changing, then
        // snapped to a multiple of the pitch: a remainder greater than itemHeight rounds up,
        // otherwise down.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrollSnapshot = getScrollY();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollSnapshot == getScrollY()) {
                        // 停止了，需要修正位置
                        int newY = scrollSnapshot % (itemHeight * 2);
                        if (newY > itemHeight) {
                            smoothScrollTo(0, scrollSnapshot - newY + itemHeight * 2);
                        } else {
                            smoothScrollTo(0, scrollSnapshot - newY);
                        }
                    } else {
                        scrollSnapshot = getScrollY();
                        postDelayed(this, 30);
                    }
                }
            }, 30);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // A third of the velocity keeps a fling from carrying the list far past the item the user
        // aims at.
        super.fling(velocityY / 3);
    }

    public void setData(List<String> items) {
        // ScrollView takes only one child, so the content of an earlier call is removed first.
        this.items = items;
        // This removes the previous content before initContent adds a fresh layout and resets the
        // selection to 0.
        removeAllViews();
        initContent();
    }

    public void setPosition(int position) {
        // The scroll is posted so it runs after layout, when the content exists to scroll.
        this.position = position;
        if (position == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Uses 1 rather than 0 because View.scrollTo reports a change only when the
                    // offset differs. From a resting offset of 0, a move to 0 would fire no
                    // onScrollChanged and leave the items uncoloured. (1 + 62) / 124 still gives
                    // position 0.
                    scrollTo(0, 1);
                }
            });
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    // Scrolling by whole pitches centres item p: at offset p × pitch, item p's
                    // pitch spans 2·itemHeight to 4·itemHeight of the view, between the two
                    // dividers.
                    scrollTo(0, PickerView.this.position * (itemHeight * 2));
                }
            });
        }
    }

    public int getPosition() {
        // Returns the value last set by setPosition or recomputed in onScrollChanged.
        return position;
    }
}
