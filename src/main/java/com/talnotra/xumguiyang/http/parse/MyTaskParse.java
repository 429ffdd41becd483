/*
 * Turns JSON responses whose "returnObj" holds task records into MyItemModel objects for display.
 * Three parsers share one mapping pattern per record: ids, titles, a "lat,lon" coordinate string,
 * counters, and media arrays split by formatUrl. Each then derives a display status string plus
 * money and score text from numeric state fields. parseNote and parseJobNote read an array and
 * parseNoteModel reads a single object, while the boolean type picks between review-state labels
 * and completion labels. Parse failures are caught and printed, so callers get null, a partial
 * list or a partly filled model rather than an exception.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.db.model.MyItemModel;
import com.talnotra.xumguiyang.util.DateFormatUtil;
import com.talnotra.xumguiyang.util.JsonUtil;
import com.talnotra.xumguiyang.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的任务
 */
public class MyTaskParse {
	/**
	 * Shared instance, created on the first getInstance call and returned on every later one.
	 */
	private static MyTaskParse mInstance;
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private MyTaskParse(){
	}
	
	public static MyTaskParse getInstance() {
		if(mInstance == null){
			mInstance = new MyTaskParse();
		}
		return mInstance;
	}
	
	/**
	 * 解析电子记事
	 * @param jsonStr
	 * @return
	 */
	public List<MyItemModel> parseNote(String jsonStr,boolean type){
		// Stays null unless the array has at least one element, so callers see null for an empty
		// array as well as for unparsable input.
		List<MyItemModel> gridListModel = null;
		if(jsonStr != null && jsonStr.length() > 0){
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = JsonUtil.getJSONArray(jsonObject, "returnObj");
				// A null array returns at once; an empty array skips the loop and the method also
				// returns null.
				if (jsonArray == null) {
	                return null;
	            } else if (jsonArray != null && jsonArray.length() > 0) {
	            	// Created before the loop, so an exception on a later element returns the
	            	// elements already added.
	            	gridListModel = new ArrayList<MyItemModel>();
	                for (int i = 0; i < jsonArray.length(); i++) {
	                    JSONObject jsonNoteObject = jsonArray.getJSONObject(i);
	                    MyItemModel griddings = new MyItemModel();
	                    griddings.setId(JsonUtil.getInt(jsonNoteObject, "id"));
	                    griddings.setpId(JsonUtil.getInt(jsonNoteObject, "pId"));
	                    // awId goes to rId here, while parseNoteModel stores it as the project
	                    // code.
	                    griddings.setrId(JsonUtil.getInt(jsonNoteObject, "awId"));
	                    griddings.setTitle(JsonUtil.getString(jsonNoteObject, "bigclass"));
	                    griddings.setTaskName(JsonUtil.getString(jsonNoteObject, "smallclass"));
	                    // cudate is read as a long and formatted by DateFormatUtil, whereas
	                    // parseNoteModel keeps the raw string.
	                    griddings.setDate(DateFormatUtil.getLongToDate(JsonUtil.getLong(
	                            jsonNoteObject, "cudate")));
	                    griddings.setProjectTitle(JsonUtil.getString(jsonNoteObject, "title"));
	                    // Coordinates are set only when both lon and lat are non-empty, latitude
	                    // first; lat "26.5" and lon "106.7" give "26.5,106.7", otherwise the range
	                    // stays unset.
	                    if(JsonUtil.getString(jsonNoteObject, "lon") != null && JsonUtil.getString(jsonNoteObject, "lon").length() > 0 && JsonUtil.getString(jsonNoteObject, "lat") != null && JsonUtil.getString(jsonNoteObject, "lat").length() > 0){
	                    	griddings.setCoordinateRange(JsonUtil.getString(jsonNoteObject, "lat")+","+JsonUtil.getString(jsonNoteObject, "lon"));
	                    }
	                    // The same mome text fills both the memo and the project description.
	                    griddings.setMemo(JsonUtil.getString(jsonNoteObject, "mome"));
	                    griddings.setProjectDescbe(JsonUtil.getString(jsonNoteObject, "mome"));
	                    griddings.setTime(JsonUtil.getString(jsonNoteObject, "worktime"));
	                    int state = JsonUtil.getInt(jsonNoteObject, "state");
	                    griddings.setTaskState(state);
	                    int ismake = JsonUtil.getInt(jsonNoteObject, "ismake");
	                    griddings.setIsmake(ismake);
	                    griddings.setAddress(JsonUtil.getString(jsonNoteObject, "address"));
	                    griddings.setMoney(JsonUtil.getString(jsonNoteObject, "money"));
	                    griddings.setTaskType(JsonUtil.getInt(jsonNoteObject, "type"));
	                    // Placeholder money and score that the branches below replace, except when
	                    // type is true and state is 0, where they remain.
	                    griddings.setMoney("审核中");
	                    griddings.setScore("审核中");
	                    String stateStr = "未通过";
	                    // With type true the status comes from state: 0 pending, 1 approved and 3
	                    // closed with money prefixed by "¥" and score from JSON, 2 and any other
	                    // value rejected with "¥0" and score "0"; e.g. state 1 and money "50" give
	                    // "¥50".
	                    if(type){
	                    	if(state == 0){
	                    		stateStr = "审核中";
	                    	}else if(state == 1){
	                    		stateStr = "审核通过";
	                    		griddings.setMoney("¥"+JsonUtil.getString(jsonNoteObject, "money"));
	                    		griddings.setScore(JsonUtil.getString(jsonNoteObject, "score"));
	                    	}else if(state == 2){
	                    		stateStr = "未通过";
	                    		griddings.setMoney("¥"+0);
	                    		griddings.setScore("0");
	                    	}else if(state == 3){
	                    		stateStr = "已结案";
	                    		griddings.setMoney("¥"+JsonUtil.getString(jsonNoteObject, "money"));
	                    		griddings.setScore(JsonUtil.getString(jsonNoteObject, "score"));
	                    	}else {
	                    		stateStr = "未通过";
	                    		griddings.setMoney("¥"+0);
	                    		griddings.setScore("0");
	                    	}
	                    }else{
	                    	// With type false the status comes from ismake instead: 1 is done, 0
	                    	// or any other value is not done, and money and score are copied
	                    	// without the "¥" prefix.
	                    	stateStr = "未完成";
	                        if (ismake == 0) {
	                            stateStr = "未完成";
	                        } else if (ismake == 1) {
	                            stateStr = "已完成";
	                        }
	                        griddings.setMoney(JsonUtil.getString(jsonNoteObject, "money"));
	                        griddings.setScore(JsonUtil.getString(jsonNoteObject, "score"));
	                    }
	                    griddings.setState(stateStr);
	                    // imgurl is split into both the image and the clq image arrays; audiourl
	                    // fills the cl images.
	                    griddings.setImgs(formatUrl(JsonUtil.getString(jsonNoteObject, "imgurl")));
	                    griddings.setClImages(formatUrl(JsonUtil.getString(jsonNoteObject, "audiourl")));
	                    griddings.setClqImages(formatUrl(JsonUtil.getString(jsonNoteObject, "imgurl")));
	                    griddings.setVideos(formatUrl(JsonUtil.getString(jsonNoteObject, "videourl")));
	                    griddings.setProjectCode(JsonUtil.getInt(jsonNoteObject, "projcode"));
	                    griddings.setReply_num(JsonUtil.getInt(jsonNoteObject, "revertnum"));
	                    griddings.setView_num(JsonUtil.getInt(jsonNoteObject, "looksum"));
	                    gridListModel.add(griddings);
	                }
	            }
			} catch (Exception e) {
				// Errors are only printed; the method still returns whatever list exists at that
				// point.
				e.printStackTrace();
			}
		}
		return gridListModel;
	}
	
	/**
	 * 电子记事详情
	 * @param jsonStr
	 * @return
	 */
	public MyItemModel parseNoteModel(String jsonStr,boolean type) {
		// Null is returned when the input is empty, the returnObj object is null, or parsing fails
		// before the model is created; a failure after creation returns the partly filled model.
		MyItemModel griddings = null;
		if(jsonStr != null && jsonStr.length() > 0){
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject jsonNoteObject = JsonUtil.getJsonObject(jsonObject, "returnObj");
				if (jsonNoteObject != null ) {
					griddings = new MyItemModel();
					griddings.setId(JsonUtil.getInt(jsonNoteObject, "id"));
					griddings.setTitle(JsonUtil.getString(jsonNoteObject, "bigclass"));
					griddings.setTaskName(JsonUtil.getString(jsonNoteObject, "smallclass"));
					// The date is kept as the raw cudate string, not formatted as in the list
					// parsers.
					griddings.setDate(JsonUtil.getString(jsonNoteObject, "cudate"));
					griddings.setProjectTitle(JsonUtil.getString(jsonNoteObject, "title"));
					// This project code from awId is later replaced by projcode.
					griddings.setProjectCode(JsonUtil.getInt(jsonNoteObject, "awId"));
					if(JsonUtil.getString(jsonNoteObject, "lon") != null && JsonUtil.getString(jsonNoteObject, "lon").length() > 0 && JsonUtil.getString(jsonNoteObject, "lat") != null && JsonUtil.getString(jsonNoteObject, "lat").length() > 0){
						griddings.setCoordinateRange(JsonUtil.getString(jsonNoteObject, "lat")+","+JsonUtil.getString(jsonNoteObject, "lon"));
					}
					griddings.setMemo(JsonUtil.getString(jsonNoteObject, "mome"));
					griddings.setProjectDescbe(JsonUtil.getString(jsonNoteObject, "mome"));
					griddings.setTime(JsonUtil.getString(jsonNoteObject, "worktime"));
					int state = JsonUtil.getInt(jsonNoteObject, "state");
					griddings.setTaskState(state);
					griddings.setAddress(JsonUtil.getString(jsonNoteObject, "address"));
					griddings.setMoney(JsonUtil.getString(jsonNoteObject, "money"));
					griddings.setTaskType(JsonUtil.getInt(jsonNoteObject, "type"));
					griddings.setMoney("审核中");
					griddings.setScore("审核中");
					String stateStr = "未完成";
					// Same review mapping as parseNote when type is true.
					if(type){
		            	if(state == 0){
		            		stateStr = "审核中";
		            	}else if(state == 1){
		            		stateStr = "审核通过";
		            		griddings.setMoney("¥"+JsonUtil.getString(jsonNoteObject, "money"));
		            		griddings.setScore(JsonUtil.getString(jsonNoteObject, "score"));
		            	}else if(state == 2){
		            		stateStr = "未通过";
		            		griddings.setMoney("¥"+0);
		            		griddings.setScore("0");
		            	}else if(state == 3){
		            		stateStr = "已结案";
		            		griddings.setMoney("¥"+JsonUtil.getString(jsonNoteObject, "money"));
		            		griddings.setScore(JsonUtil.getString(jsonNoteObject, "score"));
		            	}else {
		            		stateStr = "未通过";
		            		griddings.setMoney("¥"+0);
		            		griddings.setScore("0");
		            	}
		            }else{
		            	// With type false this method maps state, not ismake: 1 is done and
		            	// anything else is not done; money keeps the "¥" prefix here, unlike
		            	// parseNote.
		            	stateStr = "未完成";
		                if (state == 0) {
		                    stateStr = "未完成";
		                } else if (state == 1) {
		                    stateStr = "已完成";
		                }
		                griddings.setMoney("¥"+JsonUtil.getString(jsonNoteObject, "money"));
		                griddings.setScore(JsonUtil.getString(jsonNoteObject, "score"));
		            }
					
					griddings.setState(stateStr);
					griddings.setImgs(formatUrl(JsonUtil.getString(jsonNoteObject, "imgurl")));
					griddings.setClImages(formatUrl(JsonUtil.getString(jsonNoteObject, "audiourl")));
					griddings.setClqImages(formatUrl(JsonUtil.getString(jsonNoteObject, "imgurl")));
					griddings.setVideos(formatUrl(JsonUtil.getString(jsonNoteObject, "videourl")));
					griddings.setProjectCode(JsonUtil.getInt(jsonNoteObject, "projcode"));
					griddings.setReply_num(JsonUtil.getInt(jsonNoteObject, "revertnum"));
					griddings.setView_num(JsonUtil.getInt(jsonNoteObject, "looksum"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
		return griddings;
	}
	
	
	/**
	 * 解析协作记事
	 * @param jsonStr
	 * @return
	 */
	public List<MyItemModel> parseJobNote(String jsonStr){
		// Same null and partial-list rules as parseNote.
		List<MyItemModel> gridListModel = null;
		if(jsonStr != null && jsonStr.length() > 0){
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = JsonUtil.getJSONArray(jsonObject, "returnObj");
				if (jsonArray == null) {
	                return null;
	            } else if (jsonArray != null && jsonArray.length() > 0) {
	            	gridListModel = new ArrayList<MyItemModel>();
	                for (int i = 0; i < jsonArray.length(); i++) {
	                    JSONObject jsonNoteObject = jsonArray.getJSONObject(i);
	                    MyItemModel griddings = new MyItemModel();
	                    // The id comes from zId rather than id in this response.
	                    griddings.setId(JsonUtil.getInt(jsonNoteObject, "zId"));
	                    griddings.setpId(JsonUtil.getInt(jsonNoteObject, "pId"));
	                    griddings.setrId(JsonUtil.getInt(jsonNoteObject, "awId"));
	                    griddings.setTitle(JsonUtil.getString(jsonNoteObject, "bigclass"));
	                    griddings.setTaskName(JsonUtil.getString(jsonNoteObject, "smallclass"));
	                    griddings.setDate(DateFormatUtil.getLongToDate(JsonUtil.getLong(
	                            jsonNoteObject, "cudate")));
	                    griddings.setProjectTitle(JsonUtil.getString(jsonNoteObject, "title"));
	                    if(JsonUtil.getString(jsonNoteObject, "lon") != null && JsonUtil.getString(jsonNoteObject, "lon").length() > 0 && JsonUtil.getString(jsonNoteObject, "lat") != null && JsonUtil.getString(jsonNoteObject, "lat").length() > 0){
	                    	griddings.setCoordinateRange(JsonUtil.getString(jsonNoteObject, "lat")+","+JsonUtil.getString(jsonNoteObject, "lon"));
	                    }
	                    griddings.setMemo(JsonUtil.getString(jsonNoteObject, "mome"));
	                    griddings.setProjectDescbe(JsonUtil.getString(jsonNoteObject, "mome"));
	                    griddings.setTime(JsonUtil.getString(jsonNoteObject, "worktime"));
	                    // The review state is read from fstate here.
	                    int state = JsonUtil.getInt(jsonNoteObject, "fstate");
	                    griddings.setTaskState(state);
	                    int ismake = JsonUtil.getInt(jsonNoteObject, "ismake");
	                    griddings.setIsmake(ismake);
	                    griddings.setAddress(JsonUtil.getString(jsonNoteObject, "address"));
	                    griddings.setMoney(JsonUtil.getString(jsonNoteObject, "money"));
	                    // Money and score are copied as-is, with no placeholders or "¥" prefix.
	                    griddings.setScore(JsonUtil.getString(jsonNoteObject, "score"));
	                    griddings.setTaskType(JsonUtil.getInt(jsonNoteObject, "type"));
	                    // Status combines both fields: ismake 0 gives "未完成-点击完成", ismake 2 "已过期",
	                    // and ismake 1 gives "已完成" plus a suffix from state, with 2 and 4 both
	                    // "-审核未通过"; e.g. ismake 1 with state 3 gives "已完成-已结案". Other ismake
	                    // values keep "未完成", and an unlisted state keeps plain "已完成".
	                    String stateStr = "未完成";
	                    if (ismake == 0) {
	                        stateStr = "未完成-点击完成";
	                    } else if (ismake == 1) {
	                        stateStr = "已完成";
	                        if (state == 0) {
	                            stateStr += "-审核中";
	                        } else if (state == 1) {
	                            stateStr += "-审核通过";
	                        } else if (state == 2 || state == 4) {
	                            stateStr += "-审核未通过";
	                        } else if (state == 3) {
	                            stateStr += "-已结案";
	                        }
	                    }else if (ismake == 2){
	                        stateStr = "已过期";
	                    }
	                    griddings.setState(stateStr);
	                    // Media come from prjimg and manageurl in this response, and prjimg fills
	                    // both image arrays.
	                    griddings.setImgs(formatUrl(JsonUtil.getString(jsonNoteObject, "prjimg")));
	                    griddings.setClImages(formatUrl(JsonUtil.getString(jsonNoteObject, "manageurl")));
	                    griddings.setClqImages(formatUrl(JsonUtil.getString(jsonNoteObject, "prjimg")));
	                    griddings.setVideos(formatUrl(JsonUtil.getString(jsonNoteObject, "videourl")));
	                    griddings.setProjectCode(JsonUtil.getInt(jsonNoteObject, "projcode"));
	                    griddings.setReply_num(JsonUtil.getInt(jsonNoteObject, "revertnum"));
	                    griddings.setView_num(JsonUtil.getInt(jsonNoteObject, "looksum"));
	                    gridListModel.add(griddings);
	                }
	            }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return gridListModel;
	}
	
	/**
	 * 格式化地址
	 * @param content
	 * @return
	 */
	public String[] formatUrl(String content) {
		// Returns null for null or empty content; otherwise copies the list from
		// StringUtil.transformStringToList into an array of the same size, so the split rules are
		// that helper's.
		String[] sb = null;
        if (content != null && content.length() > 0) {
            List<String> messageList = StringUtil.transformStringToList(content);
            sb = messageList.toArray(new String[messageList.size()]);
        }
        return sb;
    }
}
