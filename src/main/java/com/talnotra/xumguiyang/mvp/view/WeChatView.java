/*
 * Actions keyed by account number and payment id: update or show a result, confirm, reset, select
 * a position or show a message.
 */
package com.talnotra.xumguiyang.mvp.view;

public interface WeChatView extends BaseView {

    void updateActionResult(String accountNo, int paymentId);

    void showActionResult(String accountNo, int paymentId);

    void showActionMessage(String message);

    void confirmAction(String accountNo);

    void resetAction();

    void selectAction(int position);
}
