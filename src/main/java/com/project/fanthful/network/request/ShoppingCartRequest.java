/*
 * Cart endpoints: add a row, list the cart, and turn chosen lines into an order; all three send
 * the login token.
 */
package com.project.fanthful.network.request;

import com.google.gson.Gson;
import com.project.fanthful.model.requestmodel.CreateOrderRequestModel;
import com.project.fanthful.network.Response.CreateOrderResponse;
import com.project.fanthful.network.Response.MyCartResponse;

import crabyter.md.com.mylibrary.okhttp.MDBaseResponseCallBack;
import crabyter.md.com.mylibrary.okhttp.Response.BaseResponse;

import java.util.List;

public class ShoppingCartRequest extends BaseRequest {

    public static void addToCart(String token, String productId, String num, String sizeOrColor, String keyName, MDBaseResponseCallBack<BaseResponse> callBack) {
        // The quantity, size-or-colour and key name all go as strings, exactly as the caller
        // formats them.
        post("cart/add", callBack, "token", token, "productId", productId, "num", num, "sizeOrColor", sizeOrColor, "keyName", keyName);
    }

    public static void getCartList(String token, MDBaseResponseCallBack<MyCartResponse> callBack) {
        post("cart/list", callBack, "token", token);
    }

    public static void createOrder(String token, List<CreateOrderRequestModel.ProEntity> proList, MDBaseResponseCallBack<CreateOrderResponse> callBack) {
        // proList travels as one JSON string that Gson builds from each ProEntity's fields; a null
        // list becomes the text "null".
        post("order/create", callBack, "token", token, "proList", new Gson().toJson(proList));
    }
}
