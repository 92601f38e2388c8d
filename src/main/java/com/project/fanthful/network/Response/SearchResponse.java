/*
 * Reply of the keyword search: one ProListEntity per result, handed whole to SearchResultAdapter
 * for the two-column grid.
 */
package com.project.fanthful.network.Response;

import crabyter.md.com.mylibrary.okhttp.Response.BaseResponse;

import java.util.List;

public class SearchResponse extends BaseResponse {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private List<ProListEntity> proList;

        public List<ProListEntity> getProList() { return proList; }

        public static class ProListEntity {
            private String productId;
            /**
             * One image link string per result, unlike the detail reply's list of url objects.
             */
            private String imgLink;
            private String proName;
            private String englishName;
            private String proPrice;
            private String proPrePrice;
            private String isDiscount;
            /**
             * Kept as sent; nothing in this class turns it into a number.
             */
            private String discountRate;
            private String isPreSale;
            /**
             * An int here, unlike the detail reply, where isSellOut is a string; an absent value
             * reads as 0.
             */
            private int isSellOut;

            public String getProductId() { return productId; }
            public String getImgLink() { return imgLink; }
            public String getProName() { return proName; }
            public String getEnglishName() { return englishName; }
            public String getProPrice() { return proPrice; }
            public String getProPrePrice() { return proPrePrice; }
            public String getIsDiscount() { return isDiscount; }
            public String getDiscountRate() { return discountRate; }
            public String getIsPreSale() { return isPreSale; }
            public int getIsSellOut() { return isSellOut; }
        }
    }
}
