/*
 * Shows a web page described by the ADInfo that arrives under the "helpGuide" extra, using that
 * item's title as the screen title. The adId read in initUI selects the behaviour: for id 8 the
 * title bar gains a report action, and page loads show no loading dialog. Tapping the report
 * action sends a logged-out user to LoginActivity, and otherwise asks CheckUserStatusPresenter,
 * whose openReport callback opens ReportActivity and closes this screen.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.bean.ADInfo;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.view.CheckUserStatusView;
import com.talnotra.xumguiyang.mvp.presenter2.CheckUserStatusPresenter;
import com.talnotra.xumguiyang.other.GuideHelper;

public class HelpGuideActivity extends BaseUIActivity implements CheckUserStatusView {

    private WebView webView;
    private ADInfo adInfo;
    private int adId;
    private CheckUserStatusPresenter reportPresenter;
    /**
     * 0 until the report action has been set up once, so the guide overlay is shown at most once
     * for each activity instance.
     */
    private int styled = 0;

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    public void initUI() {
        adInfo = (ADInfo) getIntent().getSerializableExtra("helpGuide");
        // The extra must be present, because getId is called on it directly.
        adId = adInfo.getId();
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.activity_webView);
        initTitleBar2();
        loadPage();
    }

    /**
     * Sets up the title bar views directly and returns early when there is no title bar id or
     * view; only ad id 8 creates reportPresenter and the right-hand text.
     */
    public void initTitleBar2() {
        int titleBarId = getTitleBarId();
        if (titleBarId <= 0) {
            return;
        }
        titleBar = findViewById(titleBarId);
        if (titleBar == null) {
            return;
        }
        titleImageLeft = (ImageView) titleBar.findViewById(R.id.module_activity_title_image_left);
        titleImageRight = (ImageView) titleBar.findViewById(R.id.module_activity_title_image_right);
        initTitleText();
        initTitleLeftImage();
        initTitleLayout();
        if (8 == adId) {
            reportPresenter = new CheckUserStatusPresenter(this);
            setTitleRightText("举报");
            // Padding is given in raw pixels, not dp.
            titleRightText.setPadding(17, 10, 17, 10);
            if (styled == 0) {
                GuideHelper.showGuide(HelpGuideActivity.this, titleRightText);
            }
            styled = 1;
        }
    }

    @Override
    public void onTitleRightTextClick() {
        // reportPresenter exists only for ad id 8, which is also the only case where the
        // right-hand text this click comes from is set.
        if (UserSession.isLogin()) {
            reportPresenter.checkUserStatus();
        } else {
            startActivity(new Intent(HelpGuideActivity.this, LoginActivity.class));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadPage() {
        if (adInfo != null) {
            titleText.setText(adInfo.getTitle());
            webView.loadUrl(adInfo.getFilePath());

            webView.getSettings().setJavaScriptEnabled(true);//支持js
            webView.getSettings().setAllowFileAccess(true);     // 设置可以访问文件
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setBuiltInZoomControls(true); // 设置支持缩放
            webView.getSettings().setDisplayZoomControls(true);

            webView.setWebViewClient(new WebViewClient() {
                // For any link that is not a file: link, the load stays inside this WebView.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 本地文件链接交由 WebView 按其自身的访问规则处理
                    if (url != null && url.regionMatches(true, 0, "file:", 0, 5)) {
                        return false;
                    }
                    // 当打开新链接时，使用当前的 WebView，不会使用系统其他浏览器
                    view.loadUrl(url);
                    // 表示当前的 WebView 可以处理打开新网页的请求，不用借助系统浏览器
                    return true;
                }

                public void onPageFinished(WebView view, String url) {
                    // For ad id 8 the loading dialog is neither shown nor hidden while pages load.
                    if (8 != adId) {
                        hideLoading();
                    }
                    super.onPageFinished(view, url);
                }

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (8 != adId) {
                        showLoading();
                    }
                    super.onPageStarted(view, url, favicon);
                }
            });
        }
    }

    @Override
    public void openReport() {
        startActivity(new Intent(HelpGuideActivity.this, ReportActivity.class));
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    public void showLoading3() {
        showLoading();
    }

    public void hideLoading3() {
        hideLoading();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_help_guide;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_heip_guide_title;
    }

    @Override
    protected int getTitleResId() {
        // 0 leaves the title to loadPage, which sets it from adInfo.
        return 0;
    }

    @Override
    protected void initTitleRightImage() {

    }
}
