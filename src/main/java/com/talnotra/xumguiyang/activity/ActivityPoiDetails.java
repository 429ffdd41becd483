/*
 * Shows one place's details passed in through intent extras, lets the user dial its phone number,
 * and uses a checkbox to store or remove the place in a local favorites database. The database
 * helper is opened in initView and closed in onDestroy. onResume sets or clears keep-screen-on
 * from a saved preference.
 */
package com.talnotra.xumguiyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.lide.CollectDBHelper;
import com.talnotra.xumguiyang.lide.CollectPoint;

public class ActivityPoiDetails extends Activity implements View.OnClickListener{
	
	private ImageButton mBackButton;
	private TextView mName,mDistance,mAddress,mPhone;
	private LinearLayout mPhoneLayout;
    private CollectDBHelper mDBHelper;
    private CheckBox mPoiCollect;
    private Button mBtnShowTruemap;
    private LinearLayout mTruemapLayout;
    /**
     * @Fields SHOWTMPFLAG :是否可以显示矫正地图
     */
    public static boolean SHOWTMPFLAG = false;
    /**
     * These static coordinates are shared by all instances and are not read or written anywhere in
     * this class.
     */
    public static double showTMLon = 0;
    public static double showTMLat = 0;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_details);
        initView();
    }


    private void initDB() {
        mDBHelper = new CollectDBHelper(ActivityPoiDetails.this);
    }

    private void initView(){
    	
    	
        // The helper must exist before the isPoiIn lookup further down in this method.
        initDB();

    	mBackButton = (ImageButton) findViewById(R.id.btn_poi_detail_back);
    	mName = (TextView) findViewById(R.id.tv_poi_detail_name);
    	mAddress = (TextView) findViewById(R.id.tv_poi_detail_address);
    	mDistance = (TextView) findViewById(R.id.tv_poi_detail_distance);
    	mPhone = (TextView) findViewById(R.id.tv_poi_detail_phone);
    	mPhoneLayout = (LinearLayout) findViewById(R.id.ll_poi_detail_phone);
    	mPoiCollect = (CheckBox) findViewById(R.id.cb_poi_collect);
    	
    	
    	
    	
    	mBtnShowTruemap = (Button) findViewById(R.id.btn_show_truemap);
    	mTruemapLayout = (LinearLayout) findViewById(R.id.ll_show_truemap);

        // getExtras() must return a bundle. Missing strings come back null, and a missing number
        // reads as 0.
        final String name = getIntent().getExtras().getString("detailName");
        final String address = getIntent().getExtras().getString("detailAddress");
        final String tel = getIntent().getExtras().getString("detailPhone");
        final double lon = getIntent().getExtras().getDouble("detailLon");
        final double lat = getIntent().getExtras().getDouble("detailLat");
        int distance = getIntent().getExtras().getInt("detailDistance");
        
        
        mName.setText(name);
        
        // The distance is formatted in meters, then made INVISIBLE, so it still takes up its space
        // in the layout.
        mDistance.setText(String.valueOf(distance)+"米");
        mDistance.setVisibility(View.INVISIBLE);
        // A null or empty address leaves the view with whatever text the layout gives it.
        if (address != null && !address.equals("")){
            mAddress.setText(address);
        }

        if (tel != null && !tel.equals("")){
            mPhoneLayout.setVisibility(View.VISIBLE);
            mPhone.setText(tel);
            mPhoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					// ACTION_DIAL only opens the dialer with the number filled in, so no call
					// permission is needed.
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + tel));
					startActivity(intent);
                }
            });
        }else{
            mPhoneLayout.setVisibility(View.GONE);
        }
    	// Favorite status is looked up by name alone, so places with the same name share one
    	// checked state.
    	boolean isUpdate = mDBHelper.isPoiIn(name);
    	// The checkbox is set before its listener is attached, so restoring the state does not
    	// trigger a save or delete.
    	mPoiCollect.setChecked(isUpdate);
        mBackButton.setOnClickListener(this);
        mBtnShowTruemap.setOnClickListener(this);
        mPoiCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Each toggle builds a new point from the same extras, with the coordinates
                    // stored as strings; unchecking passes such a point to delete.
                    CollectPoint point = new CollectPoint(name, address, tel,
                            String.valueOf(lon), String.valueOf(lat));
                    saveData(point);
                    Toast.makeText(ActivityPoiDetails.this, "已收藏",Toast.LENGTH_LONG).show();
                }else{
                    CollectPoint point = new CollectPoint(name, address, tel,
                            String.valueOf(lon), String.valueOf(lat));
                    deleteData(point);
                    Toast.makeText(ActivityPoiDetails.this, "已取消收藏",Toast.LENGTH_LONG).show();
                }
                
            }
        });
        
        
		/** 隐藏矫正地图入口 **/
		mBtnShowTruemap.setVisibility(View.GONE);
		// Both the button and its layout are always hidden here. onClick has no case for this
		// button, so it would do nothing even if shown.
		mTruemapLayout.setVisibility(View.GONE);
    }

    private void saveData(CollectPoint point) {
        mDBHelper.save(point);
    }

    private void deleteData(CollectPoint point) {
        mDBHelper.delete(point);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in initDB when the activity is destroyed.
        mDBHelper.closeDB();
    }


    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("cbwakeup", MODE_PRIVATE);
        // A missing preference reads as false, which clears keep-screen-on.
        boolean isWakeUp = preferences.getBoolean("iswakeup", false);
        if(isWakeUp){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

	@Override
	public void onClick(View v) {
		
		// Only the back button is handled; any other view id falls through to the default case.
		switch (v.getId()) {
		case R.id.btn_poi_detail_back:
			finish();
			break;

		default:
			break;
		}
	}
}
