/*
 * Holds only the returnFlag and returnStr status of a failed request's reply, with no payload
 * field, so Gson ignores any returnObj present.
 */
package com.talnotra.xumguiyang.net.response;

/**
 * <p>
 * 描述：网络请求出错返回的信息
 * </p>
 */

public class ErrorResponse {
   private String returnFlag;
   private String returnStr;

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
