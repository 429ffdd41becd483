package com.dorteren.mapapi.map;

/**
 * 类名: AnimationEndListener
 * 描述: 监听地图中线路的动态效果移动完毕
 */
public interface AnimationEndListener {
	/**
	 * 描述 : 在移动完成的时候 触发
	 * @return void
	 */
	public void onAnimationEnd();
}
