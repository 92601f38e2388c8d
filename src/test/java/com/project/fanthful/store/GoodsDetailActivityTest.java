/*
 * Checks the product detail screen under Robolectric against the backend reached through ShopTest.
 * open starts the page for a productId and waits until its root layout turns visible, which the
 * tests take as the detail having loaded. The tests then read the filled views and drive the
 * picker, cart, buy, favourite, share, related-product, banner and service actions through clicks.
 * They check the toasts, popups and started intents that follow. Four products recur: 101
 * (discounted, with sizes, three related), 102 (full price), 103 (pre-sale, no size or colour) and
 * 104 (sold out). login() decides whether cart and favourite actions are allowed.
 */
package com.project.fanthful.store;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.project.fanthful.R;
import com.project.fanthful.ShopTest;
import com.project.fanthful.login.LoginActivity;
import com.project.fanthful.network.Response.CreateOrderResponse;
import com.project.fanthful.pay.EnsureOrderActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import crabyter.md.com.mylibrary.okhttp.OkHttpManager;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailActivityTest extends ShopTest {

    /**
     * Every test opens its pages through this, so no view is read before the root shows.
     */
    private GoodsDetailActivity open(String productId) throws Exception {
        GoodsDetailActivity activity = start(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("productId", productId));
        waitFor(() -> activity.ll_root.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * The logged-in view of 101 shows a discounted price with the old price struck through and no
     * sold-out or pre-sale badge. Its related rows are capped at two while the link counts all
     * three.
     */
    @Test
    public void showsTheProduct() throws Exception {
        login();
        GoodsDetailActivity activity = open("101");
        assertEquals("羊毛大衣", text(activity.productName));
        assertEquals("Wool Coat", text(activity.productContent));
        assertEquals("¥289", text(activity.tvPrice));
        assertEquals("¥399", text(activity.tvOriginalPrice));
        assertEquals(View.VISIBLE, activity.tvOriginalPrice.getVisibility());
        assertTrue((activity.tvOriginalPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.GONE, activity.productSellOut.getVisibility());
        assertEquals(View.GONE, activity.productWillSale.getVisibility());
        assertEquals("收藏", text(activity.loveTv));
        // For a product that is not on pre-sale, the ship-date label is INVISIBLE (it keeps its
        // space, unlike GONE). The standing delivery text goes into tvStillSaleTime.
        assertEquals(View.INVISIBLE, activity.tvWillSendTime.getVisibility());
        assertEquals("配送时间：下单后3天内送达", text(activity.tvStillSaleTime));
        assertTrue(text(activity.goodsDesp).startsWith("双面羊毛呢"));
        // Two rows in the list but 3 in the link text: the list shows only the first two related
        // products.
        assertEquals(2, activity.lvRelProduct.getAdapter().getCount());
        assertEquals("查看全部3件相关商品", text(activity.tv_releteGoodCount));
        // The session is fresh, so the cart badge reads 0.
        assertEquals("0", text(activity.tv_cart_count));
        assertEquals("顺丰包邮，礼盒包装，7天无理由退换", text(activity.serviceTv));
        // There is one banner view and one detail image view per product image, two of each for
        // 101.
        assertEquals(2, activity.bannerItemGoodsImg.getChildCount());
        assertEquals(2, activity.llImgDetail.getChildCount());
    }

    /**
     * An unknown id must end in the error_data toast with the loading dialog closed. Then a reply
     * that arrives after its page was destroyed must be absorbed without an error.
     */
    @Test
    public void detailReplyThatFailsOrComesAfterLeaving() throws Exception {
        start(GoodsDetailActivity.class, new Intent().putExtra("productId", "999"));
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.error_data));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        synchronized (server) { // the reply waits until the page is gone
            Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("productId", "101")).setup().destroy();
        }
        // client is read as a static field (get(null)). This lets the test wait until OkHttp's
        // dispatcher has no running call, that is, until the held-back reply has been delivered.
        Field client = OkHttpManager.class.getDeclaredField("client");
        client.setAccessible(true);
        waitFor(() -> ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount() == 0);
        // Runs whatever the late reply posted to the main thread against the destroyed activity;
        // the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * All three pages are opened logged out. 102 at full price shows no original price, 103 on
     * pre-sale shows its badge and ship date, and 104 sold out hides both the original price and
     * the delivery row.
     */
    @Test
    public void priceRulesForFullPricePreSaleAndSoldOut() throws Exception {
        GoodsDetailActivity fullPrice = open("102");
        assertEquals("¥199", text(fullPrice.tvPrice));
        assertEquals(View.GONE, fullPrice.tvOriginalPrice.getVisibility());
        GoodsDetailActivity preSale = open("103");
        assertEquals(View.VISIBLE, preSale.productWillSale.getVisibility());
        assertEquals("预计发货时间：2027-01-10", text(preSale.tvWillSendTime));
        GoodsDetailActivity soldOut = open("104");
        assertEquals(View.VISIBLE, soldOut.productSellOut.getVisibility());
        assertEquals(View.GONE, soldOut.tvOriginalPrice.getVisibility());
        assertEquals(View.GONE, soldOut.llMaybeTime.getVisibility());
    }

    /**
     * Adding with nothing chosen is refused with a toast. Choosing S then adds one unit, and both
     * the badge and the backend's cart list show one row.
     */
    @Test
    public void addToCartThroughThePicker() throws Exception {
        String token = login();
        GoodsDetailActivity activity = open("101");
        activity.addTv.performClick();
        View popup = latestPopup();
        findByText(popup, "加入购物车").performClick();
        // This is read without waiting, so the refusal must already be showing when the click
        // returns.
        assertEquals("请选择尺码或颜色", ShadowToast.getTextOfLatestToast());
        findByText(popup, "S").performClick();
        findByText(popup, "加入购物车").performClick();
        waitForToast("加入购物车成功");
        assertEquals("1", text(activity.tv_cart_count));
        // The cart is also read straight from the backend with the same token, to prove the add
        // reached it and not only the badge.
        assertEquals(1, ((List<?>) ((Map<?, ?>) ask("cart/list", "token", token)).get("cartList")).size());
    }

    /**
     * Logged out, add goes to the login page. Logged in, sold-out 104 is refused with a toast at
     * once, and 103, which has no size or colour, is added without any popup.
     */
    @Test
    public void addToCartNeedsLoginAndStockAndSkipsThePickerWithoutOptions() throws Exception {
        GoodsDetailActivity loggedOut = open("103");
        loggedOut.addTv.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        login();
        open("104").addTv.performClick();
        assertEquals("对不起，该商品已售罄", ShadowToast.getTextOfLatestToast());
        GoodsDetailActivity bag = open("103");
        bag.addTv.performClick();
        waitForToast("加入购物车成功");
        // No popup window may have been shown for 103.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals("1", text(bag.tv_cart_count));
    }

    /**
     * Buy now with M and one press of btn_add orders two units of 101: 2 × 289 = 578, the total
     * the order screen receives. 103 skips the picker and orders one unit.
     */
    @Test
    public void buyNowCreatesTheOrderAndShowsIt() throws Exception {
        login();
        GoodsDetailActivity activity = open("101");
        activity.buyTv.performClick();
        View popup = latestPopup();
        findByText(popup, "M").performClick();
        // btn_add raises the quantity from 1 to 2.
        popup.findViewById(R.id.btn_add).performClick();
        findByText(popup, "立即购买").performClick();
        Intent intent = waitForStart(activity);
        // The created order travels as a Serializable CreateOrderResponse under
        // createorderresponse. The same intent then starts EnsureOrderActivity, whose content must
        // show the order id.
        CreateOrderResponse.DataEntity order = ((CreateOrderResponse) intent.getSerializableExtra("createorderresponse")).getData();
        assertEquals("578", order.getTotalPrice());
        assertEquals("2", order.getProList().get(0).getProductNum());
        assertTrue(text((TextView) content(start(EnsureOrderActivity.class, intent))).contains(order.getOrderId()));

        GoodsDetailActivity bag = open("103");
        bag.buyTv.performClick();
        order = ((CreateOrderResponse) waitForStart(bag).getSerializableExtra("createorderresponse")).getData();
        assertEquals("103", order.getProList().get(0).getProId());
        assertEquals("1", order.getProList().get(0).getProductNum());
    }

    /**
     * Favouriting is refused while logged out (error_data toast, dialog closed). After login, a
     * click favourites the product, a freshly opened page for 101 sees the same state, and a
     * second click on the first page removes it.
     */
    @Test
    public void favouriteToggles() throws Exception {
        GoodsDetailActivity activity = open("101");
        activity.loveLayout.performClick();
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.error_data));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        login();
        activity.loveLayout.performClick();
        waitForToast("收藏成功");
        assertEquals("已收藏", text(activity.loveTv));
        assertTrue(activity.loveLayout.isSelected());
        // A new page loads its own detail, so this checks that the favourite was stored and not
        // only shown.
        assertEquals("已收藏", text(open("101").loveTv));
        activity.loveLayout.performClick();
        waitForToast("取消收藏成功");
        assertEquals("收藏", text(activity.loveTv));
    }

    /**
     * The share popup names the product. Its share button starts a chooser wrapping an intent
     * whose EXTRA_TEXT ends with the product's share path.
     */
    @Test
    public void sharesTheShareInfoThroughTheChooser() throws Exception {
        GoodsDetailActivity activity = open("101");
        activity.shareLayout.performClick();
        View popup = latestPopup();
        assertNotNull(findByText(popup, "羊毛大衣"));
        findByText(popup, "分享").performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/101"));
    }

    /**
     * The related row at position 1 is 103. The view-all link passes 101 as proId, and the full
     * list of three has 104 at position 2.
     */
    @Test
    public void relatedProductsOpenTheirPages() throws Exception {
        GoodsDetailActivity activity = open("101");
        // performItemClick with a null view still calls the list's item listener with the position
        // and id given.
        activity.lvRelProduct.performItemClick(null, 1, 1);
        assertEquals("103", waitForStart(activity).getStringExtra("productId"));
        activity.viewAllReleatGood.performClick();
        Intent all = waitForStart(activity);
        assertEquals("101", all.getStringExtra("proId"));
        RelateProListActivity list = start(RelateProListActivity.class, all);
        ListView listView = (ListView) content(list);
        waitFor(() -> listView.getAdapter() != null);
        assertEquals(3, listView.getAdapter().getCount());
        listView.performItemClick(null, 2, 2);
        assertEquals("104", waitForStart(list).getStringExtra("productId"));
    }

    /**
     * Tapping the second banner image opens ImagesActivity at index 1 with the full image list,
     * whose second entry is 101's second image.
     */
    @Test
    public void bannerTapOpensTheTappedImage() throws Exception {
        GoodsDetailActivity activity = open("101");
        activity.bannerItemGoodsImg.getChildAt(1).performClick();
        Intent images = waitForStart(activity);
        assertEquals(ImagesActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(1, images.getIntExtra("position", -1));
        assertTrue(images.getStringArrayListExtra("data").get(1).endsWith("img/101-2.jpg"));
    }

    /**
     * The service row opens a popup with the same text as serviceTv, and the back image finishes
     * the page.
     */
    @Test
    public void serviceRowShowsPackAndDeliverAndBackCloses() throws Exception {
        GoodsDetailActivity activity = open("101");
        activity.serviceLayout.performClick();
        assertNotNull(findByText(latestPopup(), "顺丰包邮，礼盒包装，7天无理由退换"));
        activity.backImg.performClick();
        assertTrue(activity.isFinishing());
    }
}
