package com.dorteren.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * 类名: ItemizedOverlay
 * 描述: 一组标注的覆盖物。子类保存自己的标注，经 createItem/size 提供，改动后调用 populate；
 * draw 在每个标注处画默认图标，点中图标时调用 onTap(index)。
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private Drawable mDefaultMarker;
	private ArrayList<Item> mItems = new ArrayList<Item>();
	private Item mFocus;

	public ItemizedOverlay(Drawable defaultMarker) {
		mDefaultMarker = defaultMarker;
	}

	/**
	 * Sets the bounds so that the point of an item lies at the bottom centre of the image.
	 */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		mItems.clear();
		for (int i = 0; i < size(); i++) {
			mItems.add(createItem(i));
		}
	}

	public Item getItem(int position) {
		return mItems.get(position);
	}

	public void setFocus(Item item) {
		mFocus = item;
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		for (Item item : mItems) {
			Point p = MapController.toPixels(item.getGeoPoint());
			canvas.save();
			canvas.translate(p.x, p.y);
			mDefaultMarker.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}
		return onTap(MapController.fromPixels((int) event.getX(), (int) event.getY()), mapView);
	}

	/**
	 * Calls onTap(index) for the first item whose marker covers the tapped point.
	 */
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		Point tap = MapController.toPixels(p);
		Rect bounds = mDefaultMarker.getBounds();
		for (int i = 0; i < mItems.size(); i++) {
			Point at = MapController.toPixels(mItems.get(i).getGeoPoint());
			if (bounds.contains(tap.x - at.x, tap.y - at.y)) {
				return onTap(i);
			}
		}
		return false;
	}
}
