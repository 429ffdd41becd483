/*
 * Queries a remote bus service over HTTP and turns its JSON into objects. Three ...Json methods
 * URL-encode their arguments, append them to a fixed prefix and return the raw body from
 * HttpConnectionHelp.resultStringData. Three parsing methods call them and walk the result object.
 * Each parser starts from an empty result, returns it unchanged for a null or empty body, and
 * catches JSONException, so a missing key returns whatever was filled so far. Coordinate strings
 * are split on ';' into points and on ',' into two numbers.
 */
package com.qualelin.search.bus;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusServer {

	/**
	 * The three prefixes differ only in requestMethod, and each ends with city= so the encoded
	 * city can be appended directly.
	 */
	public static final String URL_HEAD = "http://serv.ishowchina.com/mapbar/PoiService.jsp?requestMethod=getRouteNamesByKeyword&city=";
	public static final String URL_HEAD2 = "http://serv.ishowchina.com/mapbar/PoiService.jsp?requestMethod=getNewRouteByRouteName&city=";
	public static final String URL_HEAD3 = "http://serv.ishowchina.com/mapbar/PoiService.jsp?requestMethod=getBusBigCity&city=";
	
	
	/**
	 * 根据城市名称与关键字获取该城市与关键字相关的线路名称
	 * 
	 * @param city
	 * @param keyword
	 * @return
	 */
	public static String getStationJsonByCityAndKeyword(String city,
			String keyword) {
		// URLEncoder.encode(String) encodes with the platform default charset, while the request
		// declares encode=utf-8.
		city = URLEncoder.encode(city);
		keyword = URLEncoder.encode(keyword);
		String urlHttp = URL_HEAD + city
				+ "&keyword="
				+ keyword
				+ "&all=1&opposite=true&encode=utf-8&merge=false&key=YOUR_API_KEY&inGb=02&outGb=02";

		// Whatever resultStringData returns, including null, is passed through; the parsers treat
		// null and empty alike.
		return HttpConnectionHelp.resultStringData(urlHttp);
	}

	/**
	 * 根据城市名称与线路名称获取该线路的站点信息等
	 * 
	 * @param city
	 * @param name
	 * @return
	 */
	public static String getStationInfoJsonByCityAndName(String city,
			String name) {
		city = URLEncoder.encode(city);
		name = URLEncoder.encode(name);
		// Same shape as the keyword request, but the route name is sent as the keyword parameter,
		// with different fixed parameters.
		String urlHttp = URL_HEAD2 + city
				+ "&keyword="
				+ name
				+ "&width=600&height=400&customer=2&encode=utf-8&key=YOUR_API_KEY&inGb=02&outGb=02";

		return HttpConnectionHelp.resultStringData(urlHttp);
	}
	

	public static String getBusPlanJsonByCityAndStartEnd(String city,
			String start, String end,String type) {
		city = URLEncoder.encode(city);
		start = URLEncoder.encode(start);
		end = URLEncoder.encode(end);
		// type is appended as the sort value without encoding, so it must already be URL-safe.
		String urlHttp = URL_HEAD3 + city
				+ "&orig="
				+ start
				+"&dest="
				+ end
				+"&width=500&height=400&all=1&customer=2&sort="+type+"&key=YOUR_API_KEY&inGb=02&outGb=02&busdetail=1";
		return HttpConnectionHelp.resultStringData(urlHttp);
	}
	

	/**
	 * 根据城市名称与关键字获取该城市与关键字相关的线路名称
	 * 
	 * @param city
	 * @param keyword
	 * @return
	 */
	public static List<String> getStationByCityAndKeyword(String city,
			String keyword) {
		// Expects result.routes.item to be an array of objects that each have a name field; names
		// come back in array order.
		List<String> stations = new ArrayList<String>();
		String jsonStr = getStationJsonByCityAndKeyword(city, keyword);
		if (jsonStr == null || ("").equals(jsonStr)) {
			return stations;
		}
		try {
			JSONObject jsonResult = new JSONObject(jsonStr);
			if (jsonResult == null) {
				return stations;
			}
			// org.json's getJSONObject throws JSONException for a missing key; the catch below
			// then returns the list as filled so far.
			JSONObject jsonResult2 = jsonResult.getJSONObject("result");
			if (jsonResult2 == null) {
				return stations;
			}
			JSONObject jsonResult3 = jsonResult2.getJSONObject("routes");

			if (jsonResult3 == null) {
				return stations;
			}
			JSONArray jsonArray = jsonResult3.getJSONArray("item");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					stations.add(jsonArray.getJSONObject(i).getString("name"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return stations;
	}
	

	/**
	 * 根据城市名称与线路名称获取该线路的站点信息等
	 * 
	 * @param city
	 * @param name
	 * @return
	 */
	public static BusRoute getRouteInfoByCityAndName(String city,
			String name) {
		// Fields are filled in this order: distance, time and name, then the polyline, then the
		// stops. A JSONException partway leaves the later fields null.
		BusRoute busRoute = new BusRoute();

		String jsonStr = getStationInfoJsonByCityAndName(city, name);

		if (jsonStr == null || ("").equals(jsonStr)) {
			return busRoute;
		}
		try {
			JSONObject jsonResult = new JSONObject(jsonStr);
			if (jsonResult == null) {
				return busRoute;
			}
			JSONObject jsonResult2 = jsonResult.getJSONObject("result");
			if (jsonResult2 == null) {
				return busRoute;
			}
			JSONObject jsonResult3 = jsonResult2.getJSONObject("route");
			if (jsonResult3 == null) {
				return busRoute;
			}
			busRoute.setTotaldistance(jsonResult3.getString("totaldistance"));
			busRoute.setTime(jsonResult3.getString("time"));
			busRoute.setRoutename(jsonResult3.getString("routename"));
			// Both objects are fetched before either is used, so a missing line key ends parsing
			// before any stops are read, even when stations exists.
			JSONObject jsonResult4 = jsonResult3.getJSONObject("stations");
			JSONObject jsonResult5 = jsonResult3.getJSONObject("line");

			if (jsonResult5 != null) {
				String linelonlat = jsonResult5.getString("linelatlon");

				ArrayList<Double[]> lonlatList = new ArrayList<Double[]>();
				String[] lonlatStrs = null;
				// Only a string containing ';' is split, so a line with a single point and no
				// separator gives an empty list. Example: "1.5,2.5;3.5,4.5" gives [1.5,2.5] and
				// [3.5,4.5].
				if (linelonlat != null && !"".equals(linelonlat)) {
					if (linelonlat.contains(";")) {
						lonlatStrs = linelonlat.split(";");
						if (lonlatStrs != null && lonlatStrs.length > 0) {
							for (int i = 0; i < lonlatStrs.length; i++) {
								String lonlat = lonlatStrs[i];
								if (lonlat != null && !"".equals(lonlat)) {
									if (lonlat.contains(",")) {
										String[] lonlats = lonlat.split(",");
										// Pieces without a comma, or with fewer than two parts,
										// are skipped, and parts after the second are ignored. A
										// non-numeric part throws NumberFormatException, which the
										// JSONException catch does not handle.
										if (lonlats != null && lonlats.length > 1) {
											Double[] lonlatDouble = new Double[2];
											lonlatDouble[0] = Double.valueOf(lonlats[0]);
											lonlatDouble[1] = Double.valueOf(lonlats[1]);
											lonlatList.add(lonlatDouble);
										}
									}
								}
							}
						}
					}
				}

				busRoute.setLinelatlon(lonlatList);

			}
			if (jsonResult4 != null) {
				JSONArray jsonArray = jsonResult4.getJSONArray("item");
				if (jsonArray != null) {
					ArrayList<BusItem> busItems = new ArrayList<BusItem>();
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each stop object is turned back into a string, and Gson maps it onto
						// BusItem by field name.
						Gson gson = new Gson();
						BusItem busItem = gson.fromJson(jsonArray
								.getJSONObject(i).toString(), BusItem.class);
						busItems.add(busItem);
					}
					busRoute.setItems(busItems);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return busRoute;
	}
	

	/**
	 * 根据城市名称与起点、终点获取公交换乘方案
	 * 
	 * @param city
	 * @param start
	 * @param end
	 * @param type
	 * @return
	 */
	public static ArrayList<BusTrans> getBusPlanByCityAndStartEnd(String city,
			String start, String end,String type) {
		// Builds one BusTrans per element of result.bus.item, in order, with its stations, text
		// fields and route polyline.
		ArrayList<BusTrans> arrayList = new ArrayList<BusTrans>();
		String jsonStr = getBusPlanJsonByCityAndStartEnd(city, start, end,type);

		if (jsonStr == null || ("").equals(jsonStr)) {
			return arrayList;
		}
		try {
			JSONObject jsonResult = new JSONObject(jsonStr);
			if (jsonResult == null) {
				return arrayList;
			}
			JSONObject jsonResult2 = jsonResult.getJSONObject("result");
			if (jsonResult2 == null) {
				return arrayList;
			}
			JSONObject jsonResult3 = jsonResult2.getJSONObject("bus");
			if (jsonResult3 == null) {
				return arrayList;
			}
			JSONArray jsonArray = jsonResult3.getJSONArray("item");
			if (jsonArray == null) {
				return arrayList;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				BusTrans busTrans = new BusTrans();
				String[] lonlats = null;
				if (jsonObject != null) {
					String station = jsonObject.getString("station");
					if (station != null && !"".equals(station)) {
						// The station field is treated as a quoted list. Two characters are cut
						// from each end, and each quote-comma-quote separator becomes '>' before
						// splitting. Example: ["A;1,2","B;3,4"] becomes A;1,2>B;3,4, which gives
						// two entries. The string needs at least four characters.
						station = station.substring(2, station.length() - 2);
						station = station.replace("\",\"", ">");
						String[] stations = station.split(">");

						if (stations != null && stations.length > 0) {
							ArrayList<BusStation> arrayList2 = new ArrayList<BusStation>();
							for (int j = 0; j < stations.length; j++) {
								BusStation busStation = new BusStation();
								String stationStr = stations[j];

								if (stationStr != null
										&& !"".equals(stationStr)) {
									// An entry is parsed only if it contains both ';' and ','. The
									// first ';' part is the name. Coordinates come from the last
									// part when there are three or more parts, otherwise from the
									// second. Example: A;x;116.3,39.9 gives name A, lon 116.3 and
									// lat 39.9.
									if (stationStr.contains(";")
											&& stationStr.contains(",")) {
										String[] params = stationStr.split(";");
										if (params != null && params.length > 1) {
											busStation.setName(params[0]);
											
											if (params.length > 2) {
												lonlats = params[params.length-1]
														.split(",");
											} else {
												lonlats = params[1]
														.split(",");
											}
											
											if (lonlats != null
													&& lonlats.length > 1) {
												busStation
														.setLon(Double
																.valueOf(lonlats[0]));
												busStation.setLat(Double
														.valueOf(lonlats[1]));
											}

										}
									}
								}
								// Every entry is added, even when it could not be parsed, so the
								// list keeps one BusStation per entry, possibly without a name or
								// coordinates.
								arrayList2.add(busStation);
							}
							busTrans.setStations(arrayList2);
						}
					}

					// These five keys are read after the stations. If any is missing, the
					// exception ends the whole loop, because the catch is outside it; only earlier
					// elements are returned.
					busTrans.setTime(jsonObject.getString("time"));
					busTrans.setDetail(jsonObject.getString("detail"));
					busTrans.setBusdetail(jsonObject.getString("busdetail"));
					busTrans.setDistance(jsonObject.getString("distance"));
					busTrans.setLine(jsonObject.getString("line"));

					JSONObject jsonObject2 = jsonObject
							.getJSONObject("routelatlons");

					if (jsonObject2 != null) {
						// vehicle may be an array or a single object, and a string form starting
						// with '[' chooses the array branch. An absent vehicle key throws.
						String str = jsonObject2.get("vehicle")
								.toString();
						if (str.startsWith("[")) {
							JSONArray jsonArray2 = jsonObject2
									.getJSONArray("vehicle");
							if (jsonArray2 != null) {
								ArrayList<Double[]> lonlatList2 = new ArrayList<Double[]>();
								// The points from every array element's value are appended to one
								// list, in element order.
								for (int j = 0; j < jsonArray2.length(); j++) {
									JSONObject jsonObject5 = jsonArray2
											.getJSONObject(j);
									if (jsonObject5 != null) {
										String value = jsonObject5
												.getString("value");
										if (value != null
												&& !"".equals(value)) {
											if (value.contains(";")) {
												String[] lonlats2 = value
														.split(";");
												if (lonlats2 != null
														&& lonlats2.length > 0) {
													for (int k = 0; k < lonlats2.length; k++) {
														String lonlatStr = lonlats2[k];
														if (lonlatStr != null
																&& !""
																		.equals(lonlatStr)) {
															if (lonlatStr
																	.contains(",")) {
																String[] lonlats3 = lonlatStr
																		.split(",");
																if (lonlats3 != null
																		&& lonlats3.length > 1) {
																	Double[] lonlatDouble = new Double[2];
																	lonlatDouble[0] = Double
																			.valueOf(lonlats3[0]);
																	lonlatDouble[1] = Double
																			.valueOf(lonlats3[1]);
																	lonlatList2
																			.add(lonlatDouble);
																}
															}
														}
													}
												}
											}
										}
									}
								}
								busTrans.setLinelatlon(lonlatList2);
							}
						} else {
							JSONObject jsonObject3 = jsonObject2
									.getJSONObject("vehicle");

							if (jsonObject3 != null) {
								ArrayList<Double[]> lonlatList = new ArrayList<Double[]>();
								// Only the single-object branch also stores the raw value string
								// through setValue.
								busTrans.setValue(jsonObject3
										.getString("value"));

								String value = jsonObject3
										.getString("value");

								if (value != null && !"".equals(value)) {

									if (value.contains(";")) {
										String[] lonlats2 = value.split(";");
										if (lonlats2 != null
												&& lonlats2.length > 0) {
											for (int j = 0; j < lonlats2.length; j++) {
												String lonlatStr = lonlats2[j];
												if (lonlatStr != null
														&& !"".equals(lonlatStr)) {
													if (lonlatStr
															.contains(",")) {
														String[] lonlats3 = lonlatStr
																.split(",");
														if (lonlats3 != null
																&& lonlats3.length > 1) {
															Double[] lonlatDouble = new Double[2];
															lonlatDouble[0] = Double
																	.valueOf(lonlats3[0]);
															lonlatDouble[1] = Double
																	.valueOf(lonlats3[1]);
															lonlatList
																	.add(lonlatDouble);
														}
													}
												}
											}

										}
									}

								}
								busTrans.setLinelatlon(lonlatList);

							}
						}
					}
					// The BusTrans is added only after routelatlons has been handled, so a failure
					// there drops this element as well.
					arrayList.add(busTrans);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayList;
	}
}
