/*
 * Shows a business's service categories in a left list and the products of the chosen category in
 * a right list. initData takes the business id from the host activity, builds the result handler
 * and sends one request for that business's categories. A reply with status 1 passes its list to
 * handlerResponseData, which fills the left list and shows category 0 on the right. Tapping a
 * category saves its position in preferences, where the left adapter reads it to highlight that
 * row, and switches the right list to that category's products. Tapping a product opens the
 * product screen with the product and business data in a bundle.
 */
package com.obnetor.anjuwang.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.widget.RemoteImageView;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.activity.CommunityServiceDetailActivity;
import com.obnetor.anjuwang.activity.CommunityServiceProductActivity;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.request.RepairBusIdDetailServiceRequestData;
import com.obnetor.anjuwang.api.response.OnSiteRepairServiceResponse;
import com.obnetor.anjuwang.api.response.RepairGohomeBusIdResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.utils.PreferenceUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * 现场维修详情页 展示FragMent
 */
public class ServiceDisplayFragment extends NetWorkFragment {

    private ListView mLv_service_detail_category;

    private ServiceDisplayListAdatper mServiceDisplayListAdatper;

    private ListView lv_service_detail_des_display;

    private LvServiceDetailDesDisplayAdapter mLvServiceDetailDesDisplayAdapter;

    /**
     * Categories from the last successful reply, each with a name and a product list; left-list
     * rows map one to one to these entries.
     */
    private List<RepairGohomeBusIdResponse> mData;

    /**
     * Products of the category shown on the right, taken straight from that category's entry in
     * mData; the right adapter reads it on every call.
     */
    private List<RepairGohomeBusIdResponse.ProListBean> mProList;

    private int mBusiid;

    /**
     * Handles both success and failure of the category request; it has to exist before
     * sendGetDataRequest hands it to asynRequest.
     */
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;

    private OnSiteRepairServiceResponse mBusIdMSG;

    private TextView mTv_service_detail_display_listview_head;

    @Override
    protected int getContentViewId() {
        return R.layout.service_detail_display_fragment;
    }

    @Override
    protected void iniViewChild() {

        View view = getContentView();
        // 左边 展示的分类
        mLv_service_detail_category =
                (ListView) view.findViewById(R.id.lv_service_detail_category);

        // 现场上门维修服务  详情 listview
        lv_service_detail_des_display =
                (ListView) view.findViewById(R.id.lv_service_detail_des_display);

        // 详情页面头布局
        mTv_service_detail_display_listview_head =
                (TextView) view.findViewById(R.id.tv_service_detail_display_listview_head);

    }

    @Override
    protected void initData() {
        // 初始化响应体数据
        CommunityServiceDetailActivity activity = (CommunityServiceDetailActivity) getActivity();
        // The host must be a CommunityServiceDetailActivity that already holds the business
        // message, or the cast or the getBusiId call fails.
        mBusIdMSG = activity.getBusIdMSG();
        mBusiid = mBusIdMSG.getBusiId();
        Log.d("获得mBusiid成功=", mBusiid + "=======================");
        // The result handler is built before the request that uses it is sent.
        initGetData();
        sendGetDataRequest();
    }

