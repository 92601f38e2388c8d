/*
 * Reply of the product-detail endpoint: one product with its prices, flags, size and colour
 * choices, images, share text and related products. The types hold no logic and have no setters or
 * constructors, so their fields are filled by name from the reply; renaming a field changes which
 * key it reads. Most values, flags and counts included, stay strings exactly as sent, while stock
 * and related-product ids are ints. ReleteProListEntity is also the element type of
 * RelateProListResponse, so both replies must keep the same shape.
 */
package com.project.fanthful.network.Response;

import crabyter.md.com.mylibrary.okhttp.Response.BaseResponse;

import java.util.List;

public class GoodDetailResponse extends BaseResponse {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private ProductEntity product;

        public ProductEntity getProduct() { return product; }

        public static class ProductEntity {
            private String productId;
            /**
             * The product-level library id, separate from the ids that each size or colour entry
             * carries in sizeList and colorList.
             */
            private String productLibraryId;
            private String proName;
            private String englishName;
            private String proPrice;
            private String proPrePrice;
            /**
             * These flags stay strings as sent; compare them as strings, because no set of values
             * is fixed in this class.
             */
            private String isDiscount;
            private String isPreSale;
            private String isSellOut;
            private String isFavorite;
            private String preSendProTime;
            private String deliverTime;
            private String proContent;
            private String myCardCount;
            private String relatedProTotalNum;
            private String service;
            /**
             * A string here, while the cart row's sizeOrcolor is an int and addToCart sends
             * sizeOrColor as a string.
             */
            private String sizeOrColor;
            /**
             * Sizes and colours use the same entry type, so code must know which list an entry
             * came from.
             */
            private List<SizeOrColorEntity> sizeList;
            private List<SizeOrColorEntity> colorList;
            private List<ImgLinkBean> imgLink;
            /**
             * Resolves to the nested ShareInfoEntity below, which hides
             * com.project.fanthful.model.ShareInfoEntity inside this class.
             */
            private ShareInfoEntity shareInfo;
            private List<ReleteProListEntity> releteProList;

            public String getProductId() { return productId; }
            public String getProductLibraryId() { return productLibraryId; }
            public String getProName() { return proName; }
            public String getEnglishName() { return englishName; }
            public String getProPrice() { return proPrice; }
            public String getProPrePrice() { return proPrePrice; }
            public String getIsDiscount() { return isDiscount; }
            public String getIsPreSale() { return isPreSale; }
            public String getIsSellOut() { return isSellOut; }
            public String getIsFavorite() { return isFavorite; }
            public String getPreSendProTime() { return preSendProTime; }
            public String getDeliverTime() { return deliverTime; }
            public String getProContent() { return proContent; }
            public String getMyCardCount() { return myCardCount; }
            public String getRelatedProTotalNum() { return relatedProTotalNum; }
            public String getService() { return service; }
            public String getSizeOrColor() { return sizeOrColor; }
            public List<SizeOrColorEntity> getSizeList() { return sizeList; }
            public List<SizeOrColorEntity> getColorList() { return colorList; }
            public List<ImgLinkBean> getImgLink() { return imgLink; }
            public ShareInfoEntity getShareInfo() { return shareInfo; }
            public List<ReleteProListEntity> getReleteProList() { return releteProList; }

            /**
             * One size or colour of the product, with its own library id and stock.
             */
            public static class SizeOrColorEntity {
                private String keyName;
                private String productLibraryId;
                /**
                 * An int, so a stock value the reply leaves out reads as 0.
                 */
                private int stock;

                public String getKeyName() { return keyName; }
                public String getProductLibraryId() { return productLibraryId; }
                public int getStock() { return stock; }
            }

            /**
             * Each image is wrapped in an object with a url, unlike SearchResponse, where imgLink
             * is a single string.
             */
            public static class ImgLinkBean {
                private String url;

                public String getUrl() { return url; }
            }

            public static class ShareInfoEntity {
                private String shareImgUrl;
                private String shareContent;
                private String title;
                private String shareUrl;

                public String getShareImgUrl() { return shareImgUrl; }
                public String getShareContent() { return shareContent; }
                public String getTitle() { return title; }
                public String getShareUrl() { return shareUrl; }
            }

            public static class ReleteProListEntity {
                /**
                 * An int here, while product ids elsewhere in these replies are strings.
                 */
                private int proId;
                private String proName;
                private String proPrice;
                private String imgUrl;

                public int getProId() { return proId; }
                public String getProName() { return proName; }
                public String getProPrice() { return proPrice; }
                public String getImgUrl() { return imgUrl; }
            }
        }
    }
}
