/*
 * Refund endpoints, both keyed by the order line's fanthfulToken plus the login token: one submits
 * a refund request and the other reads it back.
 */
package com.project.fanthful.network.request;

import com.google.gson.Gson;
import com.project.fanthful.network.Response.ReturnOrderDetailResponse;

import crabyter.md.com.mylibrary.okhttp.MDBaseResponseCallBack;
import crabyter.md.com.mylibrary.okhttp.Response.BaseResponse;

import java.util.List;

public class OrderRequest extends BaseRequest {

    /**
     * 提交退款申请; images may be null.
     */
    public static void submitReturn(String token, String fanthfulToken, String type, String money, String reason, List<String> images, MDBaseResponseCallBack<BaseResponse> callBack) {
        // images goes as one JSON array string, e.g. ["a.jpg","b.jpg"], while null images put a
        // null value into the parameters; money is sent as text, unparsed.
        post("order/refund", callBack, "token", token, "fanthfulToken", fanthfulToken, "type", type, "money", money,
                "reason", reason, "images", images == null ? null : new Gson().toJson(images));
    }

    public static void getReturnDetail(String token, String fanthfulToken, MDBaseResponseCallBack<ReturnOrderDetailResponse> callBack) {
        post("order/refundDetail", callBack, "token", token, "fanthfulToken", fanthfulToken);
    }
}
