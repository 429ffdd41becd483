/*
 * Android screen that sets a layout on creation and makes one IshowServer keyword lookup with two
 * fixed strings. fileInit separately builds a file-backed POIService from a database file on
 * external storage. onCreate does not call fileInit, so service stays null until something else
 * calls it.
 */
package com.qualelin.search;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.qualelin.search.content.SearchType;
import com.qualelin.search.poi.ishow.IshowServer;
import com.qualelin.search.service.POIItem;
import com.qualelin.search.service.POIService;
import com.qualelin.search.service.POIServiceImpl;
import com.talnotra.xumguiyang.R;

import java.util.List;

public class POISearchActivity extends Activity {

	SimpleAdapter adapter;
	private EditText myedittext;
	private ListView listView;
	private Button btnSearch;
	private POIService service;
	private List<POIItem> pois;
	String name;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_app_about);
		
		// Nothing from this call is stored by the activity.
		IshowServer.getThinkByKeyword("贵阳","贵阳市");
	}

	/**
	 * 使用本地 POI 数据文件初始化搜索服务
	 */
	public void fileInit() {

		// The path is resolved against the external storage root at the time of the call.
		String poiPath = Environment.getExternalStorageDirectory()
				+ "/TrueMapJinYang/POIData/videodata.db";

		// SearchType.FILE together with the path selects the file-backed setup, and the activity
		// itself is passed as the Context.
		service = new POIServiceImpl(POISearchActivity.this,
				SearchType.FILE, poiPath);
	}
}
