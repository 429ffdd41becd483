/*
 * Reads the returnObj object of a JSON response into one AmountModel holding three string values,
 * using a lazily created shared instance.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.db.model.AmountModel;
import com.talnotra.xumguiyang.util.JsonUtil;

import org.json.JSONObject;

/**
 * 
 * 功能描述: 账户金额
 */
public class AmountModelParse {

	
    private static AmountModelParse mInstance;

    private AmountModelParse() {

    }


    public static AmountModelParse getInstance() {
        if(mInstance == null) {
            mInstance = new AmountModelParse();
        }

        return mInstance;
    }
    public AmountModel parseNode (String body){

        AmountModel model = null;
        try {
            // A null or empty body gives null, and so does a body with no returnObj object.
            if (body != null && body.length() > 0 ) {
                JSONObject jsonObject = new JSONObject(body);
                JSONObject jsonNoteObject = null;
                jsonNoteObject = JsonUtil.getJsonObject(jsonObject, "returnObj");
                if(jsonNoteObject !=null){
                	model = new AmountModel();
                	// The server keys Cumulative and Noreceive fill the amount and receive fields.
                	// All three values are kept as strings.
                	model.setAmountMoney(JsonUtil.getString(jsonNoteObject, "Cumulative"));
                	model.setReceiveMoney(JsonUtil.getString(jsonNoteObject, "Noreceive"));
                	model.setIntegral(JsonUtil.getString(jsonNoteObject,"integral"));
                }
            }
        } catch (Exception e) {
            // Any parse failure drops the whole result and returns null, rather than logging and
            // keeping a partial model.
            return null;
        }
        return model;
    
    }

}
