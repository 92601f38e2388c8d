/*
 * Reply of the refund-detail endpoint; ReturnOrderDetailActivity prints money, reason and state as
 * the strings received, with no parsing or formatting.
 */
package com.project.fanthful.network.Response;

import crabyter.md.com.mylibrary.okhttp.Response.BaseResponse;

public class ReturnOrderDetailResponse extends BaseResponse {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private String money;
        private String reason;
        private String state;

        public String getMoney() { return money; }
        public String getReason() { return reason; }
        public String getState() { return state; }
    }
}
