/*
 * Builds keyword queries for a remote POI search service, fetches the response text through
 * HttpConnectionHelp, and maps the returned JSON into beans. Each lookup comes as a pair. One
 * method only assembles the query URL and returns the raw body. A wrapper calls it, walks
 * result.pois.item, and turns each element into a ThinkInfo or a PoiItem with Gson. The class
 * holds no state, so its static methods can be called in any order.
 */
package com.qualelin.search.poi.ishow;

import com.google.gson.Gson;
import com.qualelin.search.bus.HttpConnectionHelp;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IshowServer {
	/**
	 * Ends with keyword=, so the encoded keyword is concatenated straight after it and every other
	 * parameter follows with &.
	 */
	public final static String URL_HEAD = "http://serv.poisearch.example/mapbar/PoiService.jsp?requestMethod=getPoiNameByKeyword&keyword=";
	public final static String URL_HEAD2 = "http://serv.poisearch.example/mapbar/PoiService.jsp?requestMethod=getPoiByKeyword&keyword=";

	/*
	 * 获取建议关键字列表
	 */
	/**
	 * @param keyword
	 *            输入的关键字
	 * @param city
	 *            查询的城市
	 * @return 查询的关键字列表内容
	 */
	public static String getThinkJsonByKeyword(String keyword, String city) {
		String keyString = null;
		String cityString = null;

		String urlHttp = null;
		// URLEncoder.encode percent-encodes with the platform default charset and turns a space
		// into +, so keyword "coffee shop" and city "Beijing" give
		// keyword=coffee+shop&city=Beijing; a null keyword or city throws NullPointerException
		// here.
		keyString = URLEncoder.encode(keyword);
		cityString = URLEncoder.encode(city);
		urlHttp = URL_HEAD
				+ keyString
				+"&city="+cityString
				+ "&customer=2&encode=GBK&key=YOUR_API_KEY&inGb=02&outGb=02";

		String resultStringData = HttpConnectionHelp
				.resultStringData(urlHttp);
		return resultStringData;
	}

	/**
	 * 
	 * @param keyword
	 *            输入的关键字
	 * @param city
	 *            查询的城市
	 * @return 查询的关键字列表内容集合
	 */
	public static ArrayList<ThinkInfo> getThinkByKeyword(String keyword,
			String city) {
		ArrayList<ThinkInfo> thinkInfos = new ArrayList<ThinkInfo>();
		String json = getThinkJsonByKeyword(keyword, city);

		try {
			// A body that is not JSON, or that lacks any of the keys result, pois or item, makes
			// org.json throw JSONException; it is caught below and the empty list is returned.
			JSONObject jsonResult = new JSONObject(json);
			JSONObject jsonResult2 = jsonResult.getJSONObject("result");
			if (jsonResult2 != null) {
				JSONObject jsonResult3 = jsonResult2.getJSONObject("pois");
				if (jsonResult3 != null) {
					JSONArray records = jsonResult3.getJSONArray("item");
					if (records != null) {
						for (int i = 0; i < records.length(); i++) {
							Gson gson = new Gson();
							// Each element is turned back into text and mapped by Gson onto
							// ThinkInfo field names; keys with no matching field are dropped and
							// absent keys leave fields null or 0.
							ThinkInfo thinkInfo = gson.fromJson(
									records.getJSONObject(i).toString(),
									ThinkInfo.class);
							thinkInfos.add(thinkInfo);
						}
						return thinkInfos;
					}
				}
			}
		} catch (JSONException e) {
			// If an element fails part way through the array, the entries already added are still
			// returned by the final line.
			e.printStackTrace();
		}

		return thinkInfos;

	}

	/*
	 * 获取查询关键字的JSON
	 */
	/**
	 * @param keyword
	 *            输入的关键字
	 * @param city
	 *            查询的城市
	 * @param num
	 *            返回最大结果数
	 * @param page
	 *            显示结果的第几页
	 * @return 查询的关键字列表内容
	 */
	public static String getPoiJsonByKeyword(String keyword, String city,
			int num, int page) {
		String keyString = null;
		String cityString = null;
	
		String urlHttp = null;
		keyString = URLEncoder.encode(keyword);
		cityString = URLEncoder.encode(city);
		// num and page are sent as given as pageSize and currentPage, so num 10 and page 2 append
		// pageSize=10&currentPage=2.
		urlHttp = URL_HEAD2
				+ keyString
				+"&city="+cityString
				+ "&type=&pageSize="+num+"&currentPage="+page+"&width=500&height=400&customer=2&encode=utf-8&key=YOUR_API_KEY&inGb=02&outGb=02";
		String resultStringData = HttpConnectionHelp
				.resultStringData(urlHttp);
		return resultStringData;

	}

	/*
	 * 获取查询关键字的集合
	 */
	/**
	 * @param keyword
	 *            输入的关键字
	 * @param city
	 *            查询的城市
	 * @param num
	 *            返回最大结果数
	 * @param page
	 *            显示结果的第几页
	 * @return 查询的关键字列表内容集合
	 */
	public static ArrayList<PoiItem> getPoiByKeyword(String keyword,
			String city, int num, int page) {
		ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
		String json = getPoiJsonByKeyword(keyword, city, num,page);
		try {
			// Same path as getThinkByKeyword: parse, walk result.pois.item, and return whatever
			// was collected if a JSONException is caught.
			JSONObject jsonResult = new JSONObject(json);
			JSONObject jsonResult2 = jsonResult.getJSONObject("result");
			if (jsonResult2 != null) {
				JSONObject jsonResult3 = jsonResult2.getJSONObject("pois");
				if (jsonResult3 != null) {
					JSONArray records = jsonResult3.getJSONArray("item");
					if (records != null) {
						for (int i = 0; i < records.length(); i++) {
							Gson gson = new Gson();
							PoiItem poiItem = gson.fromJson(
									records.getJSONObject(i).toString(),
									PoiItem.class);
							poiItems.add(poiItem);
						}
						return poiItems;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return poiItems;

	}
}
