/*
 * Shows the detail of one community order by taking the order id from the hosting
 * CommunityOrderActivity and posting it to /order/searchOneDtails. It then fills the header
 * fields, price lines, address and a product list from the reply. Both initData and onResume
 * rebuild the result callback with initGetData before calling sendGetDataRequest, because the
 * request is handed whatever mTaskResultPicker holds at that moment. A reply is applied only when
 * its basic status is 1; status 0 is only logged, and any other status shows a load-failure toast.
 * View fields are looked up in iniViewChild and cleared in onDestroy.
 */
package com.obnetor.anjuwang.Fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.widget.RemoteImageView;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.activity.CommunityOrderActivity;
import com.obnetor.anjuwang.adapter.ListBaseAdapter;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.request.CommitOrderDetailRequestData;
import com.obnetor.anjuwang.api.response.CommitOrderStateDetailResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.customview.ListViewForScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

public class RightDetailFragment extends CustomNetWorkFragment {
    /**
     * Callback for the detail request. It is rebuilt on every initData and onResume call and set
     * to null in onDestroy.
     */
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;

    private TextView mTv_busid_name;
    private TextView mTv_product_name;
    private TextView mTv_order_product_price;
    /**
     * Line items from the last successful reply. Entry 0 feeds the header name, price and icon,
     * and ProductDetailAdapter reads its rows from this field by position.
     */
    private List<CommitOrderStateDetailResponse.OiListBean> mOiList;
    private TextView mTv_order_totalprice;
    private TextView mTv_order_mustpay;
    private TextView mTv_order_servicetime;
    private TextView mTv_order_payway;
    private TextView mTv_order_order_num;
    private TextView mTv_order_commit_time;
    private TextView mTv_order_deliveryway;
    private RemoteImageView mRiv_order_product_icon;
    private TextView mTv_order_serviceprice;
    private ListViewForScrollView mLv_order_detail_product;
    private TextView mTv_order_address_name_phone;
    private TextView mTv_order_address_detail;
    /**
     * Order id read from the host activity just before each request is sent.
     */
    private int mOrderId;
    private CommitOrderStateDetailResponse mStateDetailResponse;

    @Override
    protected int getContentViewId() {
        return R.layout.order_detail_fragment;
    }

    @Override
    protected void iniViewChild(View rootView) {
        mTv_product_name = (TextView) rootView.findViewById(R.id.tv_order_product_name);
        mTv_order_product_price = (TextView) rootView.findViewById(R.id.tv_order_product_price);
        mTv_order_totalprice = (TextView) rootView.findViewById(R.id.tv_order_totalprice);
        mTv_order_mustpay = (TextView) rootView.findViewById(R.id.tv_order_mustpay);
        mTv_order_servicetime = (TextView) rootView.findViewById(R.id.tv_order_servicetime);
        mTv_order_payway = (TextView) rootView.findViewById(R.id.tv_order_payway);
        mTv_order_order_num = (TextView) rootView.findViewById(R.id.tv_order_order_num);
        mTv_order_commit_time = (TextView) rootView.findViewById(R.id.tv_order_commit_time);
        mTv_order_deliveryway = (TextView) rootView.findViewById(R.id.tv_order_deliveryway);
        mRiv_order_product_icon = (RemoteImageView) rootView.findViewById(R.id.riv_order_product_icon);
        mTv_order_serviceprice = (TextView) rootView.findViewById(R.id.tv_order_serviceprice);
        mLv_order_detail_product = (ListViewForScrollView) rootView.findViewById(R.id.lv_order_detail_product);
        mTv_order_address_name_phone = (TextView) rootView.findViewById(R.id.tv_order_address_name_phone);
        mTv_order_address_detail = (TextView) rootView.findViewById(R.id.tv_order_address_detail);
    }

