/*
 * Fills a ListView of shopping-cart rows from a list of cart entries and reuses row views through
 * a ViewHolder stored in the view tag. Each getView binds name, image, option label, price,
 * quantity and selection, and reattaches the quantity and checkbox listeners for the row's current
 * position. Quantity changes and selection toggles write back into the entry objects and then call
 * the optional onCheckListener. selectAll and setCurrent_status_eidt change shared state and
 * redraw every row, and getSelectData collects the entries marked selected.
 */
package com.project.fanthful.shoppingcart;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.fanthful.R;
import com.project.fanthful.network.Response.MyCartResponse;
import com.project.fanthful.view.CountView;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends BaseAdapter {
    private Context context;
    private List<MyCartResponse.DataEntity.CartListEntity> list;
    private LayoutInflater layoutInflater;
    // 当前列表状态
    private boolean current_status_eidt = false;


    public ShopCartAdapter(Context context, List<MyCartResponse.DataEntity.CartListEntity> list, onCheckListener onCheckListener) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.mListener = onCheckListener;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // A null view means no recycled row is available, so the layout is inflated and its child
        // views are looked up once and stored in the tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_shopping_cart, null);
            holder = new ViewHolder();
            holder.checkboxCurrentStatus = view.findViewById(R.id.checkbox_current_status);
            holder.goodImg = view.findViewById(R.id.goodImg);
            holder.goodName = view.findViewById(R.id.goodName);
            holder.tv_isPutSale = view.findViewById(R.id.tv_isPutSale);
            holder.goodContent = view.findViewById(R.id.goodContent);
            holder.goodColor = view.findViewById(R.id.goodColor);
            holder.goodSize = view.findViewById(R.id.goodSize);
            holder.goodPrice = view.findViewById(R.id.goodPrice);
            holder.goodPriceLast = view.findViewById(R.id.goodPriceLast);
            holder.goodCount = view.findViewById(R.id.goodCount);
            holder.countView = view.findViewById(R.id.countView);
            holder.ll_price = view.findViewById(R.id.ll_price);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        if (current_status_eidt) {
            //编辑中
            holder.countView.setVisibility(View.VISIBLE);
            holder.ll_price.setVisibility(View.GONE);
        } else {
            // 完成 ，非编辑中
            holder.countView.setVisibility(View.GONE);
            holder.ll_price.setVisibility(View.VISIBLE);
        }

        // 设置当前数量，库存作为最大数量
        holder.countView.setCurrentNum(list.get(i).getProduct_num()+"");
        holder.countView.setMaxCount(list.get(i).getInventories());
        // A new listener is set on every bind because the row may be recycled from another
        // position. Each callback writes the new count into the entry at i before notifying the
        // listener.
        holder.countView.setOnChangeListener(new CountView.OnChangeListener() {
            @Override
            public void addSuccess(int count) {
                list.get(i).setProduct_num(count);
                Log.e("addSuccess = ", count + "");
                if (mListener != null) {
                    mListener.check();
                }
            }

            @Override
            public void subSuccess(int count) {
                list.get(i).setProduct_num(count);
                Log.e("subSuccess = ", count + "");
                if (mListener != null) {
                    mListener.check();
                }

            }
        });

        // 已下架 状态
        if (list.get(i).getIsPutSale().equals("1")) {
            // Only the value "1" hides the off-shelf label; any other value shows it.
            holder.tv_isPutSale.setVisibility(View.GONE);
        } else {
            holder.tv_isPutSale.setVisibility(View.VISIBLE);

        }

        Glide.with(context).load(list.get(i).getImgUrl()).placeholder(R.drawable.loaded).into(holder.goodImg);
        holder.goodName.setText(list.get(i).getName());
        holder.goodContent.setText(list.get(i).getEnglish_name());

        // The goodColor view carries either the size or the style text, using the entry's keyName
        // in a different format string; goodSize is not filled here.
        if (list.get(i).getSizeOrcolor() == 1) {
            //有尺寸
            holder.goodColor.setVisibility(View.VISIBLE);
            holder.goodColor.setText(String.format(context.getString(R.string.cart_size), list.get(i).getKeyName()));
        } else if (list.get(i).getSizeOrcolor() == 2) {
            //有颜色
            holder.goodColor.setVisibility(View.VISIBLE);
            holder.goodColor.setText(String.format(context.getString(R.string.cart_style), list.get(i).getKeyName()));
        } else {
            // 什么都没有
            holder.goodColor.setVisibility(View.GONE);
        }
        String price_discount = list.get(i).getPrice_discount();
        // The discounted price counts as absent when it is empty, "0" or equal to the normal
        // price. For example, price "100" with discount "80" shows 80 as the main price and ¥100
        // struck through, while a discount of "100" shows only 100.
        if ("".equals(price_discount) || "0".equals(price_discount) || list.get(i).getPrice().equals(price_discount)) {
            holder.goodPrice.setText(String.format(context.getResources().getString(R.string.cart_price), list.get(i).getPrice()));
            holder.goodPriceLast.setVisibility(View.GONE);
        } else {
            holder.goodPrice.setText(String.format(context.getResources().getString(R.string.cart_price), list.get(i).getPrice_discount()));
            holder.goodPriceLast.setVisibility(View.VISIBLE);
            holder.goodPriceLast.setText("\u00A5" + list.get(i).getPrice());
        }
        int num = list.get(i).getProduct_num();
        holder.goodCount.setText(String.format(context.getResources().getString(R.string.cart_num), num + ""));
        // setFlags replaces the paint's flags with strike-through only, and it runs on every bind
        // whether or not the old price is visible.
        holder.goodPriceLast.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        final ViewHolder finalHolder = holder;

        holder.checkboxCurrentStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry gets the opposite of the view's current selected state before the view
                // flips, so the model and the view end with the same value.
                list.get(i).setSelect(!finalHolder.checkboxCurrentStatus.isSelected());
                finalHolder.checkboxCurrentStatus.setSelected(!finalHolder.checkboxCurrentStatus.isSelected());

                if (mListener != null) {
                    mListener.check();
                }
            }
        });
        // Restores the checkbox from the entry after the listener is set, so a recycled row does
        // not keep the previous item's selection.
        holder.checkboxCurrentStatus.setSelected(list.get(i).isSelect());


        return view;
    }


    public void setCurrent_status_eidt(boolean current_status_eidt) {
        this.current_status_eidt = current_status_eidt;
        notifyDataSetChanged();
    }

    public boolean getCurrent_status_eidt() {

        return current_status_eidt;
    }

    /**
     * Returns true when the list is null or empty, and false when it has any entry.
     */
    public boolean isHasData() {
        return (list == null || list.size() == 0);
    }

    class ViewHolder {

        ImageView checkboxCurrentStatus;
        ImageView goodImg;
        TextView tv_isPutSale;
        TextView goodName;
        TextView goodContent;
        TextView goodColor;
        TextView goodSize;
        TextView goodPrice;
        TextView goodPriceLast;
        TextView goodCount;
        CountView countView;
        LinearLayout ll_price;
    }


    /**
     * Builds a new list of the selected entries in list order. The entries are the same objects
     * the adapter holds, so editing them changes the cart rows.
     */
    public List<MyCartResponse.DataEntity.CartListEntity> getSelectData() {
        List<MyCartResponse.DataEntity.CartListEntity> select_list = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                select_list.add(list.get(i));
            }
        }
        return select_list;

    }

    /**
     * Gives every entry the same selection, then redraws so each row's checkbox picks it up in
     * getView.
     */
    public void selectAll(boolean all) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(all);
        }
        notifyDataSetChanged();

    }


    /**
     * Set only through the constructor and may be null; every call site checks it before calling
     * check().
     */
    private onCheckListener mListener;

    public interface onCheckListener {
        void check();
    }
}
