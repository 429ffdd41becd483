/*
 * Reads the returnObj object of a JSON error response into an ErrorModel. The int flag becomes the
 * code and the obj string becomes the message.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.db.model.ErrorModel;
import com.talnotra.xumguiyang.util.JsonUtil;

import org.json.JSONObject;

/**
 * 
 * 功能描述:  错误信息
 */
public class ErrorModelParse {

    private static ErrorModelParse mInstance;

    private ErrorModelParse() {

    }

    public static ErrorModelParse getInstance() {
        if(mInstance == null) {
            mInstance = new ErrorModelParse();
        }

        return mInstance;
    }
    public ErrorModel parseNode (String body){

        ErrorModel model = null;
        try {
            // A null or empty body gives null, and so does a body with no returnObj object.
            if (body != null && body.length() > 0 ) {
                JSONObject jsonObject = new JSONObject(body);


                JSONObject jsonNoteObject = null;

                jsonNoteObject = JsonUtil.getJsonObject(jsonObject, "returnObj");

                if(jsonNoteObject !=null){
                    model = new ErrorModel();
                    model.setCode(JsonUtil.getInt(jsonNoteObject ,"flag"));
                    model.setMsg(JsonUtil.getString(jsonNoteObject ,"obj"));
                }
            }
        } catch (Exception e) {
            // Any parse failure returns null instead of a partly filled model.
            return null;
        }
        return model;
    }
}
