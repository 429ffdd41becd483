package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.fragment.NoteListFragment;

/**
 * 帖子列表：NoteListFragment 列出 NOTETYPE 类的帖子，NOTETYPE 由调用者放在 intent 中，原样交给列表。
 */
public class NoteListActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_list);
		initTitle();
		if (savedInstanceState == null) {
			NoteListFragment fragment = new NoteListFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.activity_note_list_content, fragment).commit();
		}
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_note_list_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.title_activity_note_list;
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
