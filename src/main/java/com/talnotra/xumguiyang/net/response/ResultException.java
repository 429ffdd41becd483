/*
 * Unchecked exception carrying a backend returnFlag and returnStr. The constructor passes no
 * message to RuntimeException, so getMessage() returns null; callers must read getReturnStr() for
 * the text.
 */
package com.talnotra.xumguiyang.net.response;

/**
 * <p/>
 * - 异常类
 */
public class ResultException extends RuntimeException {

    private String returnFlag;
    private String returnStr;

    public ResultException(String returnFlag, String returnStr){
        this.returnFlag = returnFlag;
        this.returnStr = returnStr;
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
