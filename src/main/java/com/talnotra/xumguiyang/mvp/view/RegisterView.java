/*
 * Adds one hook, reloadContent, to BaseView's toast and loading methods.
 */
package com.talnotra.xumguiyang.mvp.view;

public interface RegisterView extends BaseView {

    void reloadContent();
}
