package com.talnotra.xumguiyang.common.bean;

import java.util.ArrayList;

/**
 * 问卷的一道题：id、类型type（"1""2""3"，3为多选）、内容、选项、作答状态que_state（1已答）
 */
public class Quesition {
    private String quesitionId;
    private String type;
    private String content;
    private ArrayList<Answer> answers;
    private int que_state;

    public String getQuesitionId() {
        return quesitionId;
    }

    public void setQuesitionId(String quesitionId) {
        this.quesitionId = quesitionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<Answer> answers) {
        this.answers = answers;
    }

    public int getQue_state() {
        return que_state;
    }

    public void setQue_state(int que_state) {
        this.que_state = que_state;
    }
}
