/*
 * Binds CommonListResponse entries into a favorites row with thumbnail, title, HTML content, date
 * and view count. mode is fixed at construction and only controls an extra title image, shown when
 * mode is 7. Each field is either filled or hidden or blanked, so a recycled row does not keep the
 * previous item's values.
 */
package com.talnotra.xumguiyang.mvp.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.common.util.DateUtil;
import com.talnotra.xumguiyang.common.util.ImageLoader2;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.widget.EllipsizeText;

import java.util.List;

public class MyFavoriteAdapter extends BaseQuickAdapter {

    private int mode;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (CommonListResponse) item);
    }

    public MyFavoriteAdapter(int mode, int layoutResId, @Nullable List<CommonListResponse> data) {
        super(layoutResId, data);
        this.mode = mode;

    }

    protected void bindItem(BaseViewHolder helper, CommonListResponse item) {
        ImageView thumbnailImg = helper.getView(R.id.model_my_favorite_item_img);//栏目信息或论坛主题显示缩略图。
        EllipsizeText titleTxt = helper.getView(R.id.model_my_favorite_item_title_txt);//信息标题
        TextView textTxt = helper.getView(R.id.model_my_favorite_item_content_txt);//文本（内容）--服务、活动、招募、征询
        TextView timeTxt = helper.getView(R.id.model_my_favorite_item_date_txt);//发布时间
        TextView numTxt = helper.getView(R.id.model_my_favorite_item_num_txt);//浏览次数
        ImageView favorite_item_title_img = helper.getView(R.id.model_my_favorite_item_title_img);//活动

        if(mode==7){
            favorite_item_title_img.setVisibility(View.VISIBLE);
        }else{
            favorite_item_title_img.setVisibility(View.GONE);
        }



        // A null or empty image URL hides the thumbnail instead of loading it.
        if (item.getImgurl() == null || item.getImgurl().equals("")) {
            thumbnailImg.setVisibility(View.GONE);
        } else {
            ImageLoader2.displayImage(item.getImgurl(), thumbnailImg);
            thumbnailImg.setVisibility(View.VISIBLE);
        }
        numTxt.setText("" + item.getLooksum());

        // The title is kept to one line; without a title, the view is hidden and its text cleared.
        if (item.getTitle() != null && item.getTitle().length() > 0) {
            titleTxt.setText(item.getTitle());
            titleTxt.setMaxLines(1);
            titleTxt.setVisibility(View.VISIBLE);
        } else {
            titleTxt.setVisibility(View.GONE);
            titleTxt.setText("");
        }

        if (item.getMome() != null && item.getMome().length() > 0) {
            if (item.getTitle() != null && item.getTitle().length() > 0) {
                textTxt.setMaxLines(3);
            }
            textTxt.setMaxLines(2);
            // Content is parsed as HTML, so markup in mome renders as styled text.
            textTxt.setText(Html.fromHtml(item.getMome()));
        } else {
            textTxt.setText("");
        }

        // Zero or negative timestamps show an empty date; positive ones are formatted by DateUtil.
        if (item.getCudate() == 0 || item.getCudate() <= 0) {
            timeTxt.setText("");
        } else {
            timeTxt.setText(DateUtil.formatTimestamp(item.getCudate()));
        }
    }
}
