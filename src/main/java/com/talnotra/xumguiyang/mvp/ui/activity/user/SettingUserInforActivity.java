/*
 * Shows the signed-in user's profile and lets the user switch into an edit mode to change
 * nickname, address, email, gender and avatar. The profile arrives as a LoginResponse intent
 * extra. bindUserInfo writes each value into a read-only TextView and into a hidden EditText. The
 * editing flag decides whether taps on the header image and gender do anything, and whether the
 * right title-bar button enters edit mode or asks ProfileEditPresenter to save. Avatar changes go
 * through a bottom PhotoPopup, a permission request and onActivityResult, which hands a file path
 * to the presenter. The UserInfoView callbacks implemented here switch the screen back to read
 * mode or refresh the avatar, and the back button returns the current loginResponse to the caller.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.user;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.ImageLoader2;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.MediaIntentUtil;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.view.UserInfoView;
import com.talnotra.xumguiyang.mvp.presenter2.ProfileEditPresenter;
import com.talnotra.xumguiyang.widget.CircleImageView;
import com.talnotra.xumguiyang.widget.dialog.PickerDialog;
import com.talnotra.xumguiyang.widget.popup.PhotoPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives gender choices from genderDialog through onItemSelected, because it is registered
 * as that dialog's PickerListener.
 */
public class SettingUserInforActivity extends BaseUIActivity implements UserInfoView, PickerDialog.PickerListener {
    @BindView(R.id.activity_personal_data_header_img)
    CircleImageView activity_personal_data_header_img;
    @BindView(R.id.activity_personal_data_account_txt)
    TextView activity_personal_data_account_txt;
    @BindView(R.id.activity_personal_data_gender_txt)
    TextView activity_personal_data_gender_txt;
    @BindView(R.id.activity_personal_data_phone_txt)
    TextView activity_personal_data_phone_txt;
    /**
     * Each editable field has a pair: a TextView shown in read mode and an EditText shown in edit
     * mode. bindUserInfo fills both with the same value.
     */
    @BindView(R.id.activity_personal_data_nickname_txt)
    TextView activity_personal_data_nickname_txt;
    @BindView(R.id.activity_personal_data_nickname_edt)
    EditText activity_personal_data_nickname_edt;

    @BindView(R.id.activity_personal_data_address_txt)
    TextView activity_personal_data_address_txt;
    @BindView(R.id.activity_personal_data_address_edt)
    EditText activity_personal_data_address_edt;

    @BindView(R.id.activity_personal_data_email_txt)
    TextView activity_personal_data_email_txt;
    @BindView(R.id.activity_personal_data_email_edt)
    EditText activity_personal_data_email_edt;

    @BindView(R.id.activity_personal_data_user_level_txt)
    TextView activity_personal_data_user_level_txt;

    /**
     * The account, phone and level rows have no editor, so they are hidden while editing.
     */
    @BindView(R.id.activity_personal_data_account_ll)
    LinearLayout activity_personal_data_account_ll;
    @BindView(R.id.activity_personal_data_user_phone_ll)
    LinearLayout activity_personal_data_user_phone_ll;
    @BindView(R.id.activity_personal_user_level_ll)
    LinearLayout activity_personal_user_level_ll;

