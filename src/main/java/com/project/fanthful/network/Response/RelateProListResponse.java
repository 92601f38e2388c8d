/*
 * Reply of the related-products endpoint; it reuses the detail reply's related-product type, so
 * this list and the detail page's list have one shape.
 */
package com.project.fanthful.network.Response;

import crabyter.md.com.mylibrary.okhttp.Response.BaseResponse;

import java.util.List;

public class RelateProListResponse extends BaseResponse {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private List<GoodDetailResponse.DataEntity.ProductEntity.ReleteProListEntity> proList;

        public List<GoodDetailResponse.DataEntity.ProductEntity.ReleteProListEntity> getProList() { return proList; }
    }
}
