/*
 * Posts a note built from a NoteModel to one of two endpoints, chosen by the boolean type. The
 * note carries the user, parent id, title, content, address, coordinates, time, file list and
 * score. getIns keeps a single cached instance, tied to one type at a time. postNotice turns the
 * model into a form body with createEntity and starts HttpIntentService with an Intent holding the
 * URL, the POST method, the body, the JSON response type and the caller's broadcast filter.
 * Nothing is sent for a null model.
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

public class MyProjectPostNoteApi extends BaseHttpRestAPI {

	/**
	 * Set at construction and never changed; getMethod reads it to pick between the
	 * upload-pictures path and the qTask path.
	 */
	private boolean mType;

	private static MyProjectPostNoteApi mInstance;

	public MyProjectPostNoteApi(Context context, boolean type) {
		super(context);
		mType = type;
	}

	/**
	 * A new instance is made when none exists or the cached one was made for the other type.
	 */
	public static MyProjectPostNoteApi getIns(Context context, boolean type) {
		if ((mInstance == null || mInstance.mType != type) && context != null)
			mInstance = new MyProjectPostNoteApi(context, type);

		return mInstance;
	}

	public void postNotice(NoteModel noteModel, int broadcastFilter) {

		if (noteModel != null) {
			List<String> params = new ArrayList<String>();
			String entity = createEntity(noteModel);
			if (entity != null) {
				Intent intent = new Intent(mContext, HttpIntentService.class);
				intent.putExtra("http_broadcast_original_callback",
						broadcastFilter);
				String requestUrl = createUrl(params);
				intent.putExtra("http_url", requestUrl);
				intent.putExtra("http_method",
						"POST");
				intent.putExtra("http_put_extra", entity);
				intent.putExtra("http_response_type",
						"http_response_type_json");
				mContext.startService(intent);
			}
		}
	}

	@Override
	protected String getMethod() {
		return mType ? "task/uploadTaskPics.jspx"
				: "proj/qTask";
	}

	/**
	 * The optional pairs come first and are skipped when their value is zero, negative, null or
	 * empty. projcode, worktime, Awardid and score are always added. User 4, parent 12, title T,
	 * no content, address or location, projcode P1, time 9, rid 3, no url and score 5 give
	 * userId=4&pId=12&title=T&projcode=P1&worktime=9&Awardid=3&score=5. Values are not
	 * URL-encoded.
	 */
	private String createEntity(NoteModel noteModel) {
		StringBuffer buff = new StringBuffer();

		if (noteModel.getUser_id() > 0) {
			buff.append("userId");
			buff.append("=");
			buff.append(noteModel.getUser_id());
		}
		if (noteModel.getParent_note_id() > 0) {
			buff.append("&");
			buff.append("pId");
			buff.append("=");
			buff.append(noteModel.getParent_note_id());
		}
		if (noteModel.getNote_title() != null
				&& noteModel.getNote_title().length() > 0) {
			buff.append("&");
			buff.append("title");
			buff.append("=");
			buff.append(noteModel.getNote_title());
		}
		if (noteModel.getContent() != null
				&& noteModel.getContent().length() > 0) {
			buff.append("&");
			buff.append("mome");
			buff.append("=");
			buff.append(noteModel.getContent());
		}
		if (noteModel.getAddress() != null
				&& noteModel.getAddress().length() > 0) {
			buff.append("&");
			buff.append("address");
			buff.append("=");
			buff.append(noteModel.getAddress());
		}
		// Both latitude and longitude must be positive for either to be sent; longitude goes
		// first, as lon.
		if (noteModel.getLatitude() > 0 && noteModel.getLongitude() > 0) {
			buff.append("&");
			buff.append("lon");
			buff.append("=");
			buff.append(noteModel.getLongitude());
			buff.append("&");
			buff.append("lat");
			buff.append("=");
			buff.append(noteModel.getLatitude());
		}

		buff.append("&");
		buff.append("projcode");
		buff.append("=");
		buff.append(noteModel.getProjcode());

		buff.append("&");
		buff.append("worktime");
		buff.append("=");
		buff.append(noteModel.getTime());

		buff.append("&");
		buff.append("Awardid");
		buff.append("=");
		buff.append(noteModel.getRid());

		// StringUtil splits the url string into a list, and the list is joined back only when it
		// has entries. A null or empty url therefore leaves out the file pair.
		List<String> array = null;
		if (noteModel.getUrl() != null && noteModel.getUrl().length() > 0) {
			array = StringUtil.transformStringToList(noteModel.getUrl());
		}
		if (array != null && array.size() > 0) {
			buff.append("&");
			buff.append("file://projfile");
			buff.append("=");
			buff.append(StringUtil.transformListToString(array));
		}
		buff.append("&");
		buff.append("score");
		buff.append("=");
		buff.append(noteModel.getScore());

		return buff.toString();
	}
}
