package com.talnotra.xumguiyang.map.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapapi.map.MapView;

/**
 * 布局中使用的地图控件
 */
public class MyMapView extends MapView {

	public MyMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
