/*
 * Drives the settings screen: a vertical list of menu titles that depends on the stored login
 * flag, with each click routed by position to a password screen, a version check, the about screen
 * or a two-step cache cleanup. The cache flow runs from cleanDialog to a background thread that
 * sizes three directories. The total goes back to getBus on the main thread as an EventBus
 * CleanEven, and a second confirmation then calls clearCache. The version flow runs from the
 * VersionPresenter callbacks to a VersionHintDialog, then a storage permission request, then an
 * ApkDownloadTask.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.ActivityManager;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.appupdate.ApkDownloadTask;
import com.talnotra.xumguiyang.common.bus.CleanEven;
import com.talnotra.xumguiyang.common.util.FileSizeUtil;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.VersionResponse;
import com.talnotra.xumguiyang.mvp.presenter2.AccountPresenter;
import com.talnotra.xumguiyang.mvp.presenter2.VersionPresenter;
import com.talnotra.xumguiyang.mvp.view.NotifyView;
import com.talnotra.xumguiyang.mvp.view.VersionView;
import com.talnotra.xumguiyang.widget.dialog.TwoButtonDialog;
import com.talnotra.xumguiyang.widget.dialog.VersionHintDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置界面
 */
public class SettingActivity extends BaseUIActivity implements NotifyView, VersionView, VersionHintDialog.VersionHintListener {

