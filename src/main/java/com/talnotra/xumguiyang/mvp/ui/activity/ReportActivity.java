/*
 * Collects a report made of a title, a located address, a report type, free text and up to five
 * photo or video attachments, and hands them to UploadPresenter. On start the location listener is
 * registered; each fix fills the address views, stores latitude and longitude as strings and sets
 * locationReady, which both submit paths check before calling submitReport. Attachments go from
 * the camera-permission callback to a two-choice popup, then to a capture or pick request whose
 * result path is read from MediaIntentUtil.currentMediaPath and appended to reportItems. A
 * long-press records a position that the confirm dialog's onOk removes, and compressed images are
 * deleted on back or exit.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.bean.ReportItem;
import com.talnotra.xumguiyang.common.util.FileUtils;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.MediaIntentUtil;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.adapter.ReportMediaAdapter;
import com.talnotra.xumguiyang.mvp.presenter2.UploadPresenter;
import com.talnotra.xumguiyang.mvp.view.ReportView;
import com.talnotra.xumguiyang.other.GuideHelper;
import com.talnotra.xumguiyang.other.LayoutManagers;
import com.talnotra.xumguiyang.widget.dialog.TwoButtonDialog;
import com.talnotra.xumguiyang.widget.popup.PhotoPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's ReportView and as the listener of the delete-confirmation
 * TwoButtonDialog, whose onOk and onCancel callbacks are implemented below.
 */
public class ReportActivity extends BaseUIActivity implements ReportView, TwoButtonDialog.TwoButtonListener {

    @BindView(R.id.activity_report_title_edt)
    EditText activity_report_title_edt;
    @BindView(R.id.activity_report_address_edt)
    TextView activity_report_address_edt;
    @BindView(R.id.activity_report_again_location_imag)
    ImageView activity_report_again_location_imag;
    @BindView(R.id.activity_report_type_value_txt)
    TextView activity_report_type_value_txt;
    @BindView(R.id.activity_report_content_edt)
    EditText activity_report_content_edt;
    @BindView(R.id.activity_report_content_image_iv)
    ImageView activity_report_content_image_iv;
    @BindView(R.id.activity_report_content_ll)
    LinearLayout activity_report_content_ll;
    @BindView(R.id.activity_report_content_choosemap_rv)
    RelativeLayout activity_report_content_choosemap_rv;
    @BindView(R.id.activity_report_content_locatin_address_txt)
    TextView activity_report_content_locatin_address_txt;
    @BindView(R.id.activity_report_shumint)
    Button activity_report_shumint;
    @BindView(R.id.activity_report_photo_content_rl)
    RecyclerView activity_report_photo_content_rl;

    /**
     * Shows reportItems directly, so every change to that list must be followed by a notify call
     * on this adapter.
     */
    private ReportMediaAdapter photoAdapter;
    /**
     * Holds whichever popup was built last, the type chooser or the camera/file chooser;
     * popupClickListener dismisses this one.
     */
    private PhotoPopup popupWindow; //显示的弹出框
    TwoButtonDialog confirmDialog;

    private UploadPresenter presenter;

    private MyApplication myApplication;

    RxPermissions mediaPermissions;
    private RxPermissions locationPermissions;

    /**
     * Set by a long-press and read by onOk; -1 means no item has been long-pressed yet.
     */
    private int longPressPosition = -1;//用户长按的位置
    /**
     * 1 while the popup lists report types, 2 while it lists camera versus file;
     * popupClickListener branches on it, and the initial 0 matches neither branch.
     */
    private int pickerMode = 0;//弹出框模式
    /**
     * Returned by getReportType; stays 0 until the type popup sets it to 0 or 6.
     */
    private int reportType = 0;//举报类型

    /**
     * Shared by the adapter, the five-item checks and submitReport; each entry's type is "img" or
     * "video", as written by addMediaItem.
     */
    List<ReportItem> reportItems = new ArrayList<>();

    //定位的坐标
    private String latitude = "";
    private String longitude = "";
    /**
     * Set true by the first fix that is not a criteria error, even when the city is null, and
     * never set back; until then both submit taps do nothing.
     */
    private boolean locationReady = false;
    private boolean initialized = true;
    /**
     * One listener instance, so every startLocation call reports to the same onReceiveLocation.
     */
    private LocationReceiver locationListener = new LocationReceiver();


    @Override
    protected void initTitleLeftImage() {
        // The title-bar back icon empties the compressed-image directory before finishing.
        setTitleImage(true, true, R.drawable.img_back_stateful, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearImageCache();
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also empties the image directory, then leaves normal handling to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearImageCache();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initTitleRightImage() {
        setTitleImage(false, true, R.drawable.top_edit_complete_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar submit tap is ignored while no location fix has arrived.
                if (locationReady)
                    submitReport();
            }
        });
    }


