/*
 * Binds CommonListResponse rows into a check-list layout: money, score, address, date, work time
 * and description are written as text, and a state label is chosen by checkType. With checkType
 * 100, every row shows the same fixed label and background. Otherwise the label comes from
 * GradeUtil using fstate and ismake, and the background is picked from ismake alone.
 */
package com.talnotra.xumguiyang.mvp.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.common.util.DateUtil;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.other.GradeUtil;

import java.util.List;

public class GoToCheckListAdapter extends BaseQuickAdapter {

    private CheckListListener listener;
    private int checkType;//判断是不是我的核实，查询状态时

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (CommonListResponse) item);
    }

    public GoToCheckListAdapter(int layoutResId, @Nullable List<CommonListResponse> data, Context mContext, int checkType) {
        super(layoutResId, data);
        // Sets the base class's mContext so bindItem can read string resources from it.
        this.mContext = mContext;
        this.checkType = checkType;

    }

    protected void bindItem(BaseViewHolder helper, CommonListResponse item) {
        TextView moneyTxt = helper.getView(R.id.go_to_check_list_item_money_txt);//   钱
        TextView stateTxt = helper.getView(R.id.go_to_check_list_item_state_txt);//申请状态
        TextView addressTxt = helper.getView(R.id.go_to_check_list_item_address_txt);//地址
        TextView creatTimeTxt = helper.getView(R.id.go_to_check_list_item_creat_time_txt);//添加时间
        TextView work1Txt = helper.getView(R.id.go_to_check_list_item_work1_txt);//工时。。。
        TextView contentTxt = helper.getView(R.id.go_to_check_list_item_content_txt);//描述
        TextView go_to_check_list_item_integral_txt = helper.getView(R.id.go_to_check_list_item_integral_txt);


        // Each of these labels is a string resource prefix followed by the raw value, e.g. the
        // money prefix followed by 25.
        go_to_check_list_item_integral_txt.setText(mContext.getString(R.string.item_go_to_check_ntegral_txt) + item.getScore());
        moneyTxt.setText(mContext.getString(R.string.item_go_to_check_money_txt) + item.getMoney());


        // Prefixing with an empty string converts the value to a String before setText.
        addressTxt.setText("" + item.getAddress());
        creatTimeTxt.setText("" + DateUtil.formatTimestamp(item.getCudate()));
        // Here the unit text follows the number, the reverse order of the money and score lines.
        work1Txt.setText(item.getWorktime() + mContext.getString(R.string.unit_time_txt));
        contentTxt.setText("" + item.getMome());

        if (checkType == 100) {
            stateTxt.setText("我来核实");
            stateTxt.setBackgroundResource(R.drawable.btn_wyzc_state);
        } else {
            stateTxt.setText(GradeUtil.getStatusText(item.getFstate(), item.getIsmake()));
            // Only ismake 0 uses the btn_wyzc_state background; 1, 2 and any other value get
            // btn_tx_state.
            switch (item.getIsmake()) {
                case 0:
                    stateTxt.setBackgroundResource(R.drawable.btn_wyzc_state);
                    break;
                case 1:
                    stateTxt.setBackgroundResource(R.drawable.btn_tx_state);
                    break;
                case 2:
                    stateTxt.setBackgroundResource(R.drawable.btn_tx_state);
                    break;
                default:
                    stateTxt.setBackgroundResource(R.drawable.btn_tx_state);
                    break;
            }
        }


    }


    public void setListener(CheckListListener listener) {
        this.listener = listener;
    }

    public interface CheckListListener {
    }

}
