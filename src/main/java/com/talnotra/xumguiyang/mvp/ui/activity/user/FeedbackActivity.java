/*
 * Feedback form in which the user picks an area, marks satisfied or not, and writes an opinion
 * and, if unsatisfied, a reason; each text is limited to 100 characters. On start
 * FeedbackPresenter.loadFeedbacks(false) fills feedbackList through showFeedbackList. Tapping the
 * area text opens SelectionAreaActivity with that list, loading it first with flag true when it is
 * empty. The 1-based group index returned in onActivityResult selects the area. Submit sends the
 * satisfied flag, both texts and the chosen area's id to the presenter; refreshFeedback swaps in
 * the empty layout and clearFeedback closes the screen.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.FeedbackResponse;
import com.talnotra.xumguiyang.mvp.presenter2.FeedbackPresenter;
import com.talnotra.xumguiyang.mvp.view.FeedbackView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见与建议页面
 */
public class FeedbackActivity extends BaseUIActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, FeedbackView {
    private TextView areaText, submitText, opinionText, unsatisfyText;
    private EditText opinionEdit, unsatisfyEdit;
    private LinearLayout unsatisfyLayout;
    private RadioButton unsatisfyRadio, satisfyRadio;
    private RadioGroup radioGroup;
    LinearLayout emptyLayout;
    LinearLayout contentLayout;
    /**
     * Starts true, matching the unsatisfied section being hidden in initViews; only
     * onCheckedChanged changes it.
     */
    private boolean satisfied = true;
    /**
     * Shared by the list callback, the area picker and submit; it is created here and only cleared
     * and refilled, never replaced.
     */
    List<FeedbackResponse> feedbackList = new ArrayList<>();
    private FeedbackPresenter feedbackPresenter;
    /**
     * Read back from the picker and logged, but submit always passes -1 in its place.
     */
    private int childId = -1;//子id
    /**
     * 1-based position of the chosen area in feedbackList; -1 means none chosen yet or an
     * out-of-range result.
     */
    private int groupId = -1;//父id

    @Override
    protected int getTitleBarId() {
        return R.id.activity_feedback_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_feedback;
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
        return R.layout.activity_feedback;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        initViews();
        feedbackPresenter = new FeedbackPresenter(this);
        feedbackPresenter.loadFeedbacks(false);
    }

