/*
 * Renders a questionnaire page as inflated question and option views, tracks the user's choices,
 * and submits them with the location address. The presenter loads the page and calls showPage.
 * renderPage builds one view per question and stores each question's option badges in answerMenus,
 * indexed by question and then option, which AnswerClickListener uses to recolor badges. Choices
 * live in the model objects: ans_state on each Answer and que_state on each Quesition.
 * SubmitClickListener reads these to build the JSON. showSubmitResult shows a ScoreDialog whose
 * buttons either reload the questionnaire through resetState or open the results screen.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.research;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.bean.Answer;
import com.talnotra.xumguiyang.common.bean.Page;
import com.talnotra.xumguiyang.common.bean.Quesition;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.CheackReceiveResponse;
import com.talnotra.xumguiyang.mvp.presenter2.QuestionnairePresenter;
import com.talnotra.xumguiyang.mvp.view.QuestionnaireView;
import com.talnotra.xumguiyang.other.GradeUtil;
import com.talnotra.xumguiyang.widget.dialog.ScoreDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答题
 */

public class ResearchActivity extends BaseUIActivity implements QuestionnaireView, ScoreDialog.ScoreListener {
    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    protected void initTitleRightImage() {

    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_research_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_research;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_research;
    }


    /**
     * Receives one inflated view per question; resetState empties it before the page is loaded
     * again.
     */
    private LinearLayout questionContainer;
    QuestionnairePresenter presenter;
    private LayoutInflater inflater;
    private View questionView, answerView;
    /**
     * Scratch list of badges for the question being rendered; each finished list is added to
     * answerMenus.
     */
    private ArrayList<TextView> answerTextViews;
    private Page page;

    private ArrayList<Quesition> questions;
    /**
     * questions holds the current page's list. answers is reassigned for each question during
     * rendering and submit, so afterwards it refers to the last question processed.
     */
    private ArrayList<Answer> answers;

    /**
     * Outer index matches questions and inner index matches each question's answers. It must be
     * cleared together with questionContainer before re-rendering, or new indices would reach the
     * old badges.
     */
    private ArrayList<ArrayList<TextView>> answerMenus = new ArrayList<>();
    TextView titleText2;
    TextView submitButton;
    private ScoreDialog resultDialog;
    /**
     * Last submit response, kept so openResults can pass it on; cleared whenever the form is
     * reloaded.
     */
    private CheackReceiveResponse receiveResponse;
    /**
     * Address supplied by ResearchRulesActivity under "address" and sent with the answers.
     */
    private String address;

    @Override
    public void initUI() {
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        inflater =(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        questionContainer =(LinearLayout) findViewById(R.id.lly_test);
        titleText2 =(TextView) findViewById(R.id.txt_title);

        presenter =new QuestionnairePresenter(this);
        presenter.loadProblems();

        submitButton =(TextView) findViewById(R.id.tv_commit);
        // The listener reads questions from the activity, not the Page it is given, so it submits
        // whatever renderPage last built.
        submitButton.setOnClickListener(new SubmitClickListener(page));

    }

    private void renderPage(Page page) {
        titleText2.setText(page.getTitle());
        questions =page.getQuesitions();
        for(int i=0;i<questions.size();i++){
            questionView =inflater.inflate(R.layout.quesition_layout, null);
            ImageView iv_type =(ImageView) questionView.findViewById(R.id.iv_type);
            TextView txt_question_item =(TextView) questionView.findViewById(R.id.txt_question_item);
            LinearLayout lly_answer =(LinearLayout) questionView.findViewById(R.id.lly_answer);
            View v_line =questionView.findViewById(R.id.v_line);
            // The first question hides its top divider.
            if(i==0){
                v_line.setVisibility(View.GONE);
            }
            if(questions.get(i).getType().equals("1")){
                iv_type.setImageResource(R.mipmap.my_frangment_item_files);
            }else if(questions.get(i).getType().equals("2")){
                iv_type.setImageResource(R.mipmap.my_fragment_item_enshrine);
            }else if(questions.get(i).getType().equals("3")){
                iv_type.setImageResource(R.mipmap.my_fragment_item_question);
            }
            // Each row's type icon is set and then hidden; type "3" still decides elsewhere
            // whether several options may be picked.
            iv_type.setVisibility(View.GONE);
            txt_question_item.setText( (i+1)+". "+questions.get(i).getContent());
            answers =questions.get(i).getAnswers();

            answerTextViews =new ArrayList<>();
            for(int j=0;j<answers.size();j++){
                answerView =inflater.inflate(R.layout.answer_layout, null);
                TextView txt_answer_item =(TextView) answerView.findViewById(R.id.txt_answer_item);
                TextView tv_menu =(TextView) answerView.findViewById(R.id.tv_menu);
                tv_menu.setText(answers.get(j).getAlphabet());
                // Options the page already marks as chosen (ans_state 1) are drawn highlighted and
                // mark the question answered, so a prefilled question passes the submit check.
                if(answers.get(j).getAns_state()==1){
                    questions.get(i).setQue_state(1);
                    tv_menu.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_red));
                    tv_menu.setTextColor(getResources().getColor(R.color.colorWhite));
                }else{
                    tv_menu.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white));
                    tv_menu.setTextColor(getResources().getColor(R.color.colorblack));
                }
                // Badge j is added in answer order, so answerMenus.get(i).get(j) is the badge of
                // answer j.
                answerTextViews.add(tv_menu);
                txt_answer_item.setText(answers.get(j).getAnswer_content());

