/*
 * Drives the screen that binds the logged-in account to WeChat. It is the view half of a presenter
 * that reports the binding status through the WeChatView callbacks. initView creates the
 * WeChatPresenter and asks it for the status at once. The answers arrive in selectAction,
 * showActionMessage, showActionResult and updateActionResult, which toggle the layout groups, and
 * three of them also store the status in bindType. The single button then reads bindType: statuses
 * 0 to 2 copy the shown random code to the clipboard and launch WeChat, 3 asks the presenter to
 * verify, and any other value, including the starting -1, does nothing.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.presenter2.WeChatPresenter;
import com.talnotra.xumguiyang.mvp.view.WeChatView;
import com.talnotra.xumguiyang.other.wechat.WeChatShare;

public class BindingWeChatActivity extends BaseUIActivity implements WeChatView {
    @BindView(R.id.activity_bind_wechat_bind_btn)
    Button activity_bind_wechat_bind_btn;

    @BindView(R.id.activity_bind_wechat_bind_fail_tv)
    TextView activity_bind_wechat_bind_fail_tv;

    @BindView(R.id.activity_bind_wechat_number_edt)
    EditText activity_bind_wechat_number_edt;

    @BindView(R.id.activity_bind_phone_tv)
    TextView activity_bind_phone_tv;
    @BindView(R.id.activity_bind_phone_ll)
    LinearLayout activity_bind_phone_ll;

    @BindView(R.id.activity_bind_random_code_tv)
    TextView activity_bind_random_code_tv;
    @BindView(R.id.activity_bind_random_code_ll)
    LinearLayout activity_bind_random_code_ll;

    @BindView(R.id.setp_ll)
    LinearLayout setp_ll;
    @BindView(R.id.item_4_ll)
    LinearLayout item_4_ll;


    WeChatPresenter presenter;

    private MyApplication app;

    /**
     * Last binding status received from the presenter. It stays -1 until selectAction,
     * showActionResult or updateActionResult sets it, and while it is -1 a button tap falls into
     * the default branch and does nothing.
     */
    private int bindType = -1;
    private String bindCode = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_binding_wechat;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_wechat_activity_my;
    }

    @Override
    protected int getTitleViewId() {
        return R.id.activity_bind_wechat_title;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initToolbar() {
        initDefaultBack();
    }

    @Override
    public void initIntentData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        app = MyApplication.getInstance();
        presenter = new WeChatPresenter(this);
        // Passes -1, the same value bindType starts with; the result comes back through the
        // WeChatView callbacks below, which set bindType and the visible groups.
        presenter.checkBindingStatus(-1);

        // Fills the phone row with the login name, but that row stays hidden until
        // showActionMessage, showActionResult or updateActionResult makes activity_bind_phone_ll
        // visible.
        activity_bind_phone_tv.setText(UserSession.getLoginName());
    }

    @OnClick(R.id.activity_bind_wechat_bind_btn)
    public void onViewClicked(View view) {

        // Example: after showActionResult(msg, 3) a tap calls verifyBinding. After
        // updateActionResult(msg, 1) a tap copies whatever activity_bind_random_code_tv currently
        // shows and opens WeChat.
        switch (bindType) {
            case 0:
                copyAndOpenWeChat(activity_bind_random_code_tv.getText().toString().intern());
                break;
            case 1:
            case 2:
                // 复制随机数 打开微信
                copyAndOpenWeChat(activity_bind_random_code_tv.getText().toString().intern());

                break;
            case 3:
                // 验证
                presenter.verifyBinding();
                break;

            default:
                break;
        }
    }

    /**
     * 复制随机数 打开微信
     */
    private void copyAndOpenWeChat(String randomCode) {
        //  检测微信是否存在
        boolean isWechatInstalled = WeChatShare.isWeChatInstalled();
        // When WeChat is not installed nothing is copied and only a toast appears, so the
        // clipboard keeps its previous content.
        if (isWechatInstalled) {
            //  复制内容到剪贴板
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

            // Copying before the launch lets the user paste the code inside WeChat; an empty text
            // view yields an empty clip.
            cmb.setText(randomCode);

            openWeChat();
        } else {
            // 提示用户安装微信
            ToastUtil.showToast("请先安装微信.");
        }
    }

    /**
     * 打开微信
     */
    private void openWeChat() {
        Intent intent = new Intent();
        // Targets WeChat's launcher activity directly by package and class name; startActivity
        // throws ActivityNotFoundException if this component cannot be resolved.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Starts WeChat in its own task rather than on top of this activity's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);

        startActivity(intent);
    }


    @Override
    public void showToast(String message) {
        // Unlike a toast, the message stays in the failure text view until a later callback hides
        // it.
        activity_bind_wechat_bind_fail_tv.setText(message);
        activity_bind_wechat_bind_fail_tv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    /**
     * 结束此页面
     */
    @Override
    public void resetAction() {
        finish();
    }


    /**
     * 重置页面
     *
     * @param bindingStatus 绑定的状态
     */
    @Override
    public void selectAction(int bindingStatus) {

        // Collapses the page to the button alone, relabelled with the unbind text, and hides the
        // code, phone, step and failure rows; the stored status decides what the next tap does.
        bindType = bindingStatus;

        setp_ll.setVisibility(View.GONE);

        activity_bind_wechat_bind_btn.setText(getString(R.string.binding_wechat_activity_title_unbind));
        activity_bind_wechat_bind_fail_tv.setVisibility(View.GONE);
        setp_ll.setVisibility(View.GONE);
        activity_bind_random_code_ll.setVisibility(View.GONE);
        activity_bind_phone_ll.setVisibility(View.GONE);
    }

    /**
     * 显示获取到的随机数
     *
     * @param randomCode string 随机数
     */
    @Override
    public void showActionMessage(String randomCode) {

        // Reveals the code and phone rows, the step list and its fourth item, and clears any
        // earlier failure message. bindType is left as it was, so the button keeps its previous
        // action.
        activity_bind_random_code_ll.setVisibility(View.VISIBLE);
        activity_bind_phone_ll.setVisibility(View.VISIBLE);

        activity_bind_random_code_tv.setText(randomCode);

        setp_ll.setVisibility(View.VISIBLE);
        item_4_ll.setVisibility(View.VISIBLE);
        activity_bind_wechat_bind_fail_tv.setVisibility(View.GONE);
    }

    /**
     * 显示提示信息 重新验证
     *
     * @param message 提示信息
     * @param bindingStatus 绑定的状态
     */
    @Override
    public void showActionResult(String message, int bindingStatus) {

        bindType = bindingStatus;

        activity_bind_random_code_ll.setVisibility(View.VISIBLE);
        activity_bind_phone_ll.setVisibility(View.VISIBLE);

        // Keeps the code and phone rows but hides the step list and item 4, so only the message
        // and the code remain for a retry, with the bind label on the button.
        setp_ll.setVisibility(View.GONE);

        item_4_ll.setVisibility(View.GONE);

        activity_bind_wechat_bind_fail_tv.setText(message);
        activity_bind_wechat_bind_fail_tv.setVisibility(View.VISIBLE);

        activity_bind_wechat_bind_btn.setText(getString(R.string.binding_wechat_activity_title_bind));
    }

    /**
     * 显示绑定结果
     */
    @Override
    public void updateActionResult(String message, int bindingStatus) {
        bindType = bindingStatus;

        // Unlike showActionResult, this leaves the step list's visibility untouched and labels the
        // button with the bound text.
        activity_bind_wechat_bind_btn.setText(getString(R.string.binding_wechat_activity_bind_y));
        activity_bind_wechat_bind_fail_tv.setText(message);
        activity_bind_wechat_bind_fail_tv.setVisibility(View.VISIBLE);

        activity_bind_random_code_ll.setVisibility(View.VISIBLE);
        activity_bind_phone_ll.setVisibility(View.VISIBLE);

    }

    @Override
    public void confirmAction(String message) {
        // Displays the message the same way as showToast, in the failure text view.
        activity_bind_wechat_bind_fail_tv.setText(message);
        activity_bind_wechat_bind_fail_tv.setVisibility(View.VISIBLE);
    }


}
