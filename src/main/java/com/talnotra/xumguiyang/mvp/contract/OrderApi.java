package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;

import okhttp3.RequestBody;

/**
 * 订单相关
 */
public interface OrderApi {

    /**
     * 提交订单
     */
    void submitOrder(RequestBody orderTime, RequestBody goodsId, RequestBody goodsNum,
                     RequestBody giveObject, RequestBody createName, RequestBody userId,
                     RequestBody telephone, RequestBody chartId, RequestBody codeImg,
                     RequestBody orderRemark, DataCallback callback);

    /**
     * 查询订单列表
     */
    void queryOrders(int sortType, int sortId, int orderStatus, int pageSize, ListCallback callback);

    /**
     * 取消订单
     */
    void cancelOrder(int userId, int orderId, DataCallback callback);

    /**
     * 确认订单收货
     */
    void confirmOrder(int type, int id, DataCallback callback);

    /**
     * 申请退货
     */
    void refundOrder(int sortType, int sortId, DataCallback callback);
}
