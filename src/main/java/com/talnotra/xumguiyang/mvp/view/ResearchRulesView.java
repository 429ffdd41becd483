/*
 * Declares nothing beyond BaseView's toast and loading hooks.
 */
package com.talnotra.xumguiyang.mvp.view;

public interface ResearchRulesView extends BaseView {
}
