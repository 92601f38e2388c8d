/*
 * Holds the order-line type that order replies share; CreateOrderResponse lists these lines and
 * EnsureOrderActivity prints them as the strings received.
 */
package com.project.fanthful.network.Response;

import crabyter.md.com.mylibrary.okhttp.Response.BaseResponse;

import java.io.Serializable;

public class OrderDetailResponse extends BaseResponse {

    public static class DataEntity implements Serializable {

        /**
         * One line of an order: a product, its quantity and its total.
         */
        public static class ProListEntity implements Serializable {
            private String proId;
            private String proName;
            private String productNum;
            private String totalPrice;
            /**
             * Identifies this line to the refund endpoints: OrderRequest sends it as
             * fanthfulToken, and ReturnOrderDetailActivity reads it from its intent under that
             * name.
             */
            private String fanthfulToken;

            public String getProId() { return proId; }
            public String getProName() { return proName; }
            public String getProductNum() { return productNum; }
            public String getTotalPrice() { return totalPrice; }
            public String getFanthfulToken() { return fanthfulToken; }
        }
    }
}
