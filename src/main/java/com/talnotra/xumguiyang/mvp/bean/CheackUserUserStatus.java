/*
 * Reply model for a user-status check, holding the flag and obj strings the field note describes.
 * Both getters return null when a field is unset.
 */
package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseResponse;

public class CheackUserUserStatus extends BaseResponse<CheackUserUserStatus>{
    /**
     * flag : 标识(0正常 1禁用)
     * obj : 原因
     */

    private String flag;
    private String obj;

    /**
     * flag is a String, so it must be compared with equals against "0" or "1", not as a number.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
