/*
 * Login endpoint: the phone and password are posted as given, and the reply carries the token that
 * LoginActivity stores.
 */
package com.project.fanthful.network.request;

import com.project.fanthful.network.Response.LoginResponse;

import crabyter.md.com.mylibrary.okhttp.MDBaseResponseCallBack;

public class UserRequest extends BaseRequest {

    public static void login(String phone, String password, MDBaseResponseCallBack<LoginResponse> callBack) {
        post("user/login", callBack, "phone", phone, "password", password);
    }
}
