/*
 * Reads the integral string from the returnObj object of a JSON body into an IntegralModel, using
 * one lazily created instance.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.db.model.IntegralModel;
import com.talnotra.xumguiyang.util.JsonUtil;

import org.json.JSONObject;

/**
 * 
 * 功能描述: integral
 */
public class IntegralModelParse {


    private static IntegralModelParse mInstance;

    private IntegralModelParse() {

    }


    public static IntegralModelParse getInstance() {
        if(mInstance == null) {
            mInstance = new IntegralModelParse();
        }

        return mInstance;
    }
    public IntegralModel parseNode (String body){

        IntegralModel model = null;
        try {
            // A null or empty body returns null, and so does a body with no returnObj object.
            if (body != null && body.length() > 0 ) {
                JSONObject jsonObject = new JSONObject(body);
                JSONObject jsonNoteObject = null;
                jsonNoteObject = JsonUtil.getJsonObject(jsonObject, "returnObj");
                if(jsonNoteObject !=null){
                	model = new IntegralModel();
                	model.setIntegral(JsonUtil.getString(jsonNoteObject,"integral"));
                }
            }
        } catch (Exception e) {
            // Parse errors are swallowed, and null is returned in place of a model.
            return null;
        }
        return model;
    
    }

}
