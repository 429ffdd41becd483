/*
 * Binds each EntrBean to a list row. convert hands the row holder to bindItem, which first picks
 * the divider image to show from the item's typeDive value. It then sets the row's left icon and
 * its name text.
 */
package com.talnotra.xumguiyang.mvp.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.common.bean.EntrBean;

import java.util.List;

/**
 * 条目列表，按 typeDive 显示大/小分割线
 */

public class EntrAdapter extends BaseQuickAdapter<EntrBean, BaseViewHolder> {

    public EntrAdapter(int layoutResId, @Nullable List<EntrBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EntrBean item) {
        bindItem(baseViewHolder,item);
    }
    protected void bindItem(BaseViewHolder helper, EntrBean item) {
        // With typeDive 1 only the big divider shows. With 3 neither divider's visibility is
        // changed. Any other value, 0 included, shows only the small divider.
        switch (item.getTypeDive()){
            case 1:
                helper.getView(R.id.fragment_my_list_small_dive_img).setVisibility(View.GONE);
                helper.getView(R.id.fragment_my_list_big_dive_img).setVisibility(View.VISIBLE);
                break;
            case 3:
                break;
            default:
                helper.getView(R.id.fragment_my_list_small_dive_img).setVisibility(View.VISIBLE);
                helper.getView(R.id.fragment_my_list_big_dive_img).setVisibility(View.GONE);
                break;
        }
        // getLeftImage is passed to setImageResource, so it must be a drawable resource id.
        helper.setImageResource(R.id.fragment_my_list_left_img,item.getLeftImage());
        helper.setText(R.id.fragment_my_list_tv,item.getName());
    }
}
