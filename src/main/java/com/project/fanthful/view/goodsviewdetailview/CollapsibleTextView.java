/*
 * Description text that starts at three lines ending in an ellipsis. Each tap on the view toggles
 * between that and every line, and setDesc always returns it to the collapsed state.
 */
package com.project.fanthful.view.goodsviewdetailview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The product description: collapsed to a few lines; a tap expands it, another collapses it.
 */
public class CollapsibleTextView extends TextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;
    private boolean expanded;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    public void setDesc(String desc) {
        setText(desc);
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // Integer.MAX_VALUE lines lifts the limit, so the full text shows.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
