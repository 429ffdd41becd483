package com.talnotra.xumguiyang.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talnotra.xumguiyang.util.CommonUtil;

/**
 * 圆角图片
 */
public class RoundedCornersImage extends ImageView {
	private final Path mPath = new Path();
	private final RectF mRect = new RectF();
	private final float mRadius;

	public RoundedCornersImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = CommonUtil.dip2px(context, 6);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
