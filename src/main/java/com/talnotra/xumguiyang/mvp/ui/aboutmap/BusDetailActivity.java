/*
 * Lets the user pick a bus line in one of two modes, chosen by the "busDetail" intent extra. With
 * 2001 it only lists the station titles of the BusLineResult passed as "backMap". Otherwise it
 * shows a search bar, runs a Baidu POI city search for the typed keyword and lists only the
 * bus-line hits. Tapping a hit returns that PoiInfo to the caller and closes the screen. initUI
 * must fill busDetailType and myLocation before initContentView builds the adapters, and search
 * results come back to this activity's own listener methods.
 */
package com.talnotra.xumguiyang.mvp.ui.aboutmap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.other.LayoutManagers;

import java.util.ArrayList;
import java.util.List;

public class BusDetailActivity extends BaseUIActivity implements OnGetPoiSearchResultListener {

    @BindView(R.id.activity_map_bus_search_img)
    ImageView activity_map_bus_search_img;
    @BindView(R.id.activity_map_bus_search_edt)
    EditText activity_map_bus_search_edt;
    /**
     * The single list: it shows stations in mode 2001 and search hits otherwise, depending on
     * which adapter initAdapters attaches.
     */
    @BindView(R.id.activity_map_bus_detal_rlst)
    RecyclerView activity_map_bus_detal_rlst;
    /**
     * Search bar container; only showSearchBar, called in search mode, makes it visible.
     */
    @BindView(R.id.activity_map_search_rl)
    LinearLayout activity_map_search_rl;

