/*
 * Every request class goes through post, which needs MyApplication's instance and so works only
 * after the Application has been created.
 */
package com.project.fanthful.network.request;

import com.project.fanthful.MyApplication;
import com.project.fanthful.R;

import crabyter.md.com.mylibrary.okhttp.MDBaseResponseCallBack;
import crabyter.md.com.mylibrary.okhttp.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds request URLs from the server_url setting and posts name/value pairs.
 */
public class BaseRequest {

    protected static <T> void post(String path, MDBaseResponseCallBack<T> callBack, String... nameValues) {
        Map<String, String> params = new HashMap<String, String>();
        // Arguments alternate name and value: "token", t, "proId", p gives two entries. An odd
        // count throws ArrayIndexOutOfBoundsException, and a repeated name keeps its last value.
        for (int i = 0; i < nameValues.length; i += 2) {
            params.put(nameValues[i], nameValues[i + 1]);
        }
        // The resource and the path are joined with no separator, so any slash between them must
        // end the server_url string.
        OkHttpManager.post(MyApplication.getInstance().getString(R.string.server_url) + path, params, callBack);
    }
}
