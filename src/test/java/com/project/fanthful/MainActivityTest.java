/*
 * Drives MainActivity and GoodsDetailActivity against the test server from ShopTest. Cart items
 * are added by asking the server directly; then the screens are started, and each test waits for
 * the replies to fill them. The tests cover the routes from a product page back to the cart, the
 * search cards, the cart's edit-mode stepper and totals, and how cart rows show size, colour,
 * discount and off-shelf state.
 */
package com.project.fanthful;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.project.fanthful.model.EventBusMsgModel;
import com.project.fanthful.network.Response.MyCartResponse.DataEntity.CartListEntity;
import com.project.fanthful.shoppingcart.ShopCartAdapter;
import com.project.fanthful.store.GoodsDetailActivity;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ShopTest {

    private MainActivity main;

    private void startMain() {
        main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private GoodsDetailActivity openProduct() throws Exception {
        GoodsDetailActivity detail = start(GoodsDetailActivity.class,
                new Intent(main, GoodsDetailActivity.class).putExtra("productId", "101"));
        // ll_root turning visible is the sign that the product reply has been shown.
        waitFor(() -> detail.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE);
        return detail;
    }

    private void addToCart(String token, String productId, String num, String sizeOrColor, String keyName) {
        ask("cart/add", "token", token, "productId", productId, "num", num, "sizeOrColor", sizeOrColor, "keyName", keyName);
    }

    /** The cart of a logged-in user with a coat (size S, discounted) and two red scarves. */
    private ListView showCart() throws Exception {
        String token = login();
        // The coat is added with flag "1" and key S, and the scarves as two pieces with flag "2"
        // and a colour key. cartRowRules reads these back as a size line and a colour line.
        addToCart(token, "101", "1", "1", "S");
        addToCart(token, "102", "2", "2", "红色");
        startMain();
        // After posting this event, the test waits for lv_cart to receive an adapter, which marks
        // the cart as loaded.
        EventBus.getDefault().post(new EventBusMsgModel("1", ""));
        ListView cart = main.findViewById(R.id.lv_cart);
        waitFor(() -> cart.getAdapter() != null);
        return cart;
    }

    @Test
    public void productPageCartIconAndCartAreaShowTheCart() throws Exception {
        String token = login();
        // Flag "0" with an empty key name adds a product that has no size or colour.
        addToCart(token, "103", "1", "0", "");
        startMain();
        GoodsDetailActivity detail = openProduct();
        detail.findViewById(R.id.shopping_cart_rel_img).performClick();
        // The cart icon finishes the product page, and the cart on the main screen then shows the
        // one product added above.
        assertTrue(detail.isFinishing());
        ListView cart = main.findViewById(R.id.lv_cart);
        waitFor(() -> cart.getAdapter() != null && cart.getAdapter().getCount() == 1);

        addToCart(token, "102", "1", "2", "蓝色");
        detail = openProduct();
        detail.findViewById(R.id.shopping_cart_rel).performClick();
        // The cart area instead starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, and the list
        // grows to two rows once the second product is in the cart.
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        waitFor(() -> cart.getAdapter().getCount() == 2);
    }

    @Test
    public void searchFillsTheCardsAndACardOpensTheProduct() throws Exception {
        startMain();
        ((EditText) main.findViewById(R.id.et_keyword)).setText("o");
        main.findViewById(R.id.btn_search).performClick();
        RecyclerView results = (RecyclerView) main.findViewById(R.id.rv_search);
        // The keyword "o" matches two products. The first is the coat, with a discount label and
        // img_out hidden; the second shows img_out.
        waitFor(() -> results.getChildCount() == 2);
        View coat = results.getChildAt(0);
        assertEquals("¥ 289", text(coat, R.id.product_price));
        assertEquals("28%", text(coat, R.id.price_discount));
        assertEquals(View.GONE, coat.findViewById(R.id.img_out).getVisibility());
        assertEquals(View.GONE, coat.findViewById(R.id.last_price).getVisibility());
        assertEquals(View.VISIBLE, results.getChildAt(1).findViewById(R.id.img_out).getVisibility());
        coat.performClick();
        assertEquals("101", waitForStart(main).getStringExtra("productId"));
    }

    @Test
    public void searchNeedsAKeywordAndMarksPreSale() throws Exception {
        startMain();
        main.findViewById(R.id.btn_search).performClick();
        // An empty keyword only toasts, asking for something to search.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.et_keyword)).setText("bag");
        main.findViewById(R.id.btn_search).performClick();
        RecyclerView results = (RecyclerView) main.findViewById(R.id.rv_search);
        waitFor(() -> results.getChildCount() == 1);
        View bag = results.getChildAt(0);
        assertEquals("¥ 99", text(bag, R.id.product_price));
        assertEquals(View.GONE, bag.findViewById(R.id.price_discount).getVisibility());
        // The bag has no discount label but shows last_price, the pre-sale mark this test checks.
        assertEquals(View.VISIBLE, bag.findViewById(R.id.last_price).getVisibility());
    }

    @Test
    public void editModeStepperAndSelectionTotal() throws Exception {
        ListView cart = showCart();
        main.findViewById(R.id.tv_edit).performClick();
        View scarf = cart.getAdapter().getView(1, null, cart);
        assertEquals(View.VISIBLE, scarf.findViewById(R.id.countView).getVisibility());
        assertEquals(View.GONE, scarf.findViewById(R.id.ll_price).getVisibility());
        scarf.findViewById(R.id.btn_add).performClick();
        scarf.findViewById(R.id.btn_add).performClick();
        // The scarves start at 2. The first tap reaches 3; the second hits the limit, leaves the
        // count at 3 and toasts.
        assertEquals("3", text(scarf, R.id.tv_current_count));
        assertEquals("已达到限购数量", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) {
            scarf.findViewById(R.id.btn_sub).performClick();
        }
        // Three taps down go 3, 2, 1 and then stay at 1, the floor.
        assertEquals("1", text(scarf, R.id.tv_current_count));
        scarf.findViewById(R.id.checkbox_current_status).performClick();
        // Selecting only the scarf row gives 199 for its one remaining piece. Selecting all adds
        // the coat's discounted 289, so 199 + 289 = 488.
        assertEquals("合计：¥199", text(main.getWindow().getDecorView(), R.id.tv_total));
        main.findViewById(R.id.tv_select_all).performClick();
        assertEquals("合计：¥488", text(main.getWindow().getDecorView(), R.id.tv_total));
    }

    @Test
    public void cartRowRules() throws Exception {
        ListView cart = showCart();
        View coat = cart.getAdapter().getView(0, null, cart);
        // The coat's row labels its key as a size and shows the discounted 289 alongside the
        // former 399. tv_isPutSale stays hidden for a product that is on sale.
        assertEquals("尺码：S", text(coat, R.id.goodColor));
        assertEquals("¥289", text(coat, R.id.goodPrice));
        assertEquals("¥399", text(coat, R.id.goodPriceLast));
        assertEquals(View.GONE, coat.findViewById(R.id.tv_isPutSale).getVisibility());
        View scarf = cart.getAdapter().getView(1, null, cart);
        // The scarf row labels its key as a colour and shows no former price, since it has no
        // discount.
        assertEquals("颜色：红色", text(scarf, R.id.goodColor));
        assertEquals("x2", text(scarf, R.id.goodCount));
        assertEquals(View.GONE, scarf.findViewById(R.id.goodPriceLast).getVisibility());
        // Gson's lenient parsing accepts this single-quoted literal. isPutSale "0" shows the
        // off-shelf label, sizeOrcolor 0 hides the option line, and an empty discount leaves only
        // the plain price.
        CartListEntity offShelf = new Gson().fromJson("{name:'旧款',price:'50',price_discount:'',isPutSale:'0',sizeOrcolor:0}", CartListEntity.class);
        View row = new ShopCartAdapter(main, Collections.singletonList(offShelf), null).getView(0, null, cart);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_isPutSale).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.goodColor).getVisibility());
        assertEquals("¥50", text(row, R.id.goodPrice));
        assertTrue(new ShopCartAdapter(main, Collections.<CartListEntity>emptyList(), null).isHasData());
    }
}
