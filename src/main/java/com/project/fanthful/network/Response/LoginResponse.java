/*
 * Reply of login; on status "1", LoginActivity stores data.token as the session token.
 */
package com.project.fanthful.network.Response;

import crabyter.md.com.mylibrary.okhttp.Response.BaseResponse;

public class LoginResponse extends BaseResponse {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private String token;

        public String getToken() { return token; }
    }
}
