/*
 * Queries a remote point-of-interest search service, either by keyword or by class around a centre
 * point, and turns its JSON reply into PoiInfo objects. The string-returning methods build a query
 * URL and fetch it through getWebContent. The list-returning methods call them and map each entry
 * of "records" with Gson when "status" is 0.
 */
package com.qualelin.search.poi;

import com.dorteren.mapapi.poi.PoiInfo;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiServer {
	// 设置查询URL及参数
	public static final String URL_HEAD = "http://203.0.113.10:8780/Search2?access_token=ACCESS_TOKEN&uid=USER_ID&ac=";
	public static final String URL_HEAD2 = "http://203.0.113.10:8780/Search3?access_token=ACCESS_TOKEN&uid=USER_ID&poiClass=";

	/**
	 * Builds a new client for each call with 5000 ms connect and read timeouts, and shuts its
	 * connection manager down afterwards. A status other than 200, or any exception, gives "".
	 */
	public static String getWebContent(String url) {// 根据地点名和参数获取返回地点的json格式数据
		String urlHttp = url;
		HttpGet request = new HttpGet(urlHttp);
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		((DefaultHttpClient) httpClient).setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), null)); // the JVM's ProxySelector, as java.net requests
		String strResult = "";
		try {
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return strResult;
	}

	public static String getPoisByKeyword(String keyword, int ac, int num,
			int page) {
		// Encodes the keyword with the platform default charset, so "coffee shop" is sent as
		// "coffee+shop".
		String keyString = URLEncoder.encode(keyword);
		String urlHttp = URL_HEAD + ac + "&input=" + keyString + "&countPerPage="
				+ num + "&page=" + page;
		return getWebContent(urlHttp);
	}

	public static String getPoisById(int poiClass, int centerX, int centerY,
			int range, int num, int page) {

		// The numbers are appended verbatim, so poiClass 3, centre (10, 20) and range 500 give
		// "...poiClass=3&centerX=10&centerY=20&range=500&countPerPage=...".
		String urlHttp = URL_HEAD2 + poiClass + "&centerX=" + centerX
				+ "&centerY=" + centerY + "&range=" + range + "&countPerPage="
				+ num + "&page=" + page;
		return getWebContent(urlHttp);
	}

	/**
	 * Returns an empty list when the fetch gives "" (JSONObject throws and the exception is
	 * caught), when "status" is missing or non-zero, or when there are no records. Otherwise each
	 * record becomes one PoiInfo, in the reply's order.
	 */
	public static ArrayList<PoiInfo> getPoiByKeyword(String keyword, int ac,
			int num, int page) {

		ArrayList<PoiInfo> poiInfos = new ArrayList<PoiInfo>();
		String json = getPoisByKeyword(keyword, ac, num, page);
		try {
			JSONObject jsonResult = new JSONObject(json);
			int status = jsonResult.getInt("status");
			if (status == 0) {
				JSONArray records = jsonResult.getJSONArray("records");
				if (records != null) {
					for (int i = 0; i < records.length(); i++) {
						Gson gson = new Gson();
						PoiInfo poiInfo = gson.fromJson(records.getJSONObject(i).toString(),
								PoiInfo.class);
						poiInfos.add(poiInfo);
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return poiInfos;
	}

	/**
	 * Parses the area query's reply in the same way as getPoiByKeyword, with the same empty-list
	 * cases.
	 */
	public static ArrayList<PoiInfo> getPoiById(int poiClass, int centerX,
			int centerY, int range, int num, int page) {
		
		ArrayList<PoiInfo> poiInfos=new ArrayList<PoiInfo>();
		String json = getPoisById(poiClass, centerX, centerY, range, num, page);
		try {
			JSONObject jsonResult = new JSONObject(json);
			int status = jsonResult.getInt("status");
			if (status == 0) {
				JSONArray records = jsonResult.getJSONArray("records");
				if (records != null) { 
					for (int i = 0; i < records.length(); i++) {
						Gson gson = new Gson();
						PoiInfo poiInfo =  gson.fromJson(records.getJSONObject(i).toString(),
								PoiInfo.class);
						poiInfos.add(poiInfo);
					} 
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		return poiInfos;
	}

}
