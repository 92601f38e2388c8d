/*
 * Reads the order line's fanthfulToken from the intent and sends it, with the login token, to the
 * refund-detail endpoint. The reply is written into one TextView that is built in code.
 */
package com.project.fanthful.me.apply;

import android.os.Bundle;
import android.widget.TextView;

import com.project.fanthful.R;
import com.project.fanthful.manager.UserDataManeger;
import com.project.fanthful.network.Response.ReturnOrderDetailResponse;
import com.project.fanthful.network.request.OrderRequest;
import com.project.fanthful.utils.ToastUtils;

import crabyter.md.com.mylibrary.BaseActivity;
import crabyter.md.com.mylibrary.okhttp.MDBaseResponseCallBack;

/**
 * 退款详情: the refund of the order line "fanthfulToken": amount, reason and state.
 */
public class ReturnOrderDetailActivity extends BaseActivity {

    private TextView detailTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout file is used; this text view is the whole screen.
        detailTv = new TextView(this);
        setContentView(detailTv);
        showWaitDialog();
        // An empty stored token is still sent; this screen never opens the login screen itself.
        String token = UserDataManeger.getInstance().getUserToken();
        OrderRequest.getReturnDetail(token, getIntent().getStringExtra("fanthfulToken"), new MDBaseResponseCallBack<ReturnOrderDetailResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                ToastUtils.showShort(getString(R.string.error_internet));
            }

            @Override
            public void onResponse(ReturnOrderDetailResponse response) {
                hideWaitDialog();
                // A null reply or any status other than "1" leaves the screen blank apart from the
                // toast.
                if (response == null || !response.getStatus().equals("1")) {
                    ToastUtils.showShort(getString(R.string.error_data));
                    return;
                }
                ReturnOrderDetailResponse.DataEntity data = response.getData();
                // Values are shown exactly as the server sent them; e.g. money "12.50" becomes
                // 退款金额：¥12.50.
                detailTv.setText("退款金额：¥" + data.getMoney() + "\n退款原因：" + data.getReason() + "\n状态：" + data.getState());
            }
        });
    }
}
