/*
 * Generic reply wrapper: returnFlag and returnStr carry the backend status, and returnObj holds a
 * payload of any type T, from a single value to a nested object. Java serialization of an instance
 * succeeds only when the returnObj value is serializable too.
 */
package com.talnotra.xumguiyang.net.response;

import java.io.Serializable;

/**
 * <p>
 * 描述：Response基类  泛型支持基本类型,实体类,嵌套实体
 * </p>
 */

public class BaseResponse<T> implements Serializable {
    private String returnFlag;
    private String returnStr;
    private T returnObj;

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

    public T getReturnObj() {
        return returnObj;
    }

    public void setReturnObj(T returnObj) {
        this.returnObj = returnObj;
    }

}
