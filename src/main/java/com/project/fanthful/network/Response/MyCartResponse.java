/*
 * Reply of the cart list: one CartListEntity per row, read by the cart adapter and by
 * MainActivity's total, where price strings become BigDecimal only when summed. The select field
 * is transient, so Java serialization and Gson skip it, and a newly built row starts unselected
 * until the adapter sets it.
 */
package com.project.fanthful.network.Response;

import crabyter.md.com.mylibrary.okhttp.Response.BaseResponse;

import java.util.List;

public class MyCartResponse extends BaseResponse {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private List<CartListEntity> cartList;

        public List<CartListEntity> getCartList() { return cartList; }

        public static class CartListEntity {
            private String name;
            private String english_name;
            private String imgUrl;
            private String price;
            private String price_discount;
            /**
             * The quantity that updateTotal multiplies by the row's price; the setter lets a row's
             * quantity change locally without a new reply, and an absent value reads as 0.
             */
            private int product_num;
            private int inventories;
            private String isPutSale;
            private int sizeOrcolor;
            private String keyName;
            // 本地的选中状态
            private transient boolean select;

            public String getName() { return name; }
            public String getEnglish_name() { return english_name; }
            public String getImgUrl() { return imgUrl; }
            public String getPrice() { return price; }
            public String getPrice_discount() { return price_discount; }
            public int getProduct_num() { return product_num; }
            public void setProduct_num(int product_num) { this.product_num = product_num; }
            public int getInventories() { return inventories; }
            public String getIsPutSale() { return isPutSale; }
            public int getSizeOrcolor() { return sizeOrcolor; }
            public String getKeyName() { return keyName; }
            public boolean isSelect() { return select; }
            public void setSelect(boolean select) { this.select = select; }
        }
    }
}