    //初始化控件
    private void initViews() {
        areaText = (TextView) findViewById(R.id.areaTxt);
        submitText = (TextView) findViewById(R.id.submitTxt);
        opinionText = (TextView) findViewById(R.id.opinionTxt);
        opinionEdit = (EditText) findViewById(R.id.opinionEdt);
        unsatisfyEdit = (EditText) findViewById(R.id.unsatisfyEdt);
        unsatisfyText = (TextView) findViewById(R.id.unsatisfyTxt);
        unsatisfyLayout = (LinearLayout) findViewById(R.id.unsatisfyLinearLayout);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLinearLayout);
        contentLayout = (LinearLayout) findViewById(R.id.layoutLinearLayout);
        unsatisfyRadio = (RadioButton) findViewById(R.id.unsatisfyRadio);
        satisfyRadio = (RadioButton) findViewById(R.id.satisfyRadio);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        submitText.setOnClickListener(this);
        areaText.setOnClickListener(this);
        // Initial state: the unsatisfied section is hidden and the form and submit text are shown.
        unsatisfyLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        submitText.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        unsatisfyEdit.addTextChangedListener(new FeedbackTextWatcher(unsatisfyEdit, unsatisfyText,
        100));
        opinionEdit.addTextChangedListener(new FeedbackTextWatcher(opinionEdit, opinionText,
        100));
    }

    @Override
    public void showFeedbackList(List<FeedbackResponse> list, boolean flag) {
        // The list is replaced rather than appended to, so a second load does not duplicate areas.
        if (feedbackList.size() > 0) {
            feedbackList.clear();
        }
        feedbackList.addAll(list);
        // flag is true only for a load started by tapping the area text, so the picker opens as
        // soon as data arrives; the load at startup passes false.
        if (flag) {
            openAreaSelection();
        }
    }

    private void openAreaSelection() {
        Intent intent = new Intent(this, SelectionAreaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mData", (Serializable) feedbackList);
        intent.putExtras(bundle);
        // Request code 100 is the one onActivityResult matches to read the selection.
        startActivityForResult(intent, 100);
    }

    @Override
    public void refreshFeedback() {
        // Hides the form and submit text and shows the empty layout.
        contentLayout.setVisibility(View.GONE);
        submitText.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearFeedback() {
        finish();
    }

    @Override
    public String getFeedbackContent() {
        return getResources().getString(R.string.hint_feedback_address);
    }

    @Override
    public String getFeedbackContact() {

        return getResources().getString(R.string.hint_feedback_unsatisfy);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitTxt:
                // Submitting is ignored without any message until the area list has loaded.
                if (feedbackList == null || feedbackList.size() < 1) {
                    return;
                }
                String opinionStr = opinionEdit.getText().toString();
                String advanceStr = unsatisfyEdit.getText().toString();
                Logger.info("FeedbackActivity", "isSatisfyRadio 意见" + satisfied + opinionStr
                        + advanceStr + groupId + childId);
                if (groupId == -1) {
                    ToastUtil.showToast(getFeedbackContent());
                    return;
                } else {
                    // groupId is 1-based, so groupId 3 sends the id of feedbackList.get(2).
                    feedbackPresenter.submitFeedback(satisfied, opinionStr, advanceStr,
                            feedbackList.get(groupId - 1).getId(), -1);
                }
                break;
            case R.id.areaTxt:
                if (feedbackList != null && feedbackList.size() > 0) {
                    openAreaSelection();
                } else {
                    // Passing true makes showFeedbackList open the picker once the list arrives.
                    feedbackPresenter.loadFeedbacks(true);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the earlier selection and area label untouched.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == 100) {
                // The keys "gioup_id" and "Children_id" must match the ones the selection screen
                // puts into its result.
                groupId = data.getIntExtra("gioup_id", -1);
                childId = data.getIntExtra("Children_id", -1);
                Logger.info("FeedbackActivity", "外:" + groupId + "  内：" + childId);
                // Only 1 to size is accepted: with 4 areas, groupId 4 shows the last name, while 0
                // or 5 resets groupId to -1 so submit asks for an area again.
                if (groupId >= 1 && groupId <= feedbackList.size()) {
                    areaText.setText(feedbackList.get(groupId - 1).getAreaname());
                } else {
                    groupId = -1;
                }
            }
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Unsatisfied shows the reason section; satisfied and any other checked id, including -1
        // when the group is cleared, set satisfied to true and hide it.
        switch (checkedId) {
            case R.id.unsatisfyRadio:
                satisfied = false;
                unsatisfyLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.satisfyRadio:
                satisfied = true;
                unsatisfyLayout.setVisibility(View.GONE);
                break;
            default:
                Toast.makeText(FeedbackActivity.this, "secret",
                        Toast.LENGTH_SHORT).show();
                satisfied = true;
                unsatisfyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 监听Editext输入内容长度以及长度提示
     */
    class FeedbackTextWatcher implements TextWatcher {

        EditText editText;
        TextView counterText;
        int maxLength;

        public FeedbackTextWatcher(EditText edit, TextView counter, int l) {
            editText = edit;
            counterText = counter;
            maxLength = l;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same trimming as the opinion watcher: a paste reaching 103 characters is cut to the
            // first 100, the cursor is clamped to 100 at most, and the nested setText call
            // refreshes the counter.
            Editable editable = editText.getText();
            int len = editable.length();
            if (len > maxLength) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLength);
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
            // Shows the current length against the limit, such as "0/100" after the text is
            // cleared.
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
