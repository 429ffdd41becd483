/*
 * Shows a keyword search for points of interest near a location handed in by the caller, and
 * returns the one the user taps. The caller's location and an optional starting keyword arrive as
 * intent extras. initContentView builds the Baidu PoiSearch with this activity as its listener, so
 * a search sent from searchNearby comes back in onGetPoiResult, which refills poiList and redraws
 * the list. Category labels only write a word into the search box, and the search image runs the
 * search. The "more" label opens another screen, and onActivityResult searches for the keyword it
 * returns; tapping a result hands it back to the caller and closes the screen.
 */
package com.talnotra.xumguiyang.mvp.ui.aboutmap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.other.LayoutManagers;

import java.util.ArrayList;
import java.util.List;

public class POISearchActivity extends BaseUIActivity implements OnGetPoiSearchResultListener {

    @BindView(R.id.activity_map_search_img)
    ImageView activity_map_search_img;

    @BindView(R.id.activity_map_search_edt)
    EditText activity_map_search_edt;

    @BindView(R.id.activity_poisearch_food_txt)
    TextView activity_poisearch_food_txt;

    @BindView(R.id.activity_poisearch_hotel_txt)
    TextView activity_poisearch_hotel_txt;

    @BindView(R.id.activity_poisearch_bank_txt)
    TextView activity_poisearch_bank_txt;

    @BindView(R.id.activity_poisearch_market_txt)
    TextView activity_poisearch_market_txt;

    @BindView(R.id.activity_poisearch_chemist_shop_txt)
    TextView activity_poisearch_chemist_shop_txt;

    @BindView(R.id.activity_poisearch_hospital_txt)
    TextView activity_poisearch_hospital_txt;

    @BindView(R.id.activity_poisearch_scenic_txt)
    TextView activity_poisearch_scenic_txt;

    @BindView(R.id.activity_poisearch_more_txt)
    TextView activity_poisearch_more_txt;

    @BindView(R.id.activity_poisearch_rlst)
    RecyclerView activity_poisearch_rlst;// 周边数据

    /**
     * Created in initContentView with this activity as its listener; searchNearby needs it to
     * exist by then.
     */
    private PoiSearch poiSearch = null;
    /**
     * The keyword that searchNearby actually sends; every path that searches sets this field
     * first.
     */
    private String keyword="";
    /**
     * Page number counted from 1; while it is 1, onGetPoiResult clears old results before adding
     * new ones.
     */
    private int pageNum=1;
    /**
     * Backing data of adapter; onGetPoiResult changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<PoiInfo> poiList=new ArrayList<>();
    BaseQuickAdapter<PoiInfo, BaseViewHolder> adapter;
    /**
     * Shown by adapter while poiList is empty, such as before the first search or after a failed
     * one.
     */
    private View emptyView;
    
    @Override
    protected int getTitleBarId() {
        return R.id.activity_map_poi_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.map_fragment_search;
    }

    @Override
    protected void initTitleRightImage() {

    }

    @Override
    protected void initTitleLeftImage() {
        initBackButton();

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_map_poi;
    }

    /**
     * Null when the caller sends no "myLocation" extra; searchNearby then sets no centre point,
     * and the "more" screen is passed the same null.
     */
    private BDLocation location;

