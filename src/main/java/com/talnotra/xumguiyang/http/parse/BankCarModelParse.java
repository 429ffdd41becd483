/*
 * Parses the returnObj array of a JSON body into BankCarsModel entries. For each card it adds a
 * masked copy of the card number and a formatted creation date. One shared instance is created
 * lazily.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.db.model.BankCarsModel;
import com.talnotra.xumguiyang.util.DateFormatUtil;
import com.talnotra.xumguiyang.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 功能描述:银行卡信息
 */
public class BankCarModelParse {
    private static BankCarModelParse mInstance;

    private BankCarModelParse() {

    }

    public static BankCarModelParse getInstance() {
        if(mInstance == null) {
            mInstance = new BankCarModelParse();
        }

        return mInstance;
    }
    public List<BankCarsModel> parseNote (String body){
        List<BankCarsModel> noteListModel = null;

            // A null or empty body returns null, and so does a missing or empty returnObj array.
            if (body != null && body.length() > 0) {
                try {
                    JSONObject returnObject = new JSONObject(body);
                    JSONArray NoteListArray = JsonUtil.getJSONArray(returnObject, "returnObj");
                    if (NoteListArray == null) {
                        return null;
                    } else {
                        if (NoteListArray != null && NoteListArray.length() > 0) {
                            // The list exists before the loop, so an exception at element i ends
                            // parsing. The catch logs it and the method returns cards 0 to i-1.
                            noteListModel = new ArrayList<>();
                            for (int i = 0; i < NoteListArray.length(); i++) {
                                JSONObject jsonNoteObject = NoteListArray.getJSONObject(i);
                                BankCarsModel model = new BankCarsModel();
                                model.setId(JsonUtil.getInt(jsonNoteObject ,"id"));//id
                                // The server's state value is stored as the bind type.
                                model.setBindType(JsonUtil.getInt(jsonNoteObject,"state"));
                                model.setBindName(JsonUtil.getString(jsonNoteObject,"bankname"));//银行名字
                                model.setBankCard(JsonUtil.getString(jsonNoteObject,"banknum"));//银行卡号
                                String str="";
                                String strb="";
                                String strbank=model.getBankCard();
                                // Masking needs a number of at least 15 characters. A shorter one
                                // makes subSequence(7,15) throw, which ends the whole parse as
                                // above. The eight characters at indexes 7 to 14 become stars, so
                                // "6222021234567890123" gives "6222021********0123". An empty or
                                // missing number leaves the masked field unset.
                                if(strbank!=null&&strbank.length()>0){
                                    str=strbank.subSequence(7,15).toString();
                                    strb  = strbank.replace(str , "********");
                                    model.setBankCardyc(strb);//银行卡打星号
                                }

                                model.setUserId(JsonUtil.getInt(jsonNoteObject,"userId"));//userId
                                model.setRealName(JsonUtil.getString(jsonNoteObject,"realname"));//绑定用户名字
                                // cudate arrives as a long and is stored as the text that
                                // DateFormatUtil.getLongToDate makes from it.
                                long currentTimeTemp = JsonUtil.getLong(jsonNoteObject,"cudate");
                                String currentTime = DateFormatUtil.getLongToDate(currentTimeTemp);
                                model.setCudate(currentTime);
                                model.setBlankPhone(JsonUtil.getString(jsonNoteObject,"bankphone"));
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
