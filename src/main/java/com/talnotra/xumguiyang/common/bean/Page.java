package com.talnotra.xumguiyang.common.bean;

import java.util.ArrayList;

/**
 * 一页问卷：标题和题目列表
 */
public class Page {
    private String title;
    private ArrayList<Quesition> quesitions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Quesition> getQuesitions() {
        return quesitions;
    }

    public void setQuesitions(ArrayList<Quesition> quesitions) {
        this.quesitions = quesitions;
    }
}
