/*
 * Callback for one loaded value, reporting success with data, a warning or an error, each with a
 * description.
 */
package com.talnotra.xumguiyang.mvp.callback;

public interface DataCallback <T>{

    void onDataLoaded(String desc, T data);

    void onWarning(String desc);

    void onError(String desc);
}
