/*
 * Models one question item in a list response: an integer id, a Question_Name string and a list of
 * AnswerBean entries. It extends BaseListResponse typed to itself, so the list handling there
 * carries items of this same class. Its getters return fields as stored, so a missing name or
 * answer list comes back as null.
 */
package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseListResponse;

import java.util.List;

public class ProblemListRespone extends BaseListResponse<ProblemListRespone> {

    private int id;
    private String Question_Name;
    private List<AnswerBean> Answer;

    public String getQuestion_Name() {
        return Question_Name;
    }

    public void setQuestion_Name(String question_Name) {
        Question_Name = question_Name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<AnswerBean> getAnswer() {
        return Answer;
    }

    public void setAnswer(List<AnswerBean> answer) {
        Answer = answer;
    }

    /**
     * One answer entry, holding an id, a Question_Id and two text fields. All four are read back
     * unchanged, null included.
     */
    public static class AnswerBean {

        private int id;
        private int Question_Id;
        private String answer_alternative;
        private String Answer_name;

        public int getQuestion_Id() {
            return Question_Id;
        }

        public void setQuestion_Id(int question_Id) {
            Question_Id = question_Id;
        }

        public String getAnswer_alternative() {
            return answer_alternative;
        }

        public void setAnswer_alternative(String answer_alternative) {
            this.answer_alternative = answer_alternative;
        }

        public String getAnswer_name() {
            return Answer_name;
        }

        public void setAnswer_name(String answer_name) {
            Answer_name = answer_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
