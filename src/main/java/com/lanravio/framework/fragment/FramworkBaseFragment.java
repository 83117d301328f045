/*
 * Supplies a fragment's view either from a layout id or from a built view. onAttach stores the
 * activity, and onCreateView delegates to inflate, which inflates getContentViewId() against that
 * activity or, for 0, returns setContentView(). Subclasses override one of the two hooks; if they
 * override neither, the fragment has no view.
 */
package com.lanravio.framework.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose content is the layout of getContentViewId(), or the view of setContentView()
 * when that id is 0.
 */
public abstract class FramworkBaseFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflate();
    }

    public View inflate() {
        if (getContentViewId() == 0) {
            return setContentView();
        }
        // Inflated with a null parent, so the root's layout_* attributes are not applied against
        // the container; mActivity must already be set by onAttach.
        return View.inflate(mActivity, getContentViewId(), null);
    }

    protected int getContentViewId() {
        return 0;
    }

    protected View setContentView() {
        return null;
    }

    protected void back() {
        mActivity.onBackPressed();
    }
}