    @Override
    public void initUI() {
        location = getIntent().getParcelableExtra("myLocation");
        // Null when the extra is absent; initContentView checks for that before searching.
        keyword=getIntent().getStringExtra("mapNearbyOther");

    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        LayoutManagers.createVerticalLayoutManager(this, activity_poisearch_rlst);

        initEmptyView();
        initAdapter();
        activity_poisearch_rlst.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new POISearchActivity.ItemClickListener());
        // Searches at once only when the caller gave a non-empty keyword; with none, the list
        // shows the empty view until the user searches.
        if(keyword!=null&&!keyword.equals("")){
            search(keyword);
        }
    }


    private void initEmptyView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_bank_card_rlst, null);
    }
    private void initAdapter() {
        adapter = new BaseQuickAdapter<PoiInfo, BaseViewHolder>(R.layout.item_poi_search,poiList) {
            @Override
            protected void convert(BaseViewHolder helper, PoiInfo item) {
                bindItem(helper,item);
            }
            // Every view is set on each call, the empty cases included, because a recycled row
            // would otherwise keep text from an earlier item.
            protected void bindItem(BaseViewHolder helper, PoiInfo item) {
                TextView mPoiName = helper.getView(R.id.module_poi_item_name_txt);
                TextView mPoiType =  helper.getView(R.id.module_poi_item_type_txt);
                TextView mPoiAddress =  helper.getView(R.id.module_poi_item_content_txt);
                TextView telTxt =  helper.getView(R.id.module_poi_item_tel_txt);
                TextView mPoiDistance = helper.getView(R.id.module_poi_item_distance_txt);
                RelativeLayout rl_three_layout =  helper.getView(R.id.module_poi_item_three_layout_rl);
                if (item.name != null) {
                    mPoiName.setText(item.name);
                } else {
                    mPoiName.setText("");
                }

                // The phone number is what goes into this second text view.
                if (!TextUtils.isEmpty(item.phoneNum)) {
                    mPoiType.setText(item.phoneNum);

                } else {
                    mPoiType.setText("");
                }

                if (!TextUtils.isEmpty(item.address)) {
                    mPoiAddress.setVisibility(View.VISIBLE);
                    mPoiAddress.setText(item.address);
                } else {
                    mPoiAddress.setVisibility(View.GONE);
                    mPoiAddress.setText("");
                }
                // The third row and the distance are hidden for every item in this list.
                rl_three_layout.setVisibility(View.GONE);
                mPoiDistance.setVisibility(View.GONE);

            }

        };

    }
    @OnClick({R.id.activity_map_search_img, R.id.activity_poisearch_scenic_txt,
            R.id.activity_poisearch_food_txt, R.id.activity_poisearch_bank_txt,
            R.id.activity_poisearch_chemist_shop_txt, R.id.activity_poisearch_hospital_txt,
            R.id.activity_poisearch_market_txt, R.id.activity_poisearch_hotel_txt,
            R.id.activity_poisearch_more_txt})
    public void onViewClicked(View view) {
        // Category labels only fill the search box; nothing is searched until the search image is
        // tapped, which reads and trims the box.
        switch (view.getId()) {
            case R.id.activity_map_search_img:
                keyword=activity_map_search_edt.getText().toString().trim();
                search(keyword);
                break;
            case R.id.activity_poisearch_scenic_txt:
                activity_map_search_edt.setText(getString(R.string.activity_pio_search_scenic));
                break;
            case R.id.activity_poisearch_food_txt:
                activity_map_search_edt.setText(getString(R.string.activity_pio_search_food));
                break;
            case R.id.activity_poisearch_bank_txt:
                activity_map_search_edt.setText(getString(R.string.activity_pio_search_bank));
                break;
            case R.id.activity_poisearch_chemist_shop_txt:
                activity_map_search_edt.setText(getString(R.string.activity_pio_search_shop));
                break;
            case R.id.activity_poisearch_hospital_txt:
                activity_map_search_edt.setText(getString(R.string.activity_pio_search_hospital));
                break;
            case R.id.activity_poisearch_market_txt:
                activity_map_search_edt.setText(getString(R.string.activity_pio_search_market));
                break;
            case R.id.activity_poisearch_hotel_txt:
                activity_map_search_edt.setText(getString(R.string.activity_pio_search_hotel));
                break;
            case R.id.activity_poisearch_more_txt:
                // The result comes back to onActivityResult, whose check uses the same request
                // code 2005.
                Intent intent=new Intent(this,SearchOherActivity.class);
                intent.putExtra("myLocation",location);
                intent.putExtra("mapNearbyOther","tag");
                startActivityForResult(intent,2005);
                break;
        }
    }
    public void search(String keyword) {
        // Null or empty input only shows a hint toast. The check uses the parameter, but
        // searchNearby sends the keyword field, so callers set that field to the same value first,
        // as each caller here does.
        if (keyword == null || "".equals(keyword)) {
            ToastUtil.showToast(getString(R.string.activity_pio_search_hint));
        } else {
            searchNearby(false);
        }
    }

    /**
     * isMore is not read; paging depends only on the pageNum field, which stays 1 here (the first
     * page; the SDK counts pages from 0).
     */
    protected void searchNearby(boolean isMore) {
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        if (location != null) {
            nearbySearchOption.location(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        nearbySearchOption.keyword(keyword);
        // The search radius is 30 * 100 = 3000 around the location, if one was set.
        nearbySearchOption.radius(30 * 100);
        nearbySearchOption.pageNum(pageNum - 1);

        // Asynchronous: the answer arrives later in onGetPoiResult, not as a return value.
        poiSearch.searchNearby(nearbySearchOption);
    }

    /**
     * Returns the tapped PoiInfo to the caller as the activity result and closes the screen.
     */
    class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            PoiInfo info = (PoiInfo) adapter.getData().get(position);
            Intent intent=new Intent();
            // Under the key "myLocation" this result carries a PoiInfo, not the BDLocation this
            // activity received under the same key.
            intent.putExtra("myLocation",info);
            setResult(RESULT_OK,intent);
            finish();

        }
    }
    @Override
    public void onGetPoiResult(PoiResult poiResult) {

        // pageNum is 1 for every search here, so each result replaces the previous list rather
        // than adding to it.
        if(pageNum==1){poiList.clear();}
        if (poiResult != null) {
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR){//检索周边
                poiList.addAll(poiResult.getAllPoi());
                adapter.notifyDataSetChanged();

            } else {
                // A failed search, like a null result below, empties the list so the empty view
                // shows, and a toast reports no results.
                poiList.clear();
                adapter.notifyDataSetChanged();
                ToastUtil.showToast(" 查询结果为空。");

            }
        } else {
            poiList.clear();
            adapter.notifyDataSetChanged();
            ToastUtil.showToast(" 查询结果为空。");
        }
        Logger.log("获取到底 数据"+poiList.size());


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK together with request code 2005 from the "more" screen leads to a search;
        // any other result is ignored.
        switch (resultCode) {
            case RESULT_OK:

                if (requestCode == 2005) {
                    keyword=data.getStringExtra("mapNearbyOther");
                    // A missing keyword is skipped; an empty one still reaches search, which shows
                    // the hint toast.
                    if(keyword!=null){
                        Logger.log("POISearchActivity","获得返回？？__"+keyword);
                        search(keyword);
                    }

                }
                break;
            default:
                break;
        }
    }
    /**
     * Only nearby searches are sent from this activity, so the detail and indoor callbacks have
     * nothing to handle.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
}
