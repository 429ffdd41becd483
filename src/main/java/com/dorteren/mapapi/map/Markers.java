/*
 * Keeps a list of map overlay items and draws a marker bitmap for each one at the screen point
 * that the native layer computes from its longitude and latitude. With no id the bitmap is centred
 * on the point; with an id it stands above the point, and any title is first painted into a copy
 * of the bitmap. addOverlay appends an item and calls populate, while createItem, getItem and size
 * all read the same list.
 */
package com.dorteren.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dorteren.mapapi.core.CjtFactory;

import java.util.ArrayList;

/**
 * 类名: Markers
 * 描述:  画气泡
 */
public class Markers extends ItemizedOverlay<OverlayItem> {

    private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
    /**
     * Static, so every instance shares it, and each constructor that takes a context replaces it
     * with that context's application context.
     */
    private static Context mContext;
    private Bitmap bitmap;
    /**
     * -1 selects the centred, text-free drawing mode in draw; any other value selects the titled
     * mode.
     */
    private int mId = -1;  //气泡标识
    Drawable mDefaultMarker;
    /**
     * When set, this takes precedence over the default marker in draw.
     */
    private Bitmap m_bitmap ; //该气泡的背景
    //传递背景图
    public Markers(Drawable defaultMarker) {
        super(boundCenterBottom(defaultMarker));
        mDefaultMarker = defaultMarker;
    }
    //传递上下文
    public Markers(Drawable defaultMarker,Context context) {
        super(boundCenterBottom(defaultMarker));
        mContext = context == null ? null : context.getApplicationContext();
        mDefaultMarker = defaultMarker;
    }
    //传递上下文与背景图
    public Markers(Drawable defaultMarker,Context context, Bitmap bitmap) {
        super(boundCenterBottom(defaultMarker));
        mContext = context == null ? null : context.getApplicationContext();
        mDefaultMarker = defaultMarker;
        m_bitmap = bitmap;
    }
    //传递上下文与背景图和标识ID
    public Markers(Drawable defaultMarker,Context context, Bitmap bitmap, int overlayId) {
        super(boundCenterBottom(defaultMarker));
        mContext = context == null ? null : context.getApplicationContext();
        mDefaultMarker = defaultMarker;
        m_bitmap = bitmap;
        mId = overlayId;
    }
    public int getId()
    {
        return mId;
    }
    
    /**
     * 方法描述：添加覆盖物
     * @param overlay  覆盖物
     * @return void
     */
    public void addOverlay(OverlayItem overlay) {
        mOverlays.add(overlay);
        populate();
    }
    protected OverlayItem createItem(int i) {
        return mOverlays.get(i);
    }
    public OverlayItem getItem(int position) {
        return mOverlays.get(position);
    }

    public int size() {
        return mOverlays.size() ;
    }    

    /**
     * 方法描述：点击气泡
     * @param i int
     * @return boolean
     */
    public boolean onTap(int i) {
       // Reports every tap as handled without doing anything else.
       return true;
    }

    /**
     * 方法描述：取得气泡得bitmap
     * @return Bitmap
     */
    public Bitmap getBmp(){
        return m_bitmap;
    }
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    	if(mId == -1){
	        for (OverlayItem overlay : mOverlays) {
	            Point pos = CjtFactory.jni.world2View(overlay.getGeoPoint().getLng(), overlay.getGeoPoint().getLat());
	            BitmapDrawable bd = null;
	            // Bitmap choice: the stored bitmap if there is one, else the default marker, which
	            // must then be a BitmapDrawable or the cast throws; a null default marker falls
	            // back to CjtFactory.bitmap_mark.
	            if(m_bitmap!= null){
	                bd = new BitmapDrawable(m_bitmap);
	            }else{
	                bd = (BitmapDrawable)mDefaultMarker;
	            }
	            if (bd != null) {
	               bitmap = bd.getBitmap();                   
	            }else{
	               bitmap = CjtFactory.bitmap_mark;  
	            }
	            // Offsets by half the width and height so the bitmap's centre lands on the item's
	            // point.
	            canvas.drawBitmap(bitmap, pos.x - bitmap.getWidth()/2, pos.y - bitmap.getHeight()/2, null);
	            super.draw(canvas, mapView, shadow);
	        }
	    }else{
	    	for (OverlayItem overlay : mOverlays) {
	    		Point   pos        = CjtFactory.jni.world2View(overlay.getGeoPoint().getLng(), overlay.getGeoPoint().getLat());
	    		Paint paintText = new Paint();
	            paintText.setAntiAlias(true);
	            paintText.setColor(Color.BLACK);
	            paintText.setTextSize(23);
	    		String txt = overlay.getTitle();
	    		String title = overlay.getSnippet();
	    		// Titles over seven characters are cut, so ABCDEFGHIJ becomes ABCDEFG...
	    		if(txt != null && !txt.equals("") && txt.length()>7){
	    			txt = txt.substring(0, 7) + "...";
	    		}
	    		
	    		BitmapDrawable bd = null;
	            if(m_bitmap!= null){
	                bd = new BitmapDrawable(m_bitmap);
	            }else{
	                bd = (BitmapDrawable)mDefaultMarker;
	            }
	            if (bd != null) {
	            	bitmap = bd.getBitmap();             	
	            }else{
	            	bitmap = CjtFactory.bitmap_mark;	
	            }
	            if(txt != null && !txt.equals("")){
	            	Bitmap bitmapt = drawTextAtBitmap(pos, bitmap, txt, title);
			        // The titled bitmap is centred horizontally with its bottom edge 25 pixels
			        // above the point; without a title, the bottom edge sits on the point.
			        canvas.drawBitmap(bitmapt, pos.x - bitmap.getWidth()/2,pos.y- bitmap.getHeight() -25, null);
		        }else{
		        	canvas.drawBitmap(bitmap, pos.x - bitmap.getWidth()/2,pos.y- bitmap.getHeight() , null);
		        }
	            super.draw(canvas, mapView, shadow);
	    	}
	    }
    }
       /**
        * Returns a new ARGB_8888 bitmap the size of the source, with the source drawn in and the
        * text painted at 22 px and centred horizontally; text wider than the bitmap starts at a
        * negative x and is clipped.
        */
       private Bitmap drawTextAtBitmap(Point pos, Bitmap bitmap, String text, String title){
	   		int w = bitmap.getWidth();
	   		int h = bitmap.getHeight();
	   		Bitmap newbit = Bitmap.createBitmap( w,h, Bitmap.Config.ARGB_8888);
	  
	   		Canvas canvasTemp = new Canvas(newbit);
	   		Paint p = new Paint();
	   		canvasTemp.drawBitmap(bitmap, 0, 0, p);
	   		p.setColor(Color.BLACK);
	   		p.setAntiAlias(true);

	   		p.setTextSize(22);
	   
	   		if(text != null)
	   		{
	   			int textW = (int)(p.measureText(text));
	   			Paint.FontMetrics fm = p.getFontMetrics();  
	   			float textHeight = fm.bottom - fm.top; 
	   			// 文字在气泡中垂直居中的基线
	   			float baseY = h - (h - textHeight) / 2 - fm.bottom; 
	   			// Example: with h 60, a text height of 26 and a bottom of 6, baseY is 60 - 17 - 6
	   			// = 37, so the text box spans 17 to 43, centred in the bitmap.
	   			canvasTemp.drawText(text, (w-textW)/2, baseY, p);  
	   		}
	  
	   		canvasTemp.save(Canvas.ALL_SAVE_FLAG);
	   		canvasTemp.restore();
		
	   		return newbit;
       }
}
