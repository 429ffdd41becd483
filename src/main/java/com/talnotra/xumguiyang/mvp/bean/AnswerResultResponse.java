/*
 * Model for the reply to an answer submission: a BaseResponse subclass typed on itself, carrying
 * an int gradle, a long id and a long codate.
 */
package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseResponse;

/**
 * Desc  答题结果提交结果
 */

public class AnswerResultResponse extends BaseResponse<AnswerResultResponse> {
private int gradle;
    private long id;
    private long codate;

    public int getGradle() {
        return gradle;
    }

    public void setGradle(int gradle) {
        this.gradle = gradle;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCodate() {
        return codate;
    }

    public void setCodate(long codate) {
        this.codate = codate;
    }
}
