/*
 * Adds a fixed setup order to FramworkBaseFragment. onCreateView keeps the inflated root for
 * getContentView, and once the activity exists onActivityCreated calls iniViewChild, then
 * initData, then initEvent. The hooks run only after the view is built, so they can look up child
 * views.
 */
package com.obnetor.anjuwang.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravio.framework.fragment.FramworkBaseFragment;

/**
 * A FramworkBaseFragment that, once its activity is created, finds its views, loads its data and
 * sets its listeners.
 */
public abstract class BaseFragment extends FramworkBaseFragment {

    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        iniViewChild();
        initData();
        initEvent();
    }

    /**
     * Re-declared abstract so every subclass must name a layout; a subclass that returns 0 falls
     * back to the parent's setContentView().
     */
    @Override
    protected abstract int getContentViewId();

    public View getContentView() {
        return contentView;
    }

    protected void iniViewChild() {
    }

    protected void initData() {
    }

    protected void initEvent() {
    }
}
