package com.dorteren.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.dorteren.mapapi.core.CjtFactory;
import com.dorteren.mapapi.core.FPoint64;
import com.dorteren.mapapi.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 类名: MapViewGroup
 * 描述: 地图控件。铺满整个控件的 MapView 画地图和覆盖物；PoiButton 标注和 LableView 标牌
 * 作为子控件放在各自的地图位置上，地图移动或缩放后随之重新摆放。CjtFactory.init 须先成功。
 */
public class MapViewGroup extends ViewGroup {

	/**
	 * 点击 PoiButton 标注的监听
	 */
	public interface LabelClickListener {
		public void LabelClick(PoiButton poiClickButton);
	}

	public static NaviInfoListener naviInfoListener;
	public static HasStreetViewListener hasStreetViewListener;
	public static OnZoomLevelChangeListener onZoomLevelChangeListener;

	private MapView mapView;
	private ImageButton backToCar;
	private LabelClickListener labelClickListener;

	public MapViewGroup(Context context) {
		super(context);
		init(context);
	}

	public MapViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MapViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mapView = new MapView(context);
		addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * 是否显示内置的“我的位置”按钮，点击回到车辆位置
	 */
	public void setBuiltInBackToCar(boolean show) {
		if (show && backToCar == null) {
			backToCar = new ImageButton(getContext());
			backToCar.setImageBitmap(CjtFactory.bitmap_locate);
			backToCar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mapView.drawBackToCar();
					requestLayout();
				}
			});
			addView(backToCar);
		} else if (!show && backToCar != null) {
			removeView(backToCar);
			backToCar = null;
		}
	}

	public void setIsShowPop(boolean show) {
		mapView.showPopFlag = show;
	}

	/**
	 * 添加 PoiButton 标注，点击时交给 LabelClickListener
	 */
	public void addMark(ArrayList<PoiButton> marks) {
		for (final PoiButton mark : marks) {
			mark.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (labelClickListener != null) {
						labelClickListener.LabelClick(mark);
					}
				}
			});
			addView(mark);
		}
	}

	public void setLabelClickListener(LabelClickListener listener) {
		labelClickListener = listener;
	}

	/**
	 * 在地图上添加一个图片标注
	 */
	public void addMarker(GeoPoint point, Bitmap bitmap) {
		Markers markers = new Markers(new BitmapDrawable(getResources(), bitmap),
				getContext(), bitmap);
		markers.addOverlay(new OverlayItem(point, null, null, 0));
		getOverlays().add(markers);
		mapView.draw();
	}

	public List<Overlay> getOverlays() {
		return mapView.getOverlays();
	}

	public static boolean isInSpcArea(FPoint64 point) {
		return CjtFactory.jni.isInSpcArea(point.mLng, point.mLat);
	}

	public void drawUserLine(ArrayList<FPoint64[]> lines, int width, int color) {
		mapView.drawUserLine(lines, width, color);
		mapView.draw();
	}

	public void addTouchPoiChangedListener(MyPoiListener listener) {
		mapView.addListener(listener);
	}

	public void addTouchMapListener(TouchMapListener listener) {
		mapView.addListener(listener);
	}

	public void setOnZoomLevelChangeListener(OnZoomLevelChangeListener listener) {
		onZoomLevelChangeListener = listener;
	}

	public void setHasStreetViewListener(HasStreetViewListener listener) {
		hasStreetViewListener = listener;
	}

	public void setZoomLevel(int level) {
		CjtFactory.jni.setZoomLevel(level);
		refresh();
	}

	public void setMapCenter(GeoPoint center) {
		setCenter(center.getLng(), center.getLat());
	}

	public void setCenter(double lng, double lat) {
		CjtFactory.jni.setWorldCenter(lng, lat);
		refresh();
	}

	public void zoomIn() {
		mapView.zoomControl(1);
		zoomChanged();
	}

	public void zoomOut() {
		mapView.zoomControl(2);
		zoomChanged();
	}

	/**
	 * 改变地图大小
	 * 
	 * @param popType 泡泡的摆放方式，见 MapView.popType
	 * @param engineState 地图位图的状态，见 Jni_Core.jniCross_AdjustBitmap
	 */
	public void reSetMapSize(int width, int height, int popType, int engineState) {
		mapView.popType = popType;
		CjtFactory.jni.jniCross_AdjustBitmap(width, height, engineState);
		CjtFactory.jni.resetMapSize(width, height, CjtFactory.jni.g_MapBitmap);
		mapView.setLayoutParams(new LayoutParams(width, height));
		refresh();
	}

	/**
	 * 沿已规划的路线模拟导航，每秒前进一次；没有路线时不做任何事
	 */
	public void simulateNavi() {
		if (CjtFactory.jni.getHasRoute() && mapView.timer == null) {
			CjtFactory.isSim = true;
			mapView.timer = new Timer();
			mapView.mapTask = mapView.new MapTask();
			mapView.timer.schedule(mapView.mapTask, 0, 1000);
		}
	}

	public void stopSimulateNavi() {
		mapView.stopSimulateNavi();
	}

	private void zoomChanged() {
		if (onZoomLevelChangeListener != null) {
			onZoomLevelChangeListener.onZoomLevelChange(CommonUtil
					.getZoomLevel(CjtFactory.jni.getZoomLevel()));
		}
		requestLayout();
	}

	private void refresh() {
		CjtFactory.jni.drawFrame(0);
		mapView.draw();
		requestLayout();
	}

	/**
	 * 拖动和缩放地图后重新摆放标注
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		requestLayout();
		return handled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Point p;
			if (child == mapView) {
				p = new Point(0, 0);
			} else if (child instanceof PoiButton) {
				p = ((PoiButton) child).getPostion();
			} else if (child instanceof LableView) {
				p = ((LableView) child).getPosition();
			} else {// 我的位置按钮在左下角
				p = new Point(10, b - t - child.getMeasuredHeight() - 10);
			}
			child.layout(p.x, p.y, p.x + child.getMeasuredWidth(),
					p.y + child.getMeasuredHeight());
		}
	}
}
