/*
 * Callback for a loaded list, with warning and error cases plus a separate onEmpty case.
 */
package com.talnotra.xumguiyang.mvp.callback;

import java.util.List;

public interface ListCallback<T> {
    void onListLoaded(String desc, List<T> data);
    void onWarning(String desc);
    void onError(String desc);
    void onEmpty(String desc);
}
