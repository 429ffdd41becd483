/*
 * Fills each row of a list of CommonListResponse items. convert passes the row holder to bindView,
 * which looks up nine views and sets them from the item: state label and colours, project code,
 * score, money, type tag, optional picture, title, memo and date. The state label comes from
 * getStateText, which reads string resources through the Context given to the constructor. That
 * Context must therefore be non-null before rows with states 0 to 3 are bound. Both convert and
 * bindView are marked as needing API level 23.
 */
package com.talnotra.xumguiyang.mvp.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.common.util.DateUtil;
import com.talnotra.xumguiyang.common.util.ImageLoader2;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;

import java.util.List;

public class MyThingAdapter extends BaseQuickAdapter<CommonListResponse, BaseViewHolder> {
    private Context context;
    public MyThingAdapter(int layoutResId, @Nullable List<CommonListResponse> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommonListResponse item) {
        bindView(baseViewHolder,item);
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void bindView(BaseViewHolder helper, CommonListResponse item) {
        ImageView thingImg=helper.getView(R.id.module_my_thing_item_img);
        TextView titleText=helper.getView(R.id.module_my_item_title_text);
        ImageView rwflImg=helper.getView(R.id.model_my_thing_item_rwfl_img);
        TextView projcodeText=helper.getView(R.id.module_my_thing_item_rwfl_projcode_txt);
        TextView contentText=helper.getView(R.id.module_my_thing__item_rwfl_content_txt);
        TextView stateText=helper.getView(R.id.module_my_thing_item_state_txt);
        TextView jljeText=helper.getView(R.id.module_my_thing_item_jlje_content_txt);
        TextView jljfText=helper.getView(R.id.module_my_thing_item_jljf_content_txt);
        TextView dataText=helper.getView(R.id.module_my_thing_item_data_txt);
        // States 1 and 3 grey both the state and money text; other states colour the state text
        // blue and give the money text back the score text's normal colour.
        if(item.getState()==1||item.getState()==3){
            stateText.setTextColor(0xff999999);
            jljeText.setTextColor(0xff999999);
        } else {
            stateText.setTextColor(0xff45c3ff);
            // getTextColors returns the score text's ColorStateList, so the money text takes
            // whatever colour the score text has. This relies on bindView never recolouring
            // jljfText.
            jljeText.setTextColor(jljfText.getTextColors());
        }
        stateText.setText(getStateText(item.getState()));
        projcodeText.setText("案卷号:"+item.getProjcode());
        jljfText.setText(item.getScore()+"");
        jljeText.setText(item.getMoney()+"元");
        // Type 0 gets the quickspot tag; every other type, negatives included, gets the single
        // tag.
        if(item.getType()==0){
            thingImg.setImageResource(R.mipmap.tag_quickspot);
        } else {
            thingImg.setImageResource(R.mipmap.tag_single);
        }
        String imgurl=item.getImgurl();
        // Only a non-null, non-empty URL is loaded and shown. Otherwise the picture view is
        // hidden, so a reused row keeps no earlier picture.
        if(imgurl!=null&&!imgurl.equals("")){
            ImageLoader2.load(item.getImgurl(),rwflImg);
            rwflImg.setVisibility(View.VISIBLE);
        } else {
            rwflImg.setVisibility(View.GONE);
        }
        String title=item.getTitle();
        // An empty title clears and hides the title view. A non-empty one is shown, cut to one
        // line.
        if(title!=null&&title.length()>0){
            titleText.setText(item.getTitle());
            titleText.setMaxLines(1);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setText("");
            titleText.setVisibility(View.GONE);
        }
        String content=item.getMome();
        // Unlike the title, the memo view stays visible when the memo is empty, with its text
        // cleared. A non-empty memo is limited to two lines.
        if(content!=null&&content.length()>0){
            contentText.setText(item.getMome());
            contentText.setMaxLines(2);
        } else {
            contentText.setText("");
        }
        // A cudate of zero or below leaves the date blank; larger values go through
        // DateUtil.formatTimestamp.
        if(item.getCudate()==0||item.getCudate()<=0){
            dataText.setText("");
        } else {
            dataText.setText(DateUtil.formatTimestamp(item.getCudate()));
        }
    }
    /**
     * Maps states 0 to 3 to string resources through the stored Context. Any other value is logged
     * through Logger and returns the fallback text with the number appended, so state 7 gives
     * "未知？？7".
     */
    private String getStateText(int state) {
        String result;
        switch (state) {
            case 0:
                result = context.getString(R.string.shz);
                break;
            case 1:
                result = context.getString(R.string.shtg);
                break;
            case 2:
                result = context.getString(R.string.shbtg);
                break;
            case 3:
                result = context.getString(R.string.yja);
                break;
            default:
                result = "未知？？"+state;
                Logger.log("type 未知"+state);
                break;
        }
        return result;
    }
}
