/*
 * Parses a JSON body whose returnObj array holds balance entries into a list of BalanceModel, one
 * per array element. The parser is a shared instance created on first use.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.db.model.BalanceModel;
import com.talnotra.xumguiyang.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 功能描述: 余额明细
 */
public class BalanceModelParse {

    private static BalanceModelParse mInstance;

    private BalanceModelParse() {

    }

    public static BalanceModelParse getInstance() {
        if(mInstance == null) {
            mInstance = new BalanceModelParse();
        }

        return mInstance;
    }
    public List<BalanceModel> parseNode (String body){
        List<BalanceModel> noteListModel = null;
        // A null or empty body returns null.
        if (body != null && body.length() > 0)  {

            try {
                JSONObject returnObject = new JSONObject(body);
                JSONArray NoteListArray = JsonUtil.getJSONArray(returnObject, "returnObj");
                // A missing or empty returnObj array returns null rather than an empty list.
                if (NoteListArray == null) {
                    return null;
                } else {
                    if (NoteListArray != null && NoteListArray.length() > 0) {
                        // The list is created before elements are read. A failure at element i is
                        // logged by the catch, and the entries before i are returned.
                        noteListModel = new ArrayList<>();
                        for (int i = 0; i < NoteListArray.length(); i++) {
                            JSONObject jsonNoteObject = NoteListArray.getJSONObject(i);
                            BalanceModel model = new BalanceModel();
                            model.setId(JsonUtil.getInt(jsonNoteObject ,"id"));//id
                            // money is read as a float, taskType and type as ints, and payTime and
                            // payStatus as strings. payStatus is stored through setPayState.
                            model.setMoney(JsonUtil.getFloat(jsonNoteObject,"money"));
                            model.setTaskType(JsonUtil.getInt(jsonNoteObject,"taskType"));
                            model.setType(JsonUtil.getInt(jsonNoteObject,"type"));
                            model.setPayTime(JsonUtil.getString(jsonNoteObject,"payTime"));
                            model.setPayState(JsonUtil.getString(jsonNoteObject,"payStatus"));
                            noteListModel.add(model);
                        }
                    }
                    return noteListModel;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return noteListModel;
    }

   
}
