/*
 * Shows one record handed in by the caller. onCreate reads the taskType flag and the MYMODEL
 * serializable extra, fills the text views from the model, and appends one image view per image
 * URL to a layout. Nothing is requested from a server here, and the error and broadcast hooks do
 * nothing.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.MyItemModel;
import com.talnotra.xumguiyang.util.CommonUtil;

/**
 * <p/>
 * 我的信息item点击进来详情页
 */
public class MyProjectDetailActivity extends BaseActivity {

    //传进来的条目数据
    private MyItemModel mMyItemModel;

    private TextView mBigClassNameText, mDateText, mTitleText, mMoneyText, mContentText, mAddressText,mJfText;
    private ImageView mAddImgView;
    private LinearLayout mImagesLayout;

    /**
     * Chooses the title: getTitleNameResId returns zcrwxq when true and qdrwxq when false.
     */
    private boolean type = false;//决定标题的任务类型标识

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myproject_detail);
        // Must be read before initTitle() on the next line, or the title would always use the
        // false case.
        type = this.getIntent().getBooleanExtra("taskType",false);
        initTitle();
        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The extra may be absent; initData then leaves every view as the layout defined it.
        mMyItemModel = (MyItemModel) getIntent().getSerializableExtra("MYMODEL");
        mBigClassNameText = (TextView) findViewById(R.id.activity_myproject_detail_header_text);
        mDateText = (TextView) findViewById(R.id.activity_myproject_detail_date);
        mTitleText = (TextView) findViewById(R.id.activity_myproject_detail_title_content);
        mMoneyText = (TextView) findViewById(R.id.activity_myproject_detail_jlje_content);
        mContentText = (TextView) findViewById(R.id.activity_myproject_detail_content);
        mAddressText = (TextView) findViewById(R.id.activity_myproject_detail_address);
        mImagesLayout = (LinearLayout) findViewById(R.id.activity_myproject_detail_image_layout);
        mJfText = (TextView) findViewById(R.id.activity_myproject_detail_jljf_content);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // initView must have run first, because this fills the views it looked up.
        if (mMyItemModel != null) {

            mBigClassNameText.setText(mMyItemModel.getTaskName());
            mDateText.setText(mMyItemModel.getDate());
            mTitleText.setText(mMyItemModel.getProjectTitle());
            // getMoney() must not be null here. A value of "0" is shown with the ¥ sign and the dw
            // unit text added, giving "¥0" plus the unit; any other value is shown as it is.
            if (mMyItemModel.getMoney().equals("0")) {
                mMoneyText.setText("¥" + mMyItemModel.getMoney() + getString(R.string.dw));
            } else {
                mMoneyText.setText(mMyItemModel.getMoney());
            }
            mContentText.setText(mMyItemModel.getProjectDescbe());
            mAddressText.setText(mMyItemModel.getAddress());
            mJfText.setText(mMyItemModel.getScore());
            showImageView();
        }
    }

    /**
     * For each URL, in order, creates a 350 x 200 dp image view scaled with FIT_XY, loads the
     * image into it through Universal Image Loader and appends it to mImagesLayout. A null or
     * empty array adds nothing. mAddImgView keeps only the last view, while the layout holds all
     * of them.
     */
    private void showImageView() {
        //动态向LinearLayout里添加图片
        if(mMyItemModel.getImgs() != null && mMyItemModel.getImgs().length > 0) {
            for (String img : mMyItemModel.getImgs()) {
                mAddImgView = new ImageView(mContext);
                mAddImgView.setScaleType(ImageView.ScaleType.FIT_XY);
                mAddImgView.setLayoutParams(new ViewGroup.LayoutParams(CommonUtil.dip2px(mContext, 350), CommonUtil.dip2px(mContext, 200)));
                // Padding is given in raw pixels, unlike the dp-converted size above.
                mAddImgView.setPadding(10, 10, 0, 0);
                mAddImgView.getLayoutParams();
                ImageLoader.getInstance().displayImage(img, mAddImgView);
                mImagesLayout.addView(mAddImgView);
            }
        }
    }

    @Override
    protected void handleErrorUI() {

    }

    @Override
    protected int getTitleViewResId() {
        return R.id.activity_myproject_detail_title;
    }

    @Override
    protected int getTitleNameResId() {
        return type?R.string.zcrwxq:R.string.qdrwxq;
    }

    @Override
    protected void handleBroadcaster(Intent intent) {

    }

    @Override
    protected void initTitleLeftButton() {
        setTitleDefaultLeftButton();
    }

    @Override
    protected void initTitleRightButton() {

    }
}
