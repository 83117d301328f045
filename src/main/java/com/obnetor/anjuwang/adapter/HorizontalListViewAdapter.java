/*
 * Adapter for a house's floor plans. Each row is inflated once from horizontal_listview_item and
 * then reused. It is given the entry's title and an image loaded from Constants.BUILDINGINFO_URL
 * followed by the entry's url, with defalt_pic shown until the image arrives.
 */
package com.obnetor.anjuwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravio.framework.widget.RemoteImageView;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.response.HouseDetailApartmentRenderingsResponse;
import com.obnetor.anjuwang.common.Constants;

import java.util.List;

/**
 * The floor plans of a house: each one's picture and title.
 */
public class HorizontalListViewAdapter extends ListBaseAdapter {

    private final Context mContext;
    private final List<HouseDetailApartmentRenderingsResponse.DataEntity> mDataEntitys;

    public HorizontalListViewAdapter(Context context, List<HouseDetailApartmentRenderingsResponse.DataEntity> dataEntitys) {
        super(dataEntitys);
        mContext = context;
        mDataEntitys = dataEntitys;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows have no holder, so the two findViewById lookups run on every bind.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.horizontal_listview_item, null);
        }
        // Indexes the same list given to the superclass, so positions agree with getCount; on a
        // reused row, setImageUri records the new URL, so a late image meant for the previous row
        // is dropped.
        HouseDetailApartmentRenderingsResponse.DataEntity entity = mDataEntitys.get(position);
        ((RemoteImageView) convertView.findViewById(R.id.riv_apartment_type_pic))
                .setImageUri(R.mipmap.defalt_pic, Constants.BUILDINGINFO_URL + entity.getUrl());
        ((TextView) convertView.findViewById(R.id.tv_apartment_type_title)).setText(entity.getTitle());
        return convertView;
    }
}
