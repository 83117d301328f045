/*
 * Shows a read-only list of the products being ordered, with an image, name, quantity and price on
 * each row. initData chooses the list using the source string in the launching intent. From the
 * product detail page it wraps the single serialized product into a one-item list. From the
 * shopping cart it takes the purchasable list held by the application object. The order of steps
 * in onCreate matters: initEvent passes mProList to an adapter on the list view that initView
 * found, and getView then reads mProList directly by position.
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravio.framework.widget.ActionBar;
import com.lanravio.framework.widget.RemoteImageView;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.adapter.ListBaseAdapter;
import com.obnetor.anjuwang.api.response.RepairGohomeBusIdResponse;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

import java.util.ArrayList;
import java.util.List;

/*
***该类中包含"1购物车2详情页"两种访问者的处理逻辑，达到复用效果
 */
public class CommunityCommitOrderGoodsListsActivity extends NetworkActivity{

    private ListView mLvGoodsLists;
    private RepairGohomeBusIdResponse.ProListBean.ImgListBean mImgListBean;
    private List<RepairGohomeBusIdResponse.ProListBean> mProList;
    private RepairGohomeBusIdResponse.ProListBean mProListBean;
    private List<RepairGohomeBusIdResponse.ProListBean> mCanBuyRepairProductListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_goods_lists);
        setUp();
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mLvGoodsLists = (ListView) findViewById(R.id.lv_goods_lists);
    }

    /**
     * The intent must carry the source string extra, because it is compared with equals straight
     * away; when it matches neither source, mProList is left unset.
     */
    private void initData() {
        //---------根据来源（购物车 或 详情页）获取商品列表
        String dataTo_CommunityCommitOrderGoodsListsActivity = getIntent().getStringExtra(Contant.DataTo_CommunityCommitOrderGoodsListsActivity);
        //-----判断-----
        if(dataTo_CommunityCommitOrderGoodsListsActivity.equals(Contant.ComeFrom_CommunityServiceProductActivity)){
            //由详情页进来
            mProList = new ArrayList<>();
            // The detail page passes the product itself and, under a separate key, the image entry
            // whose path is copied onto the product.
            mProListBean = (RepairGohomeBusIdResponse.ProListBean) getIntent().getSerializableExtra(Contant.COMMITORDERACTIVITY_GOODSLISTS);
            if(mProListBean!=null) {

                Log.d("===getProductPrices()==","========CommunityCommitOrderGoodsListsActivity+=========="+"mProListBean.getProductName()==="+mProListBean.getProductName());

                mImgListBean = (RepairGohomeBusIdResponse.ProListBean.ImgListBean) getIntent().getSerializableExtra(Contant.COMMITORDERACTIVITY_GOODSLISTS_PRODUCTICON);
                mProListBean.setImagPath(mImgListBean.getImgPath());
                // A product arriving from the detail page is ordered as one unit, so its row shows
                // "×1".
                mProListBean.setBuyNum(1);
                mProList.add(mProListBean);
            }
        }else if(dataTo_CommunityCommitOrderGoodsListsActivity.equals(Contant.ComeFrom_MyShoppingCarActivity)){
            //由购物车进来,从全局application中获取
            AnJuWangApplication mApplication = (AnJuWangApplication) getApplication();
            // The cart path takes its list from the application object rather than from the intent
            // extras.
            mProList = mApplication.getCanBuyRepairProductListData();
        }
    }

    private void initEvent() {

        // The same list object is given to the adapter base and read by getView, so both work from
        // one list.
        mLvGoodsLists.setAdapter(new LvGoodsListsAdapter(mProList));
    }


    class LvGoodsListsAdapter extends ListBaseAdapter {

        public LvGoodsListsAdapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A null convertView means there is no recycled row, so the row is inflated and its
            // four views are looked up once and stored as the tag; recycled rows reuse that holder
            // and skip the lookups.
            ViewHolderDetail mHoler = null;
            if(convertView==null){
                convertView = View.inflate(CommunityCommitOrderGoodsListsActivity.this, R.layout.commitorder_goodslists_listview_item, null);
                mHoler = new ViewHolderDetail();
                mHoler.mRemoteImageView = (RemoteImageView) convertView.findViewById(R.id.iv_service_detail_display_item_ico);
                mHoler.mTitle = (TextView) convertView.findViewById(R.id.tv_service_detail_display_right_tittle);
                mHoler.mNum = (TextView) convertView.findViewById(R.id.tv_service_detail_right_num);
                mHoler.mPrice = (TextView) convertView.findViewById(R.id.tv_service_detail_display_right_price);
                convertView.setTag(mHoler);
            }else{
                mHoler = (ViewHolderDetail) convertView.getTag();
            }
            //赋值
            mHoler.mRemoteImageView.setImageUri(R.mipmap.defalt_pic,mProList.get(position).getImagPath());
            mHoler.mTitle.setText(mProList.get(position).getProductName());
            // The quantity is shown as a multiplication sign followed by the count, for example a
            // buy count of 3 gives "×3".
            mHoler.mNum.setText("×"+mProList.get(position).getBuyNum());

            Log.d("===getProductPrices()==","========mProList.get(position).getProductPrices()+============="+mProList.get(position).getProductPrices());

            // The price is wrapped in currency text, for example a price of 25 shows as "¥ 25 元";
            // it is the product's price as returned, not multiplied by the buy count.
            mHoler.mPrice.setText("¥ "+mProList.get(position).getProductPrices()+" 元");

            //返回数据
            return convertView;
        }
    }

    /**
     * Holds a row's views so that getView can fill recycled rows without calling findViewById
     * again.
     */
    class ViewHolderDetail {
        /**
         * 服务产品商品item图标
         */
        RemoteImageView mRemoteImageView;

        /**
         * 服务产品商品item标题
         */
        TextView mTitle;

        /**
         * 服务产品商品num
         */
        TextView mNum;

        /**
         * 服务产品商品价格
         */
        TextView mPrice;

    }

    private void setUp() {
        ActionBar mActionBar = getSupportedActionBar();
        mActionBar.setLeftDrawable(R.mipmap.nav_ico_reture);
        // The action bar background is set to the transparent colour before the shared utility
        // applies the title string resource to this activity.
        mActionBar.setActionBarColor(getResources().getColor(R.color.transparent));
        ComputeAndActionBarStyleUtils.setup(this ,R.string.community_commitorder_goods_lists);
        System.gc();
    }
}
