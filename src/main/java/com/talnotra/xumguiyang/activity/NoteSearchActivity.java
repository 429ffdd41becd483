package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.util.DateFormatUtil;
import com.talnotra.xumguiyang.util.ToastUtil;

/**
 * 帖子搜索：关键字和起止日期（yyyy-MM-dd，默认最近30天），交给 SearchResultActivity 查询。
 */
public class NoteSearchActivity extends BaseActivity {
	private EditText mKeywordEdt;
	private EditText mStartEdt;
	private EditText mEndEdt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_search);
		initTitle();
		mKeywordEdt = (EditText) findViewById(R.id.activity_note_search_keyword_edt);
		mStartEdt = (EditText) findViewById(R.id.activity_note_search_start_edt);
		mEndEdt = (EditText) findViewById(R.id.activity_note_search_end_edt);
		long now = System.currentTimeMillis();
		mStartEdt.setText(DateFormatUtil.getDateTimeFromLongTime(now - 30L * 24 * 3600 * 1000));
		mEndEdt.setText(DateFormatUtil.getDateTimeFromLongTime(now));
		((Button) findViewById(R.id.activity_note_search_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = mKeywordEdt.getText().toString().trim();
				if (keyword.length() == 0) {
					ToastUtil.showToast(mContext, 0, R.string.note_search_keyword_tip);
					return;
				}
				Intent intent = new Intent(mContext, SearchResultActivity.class);
				intent.putExtra("keyword", keyword);
				intent.putExtra("startTime", mStartEdt.getText().toString().trim());
				intent.putExtra("endTime", mEndEdt.getText().toString().trim());
				startActivity(intent);
			}
		});
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_note_search_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.title_activity_note_search;
	}

	@Override
	protected void initTitleLeftButton() {
		setTitleDefaultLeftButton();
	}

	@Override
	protected void initTitleRightButton() {
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
	}

	@Override
	protected void handleErrorUI() {
	}
}
