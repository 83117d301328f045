/*
 * Counts and returns the items of the list given at construction, which it keeps by reference, so
 * changes to that list show after notifyDataSetChanged. Item ids are the positions themselves.
 */
package com.obnetor.anjuwang.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over the list it is given; subclasses make the rows.
 */
public abstract class ListBaseAdapter extends BaseAdapter {

    private final List datas;

    public ListBaseAdapter(List datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws on a null list or a position out of range; with a null list getCount is 0, so the
        // list view never asks.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
