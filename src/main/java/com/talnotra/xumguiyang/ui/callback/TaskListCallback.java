package com.talnotra.xumguiyang.ui.callback;

/**
 * @create 列表点击监听接口
 */

public interface TaskListCallback {
	
	/**
	 * @update 项点击接口
	 * @param object 对象
	 */
	 <T> void onItemClick(T object); 
}
