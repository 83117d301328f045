/*
 * Supplies a text view with a fixed label as its content in place of a layout resource, and logs
 * when its view is destroyed.
 */
package com.obnetor.anjuwang.Fragment;

import android.view.View;
import android.widget.TextView;

import com.lanravio.framework.utils.Logger;

public class ShoppingMallFragment  extends CustomNetWorkFragment {


    @Override
    protected View setContentView() {
        TextView tv = new TextView(mActivity);
        tv.setText("商圈");
        return tv;
    }

    @Override
    protected int getContentViewId() {
        // Returns 0 rather than a layout id; the content comes from setContentView.
        return 0;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        Logger.i("time", "onDestroyView3");
    }

}
