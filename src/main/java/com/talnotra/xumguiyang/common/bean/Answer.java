package com.talnotra.xumguiyang.common.bean;

/**
 * 问卷的一个选项：字母alphabet、内容answer_content、选中状态ans_state（1选中）
 */
public class Answer {
    private String alphabet;
    private String answer_content;
    private int ans_state;

    public String getAlphabet() {
        return alphabet;
    }

    public void setAlphabet(String alphabet) {
        this.alphabet = alphabet;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public int getAns_state() {
        return ans_state;
    }

    public void setAns_state(int ans_state) {
        this.ans_state = ans_state;
    }
}
