/*
 * Gson data holder for backend replies whose returnObj is a JSON array; T is the element type,
 * taken from the generic type the caller asks Retrofit to return. returnFlag and returnStr carry
 * the status beside it.
 */
package com.talnotra.xumguiyang.net.response;

import java.util.List;

/**
 *
 * - 列表Response
 */
public class BaseListResponse<T> {
    private String returnFlag;
    private String returnStr;
    private List<T> returnObj;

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

    public List<T> getReturnObj() {
        return returnObj;
    }

    public void setReturnObj(List<T> returnObj) {
        this.returnObj = returnObj;
    }

}
