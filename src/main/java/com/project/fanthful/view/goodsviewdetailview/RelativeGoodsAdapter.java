/*
 * Adapter for related-product rows over the list reference it is given. getView inflates
 * item_relative_goods only when no recycled row is passed in, then fills the image through Glide,
 * the name and the price.
 */
package com.project.fanthful.view.goodsviewdetailview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.fanthful.R;
import com.project.fanthful.network.Response.GoodDetailResponse.DataEntity.ProductEntity.ReleteProListEntity;

import java.util.List;

/**
 * Rows of related products: image, name and price.
 */
public class RelativeGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<ReleteProListEntity> list;

    public RelativeGoodsAdapter(Context context, List<ReleteProListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_relative_goods, viewGroup, false);
        }
        // A recycled row still gets a new Glide load, which replaces the old image with the
        // placeholder until the new one arrives. The price below is prefixed with the yuan sign
        // and no space, so a price of 289 shows as ¥289.
        Glide.with(context).load(list.get(i).getImgUrl()).placeholder(R.drawable.loaded).into((ImageView) view.findViewById(R.id.img));
        ((TextView) view.findViewById(R.id.product_name)).setText(list.get(i).getProName());
        ((TextView) view.findViewById(R.id.product_price)).setText("\u00A5" + list.get(i).getProPrice());
        return view;
    }
}
