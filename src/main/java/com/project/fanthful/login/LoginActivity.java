/*
 * Sends the phone and password to the login endpoint. On status "1" it stores the returned token
 * through UserDataManeger before finishing, so later token reads see it.
 */
package com.project.fanthful.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.project.fanthful.R;
import com.project.fanthful.manager.UserDataManeger;
import com.project.fanthful.network.Response.LoginResponse;
import com.project.fanthful.network.request.UserRequest;
import com.project.fanthful.utils.ToastUtils;

import crabyter.md.com.mylibrary.BaseActivity;
import crabyter.md.com.mylibrary.okhttp.MDBaseResponseCallBack;

/**
 * 登录: phone and password; on success the token is kept and the screen closes.
 */
public class LoginActivity extends BaseActivity {

    private EditText phoneEt;
    private EditText passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneEt = findViewById(R.id.et_phone);
        passwordEt = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Both fields are trimmed, so leading or trailing spaces in the password are never sent.
        String phone = phoneEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        // If either field is empty after trimming, this stops with a toast and sends no request.
        if (StringUtils.isBlank(phone) || StringUtils.isBlank(password)) {
            ToastUtils.showShort("请输入手机号和密码");
            return;
        }
        // Both the error path and the response path hide this again.
        showWaitDialog();
        UserRequest.login(phone, password, new MDBaseResponseCallBack<LoginResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                ToastUtils.showShort(getString(R.string.error_internet));
            }

            @Override
            public void onResponse(LoginResponse response) {
                hideWaitDialog();
                // Success needs status "1"; the token is stored before finish is called, so it is
                // kept while the screen closes.
                if (response != null && response.getStatus().equals("1")) {
                    UserDataManeger.getInstance().setUserToken(response.getData().getToken());
                    finish();
                } else if (response != null) {
                    ToastUtils.showShort(response.getInfo());
                } else {
                    ToastUtils.showShort(getString(R.string.error_data));
                }
            }
        });
    }
}
