/*
 * Instrumentation tests that build a POIServiceImpl from the test context, run a keyword search
 * and a radius search, and log each returned item. Neither test asserts anything, so each passes
 * unless a call throws.
 */
package com.qualelin.search;

import android.test.AndroidTestCase;
import android.util.Log;

import com.qualelin.search.service.POIItem;
import com.qualelin.search.service.POIService;
import com.qualelin.search.service.POIServiceImpl;

import java.util.List;

public class POISearchTest extends AndroidTestCase {
	private static final String TAG = "POISearchTest";

	public void testSearchPoiByKeyWord() {
		POIService service = new POIServiceImpl(getContext());
		String keyWord = "中";
		int resultCount = 10;
		int page = 2;
		// An empty city code is passed to the search.
		String cityCode = "";

		List<POIItem> pois = service.searchPoiByKeyWord(keyWord, page,
				resultCount, cityCode);

		// A null result would make this loop throw NullPointerException and fail the test.
		for (POIItem item : pois) {

			Log.i(TAG, item.toString());
		}

	}

	public void testSearchPoiInRegion() {
		POIService service = new POIServiceImpl(getContext());
		double Lon = 116.277258538282;
		double Lat = 39.9425626541026;
		// The radius is given in whatever unit searchPoiByRegion expects.
		double radius = 1000000;
		String keyWord = "";
		int page = 2;
		int resultCount = 5;
		String cityCode = "";

		List<POIItem> pois = service.searchPoiByRegion(radius, Lon, Lat,
				keyWord, page, resultCount, cityCode);

		for (POIItem item : pois) {

			Log.i(TAG, item.toString());
		}

	}
}