    /**
     * 初始化现场上门维修 数据
     */
    private void initGetData() {
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {

            @Override
            public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {

                // 处理现场上门维修获取数据
                if (request.getMethod().equals("/busicategory/searchByBusiCategory")) {
                    Response<List<RepairGohomeBusIdResponse>> mResponse =
                            (Response<List<RepairGohomeBusIdResponse>>) result;
                    // Status 0 is only logged, status 1 fills the lists, and any other status
                    // shows a load-failure toast.
                    if (mResponse.getBasic().getStatus() == 0) {
                        Logger.i("ServiceDisplayFragment++++getStatus() == 0",
                                "1+++++++++ServiceDisplayFragment++++++++++++==>id"
                                        + mResponse.getData());
                    } else if (mResponse.getBasic().getStatus() == 1) {

                        Logger.i("ServiceDisplayFragment++++getStatus() == 1",
                                "1+++++++++++ServiceDisplayFragment++++++++++==>id"
                                        + mResponse.getData());
                        List<RepairGohomeBusIdResponse> list = mResponse.getData();

                        handlerResponseData(list);

                    } else {
                        Logger.i("ServiceDisplayFragment++++getStatus() == 1",
                                "1+++++++++++ServiceDisplayFragment++++++++++==>获取数据失败");
                        ToastMaster.popToast(
                                ServiceDisplayFragment.this.getActivity(),
                                ServiceDisplayFragment.this.getResources().getString(
                                        R.string.load_data_fail));
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest request, HttpError error) {
                if (request.getMethod().equals("/busicategory/searchByBusiCategory")) {
                    Logger.i("ServiceDisplayFragment", "2----" + error.getMessage());
                    Logger.i("ServiceDisplayFragment", "2----" + error.getCauseMessage());
                    Logger.i("ServiceDisplayFragment", "2----" + error.getErrorCode()
                            + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("ServiceDisplayFragment", "2----" + error.getHttpStatusCode());
                }
            }
        };

    }

    /**
     * 处理数据展示
     */
    private void handlerResponseData(List<RepairGohomeBusIdResponse> list) {
        // The reply is stored before the left adapter is made, because that adapter reads mData on
        // each call.
        mData = list;
        // 初始化左边list
        mServiceDisplayListAdatper = new ServiceDisplayListAdatper();
        mLv_service_detail_category.setAdapter(mServiceDisplayListAdatper);

        // A business without categories shows empty lists. Otherwise the right-hand list starts
        // with category 0's products.
        if (mData == null || mData.isEmpty()) {
            return;
        }
        // The right list starts with category 0: with a reply of three categories, the first one's
        // products fill the right list and its name goes into the header.
        mProList = mData.get(0).getProList();
        if (mData.get(0).getProList().size() != 0) {
            Logger.d("========mData.get(0).getProList()===", mData.get(0).getProList()
                    .get(0)
                    .getProductName());
        }

        // Only scrolls the left list to its first row; which row is highlighted comes from the
        // stored position, not from this call.
        mLv_service_detail_category.setSelection(0);
        // 初始化右边
        mLvServiceDetailDesDisplayAdapter = new LvServiceDetailDesDisplayAdapter();
        lv_service_detail_des_display.setAdapter(mLvServiceDetailDesDisplayAdapter);
        mTv_service_detail_display_listview_head.setText(mData.get(0).getCategoryName());

    }

    /**
     * 发送网络请求
     */
    private void sendGetDataRequest() {

        RepairBusIdDetailServiceRequestData mRequestData =
                new RepairBusIdDetailServiceRequestData();
        // The request carries only the business id taken in initData.
        mRequestData.setBusiId(mBusiid);
        AnJuWangSellerRequest request = new AnJuWangSellerRequest(mRequestData);
        request.setMethod("/busicategory/searchByBusiCategory");
        asynRequest(request, mTaskResultPicker);

    }

    @Override
    protected void initEvent() {
        // Clicks can only hit rows that exist, so by then mData holds a non-empty reply and
        // handlerResponseData has created the right adapter.
        mLv_service_detail_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is saved before notifyDataSetChanged so the redrawn rows read the
                // new value: tapping row 2 stores 2, row 2 turns highlighted and the previously
                // highlighted row loses its colours.
                PreferenceUtils.putInt(ServiceDisplayFragment.this.getActivity(),
                        Contant.currentPosition, position);
                mServiceDisplayListAdatper.notifyDataSetChanged();

                // Points mProList at the tapped category's products; re-attaching the adapter
                // makes the right list rebuild its rows from that list.
                mProList = mData.get(position).getProList();
                lv_service_detail_des_display.setAdapter(mLvServiceDetailDesDisplayAdapter);
                mLvServiceDetailDesDisplayAdapter.notifyDataSetChanged();
                mTv_service_detail_display_listview_head.setText(mData.get(position)
                        .getCategoryName());
            }
        });

        lv_service_detail_des_display.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到 商品详情界面
                Intent mIntent_to_seller = new Intent(mActivity, CommunityServiceProductActivity.class);
                mIntent_to_seller.putExtra("to_repairservice_goods_detail",
                        Contant.comefrom_ServiceDisplayFragment);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("repair_service_detail", (Serializable) mProList.get(position));
                mBundle.putSerializable("busiId",mBusIdMSG);
                mBundle.putSerializable("repair_service_imgpath", (Serializable) mProList.get(position).getImgList());
                // A product without images has no path to log.
                String imgPath = mProList.get(position).getImgList() == null || mProList.get(position).getImgList().isEmpty()
                        ? "" : mProList.get(position).getImgList().get(0).getImgPath();
                Log.d("=====imgPath=",imgPath);
                mIntent_to_seller.putExtras(mBundle);
                getActivity().startActivity(mIntent_to_seller);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放事件监听
        mLv_service_detail_category.setOnItemClickListener(null);

        mLv_service_detail_category = null;
        lv_service_detail_des_display = null;
        // Resets the stored position to 0 so that on the next load the first row is highlighted,
        // matching the right list, which starts with category 0.
        PreferenceUtils.putInt(getActivity(), Contant.currentPosition, 0);
        mTaskResultPicker = null;
        /* 释放 list集合 */
        mData = null;
        mProList = null;
        mServiceDisplayListAdatper = null;
        mLvServiceDetailDesDisplayAdapter = null;
        mBusIdMSG = null;
        // 释放头布局TextView
        mTv_service_detail_display_listview_head = null;

    }

