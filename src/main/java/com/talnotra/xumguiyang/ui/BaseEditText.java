/*
 * EditText base class that runs check() each time the field loses focus and shows errors from
 * string resource ids. Without an icon the message goes through
 * UiWidgetUtil.setEditTextErrorWithColor in black; with an icon the platform setError is used.
 * Subclasses override check() to add their own rules.
 */
package com.talnotra.xumguiyang.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class BaseEditText extends EditText {
    private Context mContext = null;
    

    public BaseEditText(Context context) {
        super(context);
        mContext = context;
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext =context;
    }
    
    /**
     * Does nothing when the resource id is 0 or negative or no context is stored, so a call with
     * id 0 fails silently.
     */
    public void setEditError(int errorResId,Drawable icon){
        if(errorResId > 0 && mContext!= null && mContext.getResources()!=null){
            if(icon == null){
                UiWidgetUtil.setEditTextErrorWithColor(this, Color.BLACK,
                      mContext.getResources().getString(errorResId));
            }else{
                this.setError(mContext.getResources().getString(errorResId), icon);
            }  
        }
    }
    
    public void setEditError(int errorResId){
        if(errorResId > 0 && mContext!= null && mContext.getResources()!=null){
        UiWidgetUtil.setEditTextErrorWithColor(this, Color.BLACK,
              mContext.getResources().getString(errorResId));
        }
    }
  
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Validation runs before the platform handles the focus change, so an error is set as soon
        // as the field is left.
        if(!focused){
            check();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
    /**
     * The base rule only tests for a stored context; it never looks at the text.
     */
    public boolean check(){
        if(mContext != null){
            return true; 
        }else{
            return false;
        }
    }
}
