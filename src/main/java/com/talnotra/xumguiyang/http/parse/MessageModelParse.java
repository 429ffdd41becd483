/*
 * Parses the returnObj array of a JSON body into MessageModel entries and builds each message's
 * display text from its type and state. Types 0 and 1 get a generated sentence made from title and
 * projcode. Any other type uses the content field as given. Every entry is flagged as a system
 * message, and one instance is created lazily.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.db.model.MessageModel;
import com.talnotra.xumguiyang.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 功能描述:消息列表
 */
public class MessageModelParse {

    private static MessageModelParse mInstance;

    private MessageModelParse() {

    }

    public static MessageModelParse getInstance() {
        if(mInstance == null) {
            mInstance = new MessageModelParse();
        }

        return mInstance;
    }
    public List<MessageModel> parseMsg(String body) {
        List<MessageModel> msgListModel = null;
        MessageModel model;
        // A null or empty body returns null, and so does a missing or empty returnObj array.
        if (body != null && body.length() > 0)  {

            try {
                JSONObject returnObject = new JSONObject(body);
                JSONArray msgListArray = JsonUtil.getJSONArray(returnObject, "returnObj");

                if (msgListArray == null) {
                    return null;
                } else {
                    if (msgListArray != null && msgListArray.length() > 0) {
                        // The list exists before the loop, so an element that throws is logged and
                        // the entries before it are returned.
                        msgListModel = new ArrayList<>();
                        for (int i = 0; i < msgListArray.length(); i++) {
                            JSONObject jsonMsgObject = msgListArray.getJSONObject(i);
                            model = new MessageModel();
                            // cudate is kept as the raw string from the server, with no date
                            // formatting.
                            String  str = JsonUtil.getString(jsonMsgObject ,"cudate");
                            model.setCreatetime(str);
                            model.setMsgType(JsonUtil.getInt(jsonMsgObject ,"type"));
                            model.setState(JsonUtil.getInt(jsonMsgObject ,"state"));
                            String content="";
                            // Only state 1 takes the passed-review wording, and every other state
                            // takes the failed wording. For example, type 0 with state 1, title
                            // "A" and projcode "P1" gives "您举报的A,审核通过,案卷号:P1".
                            if(model.getMsgType()==0){//举报
                                if(model.getState()==1){
                                    content="您举报的"+JsonUtil.getString(jsonMsgObject ,"title")+",审核通过,案卷号:"+JsonUtil.getString(jsonMsgObject ,"projcode");
                                }else{
                                    content="您举报的"+JsonUtil.getString(jsonMsgObject ,"title")+",审核不通过,案卷号:"+JsonUtil.getString(jsonMsgObject ,"projcode");
                                }
                            }else if(model.getMsgType()==1){//核实
                                if(model.getState()==1){
                                    content="您核实的"+JsonUtil.getString(jsonMsgObject ,"title")+",审核通过,案卷号:"+JsonUtil.getString(jsonMsgObject ,"projcode");
                                }else{
                                    content="您核实的"+JsonUtil.getString(jsonMsgObject ,"title")+",审核不通过,案卷号:"+JsonUtil.getString(jsonMsgObject ,"projcode");
                                }
                            }else{
                                // Any other type shows the server's content text unchanged, and
                                // state is not consulted.
                                content = JsonUtil.getString(jsonMsgObject ,"content");
                            }
                            model.setContent(content);
                            // isSys is set true for every parsed message, whatever its type.
                            model.setIsSys(true);

                            msgListModel.add(model);
                        }
                    }
                    return msgListModel;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return msgListModel;
    }
}
