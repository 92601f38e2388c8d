/*
 * Holds order lines as settable pairs. Gson writes each one with its field names as keys, e.g.
 * [{"productLibraryId":"7","productNum":"2"}].
 */
package com.project.fanthful.model.requestmodel;

/**
 * Request of order creation: its proList is a JSON list of ProEntity.
 */
public class CreateOrderRequestModel {

    public static class ProEntity {
        private String productLibraryId;
        private String productNum;

        public void setProductLibraryId(String productLibraryId) { this.productLibraryId = productLibraryId; }
        public void setProductNum(String productNum) { this.productNum = productNum; }
    }
}
