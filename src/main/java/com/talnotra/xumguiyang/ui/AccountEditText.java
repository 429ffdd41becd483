/*
 * Account input field whose check() accepts only text that passes the phone-number test, or an
 * empty field when empty is allowed. On failure it shows a localized error through
 * BaseEditText.setEditError. The base class runs this check whenever the field loses focus.
 */
package com.talnotra.xumguiyang.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.util.CheckValidUtil;

public class AccountEditText extends BaseEditText {
    private Context mContext = null;
    /**
     * Defaults to false, so an empty field is rejected unless setmCanNull(true) is called.
     */
    private boolean mCanNull = false;
    
    
    public boolean ismCanNull() {
        return mCanNull;
    }

    public void setmCanNull(boolean mCanNull) {
        this.mCanNull = mCanNull;
    }

    public AccountEditText(Context context) {
        super(context);
        this.mContext = context;
    }

    public AccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public AccountEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }
    
    /**
     * Returns false without showing any error when no context is stored. Non-empty text must pass
     * isAccountValid and then the base check; empty text passes only when mCanNull is true.
     */
    @Override
    public boolean check(){
        boolean result = false;
        if(mContext != null){
            String account = this.getText().toString();
            if(account!= null && account.length()>0){
                if(!isAccountValid(account)){
                    this.setEditError(R.string.account_check,null);
                }else{
                    // The base check only confirms that a context is stored, so it returns true
                    // here.
                    result = super.check(); 
                }
            }else{
                if(!mCanNull){
                    this.setEditError(R.string.account_null_check, null);
                }else{
                    result = true;
                }
            }
        }
        return result;
    }
    
    private boolean isAccountValid(String account){
        return CheckValidUtil.isValidPhoneNum(account);
        
    }
    
}
