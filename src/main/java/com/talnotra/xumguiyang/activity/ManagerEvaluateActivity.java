/*
 * Shows a short summary of one grid section, with a text box and a button for entering an
 * evaluation. The summary covers the road, the section name and number, and the two grid staff
 * with phones. onCreate builds the title first, then reads the "griding" extra and closes the
 * screen if it is missing; initView then fills the views and wires the button. The button shows a
 * toast: an error when the text is empty, otherwise a success message before closing the screen.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.lide.Grid_RoadInfo;
import com.talnotra.xumguiyang.lide.Griddings;
import com.talnotra.xumguiyang.util.ToastUtil;

public class ManagerEvaluateActivity extends BaseActivity {
	private EditText contentEdt;
	private Button evaluateBtn;
	private ViewPager pager;
	/**
	 * Section received from the caller. It is set in onCreate before initView, which uses it
	 * without a null check.
	 */
	private Griddings mGriddings = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_evaluate);
		// initTitle runs before the extra is checked, so the title bar is built even when the
		// screen then finishes because the extra is missing.
		initTitle();
		mGriddings = (Griddings) getIntent().getSerializableExtra("griding");
		if (mGriddings == null) {
			finish();
			return;
		}
		initView();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		TextView roadNameText = (TextView) findViewById(R.id.maneger_evaluate_roadname);
		TextView AreaNameText = (TextView) findViewById(R.id.maneger_evaluate_area_name);
		TextView AreaNoText = (TextView) findViewById(R.id.maneger_evaluate_area_no);
		TextView gridingInfoPeopleText = (TextView) findViewById(R.id.maneger_evaluate_info_people);
		TextView gridingInfoPeoplePhoneText = (TextView) findViewById(R.id.maneger_evaluate_info_people_phone);
		TextView gridingManerPeopleText = (TextView) findViewById(R.id.maneger_evaluate_maner_people);
		TextView gridingManerPeoplePhoneText = (TextView) findViewById(R.id.maneger_evaluate_maner_people_phone);
		evaluateBtn = (Button) findViewById(R.id.activity_manager_evaluate_evaluate_btn);
		contentEdt = (EditText) findViewById(R.id.activity_manager_evaluate_content_edt);
		evaluateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Appending "" leaves the string unchanged. TextUtils.isEmpty treats only
				// zero-length text as empty, so whitespace-only text is accepted.
				String content = contentEdt.getText().toString()+"";
				if(TextUtils.isEmpty(content)){
					ToastUtil.showToast(mContext, 0, "评论内容不能为空！");
				}else{
					// On non-empty text the success toast is shown and the screen closes.
					ToastUtil.showToast(mContext, 0, "评论成功！");
					finish();
				}
			}
		});
		//设置路段
		if (mGriddings.getRoads() != null && mGriddings.getRoads().length() > 0) {
			roadNameText.setText(mGriddings.getRoads());
		} else if (mGriddings.getRoadinfos() != null
				&& mGriddings.getRoadinfos().size() > 0
				&& mGriddings.getRoadinfos().get(0) != null
				&& ((Grid_RoadInfo) mGriddings.getRoadinfos().get(0)).getRoadname() != null
				&& ((Grid_RoadInfo) mGriddings.getRoadinfos().get(0)).getRoadname().length() > 0) {
			roadNameText.setText(((Grid_RoadInfo) mGriddings.getRoadinfos().get(0)).getRoadname());
		} else {
			roadNameText.setText("");
		}
		//设置区段名称
		if (mGriddings.getBgname() != null
				&& mGriddings.getBgname().length() > 0) {
			AreaNameText.setText(mGriddings.getBgname());
		} else {
			AreaNameText.setText("");
		}
		//设置区段编号
		if (mGriddings.getBgcode() != null && mGriddings.getBgcode().length() > 0) {
			AreaNoText.setText(mGriddings.getBgcode());
		} else {
			AreaNoText.setText("");
		}
		String[] infoArray = null;
		//设置网格管理信息员
		if (mGriddings.getBginfopers() != null
				&& mGriddings.getBginfopers().length() > 0) {
			// Split with isRespons false: "Name,123" sets both name and phone. A one-part entry
			// leaves the phone blank, and an entry of only commas splits to nothing and blanks
			// both.
			infoArray = setResponsText(mGriddings.getBginfopers(), false);
			if (infoArray != null && infoArray.length > 1) {
				gridingInfoPeopleText.setText(infoArray[0]);
				gridingInfoPeoplePhoneText.setText(infoArray[1]);
			} else if (infoArray != null && infoArray.length == 1) {
				gridingInfoPeopleText.setText(infoArray[0]);
				gridingInfoPeoplePhoneText.setText("");
			} else {
				gridingInfoPeopleText.setText("");
				gridingInfoPeoplePhoneText.setText("");
			}
		} else {
			gridingInfoPeopleText.setText("");
			gridingInfoPeoplePhoneText.setText("");
		}
		//设置网格管理巡查员
		if (mGriddings.getBgsupervis() != null
				&& mGriddings.getBgsupervis().length() > 0) {
			infoArray = setResponsText(mGriddings.getBgsupervis(), false);
			if (infoArray != null && infoArray.length > 1) {
				gridingManerPeopleText.setText(infoArray[0]);
				gridingManerPeoplePhoneText.setText(infoArray[1]);
			} else if (infoArray != null && infoArray.length == 1) {
				gridingManerPeopleText.setText(infoArray[0]);
				gridingManerPeoplePhoneText.setText("");
			} else {
				gridingManerPeopleText.setText("");
				gridingManerPeoplePhoneText.setText("");
			}
		} else {
			gridingManerPeopleText.setText("");
			gridingManerPeoplePhoneText.setText("");
		}
	}

	/**
	 * 返回责任人的电话分割的集合
	 */
	private String[] setResponsText(String responsInfo, boolean isRespons) {
		// Splits on literal commas, dropping trailing empty strings. With isRespons true and
		// exactly five parts, it merges them into unit, joined people and joined phones, e.g.
		// "U,A,1,B,2" becomes ["U","A,B","1,2"].
		String[] responsArray = responsInfo.split(",");
		//五段时合并为单位、负责人、电话三段
		if (isRespons && responsArray != null && responsArray.length == 5) {
			String[] newResponsArray = new String[3];
			newResponsArray[0] = responsArray[0];
			newResponsArray[1] = responsArray[1] + "," + responsArray[3];
			newResponsArray[2] = responsArray[2] + "," + responsArray[4];
			responsArray = newResponsArray;
		}
		return responsArray;
	}

	@Override
	protected void handleErrorUI() {

	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_manager_evaluate_title;
	}

	@Override
	protected int getTitleNameResId() {
		// Title text resource shown on this screen.
		return R.string.title_activity_manager_detail;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {

	}

	@Override
	protected void initTitleLeftButton() {
		// The back arrow closes the screen without showing any toast.
		setTitleImage(true, true, R.drawable.img_back_stateful,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	/**
	 * Left empty, so this screen sets up no right title button action.
	 */
	@Override
	protected void initTitleRightButton() {

	}
}
