/*
 * Collects a free-text opinion, capped at 100 characters with a live "n/100" counter, and hands it
 * to SubmitFeedbackPresenter when the submit text is tapped. The presenter calls back through
 * SubmitFeedbackView. setTitleText closes the screen, and getTitleText supplies the opinion hint
 * string.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.presenter2.SubmitFeedbackPresenter;
import com.talnotra.xumguiyang.mvp.view.SubmitFeedbackView;

/**
 * 意见与建议页面
 */
public class EvaluateActivity extends BaseUIActivity implements View.OnClickListener, SubmitFeedbackView {
    EditText opinionEdit;
    TextView opinionCounter, submitText;
    SubmitFeedbackPresenter evaluatePresenter;

    @Override
    protected int getTitleBarId() {
        return R.id.activity_evaluate_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_evaluate;
    }

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    protected void initTitleRightImage() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_evalute;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        initViews();
        evaluatePresenter = new SubmitFeedbackPresenter(this);
    }

    /**
     * find id
     */
    private void initViews() {
        opinionEdit = (EditText) findViewById(R.id.opinionEdt);
        opinionCounter = (TextView) findViewById(R.id.opinionTxt);
        submitText = (TextView) findViewById(R.id.submitTxt);
        submitText.setOnClickListener(this);
        // The watcher enforces the 100-character cap and keeps opinionCounter in step with the
        // text length.
        opinionEdit.addTextChangedListener(new EvaluateTextWatcher(opinionEdit, opinionCounter,
                100));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitTxt:
                // The raw text goes to the presenter as is; no empty or length check happens here.
                evaluatePresenter.submitFeedback(opinionEdit.getText().toString());
                break;
        }

    }

    @Override
    public void setTitleText() {
        // This callback from the presenter closes the screen.
        finish();
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.hint_Opinion_txt);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }


    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * 监听Editext输入内容长度以及长度提示
     */
    class EvaluateTextWatcher implements TextWatcher {

        EditText editText;
        TextView counterText;
        int maxLength;

        public EvaluateTextWatcher(EditText edit, TextView counter, int l) {
            editText = edit;
            counterText = counter;
            maxLength = l;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When the text grows past maxLength, only the first maxLength characters are kept and
            // the cursor is clamped to the new end: pasting up to 105 characters with the cursor
            // at 105 leaves 100 characters and the cursor at 100, while a cursor at 50 stays at
            // 50.
            Editable editable = editText.getText();
            int len = editable.length();
            if (len > maxLength) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLength);
                // setText fires this watcher again; that nested call finds the length within the
                // limit and only updates the counter.
                editText.setText(newStr);
                editable = editText.getText();
                //新字符串的长度
                int newLen = editable.length();
                len = newLen;
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
            }
            // For example, 37 characters with a limit of 100 shows "37/100".
            counterText.setText(len + "/" + maxLength);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
