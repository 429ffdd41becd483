/*
 * Lets the user read a topic's average star score and submit their own rating with a comment.
 * onCreate reads the topic id from the intent, builds the views and requests the existing score
 * with message code 27. Submitting sends code 28. Both replies come back as intents to
 * handleBroadcaster, which switches on that code. When the server reports that this user already
 * scored the topic, the form turns into a read-only display of their earlier rating and comment.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.ScoreModel;
import com.talnotra.xumguiyang.http.api.AddTopicScoreApi;
import com.talnotra.xumguiyang.http.api.GetTopicScoreApi;
import com.talnotra.xumguiyang.http.parse.ScoreModelParse;
import com.talnotra.xumguiyang.ui.UiWidgetUtil;
import com.talnotra.xumguiyang.util.ToastUtil;

public class ScoreEvaluateActivity extends BaseActivity {
	private EditText contentEdt;
	private Button evaluateBtn;
	private long mTopicID = -1;
	private TextView mScoreTipText;
	private RatingBar mProjectRatingBar;// 平均评价分数
	private RatingBar mMyRatingBar;// 评价分数

	private RadioButton mRadioButton_My;// 评价单选1
	private RadioButton mRadioButton_Bmy;// 评价单选2
	private RadioButton mRadioButton_Bzpj;// 评价单选3
	private RadioGroup mRadioGroup_pj;// 评价单选

	private GetTopicScoreApi mGetTopicScoreApi = null;
	private AddTopicScoreApi mAddTopicScoreApi = null;

	public void onCreate(Bundle savedInstanceState) {
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_evaluate);
		initTitle();
		mTopicID = getIntent().getLongExtra("note_id", -1);
		// The id defaults to -1 when the "note_id" extra is absent, so a missing or non-positive
		// id closes the screen.
		if (mTopicID <= 0) {
			finish();
		}
		mGetTopicScoreApi = GetTopicScoreApi.getInstance(mContext);
		mAddTopicScoreApi = AddTopicScoreApi.getInstance(mContext);
		initView();
		getScoreFromServer();
	}

	private void getScoreFromServer() {
		showProgressBar(R.string.loading);
		// 27 is the message code that comes back in "http_broadcast_message" and selects the first
		// case in handleBroadcaster.
		mGetTopicScoreApi.getTopicScore(mTopicID, 27);
	}

	public void initView() {
		evaluateBtn = (Button) findViewById(R.id.activity_score_evaluate_evaluate_btn);
		contentEdt = (EditText) findViewById(R.id.activity_score_evaluate_content_edt);
		mScoreTipText = (TextView) findViewById(R.id.project_ratingbar_text);
		mProjectRatingBar = (RatingBar) findViewById(R.id.project_ratingbar);
		mMyRatingBar = (RatingBar) findViewById(R.id.myscore_ratingbar);

		evaluateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = contentEdt.getText().toString() + "";
				float starNum = mMyRatingBar.getRating();
				// Empty text is checked before the rating, so only the first failing rule is
				// reported; either failure shows a toast and sends nothing.
				if (TextUtils.isEmpty(content)) {
					ToastUtil.showToast(mContext, 0, "评论内容不能为空！");
				} else if (starNum <= 0) {
					ToastUtil.showToast(mContext, 0, "请选择评价分数！！");
				} else {
					showProgressBar(R.string.uploading);
					// Code 28 routes the upload reply to the second case in handleBroadcaster,
					// which closes the screen on success.
					mAddTopicScoreApi.addTopicScore(mTopicID, content,
							mMyRatingBar.getRating(), 28);// 添加评论
				}
				// The keyboard is hidden on every click, whether or not validation passed.
				UiWidgetUtil.hideSoftInput(mContext, v);

			}
		});
		mRadioButton_My = (RadioButton) findViewById(R.id.activity_score_evaluate_rbmy);
		mRadioButton_Bmy = (RadioButton) findViewById(R.id.activity_score_evaluate_rbbmy);
		mRadioButton_Bzpj = (RadioButton) findViewById(R.id.activity_score_evaluate_rbbzpj);

		// Each preset button overwrites the comment box with its own string only when it becomes
		// checked; unchecking leaves the text as it is.
		mRadioButton_My.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					contentEdt.setText(R.string.evaluate_pjmy);
			}
		});
		mRadioButton_Bmy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					contentEdt.setText(R.string.evaluate_pjbmy);
			}
		});
		mRadioButton_Bzpj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					contentEdt.setText(R.string.evaluate_pjpzpj);
			}
		});
		mRadioGroup_pj = (RadioGroup) findViewById(R.id.activity_score_evaluate_rbg);
	}

	@Override
	protected void handleErrorUI() {
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_score_evaluate_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.people_score;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		// The progress bar is hidden for any broadcast, including codes this screen does not
		// handle.
		hideProgressBar();
		if (intent != null) {
			int message = intent.getIntExtra(
					"http_broadcast_message", -1);
			boolean status = intent.getBooleanExtra(
					"http_broadcast_result", false);
			String resonpse = intent
					.getStringExtra("http_broadcast_success_response");
			String responseMessage = intent
					.getStringExtra("http_broadcast_result_message");
			switch (message) {
			case 27:
				if (status) {
					ScoreModel scoreModel = ScoreModelParse.getInstance()
							.parseNote(resonpse);
					if (scoreModel != null) {
						// A zero average leaves the bar at its layout default instead of setting
						// it to 0.
						if (scoreModel.getAvrScore() > 0) {
							mProjectRatingBar.setRating(scoreModel
									.getAvrScore());
						}
						// A positive personal score means the user has already rated the topic:
						// the form shows the stored rating and comment, locks both, and hides the
						// submit button and the preset choices.
						if (scoreModel.getScore() > 0) {
							mMyRatingBar.setRating(scoreModel.getScore());
							mMyRatingBar.setIsIndicator(true);
							contentEdt.setText(scoreModel.getContent());
							contentEdt.setBackground(null);
							contentEdt.setEnabled(false);
							evaluateBtn.setVisibility(View.GONE);
							mRadioGroup_pj.setVisibility(View.GONE);
						}
					}
				} else {
					// On failure the average bar is replaced by a text line that shows the
					// server's message.
					ToastUtil.showToast(mContext, 0, responseMessage);
					mProjectRatingBar.setVisibility(View.GONE);
					mScoreTipText.setVisibility(View.VISIBLE);
					mScoreTipText.setText(responseMessage);
				}
				break;

			case 28:
				if (status) {
					ToastUtil.showToast(mContext, 0, R.string.add_success);
					// RESULT_OK tells the calling screen that a score was added.
					setResult(RESULT_OK);
					finish();
				} else {
					ToastUtil.showToast(mContext, 0, responseMessage);
				}
				break;
			}
		}
	}

	@Override
	protected void initTitleLeftButton() {
		setTitleImage(true, true, R.drawable.img_back_stateful,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	protected void initTitleRightButton() {
	}
}
