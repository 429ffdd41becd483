package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseListResponse;

import java.io.Serializable;

/**
 * 历史检查记录的一行。
 */
public class HistoryJoinRespone extends BaseListResponse<HistoryJoinRespone> implements Serializable {
    private int id;
    private String address;
    private long cudate;
    private String grade;    // 评定等级
    private double score;

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public long getCudate() {
        return cudate;
    }

    public String getGrade() {
        return grade;
    }

    public double getScore() {
        return score;
    }
}
