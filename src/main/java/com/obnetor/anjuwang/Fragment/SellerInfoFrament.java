/*
 * Shows a seller's contact details and lets the user phone the seller. On each initData and
 * onResume it reads the seller message object from the hosting CommunityServiceDetailActivity and
 * fills the phone, address, hours and announcement views from it at once. It then requests
 * /busi/search with the seller id and overwrites the same views when a status-1 reply arrives.
 * Tapping the phone row asks for CALL_PHONE at runtime through Acp and, if granted, dials the
 * number currently shown. View references and data are released in onDestroy.
 */
package com.obnetor.anjuwang.Fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.activity.CommunityServiceDetailActivity;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.request.RepairBusIdDetailServiceRequestData;
import com.obnetor.anjuwang.api.response.OnSiteRepairServiceResponse;
import com.obnetor.anjuwang.api.response.RepairServiceShopDetailResponse;
import com.obnetor.anjuwang.api.response.Response;

import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

public class SellerInfoFrament extends NetWorkFragment implements View.OnClickListener {
    private RelativeLayout mTelphone;
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
    private TextView mCall_number;
    /**
     * Seller id sent to /busi/search; it always ends up as the id carried in mBusIdMSG.
     */
    private int mBusiid;
    /**
     * Shop detail from the last successful reply.
     */
    private RepairServiceShopDetailResponse mData;
    private RelativeLayout mShop_address;
    private TextView mShop_address_tv;
    private RelativeLayout mShop_service_time;
    private TextView mTv_service_detail_selller_time;
    private TextView mShop_announcement;
    /**
     * Seller data handed over by the host activity, shown before the network reply arrives.
     */
    private OnSiteRepairServiceResponse mBusIdMSG;

    @Override
    protected int getContentViewId() {
        return R.layout.service_detail_seller_fragment_seller_layout;
    }

    @Override
    protected void iniViewChild() {
        super.iniViewChild();
        View contentView = getContentView();
        mTelphone = (RelativeLayout) contentView.findViewById(R.id.telphone);
        mCall_number = (TextView) contentView.findViewById(R.id.call_number);
        mShop_address = (RelativeLayout) contentView.findViewById(R.id.shop_address);
        mShop_address_tv = (TextView) contentView.findViewById(R.id.shop_address_tv);
        mShop_service_time = (RelativeLayout) contentView.findViewById(R.id.shop_service_time);
        mTv_service_detail_selller_time = (TextView) contentView.findViewById(R.id.tv_service_detail_selller_time);
        mShop_announcement = (TextView) contentView.findViewById(R.id.shop_announcement);
        // Listeners are attached only after the three rows have been looked up, because
        // ininClickListener uses them directly.
        ininClickListener();
    }

    private void ininClickListener() {
        // onClick acts only on the phone row; the address and service-time rows fall through to
        // the default case.
        mTelphone.setOnClickListener(this);
        mShop_address.setOnClickListener(this);
        mShop_service_time.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast ties this fragment to CommunityServiceDetailActivity.
        CommunityServiceDetailActivity fragmentActivity = (CommunityServiceDetailActivity) getActivity();
        mBusiid = fragmentActivity.getBusiid();
        mBusIdMSG = fragmentActivity.getBusIdMSG();
        // The id returned by getBusiid is replaced by the one inside mBusIdMSG, so the message
        // object decides which seller is requested.
        mBusiid = mBusIdMSG.getBusiId();
        // Activity data goes on screen first, so the views are filled while the request is still
        // running.
        initDataFromCommunityServiceDetailActivity();
        // The picker is built before sending, since asynRequest receives the current
        // mTaskResultPicker.
        initGetData();
        sendGetDataRequest();
    }

    @Override
    protected void initData() {
        super.initData();
        CommunityServiceDetailActivity fragmentActivity = (CommunityServiceDetailActivity) getActivity();
        mBusiid = fragmentActivity.getBusiid();
        mBusIdMSG = fragmentActivity.getBusIdMSG();
        mBusiid = mBusIdMSG.getBusiId();
        initDataFromCommunityServiceDetailActivity();
        initGetData();
        sendGetDataRequest();
    }

