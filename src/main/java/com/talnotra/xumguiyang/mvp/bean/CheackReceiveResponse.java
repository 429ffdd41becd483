package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseResponse;

/**
 * 检查（问卷）提交后的评分结果；历史记录也转成它交给结果页。
 */
public class CheackReceiveResponse extends BaseResponse<CheackReceiveResponse> {
    private int id;
    private String address;
    private long cudate;
    private String grade;    // 评定等级
    private double score;

    public void setId(int id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCudate() {
        return cudate;
    }

    public void setCudate(long cudate) {
        this.cudate = cudate;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
