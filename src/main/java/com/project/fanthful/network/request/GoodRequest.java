/*
 * Product endpoints: detail and the favourite toggle send the login token, while related products
 * and search are sent without one.
 */
package com.project.fanthful.network.request;

import com.project.fanthful.network.Response.FavorResponse;
import com.project.fanthful.network.Response.GoodDetailResponse;
import com.project.fanthful.network.Response.RelateProListResponse;
import com.project.fanthful.network.Response.SearchResponse;

import crabyter.md.com.mylibrary.okhttp.MDBaseResponseCallBack;

public class GoodRequest extends BaseRequest {

    public static void getGoodDetail(String token, String productId, MDBaseResponseCallBack<GoodDetailResponse> callBack) {
        post("good/detail", callBack, "token", token, "productId", productId);
    }

    /**
     * 收藏商品==取消收藏商品==同一个接口
     */
    public static void faverGood(String token, String productId, MDBaseResponseCallBack<FavorResponse> callBack) {
        post("good/favor", callBack, "token", token, "productId", productId);
    }

    public static void getRelateProList(String proId, MDBaseResponseCallBack<RelateProListResponse> callBack) {
        // Only proId is sent, under the name proId rather than productId as in detail.
        post("good/related", callBack, "proId", proId);
    }

    public static void search(String keyword, MDBaseResponseCallBack<SearchResponse> callBack) {
        // MainActivity calls this only with a keyword that is trimmed and not blank.
        post("good/search", callBack, "keyword", keyword);
    }
}