    private void initDataFromCommunityServiceDetailActivity() {
        mCall_number.setText(mBusIdMSG.getTelphone());
        mShop_address_tv.setText(mBusIdMSG.getAddress());
        mTv_service_detail_selller_time.setText(mBusIdMSG.getOpenAt());
        mShop_announcement.setText(mBusIdMSG.getBusiDetail());
    }

    private void initGetData() {
        // 匿名内部类接口获取数据
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
                // Replies to any other method are ignored.
                if (request.getMethod().equals("/busi/search")) {
                    Response<RepairServiceShopDetailResponse> baseResponse = (Response<RepairServiceShopDetailResponse>) result;

                    // Only status 1 updates the views; status 0 is only logged, and any other
                    // status shows a load-failure toast.
                    if (baseResponse.getBasic().getStatus() == 0) {
                        // user command option failed
                        Logger.i("SellerInfoFrament++++getStatus() == 0", "1+++++++++ServiceDisplayFragment++++++++++++==>id" + baseResponse.getData());
                    } else if (baseResponse.getBasic().getStatus() == 1) {
                        // user command option success
                        Logger.i("SellerInfoFrament++++getStatus() == 1", "1+++++++++++ServiceDisplayFragment++++++++++==>id" + baseResponse.getData());
                        // 获取字段
                        RepairServiceShopDetailResponse shopDetail = baseResponse.getData();
                        // 处理获取的数据
                        handlerResponseData(shopDetail);
                    } else {
                        // 获取数据失败
                        Logger.i("SellerInfoFrament++++getStatus() == 1", "1+++++++++++ServiceDisplayFragment++++++++++==>获取数据失败");
                        //Get data failed,please retry
                        ToastMaster.popToast(getActivity(), getResources().getString(R.string.load_data_fail));
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest request, HttpError error) {
                //request shop detail failed
                if (request.getMethod().equals("/busi/search")) {
                    // A transport failure is only logged, so the values from the activity stay on
                    // screen.
                    Logger.i("SellerInfoFrament", "2----" + error.getMessage());
                    Logger.i("SellerInfoFrament", "2----" + error.getCauseMessage());
                    Logger.i("SellerInfoFrament", "2----" + error.getErrorCode() + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("SellerInfoFrament", "2----" + error.getHttpStatusCode());
                }
            }
        };
    }

    private void sendGetDataRequest() {
        // 设置入参
        RepairBusIdDetailServiceRequestData requestData = new RepairBusIdDetailServiceRequestData();
        requestData.setBusiId(mBusiid);
        //start to request shop detail message
        AnJuWangSellerRequest shopDetailRequest = new AnJuWangSellerRequest<RepairBusIdDetailServiceRequestData>(requestData);
        // The callbacks match on this same path, so the two must change together.
        shopDetailRequest.setMethod("/busi/search");
        asynRequest(shopDetailRequest, mTaskResultPicker);
    }

    /**
     * Replaces the activity-supplied values with the server's values, while a null payload leaves
     * the earlier values in place. The phone number here comes from getBusiTel, and the service
     * hours get a "服务时间：" prefix that the first fill does not add.
     */
    private void handlerResponseData(RepairServiceShopDetailResponse data) {
        if (data != null) {
            mData = data;
            mCall_number.setText(data.getBusiTel());
            mShop_address_tv.setText(data.getAddress());
            mTv_service_detail_selller_time.setText("服务时间：" + mData.getOpenAt());
            mShop_announcement.setText(mData.getBusiDetail());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.telphone:

                //动态申请权限
                Acp.getInstance(mActivity).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CALL_PHONE)
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        // 允许打电话
                        Intent intent = new Intent();
                        // 设置动作
                        intent.setAction(Intent.ACTION_CALL);
                        // 设置电话号码路径
                        intent.setData(Uri.parse("tel:" + mCall_number.getText()));
                        //   根据电话号码路径,直接传递电话消息
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // 不允许打电话
                        ToastMaster.shortToast(permissions.toString() + "权限拒绝");
                    }
                });


                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases view references, the callback and the seller data once the fragment is
        // destroyed.
        super.onDestroy();
        mTelphone = null;
        mTaskResultPicker = null;
        mCall_number = null;
        mData = null;
        mShop_address = null;
        mShop_address_tv = null;
        mShop_service_time = null;
        mTv_service_detail_selller_time = null;
        mShop_announcement = null;
        mBusIdMSG = null;
    }
}
