/*
 * Manages the link between the signed-in user and a WeChat id through WeChatBindingApi, with the
 * id kept under preference key "wechat". checkBindingStatus reads the current state and branches
 * on the response type, which can chain into unbindWeChat. unbindWeChat always rechecks with
 * status -2, so the chain stops after one round. verifyBinding makes a first request and, on
 * success, chains into bindWeChat, which sends the stored id. Every request sets the userId:token
 * authorization first.
 */
package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.mvp.bean.BindingWeChatResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.WeChatBindingApi;
import com.talnotra.xumguiyang.mvp.view.WeChatView;

public class WeChatPresenter {
    private WeChatView view;
    private WeChatBindingApi model;

    public WeChatPresenter(WeChatView view) {
        this.view = view;
        // The model is the WeChatPresenter class from the presenter package, not this class.
        this.model = new com.talnotra.xumguiyang.mvp.presenter.WeChatPresenter();
    }

    /**
     * Shows no loading state itself. When reached through verifyBinding, it hides the loading that
     * verifyBinding showed.
     */
    public void bindWeChat() {
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        model.bindWeChatAccount(UserSession.getUserId(), UserSession.getToken(), UserSession.getWeChatId(),
                new DataCallback<BindingWeChatResponse>() {

                    @Override
                    public void onDataLoaded(String infoMsg, BindingWeChatResponse bindingWeChatResponse) {
                        view.hideLoading();
                        view.showToast(infoMsg);
                        // The stored "wechat" id is emptied only after a successful bind.
                        clearWeChatId();
                        view.resetAction();
                    }

                    @Override
                    public void onError(String infoMsg) {
                        view.showToast(infoMsg);
                        view.hideLoading();
                    }

                    @Override
                    public void onWarning(String infoMsg) {
                        view.hideLoading();
                        view.showToast(infoMsg);
                    }
                });
    }

    /**
     * Writes the given value under "wechat"; with "" it matches clearWeChatId.
     */
    private void saveWeChatId(String wechatID) {
        PrefsUtil.putString("wechat", wechatID);
    }

    public void unbindWeChat() {
        view.showLoading();
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        // Sends an empty WeChat id. All three outcomes then recheck with status -2.
        model.updateWeChatBinding(UserSession.getUserId(), UserSession.getToken(), "", new DataCallback<BindingWeChatResponse>() {
            @Override
            public void onDataLoaded(String infoMsg, BindingWeChatResponse bindingWeChatResponse) {
                view.hideLoading();
                // Shows the response code rather than the message text.
                view.showActionMessage(bindingWeChatResponse.getCode());
                checkBindingStatus(-2);
            }

            @Override
            public void onError(String infoMsg) {
                view.hideLoading();
                view.showToast(infoMsg);
                checkBindingStatus(-2);
            }

            @Override
            public void onWarning(String infoMsg) {
                view.hideLoading();
                view.showToast(infoMsg);
                checkBindingStatus(-2);
            }
        });
    }

    private void clearWeChatId() {
        PrefsUtil.putString("wechat", "");
    }

    /**
     * Only -1 and -2 act on a successful response; any other status just hides the loading state.
     * For example, -1 with type 0 calls unbindWeChat, which rechecks with -2, and type 0 at -2
     * does nothing, so the chain ends there.
     */
    public void checkBindingStatus(final int status) {
        view.showLoading();
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        model.bindWeChat(UserSession.getUserId(), new DataCallback<BindingWeChatResponse>() {
            @Override
            public void onDataLoaded(String infoMsg, BindingWeChatResponse bindingWeChatResponse) {
                view.hideLoading();
                if (status == -1 || status == -2) {
                    switch (bindingWeChatResponse.getType()) {
                        case 0:
                            if (status == -1) {
                                unbindWeChat();
                            }
                            break;
                        // Type 1 reports the result and keeps the stored id, while types 2 and 3
                        // empty it.
                        case 1:
                            view.showActionMessage(bindingWeChatResponse.getCode());
                            view.updateActionResult(infoMsg, 1);
                            break;
                        case 2:
                            view.showActionMessage(bindingWeChatResponse.getCode());
                            view.showActionResult(infoMsg, 2);
                            saveWeChatId("");
                            break;
                        case 3:
                            view.selectAction(3);
                            saveWeChatId("");
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onError(String infoMsg) {
                view.hideLoading();
                // An error also calls resetAction, which a warning does not.
                view.confirmAction(infoMsg);
                view.showToast(infoMsg);
                view.resetAction();
            }

            @Override
            public void onWarning(String infoMsg) {
                view.hideLoading();
                view.showToast(infoMsg);
                view.confirmAction(infoMsg);
            }
        });
    }

    public void verifyBinding() {
        view.showLoading();
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        // Sends the token and a fixed 1. Only success goes on to bindWeChat, which then hides the
        // loading.
        model.unbindWeChat(UserSession.getToken(), 1, new DataCallback<BindingWeChatResponse>() {
            @Override
            public void onDataLoaded(String infoMsg, BindingWeChatResponse bindingWeChatResponse) {
                bindWeChat();
            }

            @Override
            public void onError(String infoMsg) {
                view.hideLoading();
                view.showToast(infoMsg);
            }

            @Override
            public void onWarning(String infoMsg) {
                view.hideLoading();
                view.showToast(infoMsg);
            }
        });
    }
}
