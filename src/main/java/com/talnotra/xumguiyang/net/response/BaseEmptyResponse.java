/*
 * Plain Gson data holder for backend replies whose returnObj is read only as a String, next to the
 * returnFlag and returnStr status fields; any field missing from the JSON stays null.
 */
package com.talnotra.xumguiyang.net.response;

public class BaseEmptyResponse {
    private String returnObj;
    private String returnFlag;
    private String returnStr;

    public String getReturnObj() {
        return returnObj;
    }

    public void setReturnObj(String returnObj) {
        this.returnObj = returnObj;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getReturnStr() {
        return returnStr;
    }

    public void setReturnStr(String returnStr) {
        this.returnStr = returnStr;
    }
 }
