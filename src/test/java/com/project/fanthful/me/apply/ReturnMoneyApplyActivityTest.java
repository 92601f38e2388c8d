/*
 * Drives the refund-application screen under Robolectric against the backend reached through
 * ShopTest's ask and login helpers. apply builds the screen's launch intent from an order line,
 * and submit fills in the amount and reason and presses commit. One test follows an accepted
 * refund through to the refund detail screen. The other walks through the input checks in order,
 * then a request the backend refuses, then closing the page.
 */
package com.project.fanthful.me.apply;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.project.fanthful.R;
import com.project.fanthful.ShopTest;
import com.project.fanthful.network.Response.OrderDetailResponse.DataEntity.ProListEntity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReturnMoneyApplyActivityTest extends ShopTest {

    /**
     * The line goes out to JSON and back, so a plain map (from ask or from a literal) becomes the
     * app's ProListEntity. DiscountDis is always 10.0 here, and the screen shows it as ¥10.0.
     */
    private ReturnMoneyApplyActivity apply(Object line, String orderId) {
        Gson gson = new Gson();
        return start(ReturnMoneyApplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReturnMoneyApplyActivity.class)
                .putExtra("product", gson.fromJson(gson.toJson(line), ProListEntity.class))
                .putExtra("orderId", orderId).putExtra("DiscountDis", 10.0));
    }

    private static void submit(ReturnMoneyApplyActivity activity, String money, String reason) {
        activity.editMoney.setText(money);
        activity.editContent.setText(reason);
        activity.btnCommit.performClick();
    }

    @Test
    public void refundOpensItsDetail() throws Exception {
        // Orders two units of productLibraryId 1030 for the logged-in user. The order's first and
        // only line is the product handed to the screen.
        Map<?, ?> order = (Map<?, ?>) ask("order/create", "token", login(), "proList", "[{productLibraryId:'1030',productNum:'2'}]");
        Map<?, ?> line = (Map<?, ?>) ((List<?>) order.get("proList")).get(0);
        ReturnMoneyApplyActivity activity = apply(line, (String) order.get("orderId"));
        // 208.0 is the line total for both units, so 104.0 each.
        assertEquals("¥208.0", activity.tvProMoney.getText().toString());
        assertEquals("¥10.0", activity.tvEmsMoney.getText().toString());
        submit(activity, "100", "尺寸不合适");
        Intent detail = waitForStart(activity);
        // The detail page must get the order id, the line's product id (103 for option 1030) and
        // the line's fanthfulToken. The detail screen is then started with exactly that intent.
        assertEquals(ReturnOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.get("orderId"), detail.getStringExtra("orderId"));
        assertEquals("103", detail.getStringExtra("proId"));
        assertEquals(line.get("fanthfulToken"), detail.getStringExtra("fanthfulToken"));
        // The detail screen's content root is a single TextView whose text fills in later. So the
        // amount is polled for, and the reason is checked once after it appears.
        TextView shown = (TextView) content(start(ReturnOrderDetailActivity.class, detail));
        waitFor(() -> shown.getText().toString().contains("退款金额：¥100"));
        assertTrue(shown.getText().toString().contains("尺寸不合适"));
    }

    @Test
    public void checksAmountAndReasonAndShowsARefusal() throws Exception {
        login();
        // No order is created. The line is a bare map with totalPrice 99 and a fanthfulToken of
        // 'none' that this user never ordered. Only a submit that passes every local check reaches
        // the backend.
        ReturnMoneyApplyActivity activity = apply(new Gson().fromJson("{totalPrice:'99',fanthfulToken:'none',proId:'103'}", Map.class), "D1");
        // Each case is amount, reason and expected toast. The cap falls between 109 and 109.5,
        // which matches totalPrice 99 plus the DiscountDis of 10 from apply. An amount with no
        // digit before the point, such as .5, is refused as a bad format, and a reason of one
        // space counts as missing.
        String[][] cases = {
                {"", "理由", "请输入退款金额"},
                {"abc", "理由", "请输入正确格式的退款金额"},
                {"109.5", "理由", activity.getString(R.string.error_max_money)},
                {".5", "理由", "请输入正确格式的退款金额"},
                {"5", " ", activity.getString(R.string.error_mgs)}};
        for (String[] c : cases) {
            submit(activity, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused inputs may have opened the detail page.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 109 (99 + 10) passes the local checks, so this request is sent, and the backend's
        // refusal must surface as the error_data toast.
        submit(activity, "109", "理由");
        waitForToast(activity.getString(R.string.error_data));
        ((ViewGroup) activity.title).getChildAt(0).performClick();
        // Clicking the title view's first child must finish the activity.
        assertTrue(activity.isFinishing());
    }
}