    /**
     * 显示和隐藏提交时的加载提示
     */
    @Override
    public void showLoading5() {
        showLoadingDialog("提交数据中，请稍后...");
        // The upload dialog can be closed neither by an outside touch nor by back while it is
        // shown.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    @Override
    public void hideLoading5() {
        hideLoading();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        //定位功能
        myApplication = MyApplication.getInstance();
        locationPermissions = new RxPermissions(this);
        //针对recycleview显示
        LayoutManagers.createHorizontalLayoutManager(this, activity_report_photo_content_rl);
        // The adapter must exist before onActivityResult can reach addMediaItem.
        initPhotoList();
        //申请权限定位权限--有的话就直接刷新
        if (requestLocationPermission(locationPermissions, this)) {
            myApplication.initLocation(myApplication.getApplicationContext(), false);
            activity_report_address_edt.setText("正在获取定位数据...");
            myApplication.startLocation(locationListener, true);
        } else {
            finish();
        }

        presenter = new UploadPresenter(this);

        //拍照和选择文件用的权限请求
        mediaPermissions = new RxPermissions(this);

        //初始化Dialog
        confirmDialog = new TwoButtonDialog(this, getString(R.string.dialog_base_two_botton_hint), getString(R.string.dialog_base_two_botton_cont), 100, this);

        Logger.verbose("ReportActivitya", "空间位置 ： x坐标: 0" + "y坐标:0");

        //判断引导页
        showGuidance();

    }

    private void showGuidance() {
        // The guide needs both the global guidance switch and the "Guidance_report" key to ask for
        // it.
        if (!UserSession.isGuidanceEnabled())
            return;
        if (UserSession.needsGuidance("Guidance_report")) {
            //五个引导
            GuideHelper.showGuide(this, activity_report_again_location_imag, activity_report_type_value_txt,
                    activity_report_content_edt, activity_report_content_image_iv, titleImageRight);
        }
    }

    /**
     * 初始化图片列表
     */
    private void initPhotoList() {
        photoAdapter = new ReportMediaAdapter(R.layout.item_image, reportItems);
        activity_report_photo_content_rl.setAdapter(photoAdapter);

        //item的点击
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An "img" item opens GestureImageActivity with its path under extra "img"; any
                // other type, in practice "video", opens MediaActivity under extra "video".
                if (reportItems.get(position).getType().equals("img")) {
                    Logger.debug("ReportActivitya", "图片地址_" + reportItems.get(position).getPath());
                    Intent intent = new Intent(ReportActivity.this, GestureImageActivity.class);
                    intent.putExtra("img", reportItems.get(position).getPath());
                    startActivity(intent);
                } else {
                    Logger.debug("ReportActivitya", "视屏地址_" + reportItems.get(position).getPath());

                    Intent intent = new Intent(ReportActivity.this, MediaActivity.class);
                    intent.putExtra("video", reportItems.get(position).getPath());
                    startActivity(intent);

                }
            }
        });
        //长按弹出删除确认框
        photoAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only remembers the index and shows the dialog; the item is removed later in
                // onOk.
                Logger.debug("ReportActivitya", "长按？？？？" + reportItems.get(position).getPath());
                confirmDialog.show();
                longPressPosition = position;
                return true;
            }
        });


    }

    /**
     * recycleview增加项
     *
     * @param path
     * @param type
     */
    private void addMediaItem(String path, String type) {
        // A null path adds nothing but the adapter is still refreshed.
        if (path != null) {
            ReportItem reportItem = new ReportItem();
            reportItem.setPath(path);
            reportItem.setType(type);
            reportItems.add(reportItem);
        }
        photoAdapter.notifyDataSetChanged();
        Logger.debug("ReportActivitya", "地址路径个数" + reportItems.size());
    }

    @OnClick({R.id.activity_report_again_location_imag, R.id.activity_report_type_value_txt, R.id.activity_report_content_image_iv, R.id.activity_report_shumint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_report_again_location_imag: //重新定位
                // Relocating first asks again for fine-location permission instead of calling
                // startLocation directly.
                requestPermission(100, Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            case R.id.activity_report_type_value_txt:
                //选择举报类型
                popupWindow = new PhotoPopup(this, getString(R.string.pw_xing_pai_txt), getString(R.string.pw_gui_yang_tx), popupClickListener);
                pickerMode = 1;
                //设置POPWINDOW的消失
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                //点击外部 消失
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // 设置窗口以外部分变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the activity to 0.7 alpha; popupClickListener and PopupDismissListener each
                // restore it to 1.
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                popupWindow.showAtLocation((View) findViewById(R.id.activity_report_shumint),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupWindow.setOnDismissListener(new PopupDismissListener());
                break;

            case R.id.activity_report_content_image_iv://添加图片或视屏
                //分为照相机和文件
                //申请权限（先弹出照相机）
                requestPermissionWithCallback(300, Manifest.permission.CAMERA);
                break;

            case R.id.activity_report_shumint:
                //提交数据
                if (locationReady)
                    submitReport();
                break;
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        if (requestCode == 300) {
            //拍照或选择文件
            popupWindow = new PhotoPopup(this, getString(R.string.pw_camera_tx), getString(R.string.pw_video_tx), popupClickListener);
            // Mode 2 makes the two popup rows mean camera capture and file pick.
            pickerMode = 2;
            //设置POPWINDOW的消失
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            //点击外部 消失
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置窗口以外部分变暗
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.7f;
            getWindow().setAttributes(lp);
            popupWindow.showAtLocation((View) findViewById(R.id.activity_report_shumint),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popupWindow.setOnDismissListener(new PopupDismissListener());
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        if (requestCode == 300) {
            // When the camera permission is refused no popup is shown, only this toast.
            Toast.makeText(this, "请开相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showPermissionDeniedTip(int requestCode) {
        super.showPermissionDeniedTip(requestCode);
        // A refused location permission leaves the failure text in the address view while
        // locationReady keeps its value.
        activity_report_address_edt.setText("定位失败，请重新定位");
    }

    @Override
    public void onPermissionSuccess(int requestCode) {
        super.onPermissionSuccess(requestCode);
        activity_report_address_edt.setText("正在获取定位数据...");
        // Restarting with the same listener lets the next fix overwrite the address views and
        // coordinates.
        myApplication.startLocation(locationListener, true);
    }


    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //关闭窗口
            popupWindow.dismiss();
            switch (v.getId()) {
                case R.id.pw_above_tv:
                    //类型选择 --》设置text的信息
                    if (pickerMode == 1) {
                        activity_report_type_value_txt.setText(getString(R.string.pw_xing_pai_txt));
                        reportType = 0;
                    }
                    //拍照--》跳转到其他Activity
                    if (pickerMode == 2) {
                        // The five-attachment limit counts the list at tap time; code 1 is the
                        // request code onActivityResult matches for a captured photo.
                        if (reportItems.size() < 5 && reportItems.size() > -1) {
                            //跳转到拍照界面
                            requestCameraAndStoragePermission(mediaPermissions, ReportActivity.this, 1);
                        }
                        else {
                            ToastUtil.showToast("只可上传5张附件");
                        }
                    }
                    break;
                case R.id.pw_middle_tv:
                    //规阳 --》设置text的信息
                    if (pickerMode == 1) {
                        activity_report_type_value_txt.setText(getString(R.string.pw_gui_yang_tx));
                        reportType = 6;
                    }
                    //选择文件--》跳转到其他Activity，只能选择一段视频
                    if (pickerMode == 2) {
                        // With one to four items a video is picked only when none is listed, e.g.
                        // two images and a video give the toast, three images open the picker;
                        // five or more are refused, and an empty list goes straight to the picker
                        // with code 4.
                        if (reportItems.size() < 5 && reportItems.size() > 0) {
                            boolean isVideo = false;
                            for (int i = 0; i < reportItems.size(); i++) {
                                if (reportItems.get(i).getType().equals("video"))
                                    isVideo = true;
                            }
                            //存在视屏

                            if (isVideo) {
                                ToastUtil.showToast("只可上拍摄一段视频");
                            } else {
                                //跳转取用系统视屏通道
                                requestStoragePermission(mediaPermissions, ReportActivity.this, 4);
                            }
                        } else if (reportItems.size() >= 5) {
                            ToastUtil.showToast("只可上传5张附件");
                        } else {
                            requestStoragePermission(mediaPermissions, ReportActivity.this, 4);
                        }
                    }
                    break;
                default:
                    break;
            }
            // 取消窗口以外部分变暗
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    };

    /**
     * @param requestCode 区分返回图片的还是视屏
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns here without reaching super.onActivityResult.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            //拍照返回
            case 1:
                //压缩后的图片位置
                String currentImageFile = MediaIntentUtil.compressImage(MediaIntentUtil.currentMediaPath);
                Logger.debug("ReportActivitya", "图片地址" + currentImageFile);
                addMediaItem(currentImageFile, "img");
                break;
            case 4:
                //视屏录制的位置
                String currentVideoFile = null;
                // A picked or recorded video is listed under its own path, without compression.
                if (MediaIntentUtil.currentMediaPath != null) {
                    currentVideoFile = MediaIntentUtil.currentMediaPath;
                }
                if (currentVideoFile != null) {
                    Logger.debug("ReportActivitya", "视屏地址：" + currentVideoFile);
                    //保存数据到List，recycleview刷新
                    addMediaItem(currentVideoFile, "video");
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 百度定位结果回调，填充地址和坐标
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null callback changes neither the views nor locationReady.
            if (location == null) {
                return;
            }
            //定位失败时提示开启权限
            if (location.getLocType() == BDLocation.TypeCriteriaException) {
                ToastUtil.showToast("定位失败,请在手机设置内开启定位权限.");
                activity_report_content_edt.setText("定位失败");
                return;
            }

            String province = location.getProvince();
            String city = location.getCity();

            // Missing district, street or number become empty strings, so the joined address never
            // contains the text "null".
            String district = location.getDistrict() == null ? "" : location.getDistrict();
            String street = location.getStreet() == null ? "" : location.getStreet();
            String streetNumber = location.getStreetNumber() == null ? "" : location.getStreetNumber();
            //对APP端输入框进行赋值（区，街道，门牌号）
            String address = district + street + streetNumber;

            // Coordinates are kept as decimal strings and passed to the presenter unchanged.
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            locationReady = true;

            // A null city counts as a failed fix for the views, yet the coordinates and
            // locationReady set above remain.
            if (city != null) {
                // The address view gets province, city and the joined address; the content field
                // gets the joined address plus the location description when there is one.
                activity_report_address_edt.setText(province + city + address);
                //有位置描述时追加
                if (location.getLocationDescribe() != null) {
                    activity_report_content_edt.setText(address + location.getLocationDescribe());
                }
                //无位置描述时只显示地址
                else {
                    activity_report_content_edt.setText(address);
                }

            } else {
                activity_report_content_edt.setText("定位失败");
                ToastUtil.showToast("定位失败,请重新定位");
            }
            Logger.info("ReportActivitya", "  举报——地址—— " + address);
        }
    }

    /**
     * 提交举报数据
     */
    private void submitReport() {
        // Texts are read at tap time; the address view's text is sent as the location, and the
        // presenter receives longitude before latitude.
        String title = activity_report_title_edt.getText().toString().intern();
        String location = activity_report_address_edt.getText().toString().intern();
        String content = activity_report_content_edt.getText().toString().intern();
        presenter.submitReport(title, content, location, longitude, latitude, reportItems);
    }

    @Override
    public void initUI() {

    }

    /**
     * Restores full alpha when a popup closes without a row being tapped, e.g. by an outside
     * touch.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // 取消窗口以外部分变暗
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onOk(View view, int position) {
        //点击确定，删除长按的项
        confirmDialog.dismiss();
        // The list is changed before notifyItemRemoved, as the adapter reads the same list; -1
        // means no long-press happened yet.
        if (longPressPosition != -1) {
            reportItems.remove(longPressPosition);
            photoAdapter.notifyItemRemoved(longPressPosition);
        }
        Logger.info("ReportActivitya", "当前图片 个数" + reportItems.size());
    }

    /**
     * 清除内存卡的已经压缩的图片
     */
    private void clearImageCache() {
        // Deletes the contents of this fixed external-storage directory; called by the title back
        // icon, the back key and exitActivity.
        FileUtils.deleteChildren("/sdcard/talnotra/xumguiyang/image/");
    }

    @Override
    public void onCancel(View view, int position) {
        confirmDialog.dismiss();
    }

    @Override
    public void showToast(String s) {
        ToastUtil.showToast(s);
    }

    @Override
    public void exitActivity() {
        // Finishes first, then empties the image directory.
        finish();
        clearImageCache();
    }

    @Override
    public String getContentHint() {
        // These getters hand resource strings out through the ReportView interface.
        return getString(R.string.activity_repor_content);
    }

    @Override
    public String getInputLocationHint() {
        return getString(R.string.activity_repor_intput_location_txt);
    }

    @Override
    public String getLocationHint() {
        return getString(R.string.activity_repor_location_txt);
    }

    @Override
    public String getImageTitle() {
        return getString(R.string.activity_repor_image_s);
    }

    @Override
    public String getImageCountHint() {
        return getString(R.string.activity_repor_image_img_num);
    }

    @Override
    public int getReportType() {
        // Report type as last set by the type popup, 0 by default.
        return reportType;
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress toggle titleImageRight, the base-class view that also
        // carries the submit tap and is the guide's last target.
        titleImageRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        titleImageRight.setVisibility(View.GONE);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_report_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_report;
    }


}
