/*
 * Shows the products related to the one whose id arrives as the "proId" extra, in a plain list
 * built in code. onCreate shows the wait dialog and asks GoodRequest for the list. The reply
 * callback hides the dialog, then either toasts an error or fills RelativeGoodsAdapter and wires
 * each row to open GoodsDetailActivity with that product's id.
 */
package com.project.fanthful.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.project.fanthful.R;
import com.project.fanthful.network.Response.RelateProListResponse;
import com.project.fanthful.network.request.GoodRequest;
import com.project.fanthful.utils.ToastUtils;
import com.project.fanthful.view.goodsviewdetailview.RelativeGoodsAdapter;

import crabyter.md.com.mylibrary.BaseActivity;
import crabyter.md.com.mylibrary.okhttp.MDBaseResponseCallBack;

/**
 * All related products of the product "proId"; a row opens that product's page.
 */
public class RelateProListActivity extends BaseActivity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is the whole content view, so no layout file is inflated, and it stays empty
        // until the reply arrives.
        listView = new ListView(this);
        setContentView(listView);
        showWaitDialog();
        GoodRequest.getRelateProList(getIntent().getStringExtra("proId"), new MDBaseResponseCallBack<RelateProListResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                ToastUtils.showShort(getString(R.string.error_internet));
            }

            @Override
            public void onResponse(final RelateProListResponse response) {
                hideWaitDialog();
                // A null reply or any status other than "1" counts as bad data, and the list then
                // keeps no adapter.
                if (response == null || !response.getStatus().equals("1")) {
                    ToastUtils.showShort(getString(R.string.error_data));
                    return;
                }
                listView.setAdapter(new RelativeGoodsAdapter(RelateProListActivity.this, response.getData().getProList()));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(RelateProListActivity.this, GoodsDetailActivity.class);
                        // The position indexes the same list the adapter shows, so row 2 opens the
                        // third product. Appending "" turns the id into the string extra the
                        // detail screen is given.
                        intent.putExtra("productId", response.getData().getProList().get(position).getProId() + "");
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
