/*
 * Builds the screen for choosing a goods delivery address, and all of its behaviour lives in the
 * action bar. setUp gives the bar a back icon, a black title and an enabled right-hand text item.
 * initEvent must run after setUp because it attaches the click listener to the bar that setUp
 * fetched. A clicked id of 1 opens the new-address screen and an id of -1 closes this one.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.R;

public class CommunityChooseGoodsAddressActivity extends NetworkActivity {

    private ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_choose_goods_address);
        setUp();
        initEvent();
    }



    private void initEvent() {
        mActionBar.setOnActionBarListener(new ActionBar.OnActionBarListener() {
            @Override
            public void onActionBarItemClicked(int id) {
                // Ids other than 1 and -1 are ignored.
                if (id == 1) {
                    startActivity(new Intent(CommunityChooseGoodsAddressActivity.this, CommunityNewAddAddressActivity.class));
                }else if (id == -1) {
                    finish();
                }
            }
        });
    }

    private void setUp() {

        mActionBar = getSupportedActionBar();
        mActionBar.setLeftDrawable(R.mipmap.nav_ico_reture);
        mActionBar.getTitleView().setTextColor(getResources().getColor(R.color.main_module_text_black_color));
        mActionBar.setTitle(getResources().getString(R.string.community_choose_goods_address_tittle));
        mActionBar.getRightView().setEnabled(true);
        mActionBar.getRightText().setTextColor(getResources().getColor(R.color.main_module_text_black_color));
        mActionBar.setRightText(getResources().getString(R.string.community_add_goods_address_tittle));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener releases the anonymous listener, which holds a reference to this
        // activity, before the bar field is cleared.
        mActionBar.setOnActionBarListener(null);
        mActionBar = null;
    }
}
