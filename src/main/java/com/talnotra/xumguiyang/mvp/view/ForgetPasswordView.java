/*
 * Order screen contract: getters for order type, number, time, status and amount, plus show and
 * refresh hooks.
 */
package com.talnotra.xumguiyang.mvp.view;

public interface ForgetPasswordView extends BaseView {
    void showOrderDetail();

    String getOrderType();

    String getOrderNo();

    String getOrderTime();

    String getOrderStatus();

    String getOrderAmount();

    void refreshOrder();
}
