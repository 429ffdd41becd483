/*
 * Publishes a new post from a NoteModel. postNotice builds a form body from the model's type,
 * address, title, content, location and media links. It adds the stored last-login user id and
 * starts HttpIntentService with a POST to the getMethod path. It uses the inherited mContext and
 * mUserPreferences rather than fields of its own. getIns keeps one shared instance.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;
import com.talnotra.xumguiyang.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区——发帖
 * 
 * 
 */
public class PostNoteApi extends BaseHttpRestAPI {

	private static PostNoteApi mInstance = null;

	private PostNoteApi(Context context) {
		super(context);
	}

	public static PostNoteApi getIns(Context context) {
		// The first non-null context builds the instance, and later contexts are ignored. A null
		// context before that returns null.
		if (mInstance == null && context != null) {
			mInstance = new PostNoteApi(context);
		}
		return mInstance;
	}

	public void postNotice(NoteModel noteModel, int broadcastFilter) {

		// A null model starts no request.
		if (noteModel != null) {

			List<String> strList = new ArrayList<String>();
			String entityContent = createEntity(noteModel);

			if (null != entityContent) {
				Intent intent = new Intent(mContext, HttpIntentService.class);
				intent.putExtra("http_broadcast_original_callback",
						broadcastFilter);
				String url = createUrl(strList);
				intent.putExtra("http_url", url);
				intent.putExtra("http_method", "POST");
				intent.putExtra("http_put_extra", entityContent);
				intent.putExtra("http_response_type",
						"http_response_type_json");

				mContext.startService(intent);
			}
		}
	}

	@Override
	protected String getMethod() {
		return "proj/report";
	}

	/**
	 * 生成要上传的实体数据
	 * 
	 * @return
	 */
	private String createEntity(NoteModel noteModel) {

		StringBuffer stringBuffer = new StringBuffer();

		// type and address are written first, whatever their values. title and content (under the
		// key mome) follow only when non-empty.
		stringBuffer.append("type");
		stringBuffer.append("=");
		stringBuffer.append(noteModel.getSection_type());

		stringBuffer.append("&");
		stringBuffer.append("address");
		stringBuffer.append("=");
		stringBuffer.append(noteModel.getAddress());

		if (noteModel.getNote_title() != null
				&& noteModel.getNote_title().length() > 0) {
			stringBuffer.append("&");
			stringBuffer.append("title");
			stringBuffer.append("=");
			stringBuffer.append(noteModel.getNote_title());
		}

		if (noteModel.getContent() != null
				&& noteModel.getContent().length() > 0) {
			stringBuffer.append("&");
			stringBuffer.append("mome");
			stringBuffer.append("=");
			stringBuffer.append(noteModel.getContent());
		}

		stringBuffer.append("&");
		stringBuffer.append("userId");
		stringBuffer.append("=");
		// The user id is read from the stored preferences, not from the model, so it is whichever
		// user last logged in.
		stringBuffer.append(mUserPreferences.GetLastLoginUserId());

		// Coordinates are sent as a pair and only when both are positive. If either is zero or
		// negative, neither is sent.
		if (noteModel.getLatitude() > 0 && noteModel.getLongitude() > 0) {
			stringBuffer.append("&");
			stringBuffer.append("lat");
			stringBuffer.append("=");
			stringBuffer.append(noteModel.getLatitude());

			stringBuffer.append("&");
			stringBuffer.append("lon");
			stringBuffer.append("=");
			stringBuffer.append(noteModel.getLongitude());
		}

		// Media links from url, voide_url and voice_url are merged into one list in that order,
		// each passed through StringUtil.transformStringToList. The first non-empty one creates
		// the list and later ones are appended to it.
		List<String> fileUrl = null;
		if (noteModel.getUrl() != null && noteModel.getUrl().length() > 0) {
			fileUrl = StringUtil.transformStringToList(noteModel.getUrl());
		}
		if (noteModel.getVoide_url() != null
				&& noteModel.getVoide_url().length() > 0) {
			if (fileUrl == null) {
				fileUrl = StringUtil.transformStringToList(noteModel
						.getVoide_url());
			} else {
				fileUrl.addAll(StringUtil.transformStringToList(noteModel
						.getVoide_url()));
			}
		}
		if (noteModel.getVoice_url() != null
				&& noteModel.getVoice_url().length() > 0) {
			if (fileUrl == null) {
				fileUrl = StringUtil.transformStringToList(noteModel
						.getVoice_url());
			} else {
				fileUrl.addAll(StringUtil.transformStringToList(noteModel
						.getVoice_url()));
			}
		}
		if (fileUrl != null && fileUrl.size() > 0) {
			stringBuffer.append("&");
			stringBuffer.append("file://");
			stringBuffer.append("projfile");
			stringBuffer.append("=");
			stringBuffer.append(StringUtil.transformListToString(fileUrl));
		}

		return stringBuffer.toString();
	}

}
