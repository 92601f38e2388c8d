/*
 * Reply of order creation: the new order's id, its total and its lines. DataEntity and the
 * order-line type it reuses are Serializable, so the order can travel in an intent extra to
 * EnsureOrderActivity.
 */
package com.project.fanthful.network.Response;

import crabyter.md.com.mylibrary.okhttp.Response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CreateOrderResponse extends BaseResponse {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity implements Serializable {
        private String orderId;
        private String totalPrice;
        private List<OrderDetailResponse.DataEntity.ProListEntity> proList;

        public String getOrderId() { return orderId; }
        public String getTotalPrice() { return totalPrice; }
        public List<OrderDetailResponse.DataEntity.ProListEntity> getProList() { return proList; }
    }
}
