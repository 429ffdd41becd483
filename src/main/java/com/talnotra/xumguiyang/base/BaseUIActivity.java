package com.talnotra.xumguiyang.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.common.bus.CloseHomeActivityEven;
import com.talnotra.xumguiyang.common.bus.EventBusManager;
import com.talnotra.xumguiyang.common.util.MediaIntentUtil;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.widget.dialog.LoadingDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashSet;
import java.util.Set;

import butterknife.ButterKnife;
import io.reactivex.functions.Consumer;

/**
 * 带标题栏（layout/module_activity_title）的Activity基类。onCreate中依次：
 * setContentView(getContentLayoutId()，默认getLayoutId())、ButterKnife绑定、initIntentData、initUI、
 * 标题栏（getTitleBarId()，默认getTitleViewId()：标题文字、initToolbar()即initTitleLeftImage与
 * initTitleRightImage、showImage(中间图片)、右侧文字按钮）、initContentView、initView、initListener，
 * isEventBusEnabled()时注册EventBus。
 */
public abstract class BaseUIActivity extends FragmentActivity {
    public View titleBar;
    public TextView titleText;
    public ImageView titleImageLeft;
    public ImageView titleImageRight;
    public TextView titleRightText;
    public LoadingDialog loadingDialog;
    public LoadingDialog progressDialog;
    /**
     * 以requestPermissionWithCallback发起的请求码
     */
    private Set<Integer> callbackRequests = new HashSet<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.add(this);
        setContentView(getContentLayoutId());
        ButterKnife.bind(this);
        initIntentData();
        initUI();
        initTitleBar();
        initContentView(savedInstanceState);
        initView(savedInstanceState);
        initListener();
        if (isEventBusEnabled()) {
            EventBusManager.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (isEventBusEnabled()) {
            EventBusManager.unregister(this);
        }
        ActivityManager.remove(this);
        super.onDestroy();
    }

    protected abstract int getTitleResId();

    protected int getContentLayoutId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getTitleBarId() {
        return getTitleViewId();
    }

    protected int getTitleViewId() {
        return 0;
    }

    public void initIntentData() {
    }

    public void initUI() {
    }

