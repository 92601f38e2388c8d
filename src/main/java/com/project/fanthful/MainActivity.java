/*
 * Runs the home screen: a keyword search fills a two-column grid, and the cart loads from the
 * server when an EventBusMsgModel of type "1" arrives and a login token exists. Each cart load
 * builds a new adapter that holds the rows and their selection. The edit and select-all buttons do
 * nothing until that adapter exists. updateTotal sums the selected rows whenever a row is checked,
 * select-all changes or the cart reloads. EventBus delivery lasts from onCreate until onDestroy.
 */
package com.project.fanthful;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.project.fanthful.manager.UserDataManeger;
import com.project.fanthful.model.EventBusMsgModel;
import com.project.fanthful.network.Response.MyCartResponse;
import com.project.fanthful.network.Response.SearchResponse;
import com.project.fanthful.network.request.GoodRequest;
import com.project.fanthful.network.request.ShoppingCartRequest;
import com.project.fanthful.search.SearchResultAdapter;
import com.project.fanthful.shoppingcart.ShopCartAdapter;
import com.project.fanthful.utils.ToastUtils;

import crabyter.md.com.mylibrary.BaseActivity;
import crabyter.md.com.mylibrary.okhttp.MDBaseResponseCallBack;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: product search above, the cart below. The cart loads on the event "1" that the
 * product page posts.
 */
public class MainActivity extends BaseActivity {

    private EditText keywordEt;
    private RecyclerView searchRv;
    private ListView cartLv;
    private TextView editTv;
    private TextView selectAllTv;
    private TextView totalTv;
    private TextView cartEmptyTv;
    /**
     * Null until the first successful cart load and replaced on every reload; the click handlers
     * and updateTotal all go through it.
     */
    private ShopCartAdapter shopCartAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        keywordEt = findViewById(R.id.et_keyword);
        searchRv = findViewById(R.id.rv_search);
        searchRv.setLayoutManager(new GridLayoutManager(this, 2));
        cartLv = findViewById(R.id.lv_cart);
        editTv = findViewById(R.id.tv_edit);
        selectAllTv = findViewById(R.id.tv_select_all);
        totalTv = findViewById(R.id.tv_total);
        cartEmptyTv = findViewById(R.id.tv_cart_empty);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopCartAdapter != null) {
                    // Flips the adapter's edit mode, then labels the button from the new mode: 完成
                    // while editing, 编辑 otherwise.
                    shopCartAdapter.setCurrent_status_eidt(!shopCartAdapter.getCurrent_status_eidt());
                    editTv.setText(shopCartAdapter.getCurrent_status_eidt() ? "完成" : "编辑");
                }
            }
        });
        selectAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopCartAdapter != null) {
                    // The button's own selected flag drives select-all; it is toggled first so the
                    // adapter and the total both see the new value.
                    selectAllTv.setSelected(!selectAllTv.isSelected());
                    shopCartAdapter.selectAll(selectAllTv.isSelected());
                    updateTotal();
                }
            }
        });
        // Registered here and unregistered in onDestroy, so cart events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsgModel model) {
        // The type is tested first, so other events never trigger the login check; with no token,
        // checkIslogin opens the login screen and the cart is not fetched.
        if ("1".equals(model.getType()) && UserDataManeger.getInstance().checkIslogin(this)) {
            getCartList();
        }
    }

    private void search() {
        String keyword = keywordEt.getText().toString().trim();
        // The keyword is trimmed first, so input that is only spaces is rejected here with a toast
        // and no request is sent.
        if (StringUtils.isBlank(keyword)) {
            ToastUtils.showShort("请输入搜索内容");
            return;
        }
        // Both the error path and the response path below hide this dialog again.
        showWaitDialog();
        GoodRequest.search(keyword, new MDBaseResponseCallBack<SearchResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                ToastUtils.showShort(getString(R.string.error_internet));
            }

            @Override
            public void onResponse(SearchResponse response) {
                hideWaitDialog();
                // Only status "1" counts as success; a null reply or any other status shows the
                // generic data error, and a success replaces the grid's adapter with the new
                // results.
                if (response != null && response.getStatus().equals("1")) {
                    searchRv.setAdapter(new SearchResultAdapter(MainActivity.this, response.getData().getProList()));
                } else {
                    ToastUtils.showShort(getString(R.string.error_data));
                }
            }
        });
    }

    /**
     * Fetches the cart with the stored token; on success it builds a fresh adapter whose check
     * callback keeps the total current.
     */
    private void getCartList() {
        showWaitDialog();
        ShoppingCartRequest.getCartList(UserDataManeger.getInstance().getUserToken(), new MDBaseResponseCallBack<MyCartResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                ToastUtils.showShort(getString(R.string.error_internet));
            }

            @Override
            public void onResponse(MyCartResponse response) {
                hideWaitDialog();
                if (response != null && response.getStatus().equals("1")) {
                    shopCartAdapter = new ShopCartAdapter(MainActivity.this, response.getData().getCartList(), new ShopCartAdapter.onCheckListener() {
                        @Override
                        public void check() {
                            updateTotal();
                        }
                    });
                    cartLv.setAdapter(shopCartAdapter);
                    cartEmptyTv.setVisibility(shopCartAdapter.isHasData() ? View.VISIBLE : View.GONE);
                    cartLv.setVisibility(shopCartAdapter.isHasData() ? View.GONE : View.VISIBLE);
                    // Recomputes the total so that it matches the new rows' selection as soon as
                    // they load.
                    updateTotal();
                } else {
                    ToastUtils.showShort(getString(R.string.error_data));
                }
            }
        });
    }

    /**
     * 选中商品的合计: each row at the price it shows times its quantity.
     */
    private void updateTotal() {
        // BigDecimal keeps cents exact: adding 19.9 three times gives 59.7, with none of the
        // rounding a double would add.
        BigDecimal total = BigDecimal.ZERO;
        // Only rows the adapter reports as selected are counted; with none selected the total
        // stays 0.
        for (MyCartResponse.DataEntity.CartListEntity entity : shopCartAdapter.getSelectData()) {
            String price = entity.getPrice_discount();
            // The discount price is used unless it is empty, "0" or equal to the list price; e.g.
            // price "100", discount "80" and quantity 2 add 160, while discount "0" adds 200.
            if ("".equals(price) || "0".equals(price) || entity.getPrice().equals(price)) {
                price = entity.getPrice();
            }
            total = total.add(new BigDecimal(price).multiply(new BigDecimal(entity.getProduct_num())));
        }
        // toPlainString never uses exponent notation, which toString can produce for some scales.
        totalTv.setText("合计：¥" + total.toPlainString());
    }
}
