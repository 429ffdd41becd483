/*
 * Screen that shows the user's WeChat binding and drives unbinding through a chain of network
 * requests. Each request passes an int code, and its reply comes back as a broadcast that
 * handleBroadcaster routes by that code. Every resume requests the record with code 45, and
 * initData lays out the screen from the reply's type. Unbinding runs unBind, then the confirm
 * dialog, then the state check (51), then the password dialog, then the password check (49), then
 * the unbind request (47), and the screen finishes on success. The isjdt flag marks a request in
 * flight, so onResume can restore the loading indicator.
 */
package com.talnotra.xumguiyang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.ErrorModel;
import com.talnotra.xumguiyang.db.model.WeChatModel;
import com.talnotra.xumguiyang.http.api.CheckPwdApi;
import com.talnotra.xumguiyang.http.api.CheckTxStateApi;
import com.talnotra.xumguiyang.http.api.MyWeChatApi;
import com.talnotra.xumguiyang.http.api.UnBindingWeChatApi;
import com.talnotra.xumguiyang.http.parse.ErrorModelParse;
import com.talnotra.xumguiyang.http.parse.ParseState;
import com.talnotra.xumguiyang.http.parse.WeChatModelParse;
import com.talnotra.xumguiyang.util.ToastUtil;

/**
 * 微信帮定
 */
