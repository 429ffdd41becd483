/*
 * Lists the user's score records page by page in a RecyclerView inside a SpringView that offers
 * pull-to-refresh and load-more. SourcePresenter starts each load. getPage and getPageSize expose
 * the paging position, and results come back through onRecordsLoaded or onLoadFailed. The page
 * counter and the firstPage flag decide whether a delivered batch replaces the list or is appended
 * to it. records is the same list the adapter renders, so changes appear after
 * notifyDataSetChanged.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.DateUtil;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.SoueceResponse;
import com.talnotra.xumguiyang.mvp.view.SourceView;
import com.talnotra.xumguiyang.mvp.presenter2.SourcePresenter;
import com.talnotra.xumguiyang.other.EmptyViewFactory;

import java.util.ArrayList;
import java.util.List;

public class SourceActivity extends BaseUIActivity implements SourceView {
    private SpringView springView;
    private RecyclerView recyclerView;
    private View emptyView;
    private BaseQuickAdapter adapter;
    private SourcePresenter presenter;
    /**
     * Next page to request, starting at 1. It advances only when a batch comes back non-empty.
     */
    private int page = 1;
    /**
     * True when the next delivered batch should replace the list rather than extend it.
     */
    private boolean firstPage = true;
    /**
     * Shared with the adapter and changed in place, so the adapter always renders its current
     * contents.
     */
    private List<SoueceResponse> records = new ArrayList<>();

    @Override
    protected int getTitleBarId() {
        return R.id.activity_source_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.my_fragment_score;
    }

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    protected void initTitleRightImage() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_source;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        presenter = new SourcePresenter(this);
        findViews();
        setupLayoutManager();
        setupAdapter();
        // The first load starts before the refresh listener is attached and passes true. Refresh
        // and load-more pass false.
        presenter.loadSources(true);
        setupRefresh();
    }

    private void findViews() {
        springView = (SpringView) findViewById(R.id.activity_source_pringView_sw);
        recyclerView = (RecyclerView) findViewById(R.id.activity_source_rlst);
        // Shown by the adapter in place of rows while records is empty.
        emptyView = EmptyViewFactory.createEmptyView(this);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
    }

    private void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setupAdapter() {
        adapter = new BaseQuickAdapter<SoueceResponse, BaseViewHolder>(R.layout.item_sourse, records) {
            @Override
            protected void convert(BaseViewHolder helper, SoueceResponse item) {
                helper.setText(R.id.fromTxt, item.getSource());
                helper.setText(R.id.timeTxt, DateUtil.formatTimestamp(item.getCudate()));
                TextView fuhaoTxt = (TextView) helper.getView(R.id.fuhaoTxt);
                TextView sourceTxt = (TextView) helper.getView(R.id.sourceTxt);
                // Positive scores get a "+", zero gets no sign, and negatives get a "-" placed
                // beside the number without its own sign.
                if (item.getScore() > 0) {
                    fuhaoTxt.setVisibility(View.VISIBLE);
                    fuhaoTxt.setText("+");
                    sourceTxt.setText("" + item.getScore());
                    sourceTxt.setTextColor(getResources().getColor(R.color.main_color));
                } else if (item.getScore() == 0) {
                    sourceTxt.setText("" + item.getScore());
                    fuhaoTxt.setText("");
                    fuhaoTxt.setVisibility(View.GONE);
                    // Zero uses a separate, muted color; both non-zero cases use main_color.
                    sourceTxt.setTextColor(getResources().getColor(R.color.color_post_bg_text));
                } else {
                    // Example: a score of -5 shows "-" in fuhaoTxt and "5" in sourceTxt.
                    sourceTxt.setText("" + (-item.getScore()));
                    fuhaoTxt.setText("-");
                    fuhaoTxt.setVisibility(View.VISIBLE);
                    sourceTxt.setTextColor(getResources().getColor(R.color.main_color));
                }
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
    }

    private void setupRefresh() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and marks the next result to replace the list.
                page = 1;
                firstPage = true;
                presenter.loadSources(false);
            }

            @Override
            public void onLoadmore() {
                // Load-more keeps the current page, which already points past the last non-empty
                // batch.
                firstPage = false;
                presenter.loadSources(false);
            }
        });
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getPageSize() {
        // Fixed batch size returned for every request.
        return 10;
    }

    @Override
    public void onRecordsLoaded(List<SoueceResponse> newRecords) {
        // Example: the first load returns 10 records, so page goes from 1 to 2 and they replace
        // the list. A load-more returning 3 appends them and moves page to 3. An empty batch
        // leaves page unchanged, so the same page is asked for next time.
        if (records != null) {
            if (newRecords.size() > 0) {
                page++;
            }
            if (firstPage) {
                records.clear();
                records.addAll(newRecords);
                firstPage = false;
            } else {
                records.addAll(newRecords);
            }
        }
        // Stops the spinner of whichever action was running, refresh or load-more.
        springView.onFinishFreshAndLoad();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed() {
        // On failure only the spinner stops. page, firstPage and records stay as they were, so the
        // list keeps its previous contents.
        springView.onFinishFreshAndLoad();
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
}
