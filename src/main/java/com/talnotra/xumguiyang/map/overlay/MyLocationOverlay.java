/*
 * Draws one marker for the user's position on a map. The first constructor or refreshLocation
 * stores the point, and when its latitude is above zero, addOverlay replaces the list with that
 * single item and calls populate. size and createItem hand the list to the base class, and draw
 * paints the marker bitmap for each item. A point at or below zero latitude leaves the previous
 * marker in place.
 */
package com.talnotra.xumguiyang.map.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.dorteren.mapapi.map.GeoPoint;
import com.dorteren.mapapi.map.ItemizedOverlay;
import com.dorteren.mapapi.map.MapController;
import com.dorteren.mapapi.map.MapView;
import com.dorteren.mapapi.map.OverlayItem;
import com.talnotra.xumguiyang.R;

import java.util.ArrayList;
import java.util.List;

public class MyLocationOverlay extends ItemizedOverlay<OverlayItem>{	
	private List<OverlayItem> GeoList = new ArrayList<OverlayItem>();
	private Bitmap mSource;
	private Context mContext;
	private GeoPoint mGeoPoint = null;
    Drawable mDefaultMarker;

	public MyLocationOverlay(Context context,GeoPoint geoPoint) {
		super(boundCenterBottom(context.getResources().getDrawable(R.drawable.men_one)));
		this.mContext = context;
        mSource = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.men_one)).getBitmap();
        mGeoPoint = geoPoint;
        if(geoPoint!=null&&geoPoint.getLat()>0&&geoPoint.getLat()>0){
        	addOverlay();
        }
	}
	
	public MyLocationOverlay(Drawable defaultMarker) {
		super(boundCenterBottom(defaultMarker));
	      this.mDefaultMarker = defaultMarker;
	}
	public MyLocationOverlay(Drawable defaultMarker,Context context) {
		super(boundCenterBottom(defaultMarker));
	      this.mContext = context;
	}
	
	/**
	 * 刷新我的位置图标
	 * @param geoPoint
	 */
	public void refreshLocation(GeoPoint geoPoint){
		this.mGeoPoint = geoPoint;
        if(geoPoint!=null&&geoPoint.getLat()>0&&geoPoint.getLat()>0){
        	addOverlay();
        }
	}
	
	/**
	 * 添加图层
	 */
	public void addOverlay()
    {
    	GeoPoint p1 = mGeoPoint;  
    	
    	// Clearing first keeps at most one item, so repeated refreshes move the marker instead of
    	// adding more.
    	GeoList.clear();
	    GeoList.add(new OverlayItem(p1, "我的位置", "我的位置", 1));
	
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
		 // mContext is set only by the constructors that take a Context.
		 Toast.makeText(mContext, "tap", Toast.LENGTH_LONG).show();	
		return true;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        Point point;  	
        for (OverlayItem overlayItem : GeoList) {  
            point = MapController.toPixels(overlayItem.getGeoPoint());    
            
            // The bitmap's bottom-right corner sits on the point: a 40x60 bitmap at pixel (200,
            // 300) is drawn from (160, 240). mSource is set only by the first constructor.
            canvas.drawBitmap(mSource, point.x - mSource.getWidth(),  
                    point.y - mSource.getHeight(), null);
           
            super.draw(canvas, mapView, shadow);
        }
	}
}