                LinearLayout lly_answer_size =(LinearLayout) answerView.findViewById(R.id.lly_answer_size);
                // Odd-indexed options get a white background; even ones keep the layout default.
                if( (j%2)!=0 ){
                    lly_answer_size.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }
                // Each listener holds this question's own answer list plus the question and option
                // indices, so it can update the right model and badge.
                lly_answer_size.setOnClickListener(new AnswerClickListener(i,j,answers,txt_answer_item));
                lly_answer.addView(answerView);
            }
            answerMenus.add(answerTextViews);
            questionContainer.addView(questionView);
        }
    }

    @Override
    public void showPage(Page page) {
        renderPage(page);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showSubmitResult(CheackReceiveResponse checkRespond) {
        // A null response shows no dialog.
        if(checkRespond!=null){
            receiveResponse =checkRespond;
            int gradeType = GradeUtil.parseGrade(checkRespond.getGrade());
            String score = GradeUtil.formatScore(checkRespond.getScore());
            resultDialog =new ScoreDialog(this,gradeType,score,this);
            resultDialog.show();
            // Not cancelable, so the dialog closes only through one of its buttons.
            resultDialog.setCancelable(false);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void onLeftClick(View view, int tag) { // 继续答题
        resultDialog.dismiss();
        Logger.debug("ResearchActivity", "tag:"+tag+"____继续答题");
        resetState();
    }

    /**
     * Clears the views and every per-page list, then asks the presenter again; the next showPage
     * renders from scratch. questions and answers are emptied in place, so the page's own lists
     * are emptied too.
     */
    private void resetState(){
        receiveResponse =null;
        questionContainer.removeAllViews();
        answerMenus.clear();
        answerTextViews.clear();
        answers.clear();
        questions.clear();
        presenter.loadProblems();
    }

    @Override
    public void onRightClick(View view, int tag) { // 0、1 : 重新答题;  2 : 查看结果
        resultDialog.dismiss();
        // Tags 0 and 1 both reload the questionnaire, 2 opens the results, and any other tag only
        // closes the dialog.
        if(tag==0){
            receiveResponse =null;
            resetState();
        }else if(tag==1){
            receiveResponse =null;
            resetState();
        }else if(tag==2){
            openResults();
        }
    }

    private void openResults(){ // 跳转到打分结果
        Intent intent =new Intent(this,SrveyResultsActivity.class);
        intent.putExtra("submitData",receiveResponse);
        intent.putExtra("titleSrveyResults",1);
        startActivity(intent);
        // Finishing here means Back does not return to the answered form.
        finish();
        receiveResponse =null;
    }

    /**
     * 提交答案事件监听
     */
    class SubmitClickListener implements View.OnClickListener{
        private Page page;
        public SubmitClickListener( Page page){
            this.page =page;
        }

        @Override
        public void onClick(View v) {
            // Builds one JSON object per answered question in page order.
            JSONArray jsonArray =new JSONArray();
            for(int i=0;i<questions.size();i++){
                answers =questions.get(i).getAnswers();
                int questionState =questions.get(i).getQue_state();

                if(questions.get(i).getType().equals("3")){
                    for(int j=0;j<questions.get(i).getAnswers().size();j++){
                        int answerState= questions.get(i).getAnswers().get(j).getAns_state();
                    }
                }

                // Stops at the first unanswered question, reports its 1-based number and sends
                // nothing.
                if(questions.get(i).getQue_state()==0){
                    Toast.makeText(getApplicationContext(),"您第"+(i+1)+"题没有答完",Toast.LENGTH_LONG).show();
                    return;
                }else {
                    JSONObject jsonObject = new JSONObject();
                    String ansStr = "";
                    String eid = "";
                    // Chosen option letters are joined with "-": options A and C give "A-C", and a
                    // single choice gives "A".
                    for (int j = 0; j < answers.size(); j++) {
                        if(answers.get(j).getAns_state()==1 ){
                            try {
                                eid = questions.get(i).getQuesitionId();
                                ansStr =ansStr.length()==0? questions.get(i).getAnswers().get(j).getAlphabet()
                                        :ansStr+"-"+questions.get(i).getAnswers().get(j).getAlphabet();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        // Each entry has the form {"answer": letters, "eid": question id}.
                        jsonObject.put("answer",ansStr);
                        jsonObject.put("eid",eid);
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            Logger.debug("ResearchActivity",jsonArray.toString());
            // The question count is sent as a string along with the address and the JSON.
            presenter.submitAnswers(address,jsonArray.toString(),questions.size()+"");
        }
    }

    /**
     * 答题事件监听
     */
    class AnswerClickListener implements View.OnClickListener{
        private int questionIndex, answerIndex;
        private ArrayList<Answer> answers;
        private TextView menuView;

        public AnswerClickListener(int quesIndex, int ansIndex, ArrayList<Answer> array, TextView ansView){
            this.questionIndex =quesIndex;
            this.answerIndex =ansIndex;
            this.answers =array;
            this.menuView =ansView;
        }

        @Override
        public void onClick(View v) {
            // Type "3" toggles the tapped option on its own; other types make it the only choice.
            if(questions.get(questionIndex).getType().equals("3")){
                for (int j = 0; j < ResearchActivity.this.answers.size(); j++) {
                    if(ResearchActivity.this.answers.get(j).getAns_state()==1){
                        questions.get(questionIndex).setQue_state(1);
                    }else{
                        questions.get(questionIndex).setQue_state(0);
                    }
                }
                // An unselected option becomes selected and highlighted; a selected one is cleared
                // and redrawn white.
                if(answers.get(answerIndex).getAns_state()==0){ //选择答案
                    answerMenus.get(questionIndex).get(answerIndex).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_red));
                    answerMenus.get(questionIndex).get(answerIndex).setTextColor(getResources().getColor(R.color.colorWhite));
                    answers.get(answerIndex).setAns_state(1);
                    questions.get(questionIndex).setQue_state(1);
                }else{ //取消答案
                    answerMenus.get(questionIndex).get(answerIndex).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white));
                    answerMenus.get(questionIndex).get(answerIndex).setTextColor(getResources().getColor(R.color.colorblack));
                    answers.get(answerIndex).setAns_state(0);
                    // The question stays answered while any other option is still selected.
                    int state =0;
                    for (int j = 0; j < answers.size(); j++) {
                        if(answers.get(j).getAns_state()==1){
                            state =1;
                        }
                    }
                    questions.get(questionIndex).setQue_state(state);
                }
            }else{
                // Highlights the tapped option, clears every other option of this question, and
                // marks the question answered.
                for(int j=0;j<answers.size();j++){
                    if(j==answerIndex){
                        answerMenus.get(questionIndex).get(answerIndex).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_red));
                        answerMenus.get(questionIndex).get(answerIndex).setTextColor(getResources().getColor(R.color.colorWhite));
                        answers.get(j).setAns_state(1);
                        questions.get(questionIndex).setQue_state(1);
                    }else{
                        answers.get(j).setAns_state(0);
                        questions.get(questionIndex).setQue_state(1);
                        answerMenus.get(questionIndex).get(j).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white));
                        answerMenus.get(questionIndex).get(j).setTextColor(getResources().getColor(R.color.colorblack));
                    }
                }
            }
        }
    }

}
