/*
 * Settings screen whose entries open other activities, run a version check or clear local data.
 * Which entries show depends on login state and on whether a pay password is stored. hideView sets
 * the initial visibility once, and onResume re-applies the pay-password and validation entries
 * each time the screen returns, so a password set in SetPayPwdActivity shows up on return. The
 * version check sends request 17 through GetUpdateApkApi; handleBroadcaster parses the reply and
 * either reports no update or opens the update dialog. That dialog's buttons install an
 * already-present APK or start a download.
 */
package com.talnotra.xumguiyang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.dao.MyDao;
import com.talnotra.xumguiyang.http.api.GetUpdateApkApi;
import com.talnotra.xumguiyang.http.parse.VersionUpdateParse;
import com.talnotra.xumguiyang.ui.SlideSwitch;
import com.talnotra.xumguiyang.util.AppUpdateService;
import com.talnotra.xumguiyang.util.FileUtil;
import com.talnotra.xumguiyang.util.SystemIntentsUtil;
import com.talnotra.xumguiyang.util.SystemUtil;
import com.talnotra.xumguiyang.util.ToastUtil;
import com.talnotra.xumguiyang.util.UserPreferences;

import java.io.File;
import java.io.IOException;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView cleanTxt;
    private TextView aboutTxt;
    private TextView changePasswordTxt;
    private TextView validateTxt;
    private TextView payPwdTxt;
    private TextView payPwdUpdateTxt;

    /**
     * These switches are looked up but given no listeners here; only their containing rows are
     * hidden when logged out.
     */
    private SlideSwitch replyInformSw;
    private SlideSwitch atInformSw;
    private SlideSwitch informToneSw;
    private SlideSwitch locationSystemSw;
    private SlideSwitch locationInfoSw;
    private TextView testTxt;

    private RelativeLayout replyInformRelativeLy;
    private RelativeLayout atInformRelativeLy;
    private RelativeLayout informToneRelativeLy;
    private RelativeLayout locationSystemRelativeLy;
    private LinearLayout locationInfoLinearLy;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate() so the value is in place when the base class's creation
        // code runs, as in SetPayPwdActivity.
        mIsNeedRegistCast = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initTitle();
        initView();

    }

    public void initView() {

        cleanTxt = (TextView) findViewById(R.id.activity_setting_clean_txt);
        testTxt = (TextView) findViewById(R.id.activity_setting_test_txt);
        aboutTxt = (TextView) findViewById(R.id.activity_setting_about_txt);
        changePasswordTxt = (TextView) findViewById(R.id.activity_setting_change_password_txt);
        validateTxt = (TextView) findViewById(R.id.activity_setting_validate_txt);
        payPwdTxt = (TextView) findViewById(R.id.activity_setting_paypwd_txt);
        payPwdUpdateTxt = (TextView) findViewById(R.id.activity_setting_update_paypwd_txt);
        replyInformSw = (SlideSwitch) findViewById(R.id.activity_setting_reply_inform_sw);
        atInformSw = (SlideSwitch) findViewById(R.id.activity_setting_at_inform_sw);
        informToneSw = (SlideSwitch) findViewById(R.id.activity_setting_inform_tone_sw);
        locationSystemSw = (SlideSwitch) findViewById(R.id.activity_setting_location_system_sw);
        locationInfoSw = (SlideSwitch) findViewById(R.id.activity_setting_location_info_sw);

        replyInformRelativeLy = (RelativeLayout) findViewById(R.id.activity_setting_reply_inform_relatively);
        atInformRelativeLy = (RelativeLayout) findViewById(R.id.activity_setting_at_inform_relatively);
        informToneRelativeLy = (RelativeLayout) findViewById(R.id.activity_setting_inform_tone_relatively);
        locationSystemRelativeLy = (RelativeLayout) findViewById(R.id.activity_setting_location_system_relatively);
        locationInfoLinearLy = (LinearLayout) findViewById(R.id.activity_setting_location_info_linearly);

        cleanTxt.setOnClickListener(this);
        testTxt.setOnClickListener(this);
        aboutTxt.setOnClickListener(this);
        validateTxt.setOnClickListener(this);
        changePasswordTxt.setOnClickListener(this);
        payPwdTxt.setOnClickListener(this);
        payPwdUpdateTxt.setOnClickListener(this);



        // Called last because it touches the views found above.
        hideView();

    }

    public void hideView() {
        // Logged out, every account-bound entry is hidden. Logged in, exactly one pay-password
        // entry stays: the set entry when none is stored, the update entry when one is.
        if (UserPreferences.getInstance(this.mContext).isNeedLogin()) {
            validateTxt.setVisibility(View.GONE);
            changePasswordTxt.setVisibility(View.GONE);
            replyInformRelativeLy.setVisibility(View.GONE);
            atInformRelativeLy.setVisibility(View.GONE);
            informToneRelativeLy.setVisibility(View.GONE);
            locationSystemRelativeLy.setVisibility(View.GONE);
            locationInfoLinearLy.setVisibility(View.GONE);
            payPwdTxt.setVisibility(View.GONE);
            payPwdUpdateTxt.setVisibility(View.GONE);
        }else{
            if(mUserPreferences.getPayPassWord()!= null){
                payPwdTxt.setVisibility(View.GONE);
            }else{
                payPwdUpdateTxt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void handleErrorUI() {

    }

    @Override
    protected int getTitleViewResId() {
        return R.id.activity_setting_title;
    }

    @Override
    protected int getTitleNameResId() {
        return R.string.title_activity_setting;
    }


    @Override
    protected void handleBroadcaster(Intent intent) {
        if (intent != null) {
            // Only request 17, issued by the check-update entry, is handled; other codes match no
            // case.
            int message = intent.getIntExtra("http_broadcast_message", -1);

            switch (message) {
                case 17:
                    String resonpse = intent
                            .getStringExtra("http_broadcast_success_response");
                    // The three parse calls read the same response body: the URL, the HTML content
                    // text and the must-update flag.
                    String url = VersionUpdateParse.getInstance().parseURL(resonpse);
                    String content = VersionUpdateParse.getInstance().parseContentValue(resonpse);
                    // isMust is passed on to the dialog, where a value of 1 makes dismissing the
                    // update quit the app.
                    int isMust = VersionUpdateParse.getInstance().parseContentisMust(resonpse);
                    // A null or empty download URL is read as already being on the newest version.
                    if (url != null && url.length() > 0) {
                        dialogShow2(url, content, isMust);
                    } else {
                        ToastUtil.showToast(mContext, 0, R.string.version_new_tips);
                    }

                    break;
            }

        }
    }

    @Override
    protected void initTitleLeftButton() {
        this.setTitleDefaultLeftButton();
    }

    @Override
    protected void initTitleRightButton() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_setting_validate_txt:
                // Each account entry re-checks login even though hideView hides it when logged
                // out, and sends the user to login instead.
                if (mUserPreferences.isNeedLogin()) {
                    this.gotoLogin();
                    return;
                }

                Intent intent = new Intent(mContext, ValidateActivity.class);
                startActivity(intent);

                break;

            case R.id.activity_setting_paypwd_txt:
                if (mUserPreferences.isNeedLogin()) {
                    this.gotoLogin();
                    return;
                }

                Intent intent02 = new Intent(mContext, SetPayPwdActivity.class);
                startActivity(intent02);
                break;

            case R.id.activity_setting_update_paypwd_txt:
                if (mUserPreferences.isNeedLogin()) {
                    this.gotoLogin();
                    return;
                }

                Intent intent03 = new Intent(mContext, ChangePasswordActivity.class);
                // The same activity serves two entries and only this TYPE flag differs: false here
                // for the pay-password entry, true below for the login-password entry.
                intent03.putExtra("TYPE", false);
                startActivity(intent03);
                break;

            case R.id.activity_setting_change_password_txt:
                if (mUserPreferences.isNeedLogin()) {
                    this.gotoLogin();
                    return;
                }

                Intent intent01 = new Intent(mContext, ChangePasswordActivity.class);
                intent01.putExtra("TYPE", true);
                startActivity(intent01);
                break;

            case R.id.activity_setting_clean_txt:
                dialogShow();
                break;

            case R.id.activity_setting_test_txt:
                this.showProgressBar(R.string.version_update_loading);
                // 17 must match the case in handleBroadcaster, which receives the result.
                GetUpdateApkApi.getInstance(mContext).isNeedToUpdate(mUserPreferences.GetLastLoginUserId(), 17);

                break;

            case R.id.activity_setting_about_txt:

                Intent intent04 = new Intent(mContext, AboutActivity.class);
                startActivity(intent04);
                break;

            default:
                break;
        }
    }
    // 版本检测更新
    private void delapkFile(String apkUrl) {
        // Deletes through FileUtil.deleteFileExternal; a null path, as from a rejected name, is
        // skipped.
        if (apkUrl != null) {
            FileUtil.deleteFileExternal(apkUrl);
        }
    }

    /**
     * Builds a path under /sdcard/Download/ from the given name and returns it only if its
     * canonical form lies strictly inside the canonical download directory. For example, "a.apk"
     * gives "/sdcard/Download/a.apk", while "../a.apk" resolves outside and gives null, as do null
     * input and an IOException. The non-canonical path is what is returned.
     */
    private String resolveDownloadPath(String name) {
        if (name == null) {
            return null;
        }
        String path = "/sdcard/Download/" + name;
        try {
            File base = new File("/sdcard/Download/").getCanonicalFile();
            File target = new File(path).getCanonicalFile();
            if (target.getPath().startsWith(base.getPath() + File.separator)) {
                return path;
            }
        } catch (IOException e) {
            // fall through
        }
        return null;
    }

    private void dialogShow2(final String url, String content, final int isMust) {
        // The update URL string itself serves as the file name; a null result means no local file
        // is checked, so the sure button goes straight to downloading.
        final String apkPath = resolveDownloadPath(url);
        // Any file already at that path is removed before the dialog is shown.
        delapkFile(apkPath);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.alertDialog);
        View v = LayoutInflater.from(mContext).inflate(R.layout.module_dialog_update_layout,
                null);
        TextView txt = (TextView) v.findViewById(R.id.module_dialog_update_content);
        Button btn_sure = (Button) v.findViewById(R.id.module_dialog_update_ok_btn);
        Button btn_cancel = (Button) v.findViewById(R.id.module_dialog_update_clean_btn);
        // The content comes from the server reply and is rendered as HTML.
        txt.setText(Html.fromHtml(content));

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Back-key or outside-touch cancellation follows the same rule as the cancel
                // button: with isMust equal to 1 the activity finishes and the process exits.
                if (dialog != null) {
                    if (isMust == 1) {
                        SettingActivity.this.finish();
                        System.exit(0);

                    }
                    dialog.dismiss();
                }
            }
        });

        // The dialog is created and shown before setContentView is called on its window, so the
        // custom layout replaces the builder's content once the window exists.
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(v);

        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                // Installs from the local file only if it exists; otherwise the original URL is
                // handed to the download path.
                if (apkPath != null && FileUtil.isFileExist(apkPath)) {
                    Intent intent = SystemUtil.getInstallApkIntent(apkPath);
                    startActivity(intent);
                } else {
                    gotoDwonLoadApk(url);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isMust == 1) {// 强制出版本更新
                    SettingActivity.this.finish();
                    System.exit(0);

                }
                dialog.dismiss();

            }
        });

    }

    private void gotoDwonLoadApk(final String url) {
        // From Android N (API 24) the URL is opened through the intent from SystemIntentsUtil.
        // Below that, AppUpdateService is started from a separate thread with the URL in the
        // appPath extra. The toast is shown in both cases.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Intent intent = SystemIntentsUtil.getExplorIntent(url);
            startActivity(intent);
        }else{
            new Thread(new Runnable() {
                public void run() {
                    // The service receives the raw URL, not the resolved local path.
                    Intent service = new Intent(mContext,AppUpdateService.class);
                    service.putExtra("appPath",url);
                    startService(service);
                }
            }).start();
        }
        ToastUtil.showToast(mContext, 1, "正在下载更新中,请在手机通知栏查看下载进度...");
    }

    // 处理清除缓存
    private void dialogShow() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.alertDialog);
        View v = LayoutInflater.from(mContext).inflate(R.layout.module_dialog_info_layout,
                null);
        TextView title = (TextView) v.findViewById(R.id.module_dialog_info_title);
        TextView content = (TextView) v.findViewById(R.id.module_dialog_info_text);
        title.setText(R.string.tips_attention);
        content.setText(R.string.clear_cache_tip);
        Button btn_sure = (Button) v.findViewById(R.id.module_dialog_info_ok_btn);
        Button btn_cancel = (Button) v.findViewById(R.id.module_dialog_info_clean_btn);

        final Dialog dialog = builder.create();
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(v);

        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyDao dao = new MyDao(SettingActivity.this.mContext);
                // Resets the local database through MyDao and then calls exit(), without
                // dismissing the dialog first.
                dao.reset();
                SettingActivity.this.exit();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The validation entry shows only for a logged-in id above 0 with a non-null but empty
        // login name; a non-empty name or no login hides it.
        if (mUserPreferences.GetLastLoginUserId() > 0
                && mUserPreferences.GetLastLoginName() != null) {
            if (mUserPreferences.GetLastLoginName() != null
                    && mUserPreferences.GetLastLoginName().length() > 0) {
                validateTxt.setVisibility(View.GONE);
            } else {
                validateTxt.setVisibility(View.VISIBLE);
            }
        } else {
            validateTxt.setVisibility(View.GONE);
        }
        //判断用户是否登录
        if(!UserPreferences.getInstance(this.mContext).isNeedLogin() && mUserPreferences.getPayPassWord()!= null){
            payPwdTxt.setVisibility(View.GONE);
            payPwdUpdateTxt.setVisibility(View.VISIBLE);
        }else{
            payPwdUpdateTxt.setVisibility(View.GONE);
        }
    }

}