    /**
     * Menu title resources by position: 0 pay password, 1 login password, 2 clear cache, 3 check
     * version, 4 about; the logged-out menu uses only 3 and 4.
     */
    public static final int[] menuTitleIds = new int[]{R.string.activity_setting_e_play_pwd, R.string.activity_setting_change_login_pwd,

            R.string.activity_setting_Clear_caching, R.string.activity_setting_Check_version,
            R.string.activity_setting_about
    };
    /**
     * Shared by both cache steps: built with position 100 for the measuring prompt, switched to
     * 200 by getBus for the clear prompt, and reset to 100 by clearCache.
     */
    public TwoButtonDialog cleanDialog;
    DialogClickListener dialogListener = new DialogClickListener();
    /**
     * Formatted total cache size, written on the background sizing thread just before it is posted
     * inside a CleanEven.
     */
    String cacheSize = "";
    /**
     * Holds an AccountPresenter; it is given this activity as its NotifyView, and its refresh runs
     * only for a logged-in session.
     */
    AccountPresenter versionPresenter;
    /**
     * Holds a VersionPresenter; checkVersion is triggered from the menu, and this activity, as its
     * VersionView, receives showVersion, showUpdateDialog or showUpdateUrl.
     */
    VersionPresenter accountPresenter;
    @BindView(R.id.activity_setting_rlst)
    RecyclerView activity_setting_rlst;
    VersionHintDialog updateDialog;
    /**
     * Carries the accepted update address from onImmediately to onPermissionGranted; it stays null
     * if no update was accepted.
     */
    private String downloadUrl;
    private BaseQuickAdapter<String, BaseViewHolder> menuAdapter;
    /**
     * The "islogin" preference, read once in initUI; 0 means logged out and selects the two-item
     * menu and its click mapping.
     */
    private int loginState;
    /**
     * Backing list of menuAdapter, so edits to it show on screen only after notifyDataSetChanged.
     */
    private List<String> menuItems = new ArrayList<>();
    /**
     * Set only by onNotify; decides whether menu position 0 opens SettingPasswordActivity or
     * ChangePasswordActivity.
     */
    private boolean passwordChanged = false;

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    public void initUI() {
        // Logged-out users get only check version and about. Logged-in users get all five titles,
        // and both logged-in branches add the same five strings, so the first entry changes only
        // later through onNotify.
        loginState = PrefsUtil.getInt2("islogin", 0);
        //未登录
        if (0 == loginState) {
            menuItems.add(getString(menuTitleIds[3]));
            menuItems.add(getString(menuTitleIds[4]));
        } else {
            //已经登录
            if (passwordChanged) {
                //已经设置过交易密码，登录密码
                for (int i = 0; i < 5; i++) {
                    menuItems.add(getString(menuTitleIds[i]));
                }
            } else {
                //已登录，未设置过交易密码，登录密码
                for (int i = 0; i < 5; i++) {
                    if (0 == i) {
                        menuItems.add(getString(R.string.activity_setting_e_play_pwd));
                    } else {
                        menuItems.add(getString(menuTitleIds[i]));
                    }
                }
            }
        }
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        initLayoutManager();
        initAdapter();
        activity_setting_rlst.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new ItemClickListener());
        // Created after the adapter is attached; the account refresh runs only when UserSession
        // reports a login.
        versionPresenter = new AccountPresenter(this);
        accountPresenter = new VersionPresenter(this);
        if ((UserSession.isLogin())) {
            versionPresenter.refresh();
        }
        // Registered here and unregistered in onDestroy, so getBus receives CleanEven posts only
        // while this screen exists.
        EventBus.getDefault().register(this);
        // Starts with the default cleanup text and position 100, so the first OK only measures the
        // cache.
        cleanDialog = new TwoButtonDialog(this, getString(R.string.dialog_base_two_botton_hint),
                getString(R.string.dialog_base_two_botton_cont_clean), 100, dialogListener);

    }

    private void initLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activity_setting_rlst.setLayoutManager(layoutManager);
    }

    private void initAdapter() {
        // Each row shows one string from menuItems in the item_setting_activity_rlst layout.
        menuAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_setting_activity_rlst, menuItems) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                bindText(helper, item);
            }

            /**
             * 绑定上数据后，让Item文字也去显示
             */
            protected void bindText(BaseViewHolder helper, String item) {
                helper.setText(R.id.activity_setting_item_tab_txt, item);
            }
        };
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showToast(text);
    }

    @Override
    public void onNotify() {
        //已设置过支付密码
        menuItems.add(0, getString(R.string.activity_setting_change_play_pwd));
        menuItems.remove(1);
        menuAdapter.notifyDataSetChanged();
        passwordChanged = true;
    }

    /**
     * Same dialog as showUpdateDialog, but this one is made non-cancelable after it is shown;
     * showUpdateDialog leaves the dialog's own cancelable setting.
     */
    @Override
    public void showVersion(VersionResponse data) {
        String title = "发现新版本 V " + data.getVersioncode();
        updateDialog = new VersionHintDialog(this, false,
                title, data.getContent(), data.getType(), data.getUrl(), this);
        updateDialog.show();
        updateDialog.setCancelable(false);
    }

    @Override
    public void showUpdateDialog(VersionResponse data) {
        String title = "发现新版本 V " + data.getVersioncode();
        updateDialog = new VersionHintDialog(this, false,
                title, data.getContent(), data.getType(), data.getUrl(), this);
        updateDialog.show();
    }

    @Override
    public void showUpdateUrl(String UpdateUrl) {
        ToastUtil.showToast(UpdateUrl);
    }

    @Override
    public void onImmediately(View view, String data, boolean isForceUpdate) {
        updateDialog.dismiss();
        if (data == null) {
            return;
        }
        this.downloadUrl = data;
        //申请SD卡写权限
        requestPermission(200, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    public void onLater(View view, String data, boolean isForceUpdate) {
        // Only closes the prompt; declining leaves downloadUrl unchanged.
        updateDialog.dismiss();
        if (data == null) {
            return;
        }
    }

    @Override
    public void onForceExit() {
        // Finishes every activity tracked by ActivityManager.
        ActivityManager.finishAll();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Passes the stored address, a folder under external storage and the file name, in that
        // order, to ApkDownloadTask.
        String[] params = {downloadUrl, Environment.getExternalStorageDirectory() + "/sdcard/Download/", "BaiXinPai.apk"};
        new ApkDownloadTask(this).execute(params);
    }

    @Override
    public void onPermissionRefused(int requestCode) {
        super.onPermissionRefused(requestCode);
        // A refused storage permission closes the settings screen.
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        //照片地址
        File cacheDir = new File("/sdcard/talnotra/xumguiyang/image/");
        //语音地址
        File audioDir = new File("/sdcard/talnotra/xumguiyang/voice/");
        //视频地址
        File videoDir = new File("/sdcard/talnotra/xumguiyang/video/");
        // Empties the same image, voice and video folders that onOk measured, then puts the dialog
        // back to the measuring prompt so the next cleanup starts again at step one.
        FileSizeUtil.clearDirectory(cacheDir);
        FileSizeUtil.clearDirectory(audioDir);
        FileSizeUtil.clearDirectory(videoDir);
        ToastUtil.showToast(" 清除成功！");
        cleanDialog.setContent(getString(R.string.dialog_base_two_botton_cont_clean));
        cleanDialog.setPosition(100);
    }

    /**
     * MAIN delivers the event on the UI thread even though it is posted from the sizing thread, so
     * the dialog can be changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBus(CleanEven code) {
        Logger.debug("SettingActivity","收到？？？");
        // Code 100 carries the formatted size. The dialog text is rewritten, the dialog is moved
        // to position 200 so its next OK clears, and it is shown again; other codes are ignored.
        switch (code.getCode()) {
            case 100:
                String sizeText="发现缓存 "+code.getMag()+",是否立即清除缓存？";
                cleanDialog.setContent(sizeText);
                cleanDialog.setPosition(200);
                cleanDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_setting_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity__setting;
    }

    @Override
    protected void initTitleRightImage() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_setting;
    }


    /**
     * Maps a row position to an action by loginState. Logged out: 0 checks the version, 1 opens
     * about. Logged in: 0 opens a pay password screen, 1 changes the login password, 2 starts
     * cache cleanup, 3 checks the version, 4 opens about.
     */
    class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            switch (position) {
                /**e玩密码，版本更新/修改支付密码*/
                case 0:
                    //未登录，版本更新
                    if (0 == loginState) {
                        accountPresenter.checkVersion();
                    } else {
                        //已登录，e玩密码
                        if (!passwordChanged) {
                            Intent intent = new Intent(SettingActivity.this, SettingPasswordActivity.class);
                            startActivity(intent);
                        } else {
                            //修改支付密码
                            Intent intent = new Intent(SettingActivity.this, ChangePasswordActivity.class);
                            // The "changPwd" extra is 101 here and 102 for the login password row;
                            // this value is the only difference between the two ways
                            // ChangePasswordActivity is opened.
                            intent.putExtra("changPwd", 101);
                            startActivity(intent);
                        }

                    }
                    break;
                case 1:
                    if (0 == loginState) {
                        Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SettingActivity.this, ChangePasswordActivity.class);
                        intent.putExtra("changPwd", 102);
                        startActivity(intent);
                    }
                    break;
                case 2:
                    // Opens the dialog at its current position: 100 unless a sizing result has
                    // moved it to 200.
                    cleanDialog.show();

                    break;
                case 3:
                    accountPresenter.checkVersion();
                    break;
                case 4:
                    Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                    startActivity(intent);
                    break;
                default:
                    Logger.info("SettingActivity", "position_" + position);
                    break;
            }
        }
    }

    /**
     * Handles both confirmations of cleanDialog: a p of 100 measures the cache in the background,
     * and any other p clears it.
     */
    class DialogClickListener implements TwoButtonDialog.TwoButtonListener {

        @Override
        public void onOk(View view, int p) {
            cleanDialog.dismiss();
            switch (p) {
                case 100:
                    // Sizing runs on a new thread. Each directory is measured in its own try, so a
                    // failure counts as 0 and the rest still add up; for example, 1 MB of images,
                    // a failed voice folder and 2 MB of video give 3 MB.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //照片地址
                                File cacheDir = new File("/sdcard/talnotra/xumguiyang/image/");
                                //语音地址
                                File audioDir = new File("/sdcard/talnotra/xumguiyang/voice/");
                                //视频地址
                                File videoDir = new File("/sdcard/talnotra/xumguiyang/video/");
                                long l1 = 0;
                                try {
                                    l1 = FileSizeUtil.getDirectorySize(cacheDir);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                long l2 = 0;
                                try {
                                    l2 = FileSizeUtil.getDirectorySize(audioDir);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                long l3 = 0;
                                try {
                                    l3 = FileSizeUtil.getDirectorySize(videoDir);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                long sum = l1 + l2 + l3;
                                // A zero total shows a toast and skips the second prompt; a
                                // non-zero total reaches the main thread through CleanEven(100)
                                // and getBus.
                                if (0 != sum) {
                                    cacheSize = FileSizeUtil.formatSize(sum);
                                    CleanEven cleanEven = new CleanEven(100);
                                    cleanEven.setMag(cacheSize);
                                    Logger.debug("SettingActivity","发送广播");

                                    EventBus.getDefault().post(cleanEven);
                                } else {
                                    ToastUtil.showToast("没有缓存需要清理");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    break;
                default:
                    // Any p other than 100, such as the 200 set by getBus, runs clearCache
                    // directly on the click thread.
                    Logger.info("SettingActivity", "需要清除数据？？？");
                    clearCache();
                    break;
            }
        }

        @Override
        public void onCancel(View view, int p) {
            cleanDialog.dismiss();
        }
    }
}
