/*
 * Hosts a map fragment on which the user picks a location, then returns that location to the
 * calling activity. The fragment reports the chosen point through setSelectPoint, which stores it
 * as a "latitude,longitude" string in degrees and shows its address. The right title button hands
 * that string back in the select_point extra with RESULT_OK, or shows a hint when no point has
 * been reported yet. The map_type extra, default 1, is passed on to the fragment.
 */
package com.talnotra.xumguiyang.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.fragment.ChoosePointOnMapFragment;
import com.talnotra.xumguiyang.lide.GriddingHelp;
import com.talnotra.xumguiyang.util.AlertDialogUtil;
import com.talnotra.xumguiyang.util.ToastUtil;

public class ChooseMapActivity extends BaseFragmentActivity{
    private GriddingHelp mGriddingHelp = null;
    private String mSelectPointStr = null;
    private TextView mTextView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_map);
        initTitle();

        mGriddingHelp = new GriddingHelp();
        mTextView = (TextView)findViewById(R.id.choose_map_point_text);
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation; otherwise two map fragments would be stacked.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.choose_map_fragment,
                    ChoosePointOnMapFragment.newInstance(getIntent().getIntExtra("map_type", 1))).commit();
        }
    }

    /** The map fragment hands over the point at the map's centre ("lat,lng") and its address. */
    public void setSelectPoint(GeoPoint point, String address) {
        // Coordinates arrive as integers scaled by one million; dividing by 1E6 yields degrees as
        // doubles, so 30500000 and 114250000 become "30.5,114.25".
        mSelectPointStr = point.getLatitudeE6() / 1E6 + "," + point.getLongitudeE6() / 1E6;
        mTextView.setText(address);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected int getTitleViewResId() {
        return R.id.activity_choose_map_title;
    }

    @Override
    protected int getTitleNameResId() {
        return R.string.choose_location;
    }

    @Override
    protected void initTitleLeftButton() {
        setTitleDefaultLeftButton();
    }

    @Override
    protected void initTitleRightButton() {
        setTitleImage(false, true, R.drawable.top_edit_complete_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field stays null until setSelectPoint has been called, so confirming before
                // a point is picked only shows a hint.
                if (mSelectPointStr != null && mSelectPointStr.length() > 0) {
                    //将拿到的XY坐标，放到Intent
                    Intent intent = new Intent();
                    intent.putExtra("select_point", mSelectPointStr);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast(mContext, 0, R.string.choose_location_tip);
                }
            }
        });
    }

    @Override
    protected void handleBroadcaster(Intent intent) {

    }

    @Override
    protected void handleErrorUI() {
    }

    /**
     * Builds a single-choice dialog with three search options; choosing an option only dismisses
     * it, and the cancel button and the back key dismiss it too.
     */
    public void showSearchTypeDialog(){
        AlertDialogUtil.AlertDialogParams alertDialogParams = new AlertDialogUtil.AlertDialogParams();
        if (alertDialogParams != null) {
            alertDialogParams.mTitleResId = R.string.choose;    //设置标题
            String[] items =
                    {getString(R.string.search_grid_latlon),
                            getString(R.string.search_grid_nameno),
                            getString(R.string.search_grid_road)}; //设置二级菜单
            alertDialogParams.mItems = items;

            alertDialogParams.mItemClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int position) {
                    //点击某个二级菜单
                    dialog.dismiss();//关闭
                }
            };

            alertDialogParams.mNegativeButtonResId = android.R.string.cancel;//设置CANCEL(取消)按钮
            alertDialogParams.mNegativeButtonClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //点击CANCEL(取消)按钮
                    if(dialogInterface!=null){
                        dialogInterface.dismiss();
                    }
                }
            };
            alertDialogParams.mOnCancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    //软件键取消
                    if(dialogInterface!=null){
                        dialogInterface.dismiss();
                    }
                }
            };
            AlertDialogUtil.singleChoseAlert(mContext, alertDialogParams); //显示对话框
        }
    }
}
