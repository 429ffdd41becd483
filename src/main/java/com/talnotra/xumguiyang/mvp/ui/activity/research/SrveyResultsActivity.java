/*
 * Shows the outcome of a survey or repair submission that arrives through the launching Intent.
 * initUI reads the serialized CheackReceiveResponse and a title mode. initContentView then looks
 * up the views, fills them from that response in bindData and creates ReceiveResultsPresenter.
 * titleType chooses both the title string and whether the two action texts start hidden. Tapping
 * continue just closes the screen; tapping confirm goes through the presenter, whose showLoadState
 * callback also closes it.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.research;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.DateUtil;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.CheackReceiveResponse;
import com.talnotra.xumguiyang.mvp.presenter2.ReceiveResultsPresenter;
import com.talnotra.xumguiyang.mvp.view.ReceiveResultsView;
import com.talnotra.xumguiyang.other.GradeUtil;

/**
 * 调研，抢修结果
 */
public class SrveyResultsActivity extends BaseUIActivity implements View.OnClickListener, ReceiveResultsView {
    private TextView continueText, confirmText, timeText, addressText,
            gradeText, imageGradeText, imageTimeText;
    private ImageView gradeImage;
    private ReceiveResultsPresenter resultsPresenter;
    CheackReceiveResponse submitData;
    /**
     * Read from the "titleSrveyResults" extra with default 0; 0 hides the action texts, and any
     * other value keeps them and picks the alternate title.
     */
    int titleType = 0;

    @Override
    protected int getTitleResId() {
        // Every non-zero titleType, not only 1, selects the _r title string.
        if (titleType == 0)
            return R.string.title_activity_srvey_title;
        else
            return R.string.title_activity_srvey_title_r;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_srvey_title;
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
        return R.layout.activity_srvey_results;
    }

    @Override
    public void initUI() {
        // The launcher must supply a CheackReceiveResponse under "submitData"; the log line below
        // and bindData both dereference it without a null check.
        submitData = (CheackReceiveResponse) getIntent().
                getSerializableExtra("submitData");
        titleType = getIntent().getIntExtra("titleSrveyResults", 0);

        Logger.debug("SrveyResultsActivity", "地址：" + submitData.getAddress() + "title"
                + titleType);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        initViews();
        resultsPresenter = new ReceiveResultsPresenter(this);
    }

    /**
     * find id
     */
    private void initViews() {
        continueText = (TextView) findViewById(R.id.continueText);
        confirmText = (TextView) findViewById(R.id.confirmText);
        timeText = (TextView) findViewById(R.id.timeText);
        addressText = (TextView) findViewById(R.id.addressText);
        gradeText = (TextView) findViewById(R.id.gradeText);
        imageTimeText = (TextView) findViewById(R.id.imageTimeText);
        imageGradeText = (TextView) findViewById(R.id.imageGradeText);
        gradeImage = (ImageView) findViewById(R.id.gradeImage);
        continueText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        // Called last, because bindData writes into every view field looked up above.
        bindData();
    }

    private void bindData() {
        // The same getCudate value feeds two views: a full date here and hour:minute for the image
        // overlay below.
        timeText.setText(DateUtil.formatDate(submitData.getCudate()));
        imageTimeText.setText(DateUtil.formatHourMinute(submitData.getCudate()));

        imageGradeText.setText(GradeUtil.formatScore(submitData.getScore()));
        addressText.setText(submitData.getAddress());
        gradeText.setText(GradeUtil.formatScore(submitData.getScore()));


        // Levels 0 and 1 both show the fail icon and level 2 the excellent icon; any other level
        // leaves the image as the layout set it.
        int gradeLevel = GradeUtil.parseGrade(submitData.getGrade());
        if (gradeLevel == 0) {
            //不合格
            gradeImage.setImageResource(R.mipmap.search_list_fail);
        } else if (gradeLevel == 1) {
            //不合格
            gradeImage.setImageResource(R.mipmap.search_list_fail);
        } else if (gradeLevel == 2) {
            //合格
            gradeImage.setImageResource(R.mipmap.search_list_excellen);
        }
        //默认状态下隐藏继续和确定按钮
        if (titleType == 0) {
            continueText.setVisibility(View.GONE);
            confirmText.setVisibility(View.GONE);
        }
        //分数为0时显示确定按钮
        if ((int) submitData.getScore() == 0) {
            confirmText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showLoadState() {
        // The presenter calls this after confirming, so a successful confirm ends on this screen
        // closing.
        finish();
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
            case R.id.continueText:
                finish();
                break;
            case R.id.confirmText:
                // confirmResult takes no arguments; nothing from submitData is passed here.
                resultsPresenter.confirmResult();
                break;
        }

    }
}
