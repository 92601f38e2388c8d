package com.project.fanthful.store;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;

import com.project.fanthful.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodsDetailActivityTest extends ShopTest {

    private GoodsDetailActivity open(String productId) throws Exception {
        final GoodsDetailActivity activity = start(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("productId", productId));
        waitFor(() -> activity.ll_root.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void showsTheProduct() throws Exception {
        login();
        GoodsDetailActivity activity = open("101");
        assertEquals("羊毛大衣", activity.productName.getText().toString());
        assertEquals("Wool Coat", activity.productContent.getText().toString());
        assertEquals("¥289", activity.tvPrice.getText().toString());
        assertEquals("¥399", activity.tvOriginalPrice.getText().toString());
        assertEquals(View.VISIBLE, activity.tvOriginalPrice.getVisibility());
        assertTrue((activity.tvOriginalPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.GONE, activity.productSellOut.getVisibility());
        assertEquals("收藏", activity.loveTv.getText().toString());
        assertEquals("配送时间：下单后3天内送达", activity.tvStillSaleTime.getText().toString());
        assertEquals(View.INVISIBLE, activity.tvWillSendTime.getVisibility());
        assertEquals(2, activity.lvRelProduct.getAdapter().getCount());
        assertEquals("查看全部3件相关商品", activity.tv_releteGoodCount.getText().toString());
        assertEquals("0", activity.tv_cart_count.getText().toString());
        assertEquals("顺丰包邮，礼盒包装，7天无理由退换", activity.serviceTv.getText().toString());
        assertEquals(2, activity.bannerItemGoodsImg.getChildCount());
        assertEquals(2, activity.llImgDetail.getChildCount());
    }
}
