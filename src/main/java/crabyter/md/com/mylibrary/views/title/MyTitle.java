/*
 * Title bar built in code: a back image at the left, sized to its content, and a title that takes
 * all the remaining width, both centred vertically. The setters fill in the title text and the
 * back icon with its click.
 */
package crabyter.md.com.mylibrary.views.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: a back button on the left and the title name in the middle.
 */
public class MyTitle extends LinearLayout {

    private ImageView backImg;
    private TextView titleTv;

    public MyTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        backImg = new ImageView(context);
        addView(backImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleTv = new TextView(context);
        titleTv.setTextSize(18);
        titleTv.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives the title every pixel the back image leaves, so the text is
        // centred between the image and the right edge, not in the middle of the bar.
        addView(titleTv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setTitleName(String name) {
        titleTv.setText(name);
    }

    public void setBackButton(int drawableId, OnClickListener listener) {
        backImg.setImageResource(drawableId);
        backImg.setOnClickListener(listener);
    }
}
