/*
 * Shows the signed-in user's profile (photo, nickname, a fixed membership label and a sex icon)
 * from a LoginResponse passed in the launching intent, and offers logout. initUI reads that
 * response and initContentView creates the LogoutPresenter and draws it. Opening the settings
 * screen with request code 200 and getting back an updated response redraws the same views. The
 * back button hands the current response back to the caller. The right title button opens a popup
 * that dims the window, and confirming it calls presenter.logout; refreshData then calls
 * ActivityManager.finishAll and starts LoginActivity.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.ActivityManager;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.ImageLoader2;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.presenter2.LogoutPresenter;
import com.talnotra.xumguiyang.mvp.view.RefreshView;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.widget.CircleImageView;
import com.talnotra.xumguiyang.widget.popup.PhotoPopup;

public class UserInforActivity extends BaseUIActivity implements RefreshView {

    @BindView(R.id.fragment_my_photo_img)
    CircleImageView fragment_my_photo_img;
    @BindView(R.id.fragment_my_user_name_txt)
    TextView fragment_my_user_name_txt;
    @BindView(R.id.fragment_my_sex_img)
    ImageView fragment_my_sex_img;
    @BindView(R.id.fragment_my_integral_txt)
    TextView fragment_my_integral_txt;
    @BindView(R.id.fragment_my_list_left_img)
    ImageView fragment_my_list_left_img;
    @BindView(R.id.fragment_my_list_entry_ll)
    LinearLayout fragment_my_list_entry_ll;

    /**
     * A new popup is built on each tap of the right title image. popupClickListener dismisses it,
     * so this field is always set before any popup button can be clicked.
     */
    private PhotoPopup logoutPopup;

    /**
     * The profile being shown. It is replaced by the settings result and returned on back-press,
     * and it is null when the launching intent had no extra, in which case refreshUserInfo draws
     * nothing.
     */
    private LoginResponse loginResponse;
    private LogoutPresenter presenter;

    @Override
    protected void initTitleLeftImage() {
        setTitleImage(true, true, R.drawable.img_back_stateful, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning RESULT_OK with the possibly edited response lets the caller pick up
                // changes made in the settings screen.
                Intent intent = new Intent();
                intent.putExtra("MyFragmnetBack", loginResponse);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initTitleRightImage() {
        setTitleImage(false, true, R.drawable.logout_stateful, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutPopup = new PhotoPopup(UserInforActivity.this, getString(R.string.pw_xing_pai_txt),
                        getString(R.string.pw_out_system), popupClickListener);
                logoutPopup.setFocusable(true);
                logoutPopup.setOutsideTouchable(true);
                // On older platform versions, outside-touch dismissal of a PopupWindow only works
                // when a background drawable is set.
                logoutPopup.setBackgroundDrawable(new BitmapDrawable());
                logoutPopup.setPartsVisible(false, true);
                // Dims the whole activity window to 70% alpha while the popup is up.
                // DismissListener and popupClickListener set it back to 1.0.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 0.7f;
                getWindow().setAttributes(params);
                // 显示相应父控件位置
                logoutPopup.showAtLocation((View) findViewById(R.id.activity_user_infor_below_txt),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                // Covers dismissal by an outside touch or the back key, which bypass
                // popupClickListener, so the window is never left dimmed.
                logoutPopup.setOnDismissListener(new DismissListener());
            }
        });
    }

    class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1.0f;
            getWindow().setAttributes(params);
        }
    }

    /**
     * Dismisses first, then logs out only for the middle text view; any other id just closes the
     * popup. Restoring alpha here repeats what DismissListener does on dismiss, which has no
     * further effect.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            logoutPopup.dismiss();
            switch (v.getId()) {
                case R.id.pw_middle_tv:
                    presenter.logout();
                    break;
                default:
                    break;
            }
            WindowManager.LayoutParams params2 = getWindow().getAttributes();
            params2.alpha = 1.0f;
            getWindow().setAttributes(params2);
        }
    };

    @Override
    public void initUI() {
        // Reads the extra key "MyCentreResponse", the same key onViewClicked uses when it passes
        // the response on to the settings screen.
        loginResponse = (LoginResponse) getIntent().getSerializableExtra("MyCentreResponse");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_infor;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_user_infor_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_user_infor;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The presenter must exist before the popup can be confirmed, because popupClickListener
        // calls presenter.logout directly.
        presenter = new LogoutPresenter(this);

        refreshUserInfo();
    }

    private void refreshUserInfo() {
        if (loginResponse != null) {
            // A non-empty photo URL goes through ImageLoader2. A null or empty one, for example
            // "", goes to Universal Image Loader, whose showImageForEmptyUri shows default_head.
            if (loginResponse.getPhoto() != null && loginResponse.getPhoto().length() > 0) {
                ImageLoader2.displayImage(loginResponse.getPhoto(), fragment_my_photo_img);
            } else {
                ImageLoader.getInstance().displayImage(loginResponse.getPhoto(),
                        fragment_my_photo_img, new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_head)
                                .showImageForEmptyUri(R.mipmap.default_head).showImageOnFail(R.mipmap.default_head)
                                .cacheInMemory(true).cacheOnDisk(true).build());
            }
            fragment_my_user_name_txt.setText(loginResponse.getNickname());
            // The membership label is fixed text and is not taken from the response.
            fragment_my_integral_txt.setText("普通会员");
            fragment_my_integral_txt.setTextColor(getResources().getColor(R.color.common_fcb75c));
            // A sex of 0 shows the man icon, and any other value, such as 1 or 2, shows the woman
            // icon.
            if (loginResponse.getSex() == 0) {
                fragment_my_sex_img.setImageResource(R.mipmap.user_personal_man);
            } else {
                fragment_my_sex_img.setImageResource(R.mipmap.user_personal_woman);
            }
        }

    }

    @OnClick({R.id.fragment_my_list_entry_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_my_list_entry_ll:
                Intent intent = new Intent(UserInforActivity.this, SettingUserInforActivity.class);
                intent.putExtra("MyCentreResponse", loginResponse);
                // Request code 200 is the one onActivityResult checks for when it reloads the
                // profile.
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    public void showToast(String s) {
        ToastUtil.showToast(s);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void refreshData() {
        // Called when logout finishes: other screens are closed before the login screen starts.
        ActivityManager.finishAll();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // Only an OK result for request 200 that carries data is used. The returned key is
            // "MyCentreResponseBack", not the outgoing "MyCentreResponse". If that extra is
            // missing, loginResponse becomes null and refreshUserInfo leaves the views as they
            // were.
            if (requestCode == 200 && intent != null) {
                loginResponse = (LoginResponse) intent.getSerializableExtra("MyCentreResponseBack");
                refreshUserInfo();
            }
        }
    }

}
