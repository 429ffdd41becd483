/*
 * Builds a map label: an absolute layout with a drawable background and one bold black text view,
 * tied to a map coordinate that getPosition projects to screen pixels on each call, so the result
 * follows the current map view.
 */
package com.dorteren.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteren.mapapi.core.CjtFactory;
import com.dorteren.mapapi.core.FPoint64;

/**
 *
 * 类名: LableView 
 * 描述: 标牌绘制 
 */
public class LableView extends AbsoluteLayout {
	private ImageView imageView;
	private TextView textView;
	private AbsoluteLayout.LayoutParams ivLayoutParams;
	private AbsoluteLayout.LayoutParams tvLayoutParams;
	private FPoint64 fPoint64;

	public LableView(Context context) {
		super(context);
	}
	
	public LableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	public LableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	public LableView(Context context, FPoint64 fPoint64,int width, Drawable bg_Drawable,
			String text) {
		super(context);
		this.fPoint64 = fPoint64;
		// The drawable becomes the label's own background, and the text view sits on top of it.
		setBackgroundDrawable(bg_Drawable);
		textView = new TextView(context);
		// Wrap-content text placed at x 14, y 9 inside the label, inset from the background's
		// top-left corner.
		tvLayoutParams = new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 14, 9);
		textView.setTextColor(0xff000000);
		textView.setTextSize(9);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		textView.setLayoutParams(tvLayoutParams);
		textView.setText(text);
		addView(textView);
	}
	
	/**
	 * 方法描述：取得地图摄入坐标
	 * @return Point
	 */
	public Point getPosition(){
		// Only the five-argument constructor sets fPoint64, so this needs a label built that way.
		return CjtFactory.jni.world2View(fPoint64.mLng, fPoint64.mLat);
	}
}
