/*
 * Builds TaskModel objects from a "returnObj" array or from a single "returnObj" object. For each
 * task it copies ids, class names, money, score, work time, description, title and address, and
 * converts "cudate" through DateFormatUtil. It also joins "lat" and "lon" into one coordinate
 * string and splits the "manageurl", "prjimg" and "videourl" strings into key arrays with
 * StringUtil.transformStringToList. Every task parsed here is marked as task type 1, and errors
 * are caught and turned into a null or partly built result.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.db.model.TaskModel;
import com.talnotra.xumguiyang.util.DateFormatUtil;
import com.talnotra.xumguiyang.util.JsonUtil;
import com.talnotra.xumguiyang.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskModelParse {
	
	private static TaskModelParse mInstance;
	
	private TaskModelParse() {}
	
	public static TaskModelParse getInstance() {
		if(mInstance == null) {
			mInstance = new TaskModelParse();
		}
		return mInstance;
	}

	/**
	 * Returns null when the text is null or empty, or when "returnObj" is missing or empty;
	 * otherwise it returns one TaskModel per element, in array order.
	 */
	public List<TaskModel> parseNote(String json) {
		List<TaskModel> directorList = null;
		if (json != null && json.length() > 0) {
			try {
				JSONArray noteResult = JsonUtil.getJSONArray(new JSONObject(json), "returnObj");
				if(noteResult == null) 
					return null;
				
				if (noteResult != null && noteResult.length() > 0) {
					directorList = new ArrayList<TaskModel>();
					for (int i = 0; i < noteResult.length(); i++) {
						JSONObject noteObject = noteResult.getJSONObject(i);
						
						TaskModel directorModel = new TaskModel();
						directorModel.setId(JsonUtil.getInt(noteObject, "id"));
						// "pId" becomes the topic id and "awId" the r id, while "id" is the task's
						// own id.
						directorModel.setTopicId(JsonUtil.getInt(noteObject,"pId"));
						directorModel.setrId(JsonUtil.getInt(noteObject, "awId"));
						directorModel.setProjCode(JsonUtil.getLong(noteObject, "projcode"));
						// "bigclass" fills the parent name and "smallclass" fills the task name.
						directorModel.setParentName(JsonUtil.getString(noteObject,"bigclass"));
						directorModel.setTaskName(JsonUtil.getString(noteObject, "smallclass"));
						directorModel.setStartdate(DateFormatUtil.getLongToDate(
								JsonUtil.getLong(noteObject, "cudate")));
						directorModel.setTaskMoney(JsonUtil.getString(noteObject,"money"));
						directorModel.setScore(JsonUtil.getString(noteObject,"score"));
						directorModel.setTaskTime(JsonUtil.getString(noteObject,"worktime"));
						directorModel.setTaskDescribe(JsonUtil.getString(noteObject,"mome"));
						directorModel.setTitle(JsonUtil.getString(noteObject,"title"));
						directorModel.setAddress(JsonUtil.getString(noteObject, "address"));
						// The coordinate is set only when both "lat" and "lon" are non-null and
						// non-empty, and it is stored latitude first: lat "26.5" and lon "106.7"
						// give "26.5,106.7". If either one is missing, the coordinate setter is
						// never called.
						if((JsonUtil.getString(noteObject, "lon") != null &&
								JsonUtil.getString(noteObject, "lon").length() > 0) &&
								(JsonUtil.getString(noteObject, "lat") != null &&
								JsonUtil.getString(noteObject, "lat").length() > 0)) {
							directorModel.setCoordinateRange(JsonUtil.getString(noteObject, "lat") + "," 
									+ JsonUtil.getString(noteObject, "lon"));
						}
						// Every task built by this class is tagged as type 1, in both the list and
						// the single-object path.
						directorModel.setTaskType(1);
						String images = JsonUtil.getString(noteObject,"manageurl");
						// A key array is set only when the split list has at least one entry and
						// the raw string is non-empty; otherwise that setter is skipped. The same
						// pattern repeats for "prjimg" and "videourl", reusing the images
						// variable.
						List<String> clImages = StringUtil.transformStringToList(images);
						if(clImages != null && clImages.size() > 0) {
							String[] keys = clImages.toArray(new String[clImages.size()]);
							if(images != null && images.length() > 0)
								directorModel.setClImages(keys);
						}
						
						images = JsonUtil.getString(noteObject,"prjimg");
						List<String> clQImages = StringUtil.transformStringToList(images);
						if(clQImages != null && clQImages.size() > 0) {
							String[] keys = clQImages.toArray(new String[clQImages.size()]);
							if(images != null && images.length() > 0)
								directorModel.setClqImages(keys);
						}

						images = JsonUtil.getString(noteObject,"videourl");
						List<String> clVideos = StringUtil.transformStringToList(images);
						if(clVideos != null && clVideos.size() > 0) {
							String[] keys = clVideos.toArray(new String[clVideos.size()]);
							if(images != null && images.length() > 0)
								directorModel.setVideos(keys);
						}
						
						directorList.add(directorModel);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Tasks parsed before the failing element are kept, but a failure before the list
				// is created returns null.
				return directorList;
			}
		}
		return directorList;
	}
	
	/**
	 * Reads one task from a "returnObj" object with the same mapping as parseNote. Returns null
	 * for null or empty text or for a missing object. An exception after the model is created is
	 * printed, and the partly filled model is returned.
	 */
	public TaskModel parseNoteObject(String json) {
		TaskModel directorModel = null;
		if (json != null && json.length() > 0) {
			try {
				JSONObject noteObject = JsonUtil.getJsonObject(new JSONObject(json), "returnObj");
				if(noteObject == null)
					return null;
				
				directorModel = new TaskModel();
				directorModel.setId(JsonUtil.getInt(noteObject, "id"));
				directorModel.setTopicId((JsonUtil.getInt(noteObject,"pId")));
				directorModel.setrId(JsonUtil.getInt(noteObject, "awId"));
				
				
				directorModel.setParentName((JsonUtil.getString(noteObject,"bigclass")));
				directorModel.setTaskName((JsonUtil.getString(noteObject, "smallclass")));
				directorModel.setStartdate((DateFormatUtil.getLongToDate(
						JsonUtil.getLong(noteObject, "cudate"))));
				directorModel.setTaskMoney(JsonUtil.getString(noteObject,"money"));
				directorModel.setScore(JsonUtil.getString(noteObject,"score"));
				directorModel.setTaskTime(JsonUtil.getString(noteObject,"worktime"));
				directorModel.setTaskDescribe(JsonUtil.getString(noteObject,"mome"));
				directorModel.setTitle(JsonUtil.getString(noteObject,"title"));
				directorModel.setAddress(JsonUtil.getString(noteObject, "address"));
				
				if((JsonUtil.getString(noteObject, "lon") != null &&
						JsonUtil.getString(noteObject, "lon").length() > 0) &&
						(JsonUtil.getString(noteObject, "lat") != null &&
						JsonUtil.getString(noteObject, "lat").length() > 0)) {
					directorModel.setCoordinateRange(JsonUtil.getString(noteObject, "lat") + "," 
							+ JsonUtil.getString(noteObject, "lon"));
				}
				
				directorModel.setTaskType(1);
				//manageurl  图片的keys 数组
				String images = JsonUtil.getString(noteObject,"manageurl");
				List<String> clImages = StringUtil.transformStringToList(images);
				if(clImages != null && clImages.size() > 0) {
					String[] keys = clImages.toArray(new String[clImages.size()]);
					if(images != null && images.length() > 0)
						directorModel.setClImages(keys);
				}
				
				//prjimg 图片的keys 数组
				images = JsonUtil.getString(noteObject,"prjimg");
				List<String> clQImages = StringUtil.transformStringToList(images);
				if(clQImages != null && clQImages.size() > 0) {
					String[] keys = clQImages.toArray(new String[clQImages.size()]);
					if(images != null && images.length() > 0)
						directorModel.setClqImages(keys);
				}
				
				//videourl  视频的keys 数组
				images = JsonUtil.getString(noteObject,"videourl");
				List<String> clVideos = StringUtil.transformStringToList(images);
				if(clVideos != null && clVideos.size() > 0) {
					String[] keys = clVideos.toArray(new String[clVideos.size()]);
					if(images != null && images.length() > 0)
						directorModel.setVideos(keys);
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		return directorModel;
	}
}
