/*
 * Builds the product page's popups in code. Each one fills a vertical LinearLayout through
 * addText, wraps it with createPopUpWindow and shows it below the anchor view. The shopping popup
 * keeps its choice and quantity in one-element arrays shared by its listeners, and reports the
 * result through onBuyGoodPopClickListener after dismissing itself. The share popup hands its text
 * to the system chooser.
 */
package com.project.fanthful.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.project.fanthful.R;
import com.project.fanthful.network.Response.GoodDetailResponse.DataEntity.ProductEntity;
import com.project.fanthful.network.Response.GoodDetailResponse.DataEntity.ProductEntity.SizeOrColorEntity;
import com.project.fanthful.model.ShareInfoEntity;
import com.project.fanthful.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The product page's popups: the size/colour picker, the pack-and-deliver text and the share panel.
 */
public class PopUpWindowUtils {

    /**
     * Receives the shopping popup's result. buy gets the quantity as an int together with the
     * chosen option's library id. addCart gets the quantity as a string, with the product id, its
     * size-or-colour flag and the option's key name.
     */
    public interface onBuyGoodPopClickListener {
        void buy(int num, String productLibraryId);

        void addCart(String productId, String num, String sizeOrColor, String keyName);
    }

    /**
     * A choice per size or colour, a quantity from 1 up to the chosen option's stock, and the
     * add and buy buttons.
     */
    public static void showShoppingPopUpWindow(View anchor, String cartCount, final ProductEntity product, Context context, final onBuyGoodPopClickListener listener) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final PopupWindow popupWindow = createPopUpWindow(root);
        addText(root, product.getProName());
        addText(root, "购物车中已有" + cartCount + "件商品");
        // Sizes win when the product has any; a null or empty size list falls back to colours.
        final List<SizeOrColorEntity> options = product.getSizeList() != null && product.getSizeList().size() != 0
                ? product.getSizeList() : product.getColorList();
        // One-element arrays let the anonymous listeners below change the choice and the quantity,
        // which plain captured locals could not.
        final SizeOrColorEntity[] chosen = new SizeOrColorEntity[1];
        final int[] num = {1};
        final CountView countView = new CountView(context);
        // The quantity starts at 1 before any option is picked, and no maximum is set until an
        // option is tapped.
        countView.setCurrentNum("1");
        countView.setOnChangeListener(new CountView.OnChangeListener() {
            @Override
            public void addSuccess(int count) {
                num[0] = count;
            }

            @Override
            public void subSuccess(int count) {
                num[0] = count;
            }
        });
        LinearLayout optionRow = new LinearLayout(context);
        root.addView(optionRow);
        final List<View> optionViews = new ArrayList<View>();
        for (final SizeOrColorEntity option : options) {
            final TextView optionTv = addText(optionRow, option.getKeyName());
            optionTv.setBackgroundResource(R.drawable.bg_select);
            optionViews.add(optionTv);
            optionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chosen[0] = option;
                    for (View view : optionViews) {
                        // Only the tapped option stays selected, so bg_select marks exactly one
                        // choice.
                        view.setSelected(view == optionTv);
                    }
                    // Picking another option resets the quantity to 1 and caps it at that option's
                    // stock, so a count chosen for one size is never carried over to a size with
                    // less stock.
                    num[0] = 1;
                    countView.setCurrentNum("1");
                    countView.setMaxCount(option.getStock());
                }
            });
        }
        root.addView(countView);
        final TextView addTv = addText(root, "加入购物车");
        // One listener serves both buttons and tells them apart by identity: the add-to-cart view
        // goes to addCart and the other button goes to buy.
        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen option the popup stays open, and a toast asks for a size or
                // colour.
                if (chosen[0] == null) {
                    ToastUtils.showShort("请选择尺码或颜色");
                    return;
                }
                popupWindow.dismiss();
                if (v == addTv) {
                    listener.addCart(product.getProductId(), num[0] + "", product.getSizeOrColor(), chosen[0].getKeyName());
                } else {
                    listener.buy(num[0], chosen[0].getProductLibraryId());
                }
            }
        };
        addTv.setOnClickListener(buttonListener);
        addText(root, "立即购买").setOnClickListener(buttonListener);
        popupWindow.showAsDropDown(anchor);
    }

    public static void showPackAndDeliverWindow(View anchor, Context context, String service) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addText(root, "包装与配送");
        addText(root, service);
        createPopUpWindow(root).showAsDropDown(anchor);
    }

    /**
     * The share info, and a button that hands the title and the share url to the system chooser.
     */
    public static void showSharePopUpWindow(View anchor, final Context context, final ShareInfoEntity shareInfo) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final PopupWindow popupWindow = createPopUpWindow(root);
        addText(root, shareInfo.getTitle());
        addText(root, shareInfo.getShareContent());
        addText(root, "分享").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.getTitle());
                // The shared text joins the title and the url with a space, so a receiver that
                // drops the subject still gets both.
                intent.putExtra(Intent.EXTRA_TEXT, shareInfo.getTitle() + " " + shareInfo.getShareUrl());
                context.startActivity(Intent.createChooser(intent, "分享到"));
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(anchor);
    }

    private static PopupWindow createPopUpWindow(View content) {
        // The window is focusable, full width and as tall as its rows. With a background set and
        // outside touches allowed, tapping outside it or pressing back closes it.
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    private static TextView addText(ViewGroup parent, String text) {
        TextView textView = new TextView(parent.getContext());
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        // Padding is in raw pixels, so it looks smaller on denser screens.
        textView.setPadding(24, 16, 24, 16);
        parent.addView(textView);
        return textView;
    }
}
