/*
 * Centres a small progress spinner and a loading text in one row. It has 8dp of padding on every
 * side, converted to pixels by the screen density.
 */
package com.obnetor.anjuwang.customview.listviewshangxia;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer the order lists hand to their XRefreshView: shown while the next page loads.
 */
public class CustomerFooter extends LinearLayout {

    public CustomerFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // At density 2 this gives 16 pixels. The text also gets this padding on its left, to keep
        // it apart from the spinner.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setPadding(padding, 0, 0, 0);
        addView(text);
    }
}
