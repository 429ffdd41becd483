/*
 * Fetches a page of the post list. NoteList turns state, type, a deletion flag and paging values
 * into a form body, then starts HttpIntentService with it as a POST to the getMethod path. The
 * caller's broadcastFilter rides along in the intent for the response. getInstance shares one
 * instance among all callers.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区——帖子列表
 * 
 * 
 */
public class NoteListApi extends BaseHttpRestAPI {

	private static NoteListApi mInstance = null;

	private Context mContext;

	private NoteListApi(Context context) {
		super(context);
		mContext = context;
	}

	public static NoteListApi getInstance(Context context) {
		// The instance is built from the first non-null context. Later calls return it unchanged,
		// and a null context before then returns null.
		if (mInstance == null && context != null) {
			mInstance = new NoteListApi(context);
		}
		return mInstance;
	}

	public void NoteList(int state, int type, int isdel, int pageNo,
			int pageSize, int broadcastFilter) {

		List<String> strList = new ArrayList<String>();
		String entityContent = createEntity(state, type, isdel, pageNo, pageSize);
		
		if (null != entityContent) {
			Intent intent = new Intent(mContext, HttpIntentService.class);
			intent.putExtra("http_broadcast_original_callback", broadcastFilter);
			String url = createUrl(strList);
			intent.putExtra("http_url", url);
			intent.putExtra("http_method", "POST");
			intent.putExtra("http_put_extra", entityContent);
			intent.putExtra("http_response_type",
					"http_response_type_json");

			mContext.startService(intent);
		}
	}

	@Override
	protected String getMethod() {
		return "/proj/getProList";
	}

	/**
	 * 生成要上传的实体数据
	 * 
	 * @return
	 */
	private String createEntity(int state, int type, int isdel, int pageNo,
			int pageSize) {
		StringBuffer stringBuffer = new StringBuffer();

		// state and type are written unconditionally, even when zero, while the paging pairs
		// depend on positive values.
		stringBuffer.append("state");
		stringBuffer.append("=");
		stringBuffer.append(state);

		stringBuffer.append("&");
		stringBuffer.append("type");
		stringBuffer.append("=");
		stringBuffer.append(type);

		// With state 1, type 2, isdel 0, pageNo 3 and pageSize 20 the body is
		// "state=1&type=2&pagenum=3&everypage=20&isdel=0". With pageNo 0 the pagenum pair drops
		// out.
		if (pageNo > 0) {
			stringBuffer.append("&");
			stringBuffer.append("pagenum");
			stringBuffer.append("=");
			stringBuffer.append(pageNo);
		}

		if (pageSize > 0) {
			stringBuffer.append("&");
			stringBuffer.append("everypage");
			stringBuffer.append("=");
			stringBuffer.append(pageSize);
		}
		// isdel is written last and unconditionally, after the optional paging pairs, so its
		// leading "&" is right whichever of them were left out.
		stringBuffer.append("&");
		stringBuffer.append("isdel");
		stringBuffer.append("=");
		stringBuffer.append(isdel);
		return stringBuffer.toString();
	}

}
