/*
 * A quantity stepper with minus and plus buttons around a number label. Each click reads the
 * label, steps the number within 1 and the limit set by setMaxCount, writes it back and tells an
 * optional listener. The label text is the real count: setCurrentNum writes it, and
 * getCurrentCount returns the value saved at the last click.
 */
package com.project.fanthful.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.project.fanthful.R;
import com.project.fanthful.utils.ToastUtils;

public class CountView extends RelativeLayout implements View.OnClickListener {

    private View mView;
    private Context context;
    ImageView btnSub;
    ImageView btnAdd;
    TextView  tvCurrentCount;
    private int currentSize;
    private OnChangeListener mListener;
    private int maxCount;



    public CountView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
        init();
    }


    private void init() {
        // Passing this with true adds the inflated layout as a child of this view.
        mView = LayoutInflater.from(context).inflate(R.layout.view_countview,this, true);
        btnSub =mView.findViewById(R.id.btn_sub);
        btnAdd = mView.findViewById(R.id.btn_add);
        tvCurrentCount =mView.findViewById(R.id.tv_current_count);
        btnSub.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Because the label is parsed on every click, text given to setCurrentNum must be a whole
        // number or parseInt throws NumberFormatException.
        currentSize = Integer.parseInt(tvCurrentCount.getText().toString().trim());
        switch (view.getId()){
            case R.id.btn_sub:
                // The count never drops below 1: from 3 it goes to 2, and from 1 or less it is set
                // to 1, with subSuccess still called.
                if (currentSize >1){
                    currentSize--;
                    tvCurrentCount.setText(currentSize+"");
                }else{
                    currentSize=1;
                    tvCurrentCount.setText(currentSize+"");
                }
                if (mListener!=null) mListener.subSuccess(currentSize);
                break;
            case R.id.btn_add:
                // maxCount starts at 0, so plus only shows the toast until setMaxCount gets a
                // positive value; with max 5 and label 5, nothing changes and no listener is
                // called.
                if (currentSize < maxCount){
                    currentSize++;
                    tvCurrentCount.setText(currentSize+"");
                    if (mListener!=null) mListener.addSuccess(currentSize);
                }else{
                    ToastUtils.showShort("已达到限购数量");
                }
                break;
        }
    }
    /**
     * This is 0 until the first click, even after setCurrentNum.
     */
    public int getCurrentCount(){
        return currentSize;
    }

    public void setOnChangeListener(OnChangeListener listener){
        mListener =listener;
    }

    public  void setCurrentNum(String num){
        tvCurrentCount.setText(num);
    }
    public  void  setMaxCount(int num){
        maxCount =num;
    }
    public interface  OnChangeListener{
        void addSuccess(int count);
        void subSuccess(int count);
    }

}
