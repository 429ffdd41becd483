package com.dorteren.mapapi.utils;

import com.dorteren.mapapi.core.CjtFactory;
import com.dorteren.mapapi.map.GeoPoint;
import com.dorteren.mapapi.poi.PoiItem;
import com.talnotra.xumguiyang.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 地图数据服务的网络请求：路书(路线)、矢量数据块、POI搜索和导航缓存。
 * 服务地址取自设置 mapapi_server；坐标均为乘以 10^5 的整数(途经点为 10^6)。
 * 请求失败时返回 null 或空列表。
 */
public class NetWorkUtil {
	private static final int TIMEOUT = 10000;

	/**
	 * 请求起点经途经点到终点的路书，交给 Jni_Core.updateRoadBook
	 */
	public static byte[] getRouteData(String key, String uid, int startX,
			int startY, int viaX, int viaY, int endX, int endY, int angle,
			int mode, int option) {
		return request("route", "key", key, "uid", uid, "sx", startX, "sy",
				startY, "vx", viaX, "vy", viaY, "ex", endX, "ey", endY,
				"angle", angle, "mode", mode, "option", option);
	}

	/**
	 * 请求矢量数据块，blockIds 为逗号分隔的块号
	 */
	public static byte[] getVectorData(String key, String uid, String blockIds,
			int packNum) {
		return request("vector", "key", key, "uid", uid, "blocks", blockIds,
				"packNum", packNum);
	}

	public static void clearNaviCache(String key, String uid, int type) {
		request("clearNaviCache", "key", key, "uid", uid, "type", type);
	}

	public static ArrayList<PoiItem> getSearchResult(String words, int centerX,
			int centerY, int range) {
		return toPoiItems(request("search", "words", words, "cx", centerX,
				"cy", centerY, "range", range));
	}

	public static ArrayList<PoiItem> getSearchResult(String words,
			int posClass, int centerX, int centerY, int range) {
		return toPoiItems(request("search", "words", words, "class", posClass,
				"cx", centerX, "cy", centerY, "range", range));
	}

	public static ArrayList<PoiItem> getSearchResult(int poiType,
			String words, int posClass, int centerX, int centerY, int range,
			int maxResultNum, int countPerPage, int page) {
		return toPoiItems(request("search", "type", poiType, "words", words,
				"class", posClass, "cx", centerX, "cy", centerY, "range",
				range, "max", maxResultNum, "count", countPerPage, "page", page));
	}

	/**
	 * 距离该点最近的POI，没有时返回 null
	 */
	public static PoiItem getNearest(int x, int y) {
		ArrayList<PoiItem> items = toPoiItems(request("nearest", "x", x, "y", y));
		return items.isEmpty() ? null : items.get(0);
	}

	/**
	 * The answer is a JSON array of {"title", "snippet", "lng", "lat"}, the position in degrees.
	 */
	private static ArrayList<PoiItem> toPoiItems(byte[] data) {
		ArrayList<PoiItem> items = new ArrayList<PoiItem>();
		if (data == null) {
			return items;
		}
		try {
			JSONArray array = new JSONArray(new String(data, "UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				items.add(new PoiItem(new GeoPoint(o.getDouble("lng"),
						o.getDouble("lat")), o.optString("title", null), o
						.optString("snippet", null)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * GET server/path?name=value&...; the body of a 200 answer, else null.
	 */
	private static byte[] request(String path, Object... params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder url = new StringBuilder(CjtFactory.context
					.getString(R.string.mapapi_server)).append(path);
			for (int i = 0; i < params.length; i += 2) {
				url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
						.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
