package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.bean.Answer;
import com.talnotra.xumguiyang.common.bean.Page;
import com.talnotra.xumguiyang.common.bean.Quesition;
import com.talnotra.xumguiyang.common.util.DeviceInfo;
import com.talnotra.xumguiyang.mvp.bean.CheackReceiveResponse;
import com.talnotra.xumguiyang.mvp.bean.ProblemListRespone;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.ProblemApi;
import com.talnotra.xumguiyang.mvp.presenter.ProblemPresenter;
import com.talnotra.xumguiyang.mvp.view.QuestionnaireView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷：题目（返回信息为问卷标题）和答案提交，以用户id和设备IMEI标识答题人
 */
public class QuestionnairePresenter {
    private QuestionnaireView view;
    private ProblemApi model;

    public QuestionnairePresenter(QuestionnaireView view) {
        this.view = view;
        this.model = new ProblemPresenter();
    }

    /**
     * 题目转成一页单选题；没有题目时提示并关闭页面
     */
    public void loadProblems() {
        view.showLoading();
        model.getProblems(new ListCallback<ProblemListRespone>() {
            @Override
            public void onListLoaded(String title, List<ProblemListRespone> problems) {
                view.hideLoading();
                ArrayList<Quesition> questions = new ArrayList<>();
                for (ProblemListRespone problem : problems) {
                    ArrayList<Answer> answers = new ArrayList<>();
                    if (problem.getAnswer() != null) {
                        for (ProblemListRespone.AnswerBean bean : problem.getAnswer()) {
                            Answer answer = new Answer();
                            answer.setAlphabet(bean.getAnswer_alternative());
                            answer.setAnswer_content(bean.getAnswer_name());
                            answers.add(answer);
                        }
                    }
                    Quesition question = new Quesition();
                    question.setQuesitionId(problem.getId() + "");
                    question.setType("1");
                    question.setContent(problem.getQuestion_Name());
                    question.setAnswers(answers);
                    questions.add(question);
                }
                Page page = new Page();
                page.setTitle(title);
                page.setQuesitions(questions);
                view.showPage(page);
            }

            @Override
            public void onWarning(String message) {
                failed(message);
            }

            @Override
            public void onError(String message) {
                failed(message);
            }

            @Override
            public void onEmpty(String message) {
                failed(message);
            }
        });
    }

    private void failed(String message) {
        view.hideLoading();
        view.showToast(message);
        view.closePage();
    }

    /**
     * 提交答案（[{answer, eid}]的JSON）和题数，评分结果交给showSubmitResult
     */
    public void submitAnswers(String address, String answers, String count) {
        view.showLoading();
        model.submitProblemAnswer(UserSession.getUserId() + "", DeviceInfo.getImei(), address, answers, count,
                new DataCallback<CheackReceiveResponse>() {
                    @Override
                    public void onDataLoaded(String message, CheackReceiveResponse data) {
                        view.hideLoading();
                        view.showSubmitResult(data);
                    }

                    @Override
                    public void onWarning(String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onError(String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }
                });
    }
}
