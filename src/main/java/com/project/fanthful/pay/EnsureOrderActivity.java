/*
 * Rebuilds an order summary from a serialized creation reply and shows it as one block of text
 * built in code, with no layout file.
 */
package com.project.fanthful.pay;

import android.os.Bundle;
import android.widget.TextView;

import com.project.fanthful.network.Response.CreateOrderResponse;
import com.project.fanthful.network.Response.OrderDetailResponse;

import crabyter.md.com.mylibrary.BaseActivity;

/**
 * 确认订单: shows the order it is handed in "createorderresponse": its id, total and lines.
 */
public class EnsureOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present and must be a CreateOrderResponse; otherwise this line throws
        // before anything is shown.
        CreateOrderResponse.DataEntity order = ((CreateOrderResponse) getIntent().getSerializableExtra("createorderresponse")).getData();
        StringBuilder text = new StringBuilder("订单号：" + order.getOrderId() + "\n");
        for (OrderDetailResponse.DataEntity.ProListEntity line : order.getProList()) {
            // Prints one line per product, e.g. "Tee x2  ¥40" for name Tee, quantity 2 and line
            // total 40.
            text.append(line.getProName()).append(" x").append(line.getProductNum()).append("  ¥").append(line.getTotalPrice()).append("\n");
        }
        text.append("合计：¥").append(order.getTotalPrice());
        TextView textView = new TextView(this);
        textView.setText(text);
        setContentView(textView);
    }
}
