/*
 * Screen that lets the user pick how to bind a payout account, either a bank card or WeChat.
 * onCreate sets the layout, then the title, then the views and click handlers. Each of the two
 * rows shows the loading indicator and then starts its own binding screen. The title hooks return
 * fixed ids for the base class, with only the default left button set up.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.talnotra.xumguiyang.R;

public class ActivityBindingType extends BaseActivity{

    private RelativeLayout mRelativeLayout_yh;
    private RelativeLayout mRelativeLayout_wx;

    /**
     * Both click handlers share this field, and each tap overwrites it with a fresh Intent before
     * starting, so it carries nothing from one tap to the next.
     */
    private Intent intent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitle and initView, because both look up views by id
        // inside it.
        setContentView(R.layout.activity_binding_type);
        initTitle();
        initView();
        initData();
    }

    /**
     *
     * @函数名：initView
     *
     * @函数描述：控件初始化
     * @参数描述：
     */

    private void initView(){
        mRelativeLayout_yh= (RelativeLayout) findViewById(R.id.activity_binding_type_yh_rl);
        mRelativeLayout_wx= (RelativeLayout) findViewById(R.id.activity_binding_type_wx_rl);
    }

    /**
     *
     * @函数名：initData
     *
     * @函数描述：设置点击事件
     * @参数描述：
     */
    private void initData() {
        mRelativeLayout_yh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator is shown first, then the bank card binding screen is
                // started.
                showProgressBar(R.string.loading);
                intent=new Intent(mContext,BindingBlankCarActivity.class);
                startActivity(intent);
            }
        });
        mRelativeLayout_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the other row, but this one opens the WeChat binding screen.
                showProgressBar(R.string.loading);
                intent=new Intent(mContext, ActivityBindingWeChat.class);
                startActivity(intent);
            }
        });


    }
    @Override
    protected void handleErrorUI() {

    }

    /**
     * @return int      返回类型
     * @函数名：getTitleViewResId
     * @函数描述：获取标题控件id
     * @参数描述：
     */
    @Override
    protected int getTitleViewResId() {
        return R.id.activity_binding_type_title;
    }

    /**
     * @return int   资源id
     * @函数名：getTitleNameResId
     * @函数描述：返回的标题
     * @参数描述：
     */
    @Override
    protected int getTitleNameResId() {
        return R.string.binding;
    }

    @Override
    protected void handleBroadcaster(Intent intent) {

    }

    @Override
    protected void   initTitleLeftButton() {
        // Only the base class's default left button is used; initTitleRightButton leaves the right
        // side empty.
        setTitleDefaultLeftButton();
    }

    @Override
    protected void  initTitleRightButton() {

    }
}
