/*
 * A screen for requesting a refund on one product of an order. onCreate reads the product, order
 * id and a postage amount from the launching Intent, binds the views, and shows the largest
 * refundable total, which is the product total plus postage. On commit, the entered amount and
 * reason are validated against that total, then sent through OrderRequest.submitReturn. On success
 * the screen opens ReturnOrderDetailActivity with the order and product identifiers and closes
 * itself. onClick stores money and reson in fields that sendRequest then reads.
 */
package com.project.fanthful.me.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.project.fanthful.R;
import com.project.fanthful.manager.UserDataManeger;
import com.project.fanthful.network.Response.OrderDetailResponse;
import com.project.fanthful.network.request.OrderRequest;
import com.project.fanthful.utils.ToastUtils;

import crabyter.md.com.mylibrary.BaseActivity;
import crabyter.md.com.mylibrary.okhttp.MDBaseResponseCallBack;
import crabyter.md.com.mylibrary.okhttp.Response.BaseResponse;
import crabyter.md.com.mylibrary.views.title.MyTitle;

import java.math.BigDecimal;

public class ReturnMoneyApplyActivity extends BaseActivity {
    private String money;
    private String reson;
    private OrderDetailResponse.DataEntity.ProListEntity product;
    private String orderId;
    /**
     * Read from the "DiscountDis" extra, or 0 when that extra is absent.
     */
    private double emsMoney; // 邮费


    @InjectView(R.id.title)
    MyTitle title;
    @InjectView(R.id.edit_money)
    EditText editMoney;
    @InjectView(R.id.edit_content)
    EditText editContent;
    @InjectView(R.id.btn_commit)
    Button btnCommit;
    @InjectView(R.id.tv_pro_money)
    TextView tvProMoney;
    @InjectView(R.id.tv_ems_money)
    TextView tvEmsMoney;
    /**
     * Set once in onCreate and used by checkIsValid as the upper bound for the entered amount.
     */
    private double realMoney;//最最多退款的总金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_money_apply);
        // Must run after setContentView so the ids resolve, and before initTitle, which uses
        // title.
        ButterKnife.inject(this);
        // onCreate depends on the "product" extra being present, because product.getTotalPrice()
        // is read a few lines below.
        product = (OrderDetailResponse.DataEntity.ProListEntity) getIntent().getSerializableExtra("product");
        orderId = getIntent().getStringExtra("orderId");
        emsMoney = getIntent().getDoubleExtra("DiscountDis",0);
        initTitle();
        //最最多退款的总金额
        BigDecimal proPrice = new BigDecimal(product.getTotalPrice());
        // Example: a product total of 50 and postage of 8 give a realMoney of 58.0, which is shown
        // as "¥58.0".
        BigDecimal emsPrice = new BigDecimal(emsMoney);
        BigDecimal price = proPrice.add(emsPrice);
        realMoney = price.doubleValue();

        // This label shows the total including postage, not the product price alone.
        tvProMoney.setText("¥"+realMoney);
        tvEmsMoney.setText("¥"+emsMoney);
    }

    private void initTitle() {
        title.setTitleName(getResources().getString(R.string.return_money_title));
        title.setBackButton(R.drawable.nav_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 1.校验输入数据
     * 2.提交退货流程
     */

    @OnClick(R.id.btn_commit)
    public void onClick() {
        // Both inputs are trimmed, so surrounding spaces neither count as a reason nor break
        // number parsing.
        reson = editContent.getText().toString().trim();
        money = editMoney.getText().toString().trim();
        // The reason is checked only after the amount passes, so at most one error toast appears
        // per click.
        if (checkIsValid(money)) {
            if (StringUtils.isBlank(reson)) {
                ToastUtils.showShort(getString(R.string.error_mgs));
            } else {
                // 发网络请求
                sendRequest();
            }
        }
    }

    // 检查退款金额
    private boolean checkIsValid(String money) {
        // An empty amount shows a prompt and falls through to the final return false.
        if (money.isEmpty()) {
            ToastUtils.showShort("请输入退款金额");
        } else {
            // 检查退款金额是否为小数
            try {
                // This parse only tests the format; the value is discarded and parsed again below.
                Double.parseDouble(money);
            } catch (Exception e) {
                ToastUtils.showShort("请输入正确格式的退款金额");
                return false;
            }
            // 退款金额最多不能超过最多退款的总金额
            if(Double.parseDouble(money) > realMoney){
                ToastUtils.showShort(getString(R.string.error_max_money));
                return false;
            }
            // Double.parseDouble accepts ".5", so a leading dot is rejected separately, as is an
            // amount that is not above zero (NaN included).
            if (money.startsWith(".") || !(Double.parseDouble(money) > 0)) {
                ToastUtils.showShort("请输入正确格式的退款金额");
                return false;
            }
            // This line is reached only by an amount that parses, is not above realMoney, does not
            // start with a dot and is above zero, such as "12.5" against 58.0. An amount like "-3"
            // gets past the maximum check but is rejected by the check just above.
            return true;
        }
        return false;
    }

    // 发网络请求
    private void sendRequest() {
        // The dialog is hidden in both callbacks, whether the request fails or returns.
        showWaitDialog();
        String token = UserDataManeger.getInstance().getUserToken();
        // The trimmed money text is sent as entered, not the parsed double, together with the
        // product's fanthfulToken and the reason.
        OrderRequest.submitReturn(token, product.getFanthfulToken(), "", money, reson, null, new MDBaseResponseCallBack<BaseResponse>(){

            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                ToastUtils.showShort(getString(R.string.error_internet));
            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                // Only a status of "1" counts as success; a null response or any other status
                // shows the data error and stays on this screen.
                if(response == null || !response.getStatus().equals("1")){
                    ToastUtils.showShort(getString(R.string.error_data));
                    return ;
                }
                // 退款申请成功，进入详情页
                Intent intent = new Intent(ReturnMoneyApplyActivity.this,ReturnOrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("proId", product.getProId());
                intent.putExtra("fanthfulToken", product.getFanthfulToken());
                startActivity(intent);
                finish();
            }
        });
    }



}