    /**
     * Profile currently shown. showUserInfo and onPhotoUpdated replace it, and the back button
     * returns it as the activity result.
     */
    private LoginResponse loginResponse;
    private ProfileEditPresenter presenter;
    /**
     * True while edit mode is on. It gates the header-image and gender taps and decides what the
     * right title button does.
     */
    private boolean editing = false;
    private RxPermissions rxPermissions;
    private PhotoPopup photoPopup;
    /**
     * Gender as a picker index. 0 shows the men label and any other value shows the women label.
     * It is passed to the picker and returned by gender().
     */
    private int gender = 0;
    PickerDialog genderDialog;
    /**
     * Label resources in picker order, so positions 0 and 1 match the values stored in gender.
     */
    private int[] genderOptions = new int[]{
            R.string.personal_data_sxe_men,
            R.string.personal_data_sxe_women
    };

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_setting_user_infor;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_setting_infor_title;
    }

    @Override
    protected void initTitleLeftImage() {
        // The back button does more than finish. It returns the current loginResponse under
        // MyCentreResponseBack with RESULT_OK, so the caller sees any avatar change made here.
        setTitleImage(true, true, R.drawable.img_back_stateful, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("MyCentreResponseBack", loginResponse);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Restores full window opacity when the photo popup closes, undoing the 0.7 dim applied before
     * it was shown.
     */
    class DismissRestoreListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }


    /**
     * Both taps are ignored unless edit mode is on.
     */
    @OnClick({R.id.activity_personal_data_header_img, R.id.activity_personal_data_gender_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_personal_data_header_img:
                if (editing) {
                    // A new popup is built on every tap. The photoPopup field keeps the latest one
                    // so photoPopupListener can dismiss it.
                    photoPopup = new PhotoPopup(SettingUserInforActivity.this, getString(R.string.pw_photo_tx), getString(R.string.pw_camera_tx), photoPopupListener);
                    //允许点击外部消失
                    photoPopup.setFocusable(true);
                    //设置允许在外点击消失
                    photoPopup.setOutsideTouchable(true);
                    //背景还是要设置的不像会造成点击外部无效
                    photoPopup.setBackgroundDrawable(new BitmapDrawable());
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Dims the whole activity window behind the popup. DismissRestoreListener sets
                    // the opacity back to 1.
                    lp.alpha = 0.7f;
                    getWindow().setAttributes(lp);
                    //从底部弹出
                    photoPopup.showAtLocation((View) findViewById(R.id.activity_setting_infor_scrV), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    photoPopup.setOnDismissListener(new DismissRestoreListener());
                }
                break;
            case R.id.activity_personal_data_gender_txt:
                if (editing) {
                    // Preselects the stored gender index, so the picker opens on the current
                    // value.
                    genderDialog.setPosition(gender);
                    genderDialog.show();
                }
                break;
        }
    }


    /**
     * Handles the two popup choices. Request code 2 (album) and 1 (camera) must match the cases
     * handled in onActivityResult.
     */
    private View.OnClickListener photoPopupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            photoPopup.dismiss();
            switch (v.getId()) {
                case R.id.pw_above_tv:
                    //打开相册
                    Logger.debug("SettingUserInforActivitA", "相册");
                    requestStoragePermission(rxPermissions, SettingUserInforActivity.this, 2);// 获取权限
                    break;
                case R.id.pw_middle_tv:
                    //拍照
                    Logger.debug("SettingUserInforActivitA", "拍照");
                    requestCameraAndStoragePermission(rxPermissions, SettingUserInforActivity.this, 1);// 获取权限

                    break;
                default:
                    break;
            }
            // Opacity is restored here as well as in the dismiss listener, so the window is
            // undimmed on either closing path.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    };

    /**
     * Builds the picker labels in genderOptions order, so a picker position equals the gender
     * value it stands for.
     */
    private List<String> buildGenderOptions() {
        List<String> genderOptionsValue = new ArrayList<>();
        genderOptionsValue.add(getString(genderOptions[0]));
        genderOptionsValue.add(getString(genderOptions[1]));

        return genderOptionsValue;
    }

    @Override
    protected void initTitleRightImage() {
        setTitleImage(false, true, R.drawable.top_edit_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.info("SettingUserInforActivitA", "TAG_ 点击" + editing);
                        // The same button saves while editing and enters edit mode otherwise. Edit
                        // mode stays on until onSaveStateChanged reports true or showUserInfo
                        // rebinds.
                        if (editing) {
                            presenter.saveProfile();
                        }
                        else {
                            setEditMode();
                        }
                    }
                });
    }

    @Override
    public void onSaveStateChanged(boolean state) {
        // Only a true state switches back to read mode. False leaves edit mode on, with the
        // entered text kept in the EditTexts.
        if (state) {
            setReadMode(editing, state);
        }
        Logger.info("SettingUserInforActivitA", "TAG_" + state);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_setting_user_infor;
    }

    @Override
    public void showUserInfo(LoginResponse userInfo) {
        // Replaces the shown profile, rebinds both the TextViews and the EditTexts, and returns
        // the screen to read mode.
        this.loginResponse=userInfo;
        editing = false;
        bindUserInfo();
        setReadMode(editing, true);
    }

    @Override
    public void initUI() {
        // Only reads the intent extra; the views are filled later. If the extra is absent,
        // loginResponse stays null and bindUserInfo leaves the views untouched.
        loginResponse = (LoginResponse) getIntent().getSerializableExtra("MyCentreResponse");
    }

    /**
     * Copies loginResponse into both the read TextViews and the edit EditTexts, so edit mode
     * starts from the stored values. It does nothing when loginResponse is null.
     */
    private void bindUserInfo() {
        if (loginResponse != null) {
            // A non-empty photo URL goes through ImageLoader2. A null or empty one goes to
            // Universal Image Loader, where default_head is the empty-URI image, so the default
            // avatar appears.
            if (loginResponse.getPhoto() != null && loginResponse.getPhoto().length() > 0) {
                ImageLoader2.display(loginResponse.getPhoto(), activity_personal_data_header_img);
            } else {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.default_head)            // 设置图片下载期间显示的图片
                        .showImageForEmptyUri(R.mipmap.default_head)        // 设置图片Uri为空或是错误的时候显示的图片
                        .showImageOnFail(R.mipmap.default_head)            // 设置图片加载或解码过程中发生错误显示的图片
                        .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true)                            // 设置下载的图片是否缓存在SD卡中
                        .build();
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(loginResponse.getPhoto(), activity_personal_data_header_img, options);
            }

            activity_personal_data_account_txt.setText(loginResponse.getLoginname());
            // The phone row is filled from the login name, the same value as the account row.
            activity_personal_data_phone_txt.setText(loginResponse.getLoginname());
            activity_personal_data_nickname_edt.setText(loginResponse.getNickname());
            activity_personal_data_nickname_txt.setText(loginResponse.getNickname());
            activity_personal_data_address_edt.setText(loginResponse.getAddress());
            activity_personal_data_address_txt.setText(loginResponse.getAddress());
            activity_personal_data_email_edt.setText(loginResponse.getEmail());
            activity_personal_data_email_txt.setText(loginResponse.getEmail());
            // The level row gets a fixed text rather than a value from the profile.
            activity_personal_data_user_level_txt.setText("普通会员");
            // Syncs the gender index with the profile, so the picker and gender() start from it.
            // Example: sex 0 gives the men label; 1 or any other value gives the women label.
            gender = loginResponse.getSex();
            if (loginResponse.getSex() == 0) {
                activity_personal_data_gender_txt.setText(getString(R.string.personal_data_sxe_men));
            } else {
                activity_personal_data_gender_txt.setText(getString(R.string.personal_data_sxe_women));
            }
        }

    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The picker, permission helper and presenter are created before bindUserInfo runs. The
        // presenter receives loginResponse as it stands at this point.
        genderDialog = new PickerDialog(this, buildGenderOptions());
        genderDialog.setListener(this);
        rxPermissions = new RxPermissions(this);
        presenter = new ProfileEditPresenter(this, loginResponse);

        bindUserInfo();
        // Starts in read mode: with state true, setReadMode leaves editing false.
        setReadMode(editing, true);
    }

    /**
     * Shows the TextViews and fixed rows, hides the EditTexts, and resets the title and right icon
     * to their edit-prompt state. The editing field becomes the opposite of state, so state true
     * turns edit mode off.
     */
    private void setReadMode(boolean editing, boolean state) {
        activity_personal_data_address_edt.setVisibility(View.GONE);
        activity_personal_data_nickname_edt.setVisibility(View.GONE);
        activity_personal_data_email_edt.setVisibility(View.GONE);
        activity_personal_data_gender_txt.setVisibility(View.VISIBLE);

        activity_personal_data_address_txt.setVisibility(View.VISIBLE);
        activity_personal_data_nickname_txt.setVisibility(View.VISIBLE);
        activity_personal_data_email_txt.setVisibility(View.VISIBLE);

        activity_personal_data_account_ll.setVisibility(View.VISIBLE);
        activity_personal_data_user_phone_ll.setVisibility(View.VISIBLE);
        activity_personal_user_level_ll.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.title_activity_setting_user_infor));
        titleImageRight.setImageResource(R.drawable.top_edit_selector);
        if (state) {
            this.editing = false;
        } else {
            this.editing = true;
        }
    }

    /**
     * Mirror of setReadMode: shows the EditTexts, hides the read TextViews and fixed rows, and
     * swaps in the second title and the completion icon. The gender TextView stays visible in both
     * modes because gender is changed through the picker, not typed.
     */
    private void setEditMode() {
        activity_personal_data_address_edt.setVisibility(View.VISIBLE);
        activity_personal_data_nickname_edt.setVisibility(View.VISIBLE);
        activity_personal_data_email_edt.setVisibility(View.VISIBLE);
        activity_personal_data_gender_txt.setVisibility(View.VISIBLE);

        activity_personal_data_address_txt.setVisibility(View.GONE);
        activity_personal_data_nickname_txt.setVisibility(View.GONE);
        activity_personal_data_email_txt.setVisibility(View.GONE);

        activity_personal_data_account_ll.setVisibility(View.GONE);
        activity_personal_data_user_phone_ll.setVisibility(View.GONE);
        activity_personal_user_level_ll.setVisibility(View.GONE);
        titleText.setText(getString(R.string.title_activity_setting_user_infor_yes));
        titleImageRight.setImageResource(R.drawable.top_edit_complete_selector);
        this.editing = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped before the request code is checked.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            //拍照
            case 1:
                // Camera result: compresses the file at MediaIntentUtil.currentMediaPath and
                // uploads the path that compressImage returns.
                String fileName = MediaIntentUtil.compressImage(MediaIntentUtil.currentMediaPath);
                Logger.debug("SettingUserInforActivitA", "图片地址 + REQUESTCODE_TAKE_PHOTO" + fileName);
                presenter.uploadAvatar(fileName);
                break;
            case 2:
                // Album result: the picked item's Uri is turned into a file path before upload. A
                // null data intent is skipped.
                if (data != null) {
                    //获取选中文件的定位符
                    Uri uri = data.getData();
                    String path = MediaIntentUtil.getPathFromUri(this, uri);
                    presenter.uploadAvatar(path);
                    Logger.debug("SettingUserInforActivitA", "图片地址" + uri);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showToast(content);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void onPhotoUpdated(LoginResponse path) {
        // Receives the updated profile after an avatar change.
        Logger.debug("SettingUserInforActivitA", "图片：" + path.getPhoto());
        //清除mem缓存
        ImageLoader.getInstance().clearMemoryCache();
        //清除磁盘缓存
        ImageLoader.getInstance().clearDiskCache();
            ImageLoader2.display(path.getPhoto(), activity_personal_data_header_img);
            // Replacing loginResponse means the back button returns the profile with the new
            // photo.
            this.loginResponse=path;
    }

    @Override
    public String nicknameHint() {
        return getString(R.string.personal_data_nickname_hint);
    }

    @Override
    public String emailHint() {
        return getString(R.string.personal_data_email_hint);
    }

    @Override
    public String addressHint() {
        return getString(R.string.personal_data_address_hint);
    }

    @Override
    public String nickname() {
        // Returns the EditText content, interned. Only the edit fields are read, so the value is
        // whatever was typed in edit mode.
        return activity_personal_data_nickname_edt.getText().toString().intern();
    }

    @Override
    public String email() {
        return activity_personal_data_email_edt.getText().toString().intern();
    }

    @Override
    public String address() {
        return activity_personal_data_address_edt.getText().toString().intern();
    }

    @Override
    public int gender() {
        return gender;
    }

    @Override
    public void onItemSelected(int position) {
        // Picker callback: stores the chosen index, closes the dialog and updates the label.
        // Example: choosing the second row sets gender to 1 and shows the women label.
        this.gender = position;

        genderDialog.dismiss();
        if (position == 0) {
            activity_personal_data_gender_txt.setText(getString(R.string.personal_data_sxe_men));
        } else {
            activity_personal_data_gender_txt.setText(getString(R.string.personal_data_sxe_women));
        }
    }
}