    /**
     * Placeholder that the adapters show while their list is empty, for example before the first
     * search or after a search with no bus lines.
     */
    private View emptyView;
    /**
     * onGetPoiResult refills this list in place and then notifies poiAdapter, which was built on
     * it.
     */
    private List<PoiInfo> poiList = new ArrayList<>();
    /**
     * Filled once in initUI, and only in mode 2001; it backs stationAdapter.
     */
    protected List<String> stationNames = new ArrayList<String>();
    private BusLineResult busLineResult = null;
    /**
     * Is 0 when the extra is missing, which falls into search mode; only 2001 selects the station
     * list.
     */
    int busDetailType;
    /**
     * Comes from the caller's "myLocation" extra; its city limits every search, so search mode
     * needs this extra.
     */
    BDLocation myLocation;
    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    public void initUI() {
        Intent intent = getIntent();
        busDetailType = intent.getIntExtra("busDetail",0);
        if (busDetailType == 2001){
            // In this mode the "backMap" extra must hold a BusLineResult, because its stations are
            // read right away.
            busLineResult = getIntent().getParcelableExtra("backMap");
            List<BusLineResult.BusStation> stations = busLineResult.getStations();
            // Null nodes are skipped, so three stations with one null give two names.
            for (int i = 0; i < stations.size(); i++) {
                RouteNode routeNode = stations.get(i);
                if(routeNode != null){
                    stationNames.add(routeNode.getTitle());
                }
            }
        }

        myLocation = getIntent().getParcelableExtra("myLocation");
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {

        // 初始化搜索模块，注册事件监听
        mPoiSearch = PoiSearch.newInstance();
        // Results arrive through this activity's OnGetPoiSearchResultListener methods, mainly
        // onGetPoiResult.
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        initEmptyView();
        LayoutManagers.createVerticalLayoutManager(this, activity_map_bus_detal_rlst);
        initAdapters();

        // poiAdapter is null in station mode, so station rows get no click handler and tapping
        // them returns nothing.
        if (poiAdapter != null) {
            poiAdapter.setOnItemClickListener(new ItemClickListener());
            poiAdapter.setEmptyView(emptyView);
        }
    }

    private void initEmptyView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_bank_card_rlst, null);
    }

    @OnClick({R.id.activity_map_bus_search_img,R.id.activity_map_bus_search_edt })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_map_bus_search_img:
                doSearch();
                break;
            // The edit text is bound for clicks but takes no action; only the image starts a
            // search.
            case R.id.activity_map_bus_search_edt:
                break;
        }
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_map_bus_detail_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_map_fragment_search_bus;
    }

    @Override
    protected void initTitleRightImage() {

    }
    private void showSearchBar() {
        activity_map_search_rl.setVisibility(View.VISIBLE);
    }
    /**
     * Built only in mode 2001 over stationNames; each row shows one station title.
     */
    BaseQuickAdapter<String, BaseViewHolder> stationAdapter;
    private void initAdapters() {
        if (busDetailType == 2001){
            stationAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bus_detale_station, stationNames) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    TextView textView = helper.getView(R.id.module_busstation_item_name);
                    textView.setText(item);
                }
            };
            activity_map_bus_detal_rlst.setAdapter(stationAdapter);
            stationAdapter.setEmptyView(emptyView);
        }else {
            // 搜索框显示
            showSearchBar();
            // Each row shows only the POI name, or a blank name when it is null; the layout's
            // type, phone, distance, content and third row are hidden.
            poiAdapter = new BaseQuickAdapter<PoiInfo, BaseViewHolder>(R.layout.item_bus_detail, poiList) {

                @Override
                protected void convert(BaseViewHolder helper, PoiInfo item) {
                    TextView module_poi_item_name = helper.getView(R.id.module_poi_item_name);
                    TextView module_poi_item_type = helper.getView(R.id.module_poi_item_type);
                    TextView module_poi_item_content = helper.getView(R.id.module_poi_item_content);
                    TextView module_poi_item_tel = helper.getView(R.id.module_poi_item_tel);
                    TextView module_poi_item_distance = helper.getView(R.id.module_poi_item_distance);
                    RelativeLayout module_poi_item_three_layout = helper.getView(R.id.module_poi_item_three_layout);

                    if (item.name != null) {
                        module_poi_item_name.setText(item.name);
                    } else {
                        module_poi_item_name.setText("");
                    }
                    // 只显示名称，隐藏其余信息
                    module_poi_item_type.setVisibility(View.GONE);
                    module_poi_item_tel.setVisibility(View.GONE);
                    module_poi_item_distance.setVisibility(View.GONE);
                    module_poi_item_content.setVisibility(View.GONE);
                    module_poi_item_three_layout.setVisibility(View.GONE);

                }
            };
            activity_map_bus_detal_rlst.setAdapter(poiAdapter);
            poiAdapter.setEmptyView(emptyView);
        }

    }

    /**
     * Stays null in station mode.
     */
    BaseQuickAdapter<PoiInfo, BaseViewHolder> poiAdapter;// poi 适配器
    PoiSearch mPoiSearch;// poi搜索类

    public void doSearch() {
        // Blank or whitespace-only input stops with a toast, and no search is sent.
        String stNameStr = activity_map_bus_search_edt.getText().toString().trim();
        if ( stNameStr==null || "".equals(stNameStr)) {
            ToastUtil.showToast("请输入搜索关键字");
            return;
        }
        this.searchPoi(stNameStr);
    }

    protected void searchPoi(String name) {
        // The loading indicator stays until onGetPoiResult hides it.
        showLoading();
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(myLocation.getCity())
                .keyword(name));
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        hideLoading();

        // The list is cleared before the result is checked, so a null or failed result leaves an
        // empty list and shows the empty view.
        poiList.clear();
        if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> allPoi = poiResult.getAllPoi();
            for (PoiInfo poiInfo : allPoi) {
                // Only bus-line POIs are kept: a result of 5 POIs with 2 bus lines lists 2 rows.
                if (poiInfo.type == PoiInfo.POITYPE.BUS_LINE) {
                    poiList.add(poiInfo);
                }
            }
            poiAdapter.notifyDataSetChanged();
        } else {
            poiAdapter.notifyDataSetChanged();
            ToastUtil.showToast("未找到当前线路.");
        }
    }
    /**
     * Detail and indoor results are not used; these methods only satisfy the listener interface.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
    /**
     * Attached only to poiAdapter, so every item it sees is a PoiInfo.
     */
    class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            PoiInfo poiInfo = (PoiInfo) adapter.getData().get(position);

            Intent intent = new Intent();
            // Sent back with RESULT_OK under the same "backMap" key that mode 2001 reads its
            // BusLineResult from.
            intent.putExtra("backMap", poiInfo);
            setResult(RESULT_OK, intent);
            finish();

        }

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_map_bus_detail;
    }
}