    public void initContentView(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    protected void initToolbar() {
        initTitleLeftImage();
        initTitleRightImage();
    }

    protected void initTitleLeftImage() {
    }

    protected void initTitleRightImage() {
    }

    public boolean isCustomTitleText() {
        return false;
    }

    public String getCustomTitleText() {
        return null;
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 注册了EventBus的页面收到关闭事件时结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseHomeActivityEven event) {
        finish();
    }

    public void onTitleRightTextClick() {
    }

    private void initTitleBar() {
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
        titleRightText = (TextView) titleBar.findViewById(R.id.module_activity_title_txt_right);
        initTitleText();
        initToolbar();
        showImage((ImageView) titleBar.findViewById(R.id.module_activity_title_image_medium));
        initTitleLayout();
    }

    /**
     * 标题栏中间图片（module_activity_title_image_medium）：显示它，没有图片时不占宽度；
     * 子类覆盖以设置图片和点击
     */
    public void showImage(ImageView image) {
        if (image != null) {
            image.setVisibility(View.VISIBLE);
        }
    }

    public void initTitleText() {
        titleText = (TextView) titleBar.findViewById(R.id.module_activity_title_textView);
        if (isCustomTitleText()) {
            titleText.setText(getCustomTitleText());
        } else if (getTitleResId() > 0) {
            titleText.setText(getTitleResId());
        }
    }

    /**
     * 标题栏右侧文字按钮，点击回调onTitleRightTextClick
     */
    public void initTitleLayout() {
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleRightTextClick();
            }
        });
    }

    public void setTitleRightText(String text) {
        titleRightText.setText(text);
        titleRightText.setVisibility(View.VISIBLE);
    }

    /**
     * 标题栏左侧或右侧图片：visible为false或没有图片时隐藏
     */
    protected void setTitleImage(boolean isLeft, boolean visible, int drawableResId, View.OnClickListener listener) {
        ImageView imageView = isLeft ? titleImageLeft : titleImageRight;
        if (imageView == null) {
            return;
        }
        if (visible && drawableResId > 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(drawableResId);
            imageView.setOnClickListener(listener);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    protected void setBackButton(boolean isLeft, boolean visible, int drawableResId, View.OnClickListener listener) {
        setTitleImage(isLeft, visible, drawableResId, listener);
    }

    /**
     * 左侧返回按钮，点击结束页面
     */
    protected void initBackButton() {
        setTitleImage(true, true, R.drawable.img_back_stateful, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initDefaultBack() {
        initBackButton();
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.loading_core));
    }

    public void showLoadingDialog(String message) {
        hideLoadingDialog();
        loadingDialog = new LoadingDialog(this, message);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showProgress() {
        showProgressMessage(getString(R.string.loading_core));
    }

    public void showProgressMessage(String message) {
        hideProgress();
        progressDialog = new LoadingDialog(this, message);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showProgressDialog() {
        showProgress();
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    /**
     * 已授权或用户允许时回调onPermissionSuccess，拒绝时回调showPermissionDeniedTip
     */
    public void requestPermission(int requestCode, String permission) {
        callbackRequests.remove(requestCode);
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            onPermissionSuccess(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * 已授权或用户允许时回调onPermissionGranted，拒绝时回调onPermissionDenied
     */
    public void requestPermissionWithCallback(int requestCode, String permission) {
        callbackRequests.add(requestCode);
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (callbackRequests.remove(requestCode)) {
            if (granted) {
                onPermissionGranted(requestCode);
            } else {
                onPermissionDenied(requestCode);
            }
        } else if (granted) {
            onPermissionSuccess(requestCode);
        } else {
            showPermissionDeniedTip(requestCode);
        }
    }

    public void onPermissionSuccess(int requestCode) {
        onPermissionGranted(requestCode);
    }

    public void onPermissionGranted(int requestCode) {
    }

    public void showPermissionDeniedTip(int requestCode) {
        ToastUtil.showToast(getString(R.string.permission_denied_core));
        onPermissionDenied(requestCode);
    }

    public void onPermissionDenied(int requestCode) {
        onPermissionRefused(requestCode);
    }

    public void onPermissionRefused(int requestCode) {
    }

    /**
     * RxPermissions请求定位权限；已授权时返回true，否则请求并返回false
     */
    public boolean requestLocationPermission(RxPermissions rxPermissions, Activity activity) {
        final boolean[] granted = {false};
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        granted[0] = permission.granted;
                        if (!permission.granted) {
                            ToastUtil.showToast(getString(R.string.permission_location));
                        }
                    }
                });
        return granted[0];
    }

    /**
     * 授权后拍照（requestCode 1）
     */
    public void requestCameraAndStoragePermission(RxPermissions rxPermissions, Activity activity, int requestCode) {
        requestMediaPermissions(rxPermissions, activity, requestCode,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 授权后打开相册（requestCode 2）或录像（requestCode 4）
     */
    public void requestStoragePermission(RxPermissions rxPermissions, Activity activity, int requestCode) {
        requestMediaPermissions(rxPermissions, activity, requestCode,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 授权后录像（requestCode 4）
     */
    public void requestAudioAndStoragePermission(RxPermissions rxPermissions, Activity activity, int requestCode) {
        requestMediaPermissions(rxPermissions, activity, requestCode,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 全部授权后以requestCode打开拍照、相册或录像，结果回到activity的onActivityResult
     */
    private void requestMediaPermissions(RxPermissions rxPermissions, final Activity activity, final int requestCode,
                                         final String... permissions) {
        final int[] granted = {0};
        rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) {
                if (!permission.granted) {
                    ToastUtil.showToast(getString(R.string.permission_denied_core));
                } else if (++granted[0] == permissions.length) {
                    MediaIntentUtil.startMediaIntent(activity, requestCode);
                }
            }
        });
    }
}
