/*
 * Places a button at the screen position of a map coordinate. Each full constructor stores the
 * coordinate, a POI id, a background drawable and an optional type, then projects the coordinate
 * through the native layer. It lays the button out with its top-left corner on that pixel, sized
 * to the drawable's intrinsic size. setPostion reprojects a new coordinate, setPoint moves the
 * button to a given pixel, and getPostion reprojects the stored coordinate on each call.
 */
package com.dorteren.mapapi.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.dorteren.mapapi.core.CjtFactory;
import com.dorteren.mapapi.core.FPoint64;

/**
 * 类名: PoiButton 
 * 描述: Poi Button设置 
 */
public class PoiButton extends Button {
	private FPoint64 fPoint64;
	/**
	 * Screen position cached from the last projection; it is not refreshed when the map moves.
	 */
	private Point point;
	private Drawable drawable;
	/**
	 * width and height come from the drawable and fix the button size in every later layout; type
	 * stays -1 unless a constructor or setType supplies one.
	 */
	private int width = 0, height = 0 ,id ,type;
	
	public PoiButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	public PoiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     *
     * 方法描述： 构造函数
     * @param context
     * @param fPoint64
     * @param poiId
     * @param drawable
     */
	public PoiButton(Context context, FPoint64 fPoint64 , int poiId, Drawable drawable) {
		super(context);
		this.fPoint64 = fPoint64;
		this.id = poiId;
		this.drawable = drawable;
		// The drawable must have an intrinsic size, because getIntrinsicWidth and
		// getIntrinsicHeight return -1 otherwise, which would put the right edge left of the left
		// edge.
		this.setBackgroundDrawable(drawable);
		this.type = -1;
		point = CjtFactory.jni.world2View(fPoint64.mLng, fPoint64.mLat);
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		width = drawable.getIntrinsicWidth();
		height = drawable.getIntrinsicHeight();
		// Bounds come straight from the projected point and the drawable size: for example, point
		// (100, 200) with a 40 by 50 drawable gives 100,200 to 140,250.
		layout(point.x, point.y, point.x + width, point.y + height);
	}
    /**
     * 
     * 方法描述： 构造函数
     * @param context
     * @param fPoint64
     * @param poiId
     * @param drawable
     * @param type
     */
	public PoiButton(Context context, FPoint64 fPoint64 , int poiId, Drawable drawable, int type) {
		super(context);
		this.fPoint64 = fPoint64;
		this.id = poiId;
		this.drawable = drawable;
		this.type = type;
		this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		this.setTypeface(Typeface.DEFAULT_BOLD);
		this.setBackgroundDrawable(drawable);
		point = CjtFactory.jni.world2View(fPoint64.mLng, fPoint64.mLat);
		width = drawable.getIntrinsicWidth();
		height = drawable.getIntrinsicHeight();
		layout(point.x, point.y, point.x + width, point.y + height);
	}
	
	
	/**
	 * 
	 * 方法描述： 构造函数
	 * @param context
	 * @param fPoint64
	 * @param poiId
	 * @param drawable
	 * @param text
	 * @param textSize
	 * @param textColor
	 */
	public PoiButton(Context context, FPoint64 fPoint64 , int poiId, Drawable drawable,String text, int textSize, int textColor) {
		super(context);
		this.fPoint64 = fPoint64;
		this.id = poiId;
		this.drawable = drawable;
		this.setText(text);
		this.setTextSize(textSize);
		this.setTextColor(textColor);
		// Text is placed at the top, centred across the drawable.
		this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		this.setTypeface(Typeface.DEFAULT_BOLD);
		this.setBackgroundDrawable(drawable);
		this.type = -1;
		point = CjtFactory.jni.world2View(fPoint64.mLng, fPoint64.mLat);
		width = drawable.getIntrinsicWidth();
		height = drawable.getIntrinsicHeight();
		layout(point.x, point.y, point.x + width, point.y + height);		
	}
	
	/**
	 * 
	 * 方法描述： 构造函数
	 * @param context
	 * @param fPoint64
	 * @param poiId
	 * @param drawable
	 * @param text
	 * @param textSize
	 * @param textColor
	 * @param type
	 */
	public PoiButton(Context context, FPoint64 fPoint64 , int poiId, Drawable drawable,String text, int textSize, int textColor, int type) {
		super(context);
		this.fPoint64 = fPoint64;
		this.id = poiId;
		this.drawable = drawable;
		this.type = type;
		this.setText(text);
		this.setTextSize(textSize);
		this.setTextColor(textColor);
		this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		this.setTypeface(Typeface.DEFAULT_BOLD);
		this.setBackgroundDrawable(drawable);
		point = CjtFactory.jni.world2View(fPoint64.mLng, fPoint64.mLat);
		width = drawable.getIntrinsicWidth();
		height = drawable.getIntrinsicHeight();
		layout(point.x, point.y, point.x + width, point.y + height);		
	}
	
	/**
	 * 
	 * 方法描述：设置坐标
	 * @param fPoint64
	 * @return void
	 */
	public void setPostion(FPoint64 fPoint64){
		this.fPoint64 = fPoint64;		
		point = CjtFactory.jni.world2View(fPoint64.mLng, fPoint64.mLat);
		// Also stores the new coordinate, so getPostion stays consistent with where the button is
		// drawn.
		this.layout(point.x,point.y, point.x+width, point.y+height);
	}
	
	/**
	 * 
	 * 方法描述：设置坐标点.
	 * @param point
	 * @return void
	 */
	public void setPoint(Point point){
		// Moves only the view; fPoint64 is unchanged, so getPostion still returns the projection
		// of the old coordinate.
		layout(point.x, point.y, point.x + width, point.y + height);
	}
	
	public int getType(){
		return this.type;
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	/**
	 * 
	 * 方法描述：取得POIID
	 * @return int
	 */
	public int getPoiId(){
		return id;
	}
	
	/**
	 *
	 * 方法描述：取得控件ID
	 * @return int
	 */
	public int getViewId(){
		// The Android view id, which is separate from the POI id returned by getPoiId.
		return this.getId();
	}
	/**
	 * 方法描述：取得当前点的坐标类
	 * @return FPoint64
	 */
	public FPoint64 getFpoint(){
		return fPoint64;
	}
	
	/**
	 * 方法描述：取得当前地图绘制坐标
	 * @return Point
	 */
	public Point getPostion(){
		// Projects afresh on every call, so it follows pans and zooms that the cached point
		// misses.
		return CjtFactory.jni.world2View(fPoint64.mLng, fPoint64.mLat);
	}
	
	/**
	 *
	 * 方法描述：取得当前显示图标
	 * @return Drawable
	 */
	public Drawable getDrawable(){
		return drawable;
	}
	
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {  
        super.onLayout(changed, left, top, right, bottom);  
    }

}
