/*
 * Shows one merchant's detail screen: a header with the merchant's image and name, and a tabbed
 * pager of service, review and merchant pages. The merchant object arrives as a serializable
 * Intent extra under "busiId", which initData reads into fields that the getters below expose.
 * onCreate runs setUp, initView, initData and initEvent in that order, because initData fills
 * views that initView looks up. Clicks on the two header images either close the screen or open
 * the search screen with the same merchant object.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obnetor.anjuwang.Fragment.NetWorkFragment;
import com.obnetor.anjuwang.Fragment.SellerInfoFrament;
import com.obnetor.anjuwang.Fragment.ServiceAssessFrament;
import com.obnetor.anjuwang.Fragment.ServiceDisplayFragment;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.response.OnSiteRepairServiceResponse;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.customview.PagerSlidingTabStrip;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommunityServiceDetailActivity extends NetworkActivity {

    private ViewPager mVp_service_detail_tab_pager;
    private List<NetWorkFragment> mPagerDatas;
    private ArrayList<String> mTittles;
    private ImageView iv_service_detail_actionbar_search;
    private PagerSlidingTabStrip mPsts_community_service_detail;
    /**
     * Null when the Intent carried no "busiId" extra, and reset to null again in onDestroy.
     */
    private OnSiteRepairServiceResponse mBusIdMSG;  // 从Intent中获取的商家对象
    private TextView mTv_busid_name;
    private ImageView mShop_goods_search;
    private String mBusName;
    private CircleImageView mIv_appliance_repair;
    /**
     * Stays 0 when no merchant object arrived, since only initData assigns it.
     */
    private int mBusiid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_goods_appliance_repair);
        setUp();
        initView();
        initData();
        initEvent();
    }

    /**
     * The activity itself is the listener, so every click lands in onClick and is told apart there
     * by view id.
     */
    private void initEvent() {
        iv_service_detail_actionbar_search.setOnClickListener(this);

        iv_service_detail_actionbar_search.setOnClickListener(this);
        mShop_goods_search.setOnClickListener(this);

    }

    private void initData() {

        Intent intent = getIntent();
        // A missing extra is not an error here: the header stays unfilled, while the tabs are
        // still built.
        mBusIdMSG = (OnSiteRepairServiceResponse) intent.getSerializableExtra("busiId");

        if (mBusIdMSG != null) {

            mBusiid = mBusIdMSG.getBusiId();

            mBusName = mBusIdMSG.getBusiName();

            Log.d("获取是数据不为空", "====CommunityServiceDetailActivity=====" + "mBusName=" + mBusName);

        } else {

            Log.d("获取是数据为空", "====CommunityServiceDetailActivity=====" + "mBusName===空");
        }

        //        数据添加
        mPagerDatas = new ArrayList<>();
        // Page order matters, because getItem and getPageTitle use the same index into this list
        // and into mTittles, so both lists must keep the same length and order.
        mPagerDatas.add(new ServiceDisplayFragment());  //        服务
        mPagerDatas.add(new ServiceAssessFrament());   //       评价
        mPagerDatas.add(new SellerInfoFrament());  // 商家


        mTittles = new ArrayList<>();
        mTittles.add("服务");
        mTittles.add("评价");
        mTittles.add("商家");

//        适配器设置
        mVp_service_detail_tab_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {


            @Override
            public Fragment getItem(int position) {
                // Returns the instance built above rather than a new one; the adapter asks for it
                // only when no fragment for that position is attached yet.
                return mPagerDatas.get(position);
            }

            @Override
            public int getCount() {
                return mPagerDatas.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTittles.get(position);

            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // 不销毁页面，保留各个fragment
            }
        });

        // Must run after setAdapter, because the tab strip builds its tabs from the pager's
        // adapter.
        mPsts_community_service_detail.setViewPager(mVp_service_detail_tab_pager);

        if (mBusIdMSG != null) {
            // Both the disk and memory caches are skipped, so the image is loaded again each time
            // this screen opens.
            Glide.with(this).load(mBusIdMSG.getBusiImg())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true))
                    .into(mIv_appliance_repair);


            mTv_busid_name.setText(mBusIdMSG.getBusiName());
        }

    }


    private void initView() {

        mVp_service_detail_tab_pager = (ViewPager) findViewById(R.id.vp_service_detail_tab_pager);
        iv_service_detail_actionbar_search = (ImageView) findViewById(R.id.iv_service_detail_actionbar_search);
        mPsts_community_service_detail = (PagerSlidingTabStrip) findViewById(R.id.psts_community_service_detail);
        mShop_goods_search = (ImageView) findViewById(R.id.shop_goods_search);
        mIv_appliance_repair = (CircleImageView) findViewById(R.id.iv_appliance_repair); // 图标
        mTv_busid_name = (TextView) findViewById(R.id.tv_busid_name);

    }

    private void setUp() {

        // Hides the bar returned by getSupportedActionBar; the layout's own header takes its
        // place.
        getSupportedActionBar().setVisibility(View.GONE);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_service_detail_actionbar_search:

                // This image works as a back button and ends the screen.
                finish();
                break;

            case R.id.shop_goods_search:

                Intent intent = new Intent(this, CommunityTotalStationSearchActivity.class);
                Bundle bundle = new Bundle();
                // Passes the merchant on under the same "busiId" key this screen reads; it is null
                // if this screen got none.
                bundle.putSerializable("busiId", mBusIdMSG);
                // Tags the search screen's Intent with a marker naming this screen as its origin.
                intent.putExtra(Contant.TOSEARCH_COMMUNITYTOTALSTATIONSEARCHACTIVITY,
                        Contant.comefrom_communityservicedetailactivity);
                intent.putExtras(bundle);
                startActivity(intent);

                break;

            default:
                break;
        }
    }

    public int getBusiid() {
        return mBusiid;
    }

    public String getBusName() {
        return mBusName;
    }

    public OnSiteRepairServiceResponse getBusIdMSG() {
        return mBusIdMSG;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears only this view's listener, then drops the held references; after this, getBusName
        // and getBusIdMSG return null, while getBusiid still returns the last id.
        iv_service_detail_actionbar_search.setOnClickListener(null);
        mVp_service_detail_tab_pager = null;
        mPagerDatas = null;
        mTittles = null;
        iv_service_detail_actionbar_search = null;
        mPsts_community_service_detail = null;
        mBusIdMSG = null;
        mTv_busid_name = null;
        mShop_goods_search = null;
        mBusName = null;
        mIv_appliance_repair = null;
    }
}
