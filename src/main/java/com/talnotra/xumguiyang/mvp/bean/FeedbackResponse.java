package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseListResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 评价的区域（一组），date 里是它的下属区域。
 */
public class FeedbackResponse extends BaseListResponse<FeedbackResponse> implements Serializable {
    private int id;
    private String areaname;
    private List<ItemTargetAreaResponse> date;    // 下属区域
    public boolean typeGroup;    // 是否为展开的组（界面状态）

    public int getId() {
        return id;
    }

    public String getAreaname() {
        return areaname;
    }

    public List<ItemTargetAreaResponse> getDate() {
        return date;
    }
}