    @Override
    public void initData() {
        // The cast ties this fragment to CommunityOrderActivity; any other host activity raises
        // ClassCastException here.
        CommunityOrderActivity fragmentActivity = (CommunityOrderActivity) getActivity();

        mOrderId = fragmentActivity.getOrderId();
        Log.d("获取的订单详情", "==加载网络==RightDetailFragment====initData===mOrderId=" + mOrderId);
        Log.d("获取的订单详情", "==加载网络==initData=");
        // The picker has to exist before the request is sent, since asynRequest receives the
        // current value of mTaskResultPicker.
        initGetData();
        sendGetDataRequest(mOrderId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The id is read again on resume, so the new request uses whatever id the activity holds
        // now.
        CommunityOrderActivity fragmentActivity = (CommunityOrderActivity) getActivity();
        mOrderId = fragmentActivity.getOrderId();
        Log.d("获取的订单详情", "==加载网络==RightDetailFragment=======mOrderId=" + mOrderId);
        Log.d("获取的订单详情", "==加载网络==onResume=");
        initGetData();
        sendGetDataRequest(mOrderId);
    }

    private void sendGetDataRequest(int orderId) {
        // 设置入参
        CommitOrderDetailRequestData data = new CommitOrderDetailRequestData();
        data.setOrderId(orderId);
        //start to request service order detail message
        AnJuWangSellerRequest orderRequest = new AnJuWangSellerRequest<CommitOrderDetailRequestData>(data);
        // The callbacks compare against this same method path to recognise their reply, so both
        // places must change together.
        orderRequest.setMethod("/order/searchOneDtails");
        asynRequest(orderRequest, mTaskResultPicker);
    }

    private void initGetData() {
        // 匿名内部类接口获取数据
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
                // Replies to any other method are ignored by this callback.
                if (request.getMethod().equals("/order/searchOneDtails")) {
                    Response<CommitOrderStateDetailResponse> baseResponse = (Response<CommitOrderStateDetailResponse>) result;

                    // Status 1 means success and is the only case that updates the screen; status
                    // 0 is only logged.
                    if (baseResponse.getBasic().getStatus() == 0) {
                        // user command option failed
                        Logger.i("ServiceDisplayFragment++++getStatus() == 0", "1+++++++++RightDetailFragment++++++++++++==>id" + baseResponse.getData());
                    } else if (baseResponse.getBasic().getStatus() == 1) {
                        // user command option success
                        Logger.i("ServiceDisplayFragment++++getStatus() == 1", "1+++++++++++RightDetailFragment++++++++++==>id" + baseResponse.getData().toString());
                        // 获取字段
                        CommitOrderStateDetailResponse orderResult = baseResponse.getData();
                        // 处理获取的数据
                        handlerResponseData(orderResult);
                    } else {
                        // 获取数据失败
                        Logger.i("ServiceDisplayFragment++++getStatus() == 1", "1+++++++++++RightDetailFragment++++++++++==>获取数据失败");
                        //Get data failed,please retry
                        ToastMaster.popToast(getActivity(), getResources().getString(R.string.load_data_fail));
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest request, HttpError error) {
                //request order detail failed
                if (request.getMethod().equals("/order/searchOneDtails")) {
                    // A transport failure is only logged, and the views keep whatever they showed
                    // before.
                    Logger.i("RightDetailFragment", "2----" + error.getMessage());
                    Logger.i("RightDetailFragment", "2----" + error.getCauseMessage());
                    Logger.i("RightDetailFragment", "2----" + error.getErrorCode() + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("RightDetailFragment", "2----" + error.getHttpStatusCode());
                }
            }
        };
    }

    /**
     * Stores the reply in mStateDetailResponse and mOiList, then writes each field into its view.
     * The header product name, price and icon come from the first line item only, while the list
     * below shows every item.
     */
    private void handlerResponseData(CommitOrderStateDetailResponse data) {
        mStateDetailResponse = data;
        mOiList = mStateDetailResponse.getOiList();
        Log.d("RightDetailFragment", "===获取到订单id===RightDetailFragment===mStateDetailResponse==" + mStateDetailResponse.getDeliveryWay());
        mTv_product_name.setText(mOiList.get(0).getProductName());
        // The unit price is wrapped in a currency sign and the yuan suffix, so a price of 30 shows
        // "￥30元".
        mTv_order_product_price.setText("￥" + mOiList.get(0).getPrice() + "元");
        mTv_order_totalprice.setText("总价:￥" + mStateDetailResponse.getSumPrice() + "元");
        //上门费
        mTv_order_serviceprice.setText("¥" + mStateDetailResponse.getServiceFee());
        //实付
        double must_pay = (mStateDetailResponse.getSumPrice() + mStateDetailResponse.getServiceFee());
        mTv_order_mustpay.setText("实付:￥" + must_pay);
        //服务时间
        mTv_order_servicetime.setText(mStateDetailResponse.getServiceAt());
        //支付方式
        mTv_order_payway.setText(mStateDetailResponse.getPayWay());
        //订单编号
        mTv_order_order_num.setText(mStateDetailResponse.getOrderNo());
        //提交时间
        long createAt = mStateDetailResponse.getCreateAt();
        // createAt is read as milliseconds since the epoch and formatted to the minute in the
        // device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String mCreateAt = format.format(new Date(Long.valueOf(createAt)));
        mTv_order_commit_time.setText(mCreateAt);
        //配送方式
        mTv_order_deliveryway.setText(mStateDetailResponse.getDeliveryWay());
        //显示图片
        mRiv_order_product_icon.setImageUri(R.mipmap.onsite_repair_icon, mOiList.get(0).getProductImg());
        //设置适配器
        Log.d("===========", "==RightDetailFragment====mOiList.size()==" + mOiList.size());
        // A new adapter is set on every reply, so the list always matches the latest mOiList.
        mLv_order_detail_product.setAdapter(new ProductDetailAdapter(mOiList));
        String address = data.getAddress();
        Log.d("item传递的地址为：", "==RightDetailFragment====接收的address====" + address);
        if (address != null) {
            // The address is expected as five parts separated by the full-width colon "：". For
            // example, "A：B：C：D：E" shows "A B C" on the name and phone line and "D E" on the
            // detail line. Any other part count leaves both lines unchanged.
            String[] sourceStrArray = address.split("：");
            if (sourceStrArray.length == 5) {
                mTv_order_address_name_phone.setText(sourceStrArray[0] + " " + sourceStrArray[1] + " " + sourceStrArray[2]);
                mTv_order_address_detail.setText(sourceStrArray[3] + " " + sourceStrArray[4]);
            }
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();

    }

    /**
     * Releases the callback, the reply data and all view references once the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mTaskResultPicker = null;
        mStateDetailResponse = null;
        mTv_busid_name = null;
        mTv_product_name = null;
        mTv_order_product_price = null;
        mOiList = null;
        mTv_order_totalprice = null;
        mTv_order_mustpay = null;
        mTv_order_servicetime = null;
        mTv_order_payway = null;
        mTv_order_order_num = null;
        mTv_order_commit_time = null;
        mTv_order_deliveryway = null;
        mRiv_order_product_icon = null;
        mTv_order_serviceprice = null;
        mLv_order_detail_product = null;
        mTv_order_address_name_phone = null;
        mTv_order_address_detail = null;
    }

    /**
     * Caches the four row views of order_detail_list_item so that a recycled row skips
     * findViewById.
     */
    class ViewHolderDetail {
        TextView tv_order_product_name;
        TextView tv_order_product_price;
        TextView tv_order_product_num;
        RemoteImageView mRemoteImageView;
    }

    /**
     * Adapter for the product list. getView binds rows from the fragment's mOiList by position, so
     * the list passed to the constructor and that field must be the same list.
     */
    class ProductDetailAdapter extends ListBaseAdapter {
        public ProductDetailAdapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolderDetail holderDetail;

            // A new row is inflated only when no recycled view is offered. Otherwise the holder
            // stored in the view's tag is reused.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.order_detail_list_item, null);
                holderDetail = new ViewHolderDetail();
                holderDetail.mRemoteImageView = (RemoteImageView) convertView.findViewById(R.id.riv_order_product_icon);
                holderDetail.tv_order_product_name = (TextView) convertView.findViewById(R.id.tv_order_product_name);
                holderDetail.tv_order_product_price = (TextView) convertView.findViewById(R.id.tv_order_product_price);
                holderDetail.tv_order_product_num = (TextView) convertView.findViewById(R.id.tv_order_product_num);
                convertView.setTag(holderDetail);
            } else {
                holderDetail = (ViewHolderDetail) convertView.getTag();
            }
            holderDetail.mRemoteImageView.setImageUri(R.mipmap.defalt_pic, mOiList.get(position).getProductImg());
            holderDetail.tv_order_product_name.setText(mOiList.get(position).getProductName());
            // Each row shows the item's sum price, whereas the header uses the unit price of the
            // first item.
            holderDetail.tv_order_product_price.setText("¥" + mOiList.get(position).getSumPrice());
            holderDetail.tv_order_product_num.setText("×" + mOiList.get(position).getNumber());

            return convertView;
        }
    }
}
