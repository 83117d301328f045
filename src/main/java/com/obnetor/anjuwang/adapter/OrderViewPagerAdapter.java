/*
 * Hands a fixed list of CustomNetWorkFragment pages to a ViewPager by position.
 */
package com.obnetor.anjuwang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.obnetor.anjuwang.Fragment.CustomNetWorkFragment;

import java.util.ArrayList;

/**
 * The pages of an order: status history, then detail.
 */
public class OrderViewPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<CustomNetWorkFragment> mFragments;

    public OrderViewPagerAdapter(FragmentManager fm, ArrayList<CustomNetWorkFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment for the position is already in the
     * FragmentManager; otherwise it reuses the one it finds.
     */
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the list passed in, which is kept by reference.
        return mFragments.size();
    }

    /**
     * Pages are never detached: CustomBaseFragment builds its view only once.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
