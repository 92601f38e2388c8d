/*
 * Shows search-result products as RecyclerView cards, each bound from a ProListEntity in the
 * supplied list. The constructor works out one card height from the screen width, and every
 * ViewHolder applies that shared LayoutParams to its root layout when it is created.
 * onBindViewHolder fills the image, names, price, discount badge, pre-sale line and sold-out label
 * from the entry's flags, and tapping a card opens GoodsDetailActivity with the product id.
 */
package com.project.fanthful.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.project.fanthful.R;
import com.project.fanthful.network.Response.SearchResponse.DataEntity.ProListEntity;
import com.project.fanthful.store.GoodsDetailActivity;
import com.squareup.picasso.Picasso;

import crabyter.md.com.mylibrary.utils.DisplayUtil;

import java.util.List;

/**
 * RecyclerView adapter of the search result goods grid.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference, so getItemCount and every bind read it directly.
     */
    private List<ProListEntity> list;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Created once in the constructor and shared by every ViewHolder, so all cards get the same
     * fixed height.
     */
    LinearLayout.LayoutParams layoutParams;
    int height;


    public SearchResultAdapter(Context context, List<ProListEntity> list) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        // Card height is half of the screen width less an 8dp margin. For example, if the screen
        // is 1080px wide and 8dp converts to 24px, width is 1056 and height is 528px.
        int width = DisplayUtil.getDisplayWidthPixels(context) - DisplayUtil.dip2px(context, 8F);
        height = width / 2;
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);


    }

    @Override
    public SearchResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the item's own root layout params are not
        // applied; the card height is set in ViewHolder instead.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_main_goods_gridview, null, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        ProListEntity proListEntity = list.get(position);
        // An empty or null link shows the local placeholder directly, and Picasso is not called.
        if (TextUtils.isEmpty(list.get(position).getImgLink())) {
            viewHolder.img.setImageResource(R.drawable.loaded);
        } else {
            Picasso.with(context).load(list.get(position).getImgLink()).placeholder(R.drawable.loaded).into(viewHolder.img);
        }

        // The listener captures the position of this bind and reads that entry from the list when
        // tapped, sending its product id as the productId extra.
        viewHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("productId", list.get(position).getProductId());
                context.startActivity(intent);
            }
        });
        viewHolder.productName.setText(proListEntity.getProName());
        viewHolder.productContent.setText(proListEntity.getEnglishName());
        // The struck-through price view gets its style but is always hidden here, so only one
        // price shows on the card.
        viewHolder.product_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        viewHolder.product_price2.setVisibility(View.GONE);
        String isDiscount = list.get(position).getIsDiscount();
        // Only the values "0" and "1" are handled. "0" shows the pre-price with no badge; "1"
        // shows the current price and, when a rate is present, a badge.
        if (isDiscount.equals("0")) {
            //非折扣情况
            viewHolder.priceDiscount.setVisibility(View.GONE);
            viewHolder.productPrice.setText("\u00A5 " + proListEntity.getProPrePrice());
        } else if (isDiscount.equals("1")) {
            //折扣
            viewHolder.productPrice.setText("\u00A5 " + proListEntity.getProPrice());
            if (StringUtils.isNotBlank(list.get(position).getDiscountRate())) {
                viewHolder.priceDiscount.setVisibility(View.VISIBLE);
                if (StringUtils.isNotBlank(list.get(position).getDiscountRate())) {
                    // The rate string is parsed and rounded to a whole percent, so "12.6" shows as
                    // "13%".
                    viewHolder.priceDiscount.setText(Math.round(Double.parseDouble(list.get(position).getDiscountRate())) + "%");

                }
            } else {
                viewHolder.priceDiscount.setVisibility(View.GONE);
            }
        }
        //PreSale
        String isPreSale = list.get(position).getIsPreSale();
        // A pre-sale flag of "2" hides the last-price line and "1" shows it.
        if (isPreSale.equals("2")) {
            viewHolder.lastPrice.setVisibility(View.GONE);

        } else if (isPreSale.equals("1")) {
            viewHolder.lastPrice.setVisibility(View.VISIBLE);

        }
        //SoldStatus
        int isSoldStatus = list.get(position).getIsSellOut();
        // A sell-out value of 1 shows the sold-out label and any other value hides it, which also
        // resets a recycled holder.
        if (isSoldStatus == 1) {
            viewHolder.img_out.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_out.setVisibility(View.GONE);
        }

    }

    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static inner class, so it can reach the adapter's shared layoutParams.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        View convertView;
        //放大图
        ImageView img;
        //上下结构的layout 用高度比在整个屏幕
        RelativeLayout ll_root;
        //售完标志
        TextView img_out;
        //中文描述
        TextView productName;
        //英文描述
        TextView productContent;
        //划掉的价格
        TextView product_price2;
        //价格
        TextView productPrice;
        TextView lastPrice;
        //折扣百分比
        TextView priceDiscount;

        public ViewHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            img = convertView.findViewById(R.id.img);
            ll_root = convertView.findViewById(R.id.ll_root);
            img_out = convertView.findViewById(R.id.img_out);
            productName = convertView.findViewById(R.id.product_name);
            productContent = convertView.findViewById(R.id.product_content);
            product_price2 = convertView.findViewById(R.id.product_price2);
            productPrice = convertView.findViewById(R.id.product_price);
            lastPrice = convertView.findViewById(R.id.last_price);
            priceDiscount = convertView.findViewById(R.id.price_discount);
            // Forces the root layout to full width and the adapter's computed height, overriding
            // whatever height the item layout declares.
            ll_root.setLayoutParams(layoutParams);

        }
    }
}
