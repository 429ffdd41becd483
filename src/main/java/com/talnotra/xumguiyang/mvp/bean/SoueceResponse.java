package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseListResponse;

import java.io.Serializable;

/**
 * 积分明细的一行。
 */
public class SoueceResponse extends BaseListResponse<SoueceResponse> implements Serializable {
    private String source;    // 积分来源
    private long cudate;
    private int score;

    public String getSource() {
        return source;
    }

    public long getCudate() {
        return cudate;
    }

    public int getScore() {
        return score;
    }
}
