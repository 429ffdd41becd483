package com.dorteren.mapapi.poisearch;

import com.dorteren.mapapi.poi.PoiItem;
import com.dorteren.mapapi.utils.NetWorkUtil;

import java.util.ArrayList;

/**
 * POI搜索的类
 * 
 *         <p>
 *         搜索关键字中的空格在搜索前会被去掉。
 */
public class PoiSearch {
	/**
	 * 依据条件，执行搜索操作
	 * 
	 * @param searchWords
	 *            用户输入的搜索关键字
	 * @param centerX
	 *            搜索中心点经度
	 * @param centerY
	 *            搜索中心点纬度
	 * @param range
	 *            搜索范围
	 * @return 返回一组{@link PoiItem}对象
	 */
	public ArrayList<PoiItem> StartSearch(String searchWords, int centerX,
			int centerY, int range) {
		// Every space is removed, including ones inside a phrase, so "city hall" is searched as
		// "cityhall"; a null searchWords throws NullPointerException here before any request is
		// made.
		searchWords = searchWords.replaceAll(" ", "");
		return NetWorkUtil.getSearchResult(searchWords, centerX, centerY, range);
	}

	/**
	 * 依据条件，执行搜索操作
	 * 
	 * @param searchWords
	 *            用户输入的搜索关键字
	 * @param posClass
	 *            POI分类
	 * @param centerX
	 *            搜索中心点经度
	 * @param centerY
	 *            搜索中心点纬度
	 * @param range
	 *            搜索范围
	 * @return 返回一组{@link PoiItem}对象
	 */
	public ArrayList<PoiItem> StartSearch(String searchWords, int posClass,
			int centerX, int centerY, int range) {
		// Same space stripping as the plain search; posClass is passed through unchanged.
		searchWords = searchWords.replaceAll(" ", "");
		return NetWorkUtil.getSearchResult(searchWords, posClass, centerX, centerY, range);
	}

	/**
	 * 依据条件，执行分页搜索操作
	 * 
	 * @param POIType
	 *            搜索类型
	 * @param searchWords
	 *            用户输入的搜索关键字
	 * @param posClass
	 *            POI分类
	 * @param centerX
	 *            搜索中心点经度
	 * @param centerY
	 *            搜索中心点纬度
	 * @param range
	 *            搜索范围
	 * @param maxResultNum
	 *            最大结果数
	 * @param countPerPage
	 *            每页结果数
	 * @param page
	 *            页码
	 * @return 返回一组{@link PoiItem}对象
	 */
	public ArrayList<PoiItem> StartSearch(int POIType, String searchWords,
			int posClass, int centerX, int centerY, int range,
			int maxResultNum, int countPerPage, int page) {
		// Same space stripping; the paging values maxResultNum, countPerPage and page go to the
		// request unchecked.
		searchWords = searchWords.replaceAll(" ", "");
		return NetWorkUtil.getSearchResult(POIType, searchWords, posClass,
				centerX, centerY, range, maxResultNum, countPerPage, page);
	}

	/**
	 * 获取距离某点最近的POI
	 * 
	 * @param userCoordX
	 *            用户当前位置经度
	 * @param userCoordY
	 *            用户当前位置纬度
	 * @return 返回距离该点最近的一个POI
	 * 
	 *         <strong>使用范例:</strong><br>
	 * 
	 *         <pre>
	 * void function() {
	 * 	int <var>userCoordX</var> = 0;//用户当前位置经度
	 * 	int <var>userCoordY</var> = 0;//用户当前位置纬度
	 *
	 * 			//执行获取搜索结果功能
	 * 	<var>poiItem</var> = <var>poiSearch</var>
	 * 			.getNearest(<var>userCoordX</var>,<var>userCoordY</var>);
	 * }
	 * </pre>
	 * 
	 */
	public PoiItem getNearest(int userCoordX, int userCoordY) {
		// Unlike the search methods there is no keyword to normalise, so the coordinates go
		// straight through.
		return NetWorkUtil.getNearest(userCoordX, userCoordY);
	}
}
