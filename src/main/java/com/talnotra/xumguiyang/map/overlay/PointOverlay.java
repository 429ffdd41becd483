/*
 * Draws a fixed marker bitmap at one coordinate on a map. Only the five-argument constructor
 * stores the bitmap and coordinates and calls addOverlay, which appends an item and calls
 * populate. size and createItem serve the list to the base class, and draw paints the bitmap for
 * each item.
 */
package com.talnotra.xumguiyang.map.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.dorteren.mapapi.map.GeoPoint;
import com.dorteren.mapapi.map.ItemizedOverlay;
import com.dorteren.mapapi.map.MapController;
import com.dorteren.mapapi.map.MapView;
import com.dorteren.mapapi.map.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class PointOverlay extends ItemizedOverlay<OverlayItem>{	
	
	private List<OverlayItem> GeoList = new ArrayList<OverlayItem>();
	private Context mContext;
	private double mLon;
	private double mLat;
	private Bitmap mSource;
	
    Drawable mDefaultMarker;

	public PointOverlay(Drawable defaultMarker) {
		super(boundCenterBottom(defaultMarker));
	      this.mDefaultMarker = defaultMarker;
	}
	public PointOverlay(Drawable defaultMarker,Context context) {
		super(boundCenterBottom(defaultMarker));
	      this.mContext = context;
	}
	public PointOverlay(Drawable defaultMarker,Context context,Bitmap bitmap,Double lon,Double lat) {
		super(boundCenterBottom(defaultMarker));
	      this.mContext = context;
	      this.mSource = bitmap;
	      // The Double arguments are unboxed here, so a null lon or lat throws
	      // NullPointerException.
	      this.mLon = lon;
	      this.mLat = lat;
	      
	      addOverlay();
	}
	
	/**
	 * 添加图层
	 */
	public void addOverlay()
    {
    	GeoPoint p1;	 
    	
    	p1 = new GeoPoint(this.mLon, this.mLat);  
	    // Items are appended without clearing, so each further addOverlay call adds another marker
	    // at the same stored coordinate.
	    GeoList.add(new OverlayItem(p1, "P1", "point1", 1));
	
	    // 调用ItemizedOverlay的populate方法来生成overlay
	    populate();
    }
		

	@Override
	protected OverlayItem createItem(int i) {
        return GeoList.get(i);
	}

	@Override
	public int size() {
		return GeoList.size();
	}

	@Override
	protected boolean onTap(int index) {
		 Toast.makeText(mContext, "tap", Toast.LENGTH_LONG).show();	
		return true;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        Point point;  	
        for (OverlayItem overlayItem : GeoList) {  
            point = MapController.toPixels(overlayItem.getGeoPoint());    
            
            // Each bitmap's bottom-right corner lands on the item's pixel position: a 32x32 bitmap
            // at (100, 50) starts at (68, 18).
            canvas.drawBitmap(mSource, point.x - mSource.getWidth(),  
                    point.y - mSource.getHeight(), null);
           
            super.draw(canvas, mapView, shadow);
        }
	}
}
