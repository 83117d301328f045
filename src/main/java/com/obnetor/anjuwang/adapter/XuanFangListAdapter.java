/*
 * Shows each string of the xuanfang_list array resource as a one-line row using the platform's
 * simple_list_item_1 layout.
 */
package com.obnetor.anjuwang.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.obnetor.anjuwang.R;

/**
 * Rows of the choose-room notes.
 */
public class XuanFangListAdapter extends ArrayAdapter<String> {

    public XuanFangListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.xuanfang_list));
    }
}
