/*
 * Shows the status history of one order and sets the host activity's action buttons to match the
 * order's current status. The host must be a CommunityOrderActivity, which supplies the order id
 * and pay time and owns the three action buttons. initData and onResume, and the solve callback,
 * each build a fresh result picker and then post an "/orderstatus/search" request. A reply with
 * status 1 carries a list of status entries. The last entry picks the button texts, and the whole
 * list feeds two parallel ListViews: one holds the text rows and the other the timeline markers.
 */
package com.obnetor.anjuwang.Fragment;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.activity.CommunityOrderActivity;
import com.obnetor.anjuwang.activity.DrawBackActivity;
import com.obnetor.anjuwang.adapter.ListBaseAdapter;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.request.CommitOrderStateRequestData;
import com.obnetor.anjuwang.api.response.CommitOrderStateDataResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.interfac.OrderCallBackInterface;
import com.obnetor.anjuwang.utils.CheckOrderStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * 已提交的订单状态
 */
public class LeftStateFragment extends CustomNetWorkFragment implements OrderCallBackInterface {

    /**
     * Clock labels filled by showPaySuccess: one shows the stored pay time, the other a time
     * passed in by the caller.
     */
    private TextView mTv_orderpay_currenttime,mTv_orderpay_paysuccess_currenttime;
    private TextView mOrder_already_commit1;
    private TextView mOrder_already_commit_waitting1;
    private TextView mTv_order_pay_success;
    private TextView mTv_busid_already_receive3;
    private TextView mTv_busid_already_receive_waiting3;
    private ImageView mIv_roud,mIv_line,mIv_roud2,mIv_line2,mIv_roud3,mIv_line3,mIv_roud4;
    private TextView mTv_order_cancel2;
    private TextView mTv_order_cancel_waitting2;
    private RelativeLayout mRl_pay_success2;
    private RelativeLayout mRl_business_submit_order3;
    /**
     * Text rows of the status history, each built by OrderStatusListViewAdapter from
     * mOrderStateDatas.
     */
    private ListView mLv_order_state;
    /**
     * Last non-empty status list received. Both adapters index into this field, not into the list
     * passed to their constructor, so it must be replaced before new adapters are set.
     */
    private List<CommitOrderStateDataResponse> mOrderStateDatas;
    /**
     * Rebuilt by initGetData before each request, because sendGetDataRequest hands over whatever
     * picker this field holds at that moment.
     */
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
    /**
     * Order id copied from the host activity in initData. onResume requests it again, while solve
     * requests an id passed in by the caller and leaves this field unchanged.
     */
    private int mOrderId;
    /**
     * Pay time in epoch milliseconds from the host activity, shown as HH:mm by showPaySuccess.
     */
    private long mOrderPayCurrentTime;
    /**
     * Marker column beside mLv_order_state, one marker per status entry, from
     * OrderStatusListViewIndicatorAdapter.
     */
    private ListView mLv_order_index;

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.order_state_fragment;
    }

    /**
     * Binds the views in order_state_fragment. It must run before any reply arrives, since
     * handlerResponseData and showPaySuccess use these fields without null checks.
     */
    @Override
    protected void iniViewChild(View v) {
        mTv_orderpay_currenttime = (TextView) v.findViewById(R.id.tv_orderpay_currenttime);
        mTv_orderpay_paysuccess_currenttime = (TextView) v.findViewById(R.id.tv_orderpay_paysuccess_currenttime);
        mOrder_already_commit1 = (TextView) v.findViewById(R.id.order_already_commit);
        mOrder_already_commit_waitting1 = (TextView) v.findViewById(R.id.order_already_commit_waitting);
        mTv_order_cancel2 = (TextView) v.findViewById(R.id.tv_order_cancel);
        mTv_order_cancel_waitting2 = (TextView) v.findViewById(R.id.tv_order_cancel_waitting);
        mTv_busid_already_receive3 = (TextView) v.findViewById(R.id.tv_busid_already_receive);
        mTv_busid_already_receive_waiting3 = (TextView) v.findViewById(R.id.tv_busid_already_receive_waiting);
        mRl_pay_success2 = (RelativeLayout) v.findViewById(R.id.rl_pay_success);
        mRl_business_submit_order3 = (RelativeLayout) v.findViewById(R.id.rl_business_submit_order);
        mLv_order_state = (ListView) v.findViewById(R.id.lv_order_state);

        mIv_roud = (ImageView) v.findViewById(R.id.iv_roud);
        mIv_line = (ImageView) v.findViewById(R.id.iv_line);
        mIv_roud2 = (ImageView) v.findViewById(R.id.iv_roud2);
        mIv_line2 = (ImageView) v.findViewById(R.id.iv_line2);
        mIv_roud3 = (ImageView) v.findViewById(R.id.iv_roud3);
        mIv_line3 = (ImageView) v.findViewById(R.id.iv_line3);
        mIv_roud4 = (ImageView) v.findViewById(R.id.iv_roud4);

        mLv_order_index = (ListView) v.findViewById(R.id.lv_order_index);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("LeftStateFragment","===获取到订单id===LeftStateFragment===onResume==result_state_data=");

        // Casting getActivity ties this fragment to CommunityOrderActivity; another host throws
        // ClassCastException here. Both branches rebuild the picker and request the status for
        // mOrderId again, so the history is reloaded each time the fragment resumes.
        CommunityOrderActivity activity= (CommunityOrderActivity) getActivity();
        if (activity.isRESULT_STATE_DATA()){
            initGetData();
            sendGetDataRequest(mOrderId);
        } else {
            initGetData();
            sendGetDataRequest(mOrderId);
        }
    }

    /**
     * Reads the order id and pay time from the host before the first request, so
     * sendGetDataRequest never runs with the default id 0 from here.
     */
    @Override
    public void initData() {
        CommunityOrderActivity activity = (CommunityOrderActivity) getActivity();
        mOrderId = activity.getOrderId();
        mOrderPayCurrentTime = activity.getOrderPayCurrentTime();

        Log.d("LeftStateFragment","===获取到订单id===LeftStateFragment===mOrderId=="+mOrderId);

        // The picker has to be built before the request is posted, because sendGetDataRequest
        // passes the current mTaskResultPicker to asynRequest.
        initGetData();
        sendGetDataRequest(mOrderId);
    }

    /**
     * Wraps the id in a CommitOrderStateRequestData and sends it asynchronously. The result
     * reaches mTaskResultPicker, not a return value.
     */
    private void sendGetDataRequest(int orderId) {
        CommitOrderStateRequestData requestData = new CommitOrderStateRequestData();
        requestData.setOrderId(orderId);
        AnJuWangSellerRequest request = new AnJuWangSellerRequest(requestData);
        // This path is also the key the picker matches on. Both strings must change together, or
        // replies are silently ignored.
        request.setMethod("/orderstatus/search");
        asynRequest(request, mTaskResultPicker);
    }

    /**
     * Replaces the picker with a new anonymous instance on every call. Replies are filtered by
     * request method, so only "/orderstatus/search" results are handled here.
     */
    private void initGetData() {
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest request, ApiResponse<?> response) {
                if (request.getMethod().equals("/orderstatus/search")) {
                    //成功
                    Response<List<CommitOrderStateDataResponse>> stuff = (Response<List<CommitOrderStateDataResponse>>) response;
                    // The basic status drives the branch: 0 only logs the data, 1 renders the
                    // list, and any other value shows the load-failure toast.
                    if (stuff.getBasic().getStatus() == 0) {
                        Logger.i("ServiceDisplayFragment++++getStatus() == 0", "1+++++++++ServiceDisplayFragment++++++++++++==>id"+String.valueOf(stuff.getData()));
                    } else if (stuff.getBasic().getStatus() == 1) {
                        //成功，数据拿到了，直接去展示
                        Logger.i("ServiceDisplayFragment++++getStatus() == 1", "1+++++++++++ServiceDisplayFragment++++++++++==>id"+stuff.getData().toString());
                        // The response is cast unchecked to a list of status entries. A null data
                        // field on status 1 would fail at the toString call in the log line above.
                        List<CommitOrderStateDataResponse> data = stuff.getData();
                        handlerResponseData(data);
                    } else {
                        Logger.i("ServiceDisplayFragment++++getStatus() == 1", "1+++++++++++ServiceDisplayFragment++++++++++==>获取数据失败");
                        // A toast for a failed lookup, using the host activity as context.
                        ToastMaster.popToast(getActivity(), getResources().getString(R.string.load_data_fail));
                    }
                }
            }

            // Network failures are only logged (message, cause, error code and HTTP status).
            // Nothing is shown to the user, and the previous list stays on screen.
            @Override
            public void onRequestFailed(ApiRequest request, HttpError error) {
                //失败了
                if (request.getMethod().equals("/orderstatus/search")) {
                    Logger.i("ServiceDisplayFragment", "2----" + error.getMessage());
                    Logger.i("ServiceDisplayFragment", "2----" + error.getCauseMessage());
                    Logger.i("ServiceDisplayFragment", "2----" + error.getErrorCode() + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("ServiceDisplayFragment", "2----" + error.getHttpStatusCode());
                }
            }
        };
    }

    /**
     * Entry point from OrderCallBackInterface. It rebuilds the picker and reloads the history for
     * the given id, which may differ from mOrderId.
     */
    @Override
    public void solve(int orderStateId) {

        Log.d("接口回调进行更新数据","===LeftStateFragment=====orderStateId=="+orderStateId);

        initGetData();
        sendGetDataRequest(orderStateId);
    }

    //成功拿到数据了
    private void handlerResponseData(List<CommitOrderStateDataResponse> data) {
        // An empty list returns at once, so the previous adapters, button texts and
        // mOrderStateDatas stay as they were.
        if (data.size() == 0) {
            return;
        }
        mOrderStateDatas = data;

        // The last entry is taken as the current state. For entries with statuses 1, 2, 3 in that
        // order, status 3 drives the buttons.
        int orderStatus = mOrderStateDatas.get(mOrderStateDatas.size() - 1).getOrderStatus();

        Log.d("LeftStateFragment=","===获取到订单id===LeftStateFragment===orderStatus=="+orderStatus);

        handlerOrderStateButtonText(orderStatus);

        // Both lists get adapters over the same list, so row i of the text list lines up with
        // marker i.
        mLv_order_state.setAdapter(new OrderStatusListViewAdapter(mOrderStateDatas));
        mLv_order_index.setAdapter(new OrderStatusListViewIndicatorAdapter(mOrderStateDatas));
    }

    /**
     * Maps an order status to the texts of the host's three buttons: cancel-refund, confirm and
     * cancel. Each text starts empty and only the case for the status fills it. Any value outside
     * 1 to 15 leaves all three empty, and every button is then hidden.
     */
    private void handlerOrderStateButtonText(int status) {

        String cancelOrderButtonText = "";//取消订单、联系客服等
        String sureOrderButtonText = "";//联系商家、完成服务等
        String cancelDrawBackButtonText = "";//取消退款

        // For example, status 3 sets confirm to "联系商家" and cancel to "联系客服"; status 11 and 13 also
        // set the refund button to "取消退款"; status 7 sets only the confirm button.
        switch (status) {
            case 1:
                cancelOrderButtonText = "取消订单";
                break;
            case 2:
                cancelOrderButtonText = "取消订单";
                break;
            case 3:
                sureOrderButtonText = "联系商家";
                cancelOrderButtonText = "联系客服";
                break;
            case 4:
                cancelOrderButtonText = "联系客服";
                break;
            case 5:
                cancelOrderButtonText = "确认服务";
                break;
            case 6:
                sureOrderButtonText = "完成服务";
                cancelOrderButtonText = "未完成服务";
                break;
            case 7:
                sureOrderButtonText = "确认完成服务";
                break;
            case 8:
                cancelOrderButtonText = "联系客服";
                sureOrderButtonText = "联系商家";
                break;
            case 9:
                cancelOrderButtonText = "联系客服";
                break;
            case 10:
                cancelOrderButtonText = "联系客服";
                sureOrderButtonText = "确认完成服务";
                break;
            case 11:
                sureOrderButtonText = "联系商家";
                cancelOrderButtonText = "联系客服";
                cancelDrawBackButtonText = "取消退款";
                break;
            case 12:
                cancelOrderButtonText = "去别家逛逛";
                break;
            case 13:
                sureOrderButtonText = "联系商家";
                cancelOrderButtonText = "联系客服";
                cancelDrawBackButtonText = "取消退款";
                break;
            case 14:
                cancelOrderButtonText = "取消订单";
                break;
            case 15:
                cancelOrderButtonText = "去别家逛逛";
                break;
        }
        CommunityOrderActivity activity = (CommunityOrderActivity) getActivity();
        // The texts are written first. The visibility and background checks below then read them
        // back from the buttons, so their order matters.
        activity.getBt_order_cancel_drawer_back().setText(cancelDrawBackButtonText);
        activity.getBt_order_sure_order().setText(sureOrderButtonText);
        activity.getBt_order_cancel_order().setText(cancelOrderButtonText);
        
        //按钮文字为空则隐藏
        if (! activity.getBt_order_cancel_drawer_back().getText().equals("")) {
            activity.getBt_order_cancel_drawer_back().setVisibility(View.VISIBLE);
        } else {
            activity.getBt_order_cancel_drawer_back().setVisibility(View.GONE);
        }

        if (! activity.getBt_order_sure_order().getText().equals("")) {
            activity.getBt_order_sure_order().setVisibility(View.VISIBLE);
        } else {
            activity.getBt_order_sure_order().setVisibility(View.GONE);
        }

        if (! activity.getBt_order_cancel_order().getText().equals("")) {
            activity.getBt_order_cancel_order().setVisibility(View.VISIBLE);
        } else {
            activity.getBt_order_cancel_order().setVisibility(View.GONE);
        }

        // Each reply starts from the layout's orange background. With both the confirm and cancel
        // buttons shown, the cancel button switches to the gray background.
        activity.getBt_order_cancel_drawer_back().setBackgroundColor(getResources().getColor(R.color.userprotocal_tittle_orange_textcolor));
        activity.getBt_order_sure_order().setBackgroundColor(getResources().getColor(R.color.userprotocal_tittle_orange_textcolor));
        activity.getBt_order_cancel_order().setBackgroundColor(getResources().getColor(R.color.userprotocal_tittle_orange_textcolor));
        // For status 3 both confirm and cancel are non-empty, so only the cancel button turns gray
        // and confirm stays orange. For status 1 only cancel is shown, and it stays orange.
        if( ! activity.getBt_order_sure_order().getText().equals("")  &&  ! activity.getBt_order_cancel_order().getText().equals("") ) {
            activity.getBt_order_cancel_order().setBackground(getResources().getDrawable(R.drawable.shopping_cart_text_graybg_color_selector));
        }

        // All three buttons are non-empty only for statuses 11 and 13. All of them then get the
        // gray selector, which overrides the orange set above, confirm included.
        if( ! activity.getBt_order_sure_order().getText().equals("")
                &&  ! activity.getBt_order_cancel_order().getText().equals("")
                && ! activity.getBt_order_cancel_drawer_back().getText().equals("")
                ) {
            activity.getBt_order_sure_order().setBackground(getResources().getDrawable(R.drawable.shopping_cart_text_graybg_color_selector));
            activity.getBt_order_cancel_order().setBackground(getResources().getDrawable(R.drawable.shopping_cart_text_graybg_color_selector));
            activity.getBt_order_cancel_drawer_back().setBackground(getResources().getDrawable(R.drawable.shopping_cart_text_graybg_color_selector));
        }
    }

    /** 显示时间 */
    private void showPaySuccess(long paySuccessTime) {

        // A pattern with no date part, formatted in the device's default time zone. Epoch
        // milliseconds such as one afternoon's 14:05 come out as "14:05".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // Date(long) reads the value as milliseconds since the epoch, so a value in seconds would
        // show a time near the epoch.
        String paySuccessTimeFormat = sdf.format(new Date(Long.valueOf(paySuccessTime)));

        String currentTime = sdf.format(new Date(Long.valueOf(mOrderPayCurrentTime)));

        Log.d("获取提交订单的id","=====new Date(Long.valueOf(mOrderPayCurrentTime)))=========format1=="+paySuccessTimeFormat);

        mTv_orderpay_currenttime.setText(currentTime);//当前时间
        mTv_orderpay_paysuccess_currenttime.setText(paySuccessTimeFormat);//订单提交时间
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the picker and the view references once the fragment is destroyed.
        mTaskResultPicker = null;

        mTv_orderpay_currenttime = null;
        mTv_orderpay_paysuccess_currenttime = null;
        mOrder_already_commit1 = null;
        mOrder_already_commit_waitting1 = null;
        mTv_order_pay_success = null;
        mTv_busid_already_receive3 = null;
        mTv_busid_already_receive_waiting3 = null;


        mIv_roud = null;
        mIv_line = null;
        mIv_roud2 = null;
        mIv_line2 = null;
        mIv_roud3 = null;
        mIv_line3 = null;
        mIv_roud4 = null;
        mTv_order_cancel2 = null;
        mTv_order_cancel_waitting2 = null;
        mRl_pay_success2 = null;
        mRl_business_submit_order3 = null;
        mLv_order_state = null;

        mOrderStateDatas = null;
    }

    /**
     * Builds the text rows: a title and a description from CheckOrderStatus for each entry's
     * status, with the time left blank.
     */
    class OrderStatusListViewAdapter extends ListBaseAdapter {

        /**
         * One holder field reused for every row. It only points at the row being bound during the
         * current getView call.
         */
        private ViewHolderDetail holderTop;

        public OrderStatusListViewAdapter(List datas) {
            super(datas);
        }

        /**
         * Reports one view type more than the base adapter, though getView below builds every row
         * from the same layout.
         */
        @Override
        public int getViewTypeCount() {
            return super.getViewTypeCount() + 1;
        }

        /**
         * Inflates the row once and keeps its three TextViews in the tag, so recycled rows only
         * rebind text and listener.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.order_state_listview_item_top, null);
                holderTop = new ViewHolderDetail();

                holderTop.tv_order_state_title = (TextView) convertView.findViewById(R.id.tv_order_state_title);
                holderTop.tv_order_state_time = (TextView) convertView.findViewById(R.id.tv_order_state_time);
                holderTop.tv_order_state_desc = (TextView) convertView.findViewById(R.id.tv_order_state_desc);
                convertView.setTag(holderTop);
            } else {
                holderTop = (ViewHolderDetail) convertView.getTag();
            }
            // A new CheckOrderStatus is made per row, and the same status code is looked up once
            // for the title and once for the description.
            CheckOrderStatus checkOrderStatus = new CheckOrderStatus();
            holderTop.tv_order_state_title.setText(checkOrderStatus.getStatus(mOrderStateDatas.get(position).getOrderStatus()));
            String statusDesc = checkOrderStatus.getStatusDesc(mOrderStateDatas.get(position).getOrderStatus());
            // Only this exact description becomes HTML. The phrase "退款详情" is colored and the row
            // opens DrawBackActivity when tapped.
            if (statusDesc.equals("退款将会原路返回，点击退款详情查看")) {
                statusDesc = "退款将会原路返回，点击<font color='#F18730'>退款详情</font>查看";
                holderTop.tv_order_state_desc.setText(Html.fromHtml(statusDesc));
                holderTop.tv_order_state_desc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, DrawBackActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                holderTop.tv_order_state_desc.setText(statusDesc);
                // Clears any click listener left from an earlier refund row, because recycled rows
                // keep their listeners.
                holderTop.tv_order_state_desc.setOnClickListener(null);
            }
            //补充为空
            holderTop.tv_order_state_time.setText("");
            return convertView;
        }
    }

    /**
     * Builds the timeline column: one marker per status entry, connected by line images.
     */
    class OrderStatusListViewIndicatorAdapter extends ListBaseAdapter {

        private ViewHolderDetail holderTop;

        public OrderStatusListViewIndicatorAdapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.order_state_listview_indicator_item, null);
                holderTop = new ViewHolderDetail();

                holderTop.iv_line2 = (ImageView) convertView.findViewById(R.id.iv_line2);
                holderTop.iv_order_state_roud = (ImageView) convertView.findViewById(R.id.iv_order_state_roud);
                holderTop.iv_order_state_line = (ImageView) convertView.findViewById(R.id.iv_order_state_line);
                convertView.setTag(holderTop);
            } else {
                holderTop = (ViewHolderDetail) convertView.getTag();
            }
            // The first row hides the upper connector. INVISIBLE keeps its space, so markers stay
            // aligned with the text rows.
            if (position == 0) {
                holderTop.iv_line2.setVisibility(View.INVISIBLE);
            } else {
                holderTop.iv_line2.setVisibility(View.VISIBLE);
            }

            // The newest entry gets the wallet icon and the others the round dot. With three
            // entries, rows 0 and 1 show dots and row 2 the wallet.
            if (position == mOrderStateDatas.size() - 1) {
                holderTop.iv_order_state_roud.setImageResource(R.mipmap.ico_wallet);
            } else {
                holderTop.iv_order_state_roud.setImageResource(R.mipmap.roud);
            }

            // Every row gets the same orange line drawable, whatever its position.
            holderTop.iv_order_state_line.setImageResource(R.drawable.order_wait_pay_line_orange_shape);
            return convertView;
        }
    }

    /**
     * Holder shared by both adapters. Each one fills only the fields for its own layout, and the
     * rest stay null.
     */
    class ViewHolderDetail {
        TextView tv_order_state_title;
        TextView tv_order_state_time;
        TextView tv_order_state_desc;
        ImageView iv_order_state_roud;
        ImageView iv_line2;
        ImageView iv_order_state_line;
        ImageView iv_order_state_line1;
        LinearLayout rl_line;
    }

}
