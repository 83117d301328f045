/*
 * Adapts a list of SectionResponse.ListEntity items for the ListAdapter base class, which receives
 * the list through setList when the adapter is built. getView hands back the recycled row view as
 * given and binds no item data to it. setNum stores an index, and setDrawableLeft puts a sized
 * resource drawable on the left of a TextView.
 */
package com.obnetor.anjuwang.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnetor.anjuwang.api.response.SectionResponse;

import java.util.List;

import org.fans.http.frame.adapter.ListAdapter;

public class ThemeTableListAdapter extends ListAdapter<SectionResponse.ListEntity> {

	private Activity context;
	/**
	 * Starts at -1 and changes only through setNum.
	 */
	private int num = -1;

	private SelecteAddressListener mSelecteAddressListener;

	/**
	 * Callback that takes a type and a list position.
	 */
	public interface SelecteAddressListener {
		public void onType(int type, int position);
	}

	public ThemeTableListAdapter(Activity context, List<SectionResponse.ListEntity> list) {
		super(context);
		this.context = context;
		setList(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns convertView unchanged, so no row is inflated or filled here.
		return convertView;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * 设置TextView的左图标
	 */
	private void setDrawableLeft(TextView tv, int image) {
		Drawable drawable = context.getResources().getDrawable(
				image);
		// setCompoundDrawables draws a drawable using the bounds it already has, so the bounds are
		// set here to the drawable's minimum width and height.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tv.setCompoundDrawables(drawable, null, null, null);
	}

}
