package com.talnotra.xumguiyang.mvp.bean;

import java.io.Serializable;

/**
 * FeedbackResponse 下的一个区域。
 */
public class ItemTargetAreaResponse implements Serializable {
    private String wayname;
    public boolean type;    // 是否选中（界面状态）

    public String getWayname() {
        return wayname;
    }
}
