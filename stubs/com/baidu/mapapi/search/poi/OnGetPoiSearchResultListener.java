/* Stand-in for the Baidu search SDK (search server): receives PoiSearch's answers. */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    /** Newer SDK versions only; the stand-in never calls it. */
    default void onGetPoiIndoorResult(PoiIndoorResult result) {
    }
}
