/*
 * Screen for filling in and submitting a verification report. initUI reads a CommonListResponse
 * from the launching intent and splits its pipe-separated media URLs into ReportItem lists, which
 * initContentView shows in three horizontal RecyclerViews. The user adds a description, a star
 * rating, a location fix from the location listener, and up to five attachments (photos, or at
 * most one video) taken through the media popup. The right title button passes all of this state
 * to ReportPresenter. onSubmitSuccess returns the updated response to the caller. contentMediaList
 * is replaced in initUI rather than filled, so it must be set before initAdapters hands it to
 * content2Adapter.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.MediaIntentUtil;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.adapter.ReportMediaAdapter;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.presenter2.ReportPresenter;
import com.talnotra.xumguiyang.mvp.view.ReportView2;
import com.talnotra.xumguiyang.other.GuideHelper;
import com.talnotra.xumguiyang.other.LayoutManagers;
import com.talnotra.xumguiyang.widget.RatingBar;
import com.talnotra.xumguiyang.widget.dialog.TwoButtonDialog;
import com.talnotra.xumguiyang.widget.popup.PhotoPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 验线提交报告
 */
public class VerifyingTheReportActivity extends BaseUIActivity implements ReportView2, RatingBar.OnRatingChangeListener
        , TwoButtonDialog.TwoButtonListener {
    /**
     * Fields in this block are assigned by VerifyingTheReportActivity_ViewBinding, which throws if
     * any of these ids is missing from the layout.
     */
    @BindView(R.id.activity_report_content_edt)
    EditText activity_report_content_edt;
    @BindView(R.id.activity_report_image_iv)
    ImageView activity_report_image_iv;
    @BindView(R.id.activity_report_locatin_choosemap_imge)
    ImageView activity_report_locatin_choosemap_imge;
    @BindView(R.id.activity_report_locatin_address_txt)
    TextView activity_report_locatin_address_txt;
    @BindView(R.id.activity_report_ll)
    LinearLayout activity_report_ll;
    @BindView(R.id.activity_report_content2_ll)
    LinearLayout activity_report_content2_ll;
    @BindView(R.id.activity_report_content2_rl)
    RecyclerView activity_report_content2_rl;
    @BindView(R.id.activity_report_abover_ll)
    LinearLayout activity_report_abover_ll;
    @BindView(R.id.activity_report_abover_rl)
    RecyclerView activity_report_abover_rl;
    @BindView(R.id.activity_report_photo_content_rl)
    RecyclerView activity_report_photo_content_rl;
    /**
     * photoAdapter shows the user's own attachments and is the only adapter changed at runtime.
     * aboveAdapter shows the existing project media and content2Adapter the management images.
     */
    private ReportMediaAdapter photoAdapter, aboveAdapter, content2Adapter;
    /**
     * Read by the back button: while false, pressing back simply finishes the screen.
     */
    private boolean hasChanges = false;

    @Override
    protected void initTitleLeftImage() {
        setTitleImage(true, true, R.drawable.img_back_stateful, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When hasChanges is true, back only logs and the screen stays open.
                if (hasChanges == false) {
                    finish();
                } else {
                    Logger.w("需要到刷新列表？？？？？");
                }
            }
        });
    }

    @Override
    protected void initTitleRightImage() {
        // The right title image acts as the submit button.
        setTitleImage(false, true, R.drawable.top_edit_complete_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns a description of only spaces into an empty string.
                String description = activity_report_content_edt.getText().toString().trim();
                // address, longitude and latitude stay null until the location listener receives a
                // valid fix. rating is 0 unless onRatingChanged has run. photoList holds only what
                // the user attached.
                presenter.submitReport(awardId, projectId, title, address, longitude, latitude, description, rating, projectCode, workTime, photoList);
            }
        });
    }

    @Override
    public void initUI() {
        // The launching intent must carry a CommonListResponse under this key. Without it,
        // response is null and the getters below throw.
        response = (CommonListResponse) getIntent().getSerializableExtra("CheckDetailedActivity");
        projectId = response.getpId();
        awardId = response.getAwId();
        title = response.getTitle();
        projectImage = response.getPrjimg();
        videoUrl = response.getVideour();
        manageUrl = response.getManageurl();
        // Appending an empty string stores whatever getProjcode returns in its string form.
        projectCode = response.getProjcode() + "";
        workTime = response.getWorktime();

        // Videos are added before images, so they appear first in the project media strip.
        if (videoUrl != null && !videoUrl.equals("")) {
            List<ReportItem> videoList = buildReportItems(videoUrl, "video");
            projectMediaList.addAll(videoList);
        }
        if (projectImage != null && !projectImage.equals("")) {
            List<ReportItem> imgList = buildReportItems(projectImage, "img");
            projectMediaList.addAll(imgList);
        }
        if (manageUrl != null && !manageUrl.equals("")) {
            // Assigns a new list object, which is why this must happen before the adapters are
            // created.
            contentMediaList = buildReportItems(manageUrl, "img");
        }
    }

    /**
     * Turns a string of one or more URLs separated by literal pipes into items that all share the
     * given type. For example, "a.jpg|b.jpg" with "img" gives two img items. String.split drops
     * trailing empty pieces, so "a.jpg|" yields one item, while "|a.jpg" yields an empty-path item
     * first.
     */
    private List<ReportItem> buildReportItems(String urlString, String type) {
        List<ReportItem> itemList = new ArrayList<>();
        if (urlString.contains("|")) {
            // split takes a regular expression, so the pipe has to be escaped to match literally.
            String[] s = urlString.split("\\|");
            for (int i = 0; i < s.length; i++) {
                ReportItem item = new ReportItem();
                item.setPath(s[i]);
                item.setType(type);
                itemList.add(item);
            }
        } else {
            ReportItem item = new ReportItem();
            item.setPath(urlString);
            item.setType(type);
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * 初始化适配器
     */
    private void initAdapters() {
        // All three adapters use the same item layout and differ only in the list they wrap.
        photoAdapter = new ReportMediaAdapter(R.layout.item_image, photoList);
        aboveAdapter = new ReportMediaAdapter(R.layout.item_image, projectMediaList);
        content2Adapter = new ReportMediaAdapter(R.layout.item_image, contentMediaList);
        activity_report_photo_content_rl.setAdapter(photoAdapter);
        activity_report_abover_rl.setAdapter(aboveAdapter);
        activity_report_content2_rl.setAdapter(content2Adapter);

        content2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each strip previews from its own list, so the position always indexes the list
                // behind the tapped adapter.
                previewMedia(position, contentMediaList);
            }
        });

        aboveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                previewMedia(position, projectMediaList);
            }
        });
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                previewMedia(position, photoList);
            }
        });
        /**
         * 长按删除附件
         */
        photoAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the user's attachments can be removed. The read-only strips register no
                // long-press listener.
                Logger.d("VerifyingTheReportActiv", "长按？？？？" + photoList.get(position).getPath());
                confirmDialog.show();
                // The index is kept so that onOk, which runs later when the dialog's OK is tapped,
                // knows which item to remove.
                selectedIndex = position;
                // Returning true marks the long press as handled, so the ordinary click listener
                // does not also open a preview.
                return true;
            }
        });
    }

    /**
     * 预览媒体文件
     *
     * @param position 位置
     */
    private void previewMedia(int position, List<ReportItem> previewList) {
        // Only the type "img" opens the image viewer. Any other type, such as "video", goes to
        // MediaActivity.
        if (previewList.get(position).getType().equals("img")) {
            Logger.d("VerifyingTheReportActiv", "图片地址_" + previewList.get(position).getPath());
            Intent intent = new Intent(VerifyingTheReportActivity.this, GestureImageActivity.class);
            intent.putExtra("img", previewList.get(position).getPath());
            startActivity(intent);
        } else {
            Logger.d("VerifyingTheReportActiv", "视屏地址_" + previewList.get(position).getPath());
            Intent intent = new Intent(VerifyingTheReportActivity.this, MediaActivity.class);
            intent.putExtra("video_c", previewList.get(position).getPath());
            startActivity(intent);
        }
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The rating bar is set up first because onWindowFocusChanged and the guide read
        // ratingBar.
        initRatingBar();
        app = MyApplication.getInstance();
        locationPermissions = new RxPermissions(this);

        // Layout managers are attached before initAdapters so each RecyclerView can lay out its
        // items once data is set.
        LayoutManagers.createHorizontalLayoutManager(this, activity_report_photo_content_rl);
        LayoutManagers.createHorizontalLayoutManager(this, activity_report_abover_rl);
        LayoutManagers.createHorizontalLayoutManager(this, activity_report_content2_rl);
        initAdapters();

        // Location updates start only when requestLocationPermission returns true. Otherwise the
        // address text keeps its layout default until the map icon is tapped.
        if (requestLocationPermission(locationPermissions, VerifyingTheReportActivity.this)) {
            app.startLocation(app.getApplicationContext(), false);
            //重新开始定位
            locationReady = false;
            activity_report_locatin_address_txt.setText("正在获取定位数据...");
            app.addLocationListener(locationListener, true);
        }
        photoPermissions = new RxPermissions(this);
        // The request code 100 is passed back to onOk and onCancel, which ignore it.
        confirmDialog = new TwoButtonDialog(this, getString(R.string.dialog_base_two_botton_hint),
                getString(R.string.dialog_base_two_botton_cont), 100, this);
        presenter = new ReportPresenter(this);

        // A section with nothing to show is hidden entirely rather than left as an empty strip.
        if (projectMediaList != null && projectMediaList.size() > 0) {
            activity_report_abover_ll.setVisibility(View.VISIBLE);
        } else {
            activity_report_abover_ll.setVisibility(View.GONE);
        }
        if (contentMediaList != null && contentMediaList.size() > 0) {
            activity_report_content2_ll.setVisibility(View.VISIBLE);
        } else {
            activity_report_content2_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 实例化，设置RatingBar初始值设置监听器
     */
    private RatingBar ratingBar;

    private void initRatingBar() {
        // Looked up directly rather than through the view binding.
        ratingBar = findViewById(R.id.star);
        ratingBar.setClickable(true);
        ratingBar.setOnRatingChangeListener(this);
        // Each opening of the screen starts at zero stars.
        ratingBar.setStar(0.0f);
    }

    @OnClick({R.id.activity_report_image_iv, R.id.activity_report_locatin_choosemap_imge})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.activity_report_image_iv:
                mediaPopup = new PhotoPopup(VerifyingTheReportActivity.this, getString(R.string.pw_camera_tx), getString(R.string.pw_video_tx), photoPopupListener);
                mediaPopup.setFocusable(true);
                mediaPopup.setOutsideTouchable(true);
                // Giving the popup a background lets outside touches dismiss it on older Android
                // versions.
                mediaPopup.setBackgroundDrawable(new BitmapDrawable());
                mediaPopup.setPartsVisible(true, false);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                //当弹出Popupwindow时，背景变半透明
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                // The popup is attached to the map icon's window and placed at the bottom centre,
                // with no offset.
                mediaPopup.showAtLocation((View) findViewById(R.id.activity_report_locatin_choosemap_imge), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Restores full opacity when the popup closes by any route, including an outside
                // touch or back.
                mediaPopup.setOnDismissListener(new DismissListener());
                break;
            case R.id.activity_report_locatin_choosemap_imge:
                // Unlike initContentView, this path starts location without checking permission
                // first.
                locationReady = false;
                activity_report_locatin_address_txt.setText("正在获取定位数据...");
                app.startLocation(app.getApplicationContext(), false);
                app.addLocationListener(locationListener, true);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        /**
         * 获取位置
         */
        int location[] = new int[2];
        activity_report_content_edt.getLocationInWindow(location);
        int[] location1 = new int[2];
        ratingBar.getLocationInWindow(location1);
        int[] location2 = new int[2];
        activity_report_image_iv.getLocationInWindow(location2);
        int[] location3 = new int[2];
        titleImageRight.getLocationInWindow(location3);
        showGuidance();
    }

    /**
     * 已登录且带有引导标记时，显示本页引导图
     */
    private void showGuidance() {
        if (!UserSession.isLoggedIn()) {
            return;
        }

        if (UserSession.hasFlag("Guidance_verify")) {
            // The guide receives the description box, the stars, the attachment icon and the
            // submit button in this order.
            GuideHelper.showGuide(VerifyingTheReportActivity.this, activity_report_content_edt, ratingBar, activity_report_image_iv, titleImageRight);
        }
    }

    @Override
    public void onSubmitSuccess() {
        // Marks the same response object that came in, then returns it under the key it arrived
        // with so the caller can update its copy.
        response.setIsmake(1);
        response.setFstate(0);
        Intent intent = new Intent();
        intent.putExtra("CheckDetailedActivity", response);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public String getContentHint() {
        return getString(R.string.activity_repor_content);
    }

    @Override
    public String getLocationHint() {
        return getString(R.string.activity_repor_location_txt);
    }

    @Override
    public String getImageHint() {
        return getString(R.string.activity_repor_image_s);
    }

    @Override
    public String getImageCountHint() {
        return getString(R.string.activity_repor_image_img_num);
    }

    @Override
    public String getScoreHint() {
        return getString(R.string.activity_repor_score_txt);
    }

    @Override
    public void showProgress() {
        // The progress callbacks toggle the visibility of the right title button.
        titleImageRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        titleImageRight.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showSubmitDialog() {
        // The dialog cannot be cancelled by touch or back while the submission is in progress.
        showLoadingDialog("提交数据中，请稍后...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    @Override
    public void dismissSubmitDialog() {
        hideLoading();
    }

    @Override
    public void onRatingChanged(float RatingCount) {
        // Stores the latest star value that submitReport sends.
        rating = RatingCount;
        Logger.i("VerifyingTheReportActiv", " 星星？？——" + rating);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed captures add nothing, and in that case super is not called.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        String mediaPath;
        switch (requestCode) {
            /** 相机回调 */
            case 1:

                // The photo is read from the static MediaIntentUtil.currentMediaPath and
                // compressed before it is attached.
                mediaPath = MediaIntentUtil.compressImage(MediaIntentUtil.currentMediaPath);
                Logger.d("VerifyingTheReportActiv", "图片地址" + mediaPath);
                addReportItem(mediaPath, "img");

                break;

            /** 视频回调获取真实地址 */
            case 4:

                mediaPath = null;
                if (MediaIntentUtil.currentMediaPath != null) {
                    mediaPath = MediaIntentUtil.currentMediaPath;
                }
                if (mediaPath != null) {
                    Logger.d("VerifyingTheReportActiv", "视屏地址：" + mediaPath);
                    addReportItem(mediaPath, "video");
                }
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 添加新的报告条目并更新适配器
     */
    private void addReportItem(String path, String type) {
        // A null path, such as a failed compression result, adds nothing, but the count is still
        // logged.
        if (path != null) {
            ReportItem item = new ReportItem();
            item.setPath(path);
            item.setType(type);
            photoList.add(item);
            // Refreshes the whole strip, since the new item is appended at the end.
            photoAdapter.notifyDataSetChanged();
        }

        Logger.d("VerifyingTheReportActiv", "地址路径个数" + photoList.size());
    }

    @Override
    public void onOk(View view, int requestCode) {
        confirmDialog.dismiss();
        // selectedIndex is -1 only until the first long press. After that it holds the last
        // pressed position.
        if (selectedIndex != -1) {
            photoList.remove(selectedIndex);
            // notifyItemRemoved animates the removal of just that position instead of redrawing
            // the strip.
            photoAdapter.notifyItemRemoved(selectedIndex);
        }
    }

    @Override
    public void onCancel(View view, int requestCode) {
        confirmDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is released when the screen is destroyed, pairing with the startLocation calls
        // above.
        app.releaseLocation();
    }

    /**
     * 定位接口
     */
    LocationListener locationListener = new LocationListener();

    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null callback is ignored, and the previous address is kept.
            if (null == location) {
                return;
            }

            // This location type is treated as a permission problem: the address text is cleared
            // and locationReady stays false.
            if (location.getLocType() == BDLocation.TypeCriteriaException) {
                ToastUtil.showToast("定位失败,请在手机设置内开启定位权限.");
                activity_report_locatin_address_txt.setText("");
                return;
            }

            address = location.getAddrStr();
            // Coordinates are kept as strings built by concatenation, so 26.5 becomes "26.5".
            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";

            locationReady = true;

            activity_report_locatin_address_txt.setText(address);
            Logger.i("VerifyingTheReportActiv", " 地址——" + address);
        }
    }

    /**
     * 选择图片对话框的监听，调用系统拍照和录视屏接口
     */
    private View.OnClickListener photoPopupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mediaPopup.dismiss();
            switch (v.getId()) {
                case R.id.pw_above_tv://调用照相机

                    // Five is the total limit across photos and videos, because both are stored in
                    // photoList.
                    if (photoList.size() < 5 && photoList.size() > -1) {
                        requestCameraAndStoragePermission(photoPermissions, VerifyingTheReportActivity.this, 1);
                    } else {
                        ToastUtil.showToast("只可上传5张附件");
                    }
                    break;
                case R.id.pw_middle_tv://调用系统摄像头录制视频
                    // With an empty list there cannot be a video yet, so the last branch asks for
                    // permission straight away. Otherwise the list is scanned to allow at most one
                    // video, and a full list of five takes none.
                    if (photoList.size() < 5 && photoList.size() > 0) {
                        boolean isHaveVideo = false;
                        for (int i = 0; i < photoList.size(); i++) {
                            // The scan does not stop at the first match. Any video in the list
                            // blocks a second one.
                            if (photoList.get(i).getType().equals("video")) {
                                isHaveVideo = true;
                            }
                        }
                        if (isHaveVideo) {
                            ToastUtil.showToast("只可上拍摄一段视频");
                        } else {
                            requestAudioAndStoragePermission(photoPermissions, VerifyingTheReportActivity.this, 4);
                        }
                    } else if (photoList.size() >= 5) {
                        ToastUtil.showToast("只可上传5张附件");
                    } else {
                        requestAudioAndStoragePermission(photoPermissions, VerifyingTheReportActivity.this, 4);
                    }

                    break;
            }
            // Same reset as DismissListener, so the background is opaque even if the dismiss
            // callback runs first.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    };

    /**
     * Undoes the 0.7 dimming that onViewClicked applies while the popup is showing.
     */
    class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

    private MyApplication app;
    //请求权限
    private RxPermissions locationPermissions;
    private ReportPresenter presenter;
    private CommonListResponse response;
    /**
     * Shared by the camera request and the audio request from the media popup.
     */
    RxPermissions photoPermissions;
    private String address;
    private String latitude;
    private String longitude;
    /**
     * Stays 0 until the rating bar reports a change.
     */
    private float rating;
    private String projectCode;
    private int workTime;
    //是否定位完成
    private boolean locationReady;
    private int projectId;
    private int awardId;
    private String title;
    private String projectImage;
    private String videoUrl;
    private String manageUrl;
    //所有上传的文件
    List<ReportItem> photoList = new ArrayList<>();
    //已有的项目媒体和管理图片
    List<ReportItem> projectMediaList = new ArrayList<>();
    List<ReportItem> contentMediaList = new ArrayList<>();
    //上传图片的弹窗
    private PhotoPopup mediaPopup;
    //长按删除提示
    TwoButtonDialog confirmDialog;
    /**
     * 当前已选的索引
     */
    private int selectedIndex = -1;

    /**
     * The base class hooks below supply the title bar view, title text and content layout. A null
     * subtitle sets none.
     */
    @Override
    protected int getTitleBarId() {
        return R.id.activity_ver_eport_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_ver_repor;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_verfying_report;
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