    class ViewHolderDetail {
        RemoteImageView mRemoteImageView;

        TextView mTitle;

        TextView mDesc;

        TextView mPrice;
    }


    class LvServiceDetailDesDisplayAdapter extends BaseAdapter {
        /**
         * Prices always show two decimals and at least one integer digit: 8.5 shows as "¥ 8.50 元"
         * and 0.5 as "¥ 0.50 元".
         */
        DecimalFormat mDecimalFormat = new DecimalFormat("#0.00");

        @Override
        public int getCount() {
            // Counts zero until a reply with categories arrives, and again once onDestroy clears
            // mProList.
            return mProList != null ? mProList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mProList != null ? mProList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolderDetail viewHolderDetail;
            // Items are inflated only when there is no view to recycle; the holder is kept as the
            // view's tag for reuse.
            if (convertView == null) {
                convertView =
                        View.inflate(mActivity, R.layout.service_detail_display_listview_item,
                                null);
                viewHolderDetail = new ViewHolderDetail();
                viewHolderDetail.mRemoteImageView =
                        (RemoteImageView) convertView
                                .findViewById(R.id.iv_service_detail_display_item_ico);
                viewHolderDetail.mTitle =
                        (TextView) convertView
                                .findViewById(R.id.tv_service_detail_display_right_tittle);
                viewHolderDetail.mDesc =
                        (TextView) convertView
                                .findViewById(R.id.tv_service_detail_display_right_des);
                viewHolderDetail.mPrice =
                        (TextView) convertView
                                .findViewById(R.id.tv_service_detail_display_right_price);
                convertView.setTag(viewHolderDetail);
            } else {
                viewHolderDetail = (ViewHolderDetail) convertView.getTag();
            }
            // Uses the first image of each product; a product without images shows the default
            // picture.
            viewHolderDetail.mRemoteImageView.setImageUri(R.mipmap.defalt_pic,
                    mProList.get(position).getFirstImgPath());
            viewHolderDetail.mTitle.setText(mProList.get(position).getProductName());
            viewHolderDetail.mDesc.setText(mProList.get(position).getProductDesc());
            viewHolderDetail.mPrice.setText("¥ "
                    + mDecimalFormat.format(mProList.get(position).getProductPrices()) + " 元");
            return convertView;

        }

    }


    public class ViewHolder {
        TextView mTextView;
    }


    /**
     * Left category list: each row shows a category name and is highlighted when its position
     * matches the stored one.
     */
    class ServiceDisplayListAdatper extends BaseAdapter {

        private int mTempPostion;

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mData != null ? mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView =
                        View.inflate(mActivity, R.layout.service_detail_display_category_item,
                                null);
                mViewHolder = new ViewHolder();
                mViewHolder.mTextView =
                        (TextView) convertView
                                .findViewById(R.id.tv_service_detail_display_left);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            mViewHolder.mTextView.setText(mData.get(position).getCategoryName());

            Log.d("getView刷新======", "保存的Postion==tempPostion=" + mTempPostion
                    + "+++++++++++++++=position=" + position);
            // Reads the position saved by the category click handler; if none has ever been
            // stored, -1 matches no row and nothing is highlighted.
            int selectedPosition = PreferenceUtils.getInt(ServiceDisplayFragment.this.getActivity(),
                    Contant.currentPosition, -1);

            // 选中的分类高亮显示
            if(selectedPosition ==position){
                mViewHolder.mTextView.setTextColor(0xFFF18730);
                convertView.setBackgroundColor(0xFFFFFFFF);

            }else{
                mViewHolder.mTextView.setTextColor(0xFF949494);
                convertView.setBackgroundColor(0x00000000);
            }

            return convertView;
        }
    }
}
