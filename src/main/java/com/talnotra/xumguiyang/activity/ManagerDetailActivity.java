/*
 * Shows the management details of one grid section received through the intent extra "griding".
 * These are the road, the section name and number, two grid staff with phones, and three
 * responsible units, each with a person and a phone. onCreate closes the screen at once when the
 * extra is absent, so initView can assume mGriddings is set. initView fills every view from the
 * section's own fields; for the road and the three unit blocks it falls back to the first road
 * info entry when the section's value is null or empty. setResponsText turns each comma-separated
 * entry into the array that initView spreads across the views.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.lide.Grid_RoadInfo;
import com.talnotra.xumguiyang.lide.Griddings;

public class ManagerDetailActivity extends BaseActivity {
	/**
	 * Section shown by this screen. It stays null only until onCreate reads the extra, and
	 * initView and the right title button both rely on it being non-null.
	 */
	private Griddings mGriddings = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_detail);
		// The key "griding" must match the key the caller uses; initTitleRightButton forwards the
		// same object under this key.
		mGriddings = (Griddings) getIntent().getSerializableExtra("griding");
		// Finishing before initTitle and initView keeps both from running without a section. The
		// return is needed because finish does not stop the rest of onCreate.
		if(mGriddings == null){
			finish();
			return;
		}
		initTitle();
		initView();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		// Each branch below writes every one of these sixteen views, either with data or with an
		// empty string, so no placeholder text from the layout is left showing.
		TextView roadNameText = (TextView) findViewById(R.id.maneger_detail_roadname);
		TextView AreaNameText = (TextView) findViewById(R.id.maneger_detail_areaname);
		TextView AreaNoText = (TextView) findViewById(R.id.maneger_detail_areano);
		TextView enResponsUnitsText = (TextView) findViewById(R.id.maneger_detail_en_respons_units);
		TextView enResponsPeopleText = (TextView) findViewById(R.id.maneger_detail_en_respons_people);
		TextView enResponsPeoplePhoneText = (TextView) findViewById(R.id.maneger_detail_en_people_phone);
		TextView cityResponsUnitsText = (TextView) findViewById(R.id.maneger_detail_city_respons_units);
		TextView cityResponsPeopleText = (TextView) findViewById(R.id.maneger_detail_city_respons_people);
		TextView cityResponsPeoplePhoneText = (TextView) findViewById(R.id.maneger_detail_city_people_phone);
		TextView implementUnitsText = (TextView) findViewById(R.id.maneger_detail_implement_units);
		TextView implementPeopleText = (TextView) findViewById(R.id.maneger_detail_implement_people);
		TextView implementPeoplePhoneText = (TextView) findViewById(R.id.maneger_detail_implement_people_phone);
		TextView gridingInfoPeopleText = (TextView) findViewById(R.id.maneger_detail_griding_info_people);
		TextView gridingInfoPeoplePhoneText = (TextView) findViewById(R.id.maneger_detail_griding_info_phone);
		TextView gridingManerPeopleText = (TextView) findViewById(R.id.maneger_detail_griding_maner_people);
		TextView gridingManerPeoplePhoneText = (TextView) findViewById(R.id.maneger_detail_griding_maner_phone);
		//设置路段
		if(mGriddings.getRoads() != null && mGriddings.getRoads().length() >0){
			roadNameText.setText(mGriddings.getRoads());
		}else if(mGriddings.getRoadinfos() != null && mGriddings.getRoadinfos().size() > 0 && mGriddings.getRoadinfos().get(0) != null && ((Grid_RoadInfo) mGriddings.getRoadinfos().get(0)).getRoadname() != null && ((Grid_RoadInfo) mGriddings.getRoadinfos().get(0)).getRoadname().length() > 0){
			roadNameText.setText(((Grid_RoadInfo) mGriddings.getRoadinfos().get(0)).getRoadname());
		}else{
			roadNameText.setText("");
		}
		//设置区段名称
		if(mGriddings.getBgname() != null && mGriddings.getBgname().length() > 0){
			AreaNameText.setText(mGriddings.getBgname());
		}else{
			AreaNameText.setText("");
		}
		//设置区段编号
		if(mGriddings.getBgcode() != null && mGriddings.getBgcode().length() > 0){
			AreaNoText.setText(mGriddings.getBgcode());
		}else{
			AreaNoText.setText("");
		}
		// Reused by every block below. Each block assigns it before reading it, so no value
		// carries over from one block to the next.
		String[] infoArray = null;
		//设置网格管理信息员
		if(mGriddings.getBginfopers() != null && mGriddings.getBginfopers().length() > 0){
			// With isRespons false the raw comma split is kept: "Name,123" gives ["Name","123"],
			// so the person view gets index 0 and the phone view index 1. Any further segments are
			// not shown.
			infoArray = setResponsText(mGriddings.getBginfopers(),false);
			if(infoArray != null && infoArray.length > 1){
				gridingInfoPeopleText.setText(infoArray[0]);
				gridingInfoPeoplePhoneText.setText(infoArray[1]);
			}else if(infoArray != null && infoArray.length == 1){
				gridingInfoPeopleText.setText(infoArray[0]);
				gridingInfoPeoplePhoneText.setText("");
			}else{
				// Reached when the split has no elements, for example for an entry of only commas
				// such as ",", because String.split drops trailing empty strings.
				gridingInfoPeopleText.setText("");
				gridingInfoPeoplePhoneText.setText("");
			}
		}else{
			gridingInfoPeopleText.setText("");
			gridingInfoPeoplePhoneText.setText("");
		}
		//设置网格管理巡查员
		if(mGriddings.getBgsupervis() != null && mGriddings.getBgsupervis().length() > 0){
			infoArray = setResponsText(mGriddings.getBgsupervis(),false);
			if(infoArray != null && infoArray.length > 1){
				gridingManerPeopleText.setText(infoArray[0]);
				gridingManerPeoplePhoneText.setText(infoArray[1]);
			}else if(infoArray != null && infoArray.length == 1){
				gridingManerPeopleText.setText(infoArray[0]);
				gridingManerPeoplePhoneText.setText("");
			}else{
				gridingManerPeopleText.setText("");
				gridingManerPeoplePhoneText.setText("");
			}
		}else{
			gridingManerPeopleText.setText("");
			gridingManerPeoplePhoneText.setText("");
		}
		//设置环卫所负责人
		if(mGriddings.getHjws() != null && mGriddings.getHjws().length() > 0){
			// With isRespons true, a five-part entry is merged to three, mapped to unit, person
			// and phone. Only results longer than two or exactly one element long are written; a
			// two-element result such as "Unit,Person" takes the else branch and blanks all three
			// views.
			infoArray = setResponsText(mGriddings.getHjws(),true);
			if(infoArray != null && infoArray.length > 2){
				enResponsUnitsText.setText(infoArray[0]);
				enResponsPeopleText.setText(infoArray[1]);
				enResponsPeoplePhoneText.setText(infoArray[2]);
			}else if(infoArray != null && infoArray.length == 1){
				enResponsUnitsText.setText(infoArray[0]);
				enResponsPeopleText.setText("");
				enResponsPeoplePhoneText.setText("");
			}else{
				enResponsUnitsText.setText("");
				enResponsPeopleText.setText("");
				enResponsPeoplePhoneText.setText("");
			}
		}else if(mGriddings.getRoadinfos() != null && mGriddings.getRoadinfos().size() > 0 && mGriddings.getRoadinfos().get(0) != null && ((Grid_RoadInfo) mGriddings.getRoadinfos().get(0)).getHjws() != null && ((Grid_RoadInfo) mGriddings.getRoadinfos().get(0)).getHjws().length() > 0){
			infoArray = setResponsText(((Grid_RoadInfo) mGriddings.getRoadinfos().get(0)).getHjws(),true);
			if(infoArray != null && infoArray.length > 2){
				enResponsUnitsText.setText(infoArray[0]);
				enResponsPeopleText.setText(infoArray[1]);
				enResponsPeoplePhoneText.setText(infoArray[2]);
			}else if(infoArray != null && infoArray.length == 1){
				enResponsUnitsText.setText(infoArray[0]);
				enResponsPeopleText.setText("");
				enResponsPeoplePhoneText.setText("");
			}else{
				enResponsUnitsText.setText("");
				enResponsPeopleText.setText("");
				enResponsPeoplePhoneText.setText("");
			}
		}else{
			enResponsUnitsText.setText("");
			enResponsPeopleText.setText("");
			enResponsPeoplePhoneText.setText("");
		}
		//设置市城管负责人
		if(mGriddings.getSrzx() != null && mGriddings.getSrzx().length() > 0){
			infoArray = setResponsText(mGriddings.getSrzx(),true);
			if(infoArray != null && infoArray.length > 2){
				cityResponsUnitsText.setText(infoArray[0]);
				cityResponsPeopleText.setText(infoArray[1]);
				cityResponsPeoplePhoneText.setText(infoArray[2]);
			}else if(infoArray != null && infoArray.length == 1){
				cityResponsUnitsText.setText(infoArray[0]);
				cityResponsPeopleText.setText("");
				cityResponsPeoplePhoneText.setText("");
			}else{
				cityResponsUnitsText.setText("");
				cityResponsPeopleText.setText("");
				cityResponsPeoplePhoneText.setText("");
			}
		}else if(mGriddings.getRoadinfos() != null && mGriddings.getRoadinfos().size() > 0 && mGriddings.getRoadinfos().get(0) != null && ((Grid_RoadInfo) mGriddings.getRoadinfos().get(0)).getSrzx() != null && ((Grid_RoadInfo) mGriddings.getRoadinfos().get(0)).getSrzx().length() > 0){
			infoArray = setResponsText(((Grid_RoadInfo) mGriddings.getRoadinfos().get(0)).getSrzx(),true);
			if(infoArray != null && infoArray.length > 2){
				cityResponsUnitsText.setText(infoArray[0]);
				cityResponsPeopleText.setText(infoArray[1]);
				cityResponsPeoplePhoneText.setText(infoArray[2]);
			}else if(infoArray != null && infoArray.length == 1){
				cityResponsUnitsText.setText(infoArray[0]);
				cityResponsPeopleText.setText("");
				cityResponsPeoplePhoneText.setText("");
			}else{
				cityResponsUnitsText.setText("");
				cityResponsPeopleText.setText("");
				cityResponsPeoplePhoneText.setText("");
			}
		}else{
			cityResponsUnitsText.setText("");
			cityResponsPeopleText.setText("");
			cityResponsPeoplePhoneText.setText("");
		}
		//设置实施责任人
		if(mGriddings.getSzss() != null && mGriddings.getSzss().length() > 0){
			infoArray = setResponsText(mGriddings.getSzss(),true);
			if(infoArray != null && infoArray.length > 2){
				implementUnitsText.setText(infoArray[0]);
				implementPeopleText.setText(infoArray[1]);
				implementPeoplePhoneText.setText(infoArray[2]);
			}else if(infoArray != null && infoArray.length == 1){
				implementUnitsText.setText(infoArray[0]);
				implementPeopleText.setText("");
				implementPeoplePhoneText.setText("");
			}else{
				implementUnitsText.setText("");
				implementPeopleText.setText("");
				implementPeoplePhoneText.setText("");
			}
		}else if(mGriddings.getRoadinfos() != null && mGriddings.getRoadinfos().size() > 0 && mGriddings.getRoadinfos().get(0) != null && ((Grid_RoadInfo) mGriddings.getRoadinfos().get(0)).getSzss() != null && ((Grid_RoadInfo) mGriddings.getRoadinfos().get(0)).getSzss().length() > 0){
			infoArray = setResponsText(((Grid_RoadInfo) mGriddings.getRoadinfos().get(0)).getSzss(),true);
			if(infoArray != null && infoArray.length > 2){
				implementUnitsText.setText(infoArray[0]);
				implementPeopleText.setText(infoArray[1]);
				implementPeoplePhoneText.setText(infoArray[2]);
			}else if(infoArray != null && infoArray.length == 1){
				implementUnitsText.setText(infoArray[0]);
				implementPeopleText.setText("");
				implementPeoplePhoneText.setText("");
			}else{
				implementUnitsText.setText("");
				implementPeopleText.setText("");
				implementPeoplePhoneText.setText("");
			}
		}else{
			implementUnitsText.setText("");
			implementPeopleText.setText("");
			implementPeoplePhoneText.setText("");
		}
	}

	/**
	 * 返回责任人的电话分割的集合
	 */
	private String[] setResponsText(String responsInfo,boolean isRespons) {
		// A comma has no special meaning in the regular expression, so this splits on each literal
		// comma. Every caller checks for null and empty before calling, since a null responsInfo
		// would throw here.
		String[] responsArray = responsInfo.split(",");
		//五段时合并为单位、负责人、电话三段
		if(isRespons && responsArray != null && responsArray.length == 5){
			String[] newResponsArray = new String[3];
			newResponsArray[0] = responsArray[0];
			newResponsArray[1] = responsArray[1] + "," + responsArray[3];
			newResponsArray[2] = responsArray[2] + "," + responsArray[4];
			responsArray = newResponsArray;
		}
		return responsArray;
	}

	/**
	 * Left empty, so error handling does nothing on this screen.
	 */
	@Override
	protected void handleErrorUI() {

	}

	@Override
	protected int getTitleViewResId() {
		// Title bar view id within activity_manager_detail.
		return R.id.activity_manager_detail_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.title_activity_manager_detail;
	}

	/**
	 * Broadcasts passed here are ignored.
	 */
	@Override
	protected void handleBroadcaster(Intent intent) {

	}

	@Override
	protected void initTitleLeftButton() {
		// The back arrow on the left of the title only closes this screen.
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
		// Opens the evaluation screen with the same section under the "griding" key. That screen
		// finishes at once if the extra is missing.
		setTitleImage(false, true, R.drawable.evaluate_selector,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,ManagerEvaluateActivity.class);
						intent.putExtra("griding",mGriddings);
						startActivity(intent);
					}
				});
	}

}
