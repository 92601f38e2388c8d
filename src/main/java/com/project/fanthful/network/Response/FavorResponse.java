package com.project.fanthful.network.Response;

import crabyter.md.com.mylibrary.okhttp.Response.BaseResponse;

/**
 * Reply of the favourite toggle; the page reads only its status.
 */
public class FavorResponse extends BaseResponse {
}
