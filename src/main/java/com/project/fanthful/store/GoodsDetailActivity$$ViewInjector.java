/*
 * Binds the views of the goods detail screen to fields of GoodsDetailActivity, and later clears
 * those fields. inject takes a ButterKnife Finder and a source object; the activity reaches it
 * through ButterKnife.inject(this) right after setContentView. For each field it looks up the view
 * by resource id, casts it to the field's declared type and stores it on the target. reset sets
 * the same fields back to null and is reached from onDestroy, so the fields hold views only
 * between those two calls.
 */
package com.project.fanthful.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.project.fanthful.R;
import com.project.fanthful.view.goodsviewdetailview.CollapsibleTextView;
import com.youth.banner.Banner;

import crabyter.md.com.mylibrary.views.scroView.NoScroolListView;

public class GoodsDetailActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which throws when the id is absent from the source's view
   * tree. The third argument names the affected field or fields in that error, so every id listed
   * here must exist in the layout the activity inflated.
   */
  public static void inject(ButterKnife.Finder finder, final GoodsDetailActivity target, Object source) {
    View view;
    // The local view is reused for each lookup. Each cast must match the widget class the layout
    // declares for that id, or a ClassCastException stops the injection at that step, leaving
    // later fields unset.
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.banner_item_goods_img, "field 'bannerItemGoodsImg'");
    target.bannerItemGoodsImg = (Banner) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_releteGoodCount, "field 'tv_releteGoodCount'");
    target.tv_releteGoodCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_original_price, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cart_count, "field 'tv_cart_count'");
    target.tv_cart_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_maybe_time, "field 'llMaybeTime'");
    target.llMaybeTime = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.goods_desp, "field 'goodsDesp'");
    // goodsDesp is a custom CollapsibleTextView, so the layout has to declare that exact class for
    // this id; the activity later calls setDesc on it.
    target.goodsDesp = (CollapsibleTextView) view;
    view = finder.findRequiredView(source, R.id.ll_package_express, "field 'llPackageExpress'");
    target.llPackageExpress = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_send_time, "field 'llSendTime'");
    target.llSendTime = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_price_instruction, "field 'llPriceInstruction'");
    target.llPriceInstruction = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lv_rel_product, "field 'lvRelProduct'");
    // The related-products list is the library's NoScroolListView; the activity sets its adapter
    // and item click handler on this field.
    target.lvRelProduct = (NoScroolListView) view;
    view = finder.findRequiredView(source, R.id.rel_service, "field 'serviceLayout'");
    target.serviceLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_service, "field 'serviceTv'");
    target.serviceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.shopping_cart_rel, "field 'shopping_cart_rel'");
    target.shopping_cart_rel = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_add, "field 'addTv'");
    target.addTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'buyTv'");
    target.buyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'backImg'");
    target.backImg = (ImageView) view;
    // ll_share is looked up once, and the same view object is stored in two fields, shareLayout
    // and llShare. The description names both, so a missing id reports both fields.
    view = finder.findRequiredView(source, R.id.ll_share, "field 'shareLayout' and field 'llShare'");
    target.shareLayout = (LinearLayout) view;
    target.llShare = (LinearLayout) view;
    // ll_love is likewise shared by loveLayout and llLove. The activity keeps the favorite state
    // in this view's selected flag, so either field sees the same state.
    view = finder.findRequiredView(source, R.id.ll_love, "field 'loveLayout' and field 'llLove'");
    target.loveLayout = (LinearLayout) view;
    target.llLove = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img_love, "field 'loveImg'");
    target.loveImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_love, "field 'loveTv'");
    target.loveTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.shopping_cart_rel_img, "field 'shoppingCartRelImg'");
    target.shoppingCartRelImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.product_name, "field 'productName'");
    target.productName = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_content, "field 'productContent'");
    target.productContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_discount, "field 'productDiscount'");
    target.productDiscount = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_will_sale, "field 'productWillSale'");
    target.productWillSale = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_sell_out, "field 'productSellOut'");
    target.productSellOut = (TextView) view;
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_will_send_time, "field 'tvWillSendTime'");
    target.tvWillSendTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_still_sale_time, "field 'tvStillSaleTime'");
    target.tvStillSaleTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_all_releat_good, "field 'viewAllReleatGood'");
    target.viewAllReleatGood = (RelativeLayout) view;
    // ll_root is stored as a RelativeLayout; the activity sets it VISIBLE only after a successful
    // detail response.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_img_detail, "field 'llImgDetail'");
    target.llImgDetail = (LinearLayout) view;
  }

  /**
   * Nulls the fields inject assigned, including both aliases of ll_share and ll_love, so the
   * activity no longer holds its views after onDestroy. Any code that reads these fields
   * afterwards gets null, which is why the activity's network callbacks check isDestroyed first.
   */
  public static void reset(GoodsDetailActivity target) {
    target.llBottom = null;
    target.bannerItemGoodsImg = null;
    target.tvPrice = null;
    target.tv_releteGoodCount = null;
    target.tvOriginalPrice = null;
    target.tv_cart_count = null;
    target.llMaybeTime = null;
    target.goodsDesp = null;
    target.llPackageExpress = null;
    target.llSendTime = null;
    target.llPriceInstruction = null;
    target.lvRelProduct = null;
    target.serviceLayout = null;
    target.serviceTv = null;
    target.shopping_cart_rel = null;
    target.addTv = null;
    target.buyTv = null;
    target.backImg = null;
    target.shareLayout = null;
    target.llShare = null;
    target.loveLayout = null;
    target.llLove = null;
    target.loveImg = null;
    target.loveTv = null;
    target.shoppingCartRelImg = null;
    target.productName = null;
    target.productContent = null;
    target.productDiscount = null;
    target.productWillSale = null;
    target.productSellOut = null;
    target.text1 = null;
    target.tvWillSendTime = null;
    target.tvStillSaleTime = null;
    target.viewAllReleatGood = null;
    target.ll_root = null;
    target.llImgDetail = null;
  }
}
