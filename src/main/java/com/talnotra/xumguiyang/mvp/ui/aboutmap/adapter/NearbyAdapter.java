package com.talnotra.xumguiyang.mvp.ui.aboutmap.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.bean.NearbyItem;

import java.util.List;

/**
 * 周边分类列表：每行一个着色的分组名和六个分类，点击任一项把它的文字交给OnItemClickListener
 */
public class NearbyAdapter extends BaseQuickAdapter<NearbyItem, BaseViewHolder> {

    public interface OnItemClickListener {
        void onCategoryClick(String categoryText);
    }

    private OnItemClickListener listener;

    public NearbyAdapter(int layoutResId, List<NearbyItem> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyItem item) {
        helper.getView(R.id.item_nearby_gov_txt).setBackgroundColor(item.getColor());
        bindCategory(helper, R.id.item_nearby_gov_txt, item.getGovCategory());
        bindCategory(helper, R.id.item_nearby_community_txt, item.getCommunityCategory());
        bindCategory(helper, R.id.item_nearby_law_txt, item.getLawCategory());
        bindCategory(helper, R.id.item_nearby_police_txt, item.getPoliceCategory());
        bindCategory(helper, R.id.item_nearby_party_txt, item.getPartyCategory());
        bindCategory(helper, R.id.item_nearby_administrative_txt, item.getAdministrativeCategory());
        bindCategory(helper, R.id.item_nearby_consumer_txt, item.getConsumerCategory());
    }

    private void bindCategory(BaseViewHolder helper, int viewId, final String category) {
        helper.setText(viewId, category);
        helper.getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCategoryClick(category);
            }
        });
    }
}