public class ActivityBindingWeChat extends BaseActivity{
    private EditText mEditText_WeChat_Name;
    private Button mButton_Binding;
    private EditText mEditText_sjm;
    private LinearLayout mLinearLayout_smj;
    private LinearLayout mLinearLayout_name;
    /**
     * Nothing in this class changes this, so getTitleNameResId always returns the binding title;
     * the unbind title is set directly on mTitleNameView instead.
     */
    private boolean type=true;
    private TextView mTextViewMemo,mTextViewMemo_ex;
    /**
     * Holds the password dialog so the code 49 handler can dismiss it once the password is
     * accepted.
     */
    private Dialog mDialog;
    /**
     * Each request method sets this to true before sending, and every incoming broadcast clears
     * it; onResume reads it to decide whether to show or hide the indicator.
     */
    private boolean isjdt=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        mIsNeedRegistCast=true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_wechat);
        initTitle();
        // initData is not called here; it runs only from the code 45 reply to the request sent in
        // onResume.
        initView();


    }

    private void initView(){
        mEditText_WeChat_Name= (EditText) findViewById(R.id.activity_binding_wechat_name);
        mButton_Binding= (Button) findViewById(R.id.activity_binding_wechat_commint);
        mEditText_sjm= (EditText) findViewById(R.id.activity_binding_wechat_name_sjm);
        mLinearLayout_smj= (LinearLayout) findViewById(R.id.activity_binding_wechat_sjm_ll);
        mLinearLayout_name= (LinearLayout) findViewById(R.id.activity_binding_wechat_name_ll);
        mTextViewMemo = (TextView) findViewById(R.id.activity_binding_wechat_memo);
        mTextViewMemo_ex = (TextView) findViewById(R.id.activity_binding_wechat_memo_ex);
        // Removing the key listener stops keyboard editing of the code field while it can still
        // show text set by code.
        mEditText_sjm.setKeyListener(null);


    }

    /**
     * Lays out the screen from the record reply. Type 2 locks the name, disables the button and
     * shows the stored code. Type 1 leaves the name editable and hides the code. Type 3 switches
     * to unbind mode. Any other type changes only the name and memo. A null parse result changes
     * nothing.
     */
    private void initData(boolean status,String reponsStr,String responseMessage){
        if (status){
            WeChatModel weChatModel= WeChatModelParse.getInstance().parseNode(reponsStr);
            if (weChatModel!=null){
                // The name is locked by default, and only the type 1 branch unlocks it again.
                mEditText_WeChat_Name.setEnabled(false);
                mEditText_WeChat_Name.setText(weChatModel.getWebchat());

                if (weChatModel.getType()==2){
                    mButton_Binding.setText(R.string.tv_binding_wechat_un_txting);
                    mButton_Binding.setEnabled(false);
                    mEditText_sjm.setVisibility(View.VISIBLE);
                    mEditText_sjm.setText(weChatModel.getSjm());
                    // With type 2, the title icon opens the step screen with the code currently in
                    // the code field.
                    setTitleImage(false, true, R.drawable.menu_openwx_state, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToWebChat_Step(mEditText_sjm.getText().toString());

                        }
                    });





                }else   if (weChatModel.getType()==1){
                    mEditText_WeChat_Name.setEnabled(true);
                    mEditText_WeChat_Name.setText(weChatModel.getWebchat());
                    mEditText_sjm.setVisibility(View.GONE);
                    setTitleImage(false,true,R.drawable.menu_openwx_state,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToWebChat_Step("");

                        }
                    });
                }
                else if (weChatModel.getType()==3){
                    mTextViewMemo_ex.setVisibility(View.GONE);
                    // Type 3 relabels the title and button for unbinding, hides the code row and
                    // title icon, and makes the button start unBind.
                    mTitleNameView.setText(R.string.tv_binding_wechat_un);
                    mButton_Binding.setText(R.string.tv_binding_wechat_un_txt);
                    mButton_Binding.setEnabled(true);
                    mLinearLayout_smj.setVisibility(View.GONE);
                    setTitleImage(false,false,-1,null);
                    mButton_Binding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unBind();

                        }
                    });

                }


                // The server message is shown for any successfully parsed record, whatever its
                // type.
                mTextViewMemo.setText(responseMessage);
            }

        }else{
            // When the record lookup fails, the screen shows the bind layout, and both the button
            // and the title icon open the step screen with an empty code.
            mTextViewMemo.setText(R.string.tv_binding_memo);
            mTitleNameView.setText(R.string.tv_binding_wechat);
            mLinearLayout_smj.setVisibility(View.GONE);
            mButton_Binding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebChat_Step("");
                }
            });
            setTitleImage(false,true,R.drawable.menu_openwx_state,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToWebChat_Step("");
                }
            });

        }
    }

    private void goToWebChat_Step(String code){
        Intent intent=new Intent(mContext,Activity_WebChat_Step.class);
        // The code travels under the "SJM" extra; callers pass an empty string when no code is
        // known yet.
        intent.putExtra("SJM", code);
        startActivity(intent);
    }

    private void unBind(){
        // A stored, non-empty pay password is required to go on. Without one, the user is sent to
        // set it and the flow stops, so they must tap unbind again after returning.
        if (mUserPreferences.getPayPassWord()!=null&&mUserPreferences.getPayPassWord().length()>0){
            dialogShow();
        }else{
            Intent intent=new Intent(mContext,SetPayPwdActivity.class);
            startActivity(intent);
        }
    }

    private void checkBankCarState(){
        isjdt = true;
        showProgressBar(R.string.loading,false);
        // The last argument, 51, is the code that routes this reply to the matching case in
        // handleBroadcaster.
        CheckTxStateApi.getInstance(mContext).checkTxState(1,mUserPreferences.GetLastLoginAccount(),51);
    }



    private void dialogShow(){
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext, R.style.alertDialog);
        final View v= LayoutInflater.from(mContext).inflate(R.layout.module_dialog_info_layout, null);
        // 设置对话框布局
        TextView title= (TextView) v.findViewById(R.id.module_dialog_info_title);
        TextView content= (TextView) v.findViewById(R.id.module_dialog_info_text);
        title.setText(R.string.tv_binding_wechat_un_txt);
        content.setText(R.string.tv_binding_wechat_un_info);
        Button btn_sure=(Button) v.findViewById(R.id.module_dialog_info_ok_btn);
        Button btn_cancel=(Button) v.findViewById(R.id.module_dialog_info_clean_btn);

        final Dialog dialog =mBuilder.create();
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        dialog.show();
        // The content is replaced after show(), since AlertDialog installs its own layout when
        // first shown and would override an earlier setContentView.
        dialog.getWindow().setContentView(v);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog!=null){
                    dialog.dismiss();
                }
                // The dialog closes first, then the state check request (51) is sent.
                checkBankCarState();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }


    private void dialogShow2(){
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext, R.style.alertDialog);
        final View v= LayoutInflater.from(mContext).inflate(R.layout.module_dialog_edit_layout, null);
        // 设置对话框布局

        final  EditText content= (EditText) v.findViewById(R.id.mome_edittext);
        Button btn_sure=(Button) v.findViewById(R.id.module_dialog_edit_layout_ok_btn);
        Button btn_cancel=(Button) v.findViewById(R.id.module_dialog_edit_layout_clean_btn);

        final Dialog dialog =mBuilder.create();
        dialog.setCancelable(false);
        dialog.show();
        // AlertDialog blocks the soft keyboard for its window by default; clearing this flag lets
        // the password EditText in the custom layout receive input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(v);
        // The cancel button dismisses through the local reference, but mDialog still points to
        // this dialog afterwards.
        mDialog=dialog;
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd =content.getText().toString();
                // Empty input keeps the dialog open and shows a toast; any non-empty text is sent
                // to the server for checking.
                if (pwd!=null&&pwd.length()>0){
                    checkPwd(pwd);

                }else{
                    ToastUtil.showToast(mContext, 0, "请输入支付密码!");
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    private void checkPwd(String pwd){
        isjdt = true;
        showProgressBar(R.string.loading,false);
        // Sends the user id and the entered password; the reply comes back under code 49.
        CheckPwdApi.getInstance(mContext).checkpwd(mUserPreferences.GetLastLoginUserId(),pwd,49);

    }

    private void unBindWeChat(){
        isjdt = true;
        showProgressBar(R.string.unblanking,false);
        // The unbind request sends the user id, the account, and the current name field text, with
        // its reply routed by code 47.
        UnBindingWeChatApi.getInstance(mContext).unBindWeChat(mUserPreferences.GetLastLoginUserId(),
                mUserPreferences.GetLastLoginAccount(), mEditText_WeChat_Name.getText().toString(),
                47);
    }


    private void getMyWeChat(){
        isjdt = true;
        showProgressBar(R.string.loading,false);
        // The reply (code 45) goes through refreshList into initData.
        MyWeChatApi.getInstance(mContext).getWeChat(mUserPreferences.GetLastLoginUserId(),45);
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
        return R.id.activity_binding_wechat_title;
    }

    /**
     * @return int   资源id
     * @函数名：getTitleNameResId
     * @函数描述：返回的标题
     * @参数描述：
     */
    @Override
    protected int getTitleNameResId() {
        return type?R.string.tv_binding_wechat:R.string.tv_binding_wechat_un;
    }

    @Override
    protected void handleBroadcaster(Intent intent) {
        // The flag and indicator are reset before branching, so any reply, success or failure,
        // ends the pending state.
        isjdt = false;
        hideProgressBar();
        if(intent!=null){
            // A missing code defaults to -1, which matches no case, so such a broadcast only hides
            // the indicator.
            int message = intent.getIntExtra("http_broadcast_message", -1);
            boolean status = intent.getBooleanExtra("http_broadcast_result", false);
            String resonpse = intent.getStringExtra("http_broadcast_success_response");
            String responseMessage=intent.getStringExtra("http_broadcast_result_message");
            switch (message){
                case 45:
                    refreshList(status,resonpse,responseMessage);
                    break;
                case 46:
                    // On success with a non-empty code, the code row is shown, filled in, and the
                    // step screen opens with that code. An empty code or a failure only shows a
                    // toast. In every case the message ends up in the memo.
                    if (status){
                        String code = ParseState.parseObjStr(resonpse);
                        if (code != null && code.length() > 0) {
                            mLinearLayout_smj.setVisibility(View.VISIBLE);
                            mEditText_sjm.setText(code);
                            Intent intent1=new Intent(mContext,Activity_WebChat_Step.class);
                            intent1.putExtra("SJM", mEditText_sjm.getText().toString());
                            startActivity(intent1);
                            ToastUtil.showToast(mContext, 1, responseMessage);
                        } else {
                            ToastUtil.showToast(mContext, 0, responseMessage);
                        }
                    }else{
                        ToastUtil.showToast(mContext,0,responseMessage);
                    }
                    mTextViewMemo.setText(responseMessage);
                    break;
                case 47:
                    // On success the name is cleared and the screen closes. On failure the parsed
                    // server error is preferred, with the broadcast message as a fallback.
                    if (status){
                        ToastUtil.showToast(mContext,0,responseMessage);
                        mEditText_WeChat_Name.setText(null);
                        finish();


                    }else{
                        ErrorModel errorModel=ErrorModelParse.getInstance().parseNode(resonpse);
                        if (errorModel!=null){
                            ToastUtil.showToast(mContext, 0, errorModel.getMsg());
                        }else{
                            ToastUtil.showToast(mContext,0,responseMessage);
                        }
                    }


                    break;
                case 49:
                    // The password dialog is dismissed before the unbind request is sent, so it
                    // does not stay on screen during the next request.
                    if (status){
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        unBindWeChat();
                    }else{
                        ErrorModel errorModel=ErrorModelParse.getInstance().parseNode(resonpse);
                        if (errorModel!=null){
                            ToastUtil.showToast(mContext, 0, errorModel.getMsg());
                        }else{
                            ToastUtil.showToast(mContext,0,R.string.network_abnormal);
                        }

                    }
                    break;
                case 51:

                    // On success the password dialog opens. A failure with a parsed error disables
                    // the button under a fixed label and shows the server message. Otherwise a
                    // generic failure string is shown.
                    if (status){

                        dialogShow2();
                    }
                    else{
                        ErrorModel errorModel=ErrorModelParse.getInstance().parseNode(resonpse);
                        if (errorModel!=null){
                            mButton_Binding.setText("微信提现中");
                            mButton_Binding.setEnabled(false);
                            mTextViewMemo.setText(errorModel.getMsg());
                            ToastUtil.showToast(mContext,0,errorModel.getMsg());
                        }else{
                            ToastUtil.showToast(mContext,0,getString(R.string.jcbdsb));
                        }
                    }
                    break;

            }
        }
    }

    private void  refreshList(boolean status,String resonpse,String responseMessage){
        initData(status,resonpse,responseMessage);
    }

    @Override
    protected void   initTitleLeftButton() {
        setTitleDefaultLeftButton();
    }

    @Override
    protected void  initTitleRightButton() {

    }

    @Override
    public void onResume(){
        super.onResume();
        // A request still in flight when the screen returns to the foreground gets its indicator
        // back; otherwise the indicator is hidden.
        if (isjdt) {
            showProgressBar(R.string.loading,false);

        } else {
            hideProgressBar();
        }
        // The record is fetched on every resume, so coming back from the step or pay password
        // screen refreshes the layout; this also sets isjdt again.
        getMyWeChat();

    }
}
