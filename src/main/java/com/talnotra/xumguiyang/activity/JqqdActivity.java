/*
 * Screen with only a title bar. The "KEY" extra picks the title: true gives R.string.main_jfsc,
 * and false or missing gives R.string.main_jqqd. initView and initData do nothing, and the left
 * button uses the default setup.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talnotra.xumguiyang.R;

public class JqqdActivity extends BaseActivity
{
	private boolean key=false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jqqd);
		key=getIntent().getBooleanExtra("KEY", false);
		initTitle();
		initView();
		initData();
	}

	private void initData()
	{
	}

	private void initView()
	{

	}

	@Override
	protected void handleErrorUI()
	{

	}

	@Override
	protected int getTitleViewResId()
	{
		return R.id.activity_jqqd_title;
	}

	@Override
	protected int getTitleNameResId()
	{
		return key?R.string.main_jfsc:R.string.main_jqqd;
	}

	@Override
	protected void handleBroadcaster(Intent intent)
	{

	}

	@Override
	protected void initTitleLeftButton()
	{
		setTitleDefaultLeftButton();
	}

	@Override
	protected void initTitleRightButton()
	{

	}
}
