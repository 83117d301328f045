/*
 * Lists the current user's orders from the "/order/searchAfterReturn" endpoint in a
 * pull-to-refresh list that loads further pages on demand. onCreate runs its steps in a fixed
 * order. initView finds the list and the refresh view. initGetData then builds the shared result
 * callback and puts an empty adapter on that list, and only after that is page 0 requested.
 * Refresh and load-more both go through sendGetDataRequest, and the shared isRefresh flag tells
 * the callback whether to replace or append rows and which indicator to stop. Tapping a row opens
 * that order's detail screen by its id.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.andview.refreshview.XRefreshView;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.widget.RemoteImageView;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.User;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.request.EvaluateOrderRequestData;
import com.obnetor.anjuwang.api.response.AfterReturnOrderDataResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.customview.listviewshangxia.CustomerFooter;
import com.obnetor.anjuwang.utils.CheckOrderStatus;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.fans.http.frame.adapter.ListAdapter;
import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

public class EvaluateOrderActivity extends NetworkActivity {

    private ListView mEvaluateOrder;
    private String TAG = "EvaluateOrderActivity";
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
    private ListAdapter<AfterReturnOrderDataResponse.OrderListBean> mAdapter;
    private XRefreshView mXRV_EvaluateOrdre;
    /**
     * True while the pending request came from the first load or a pull-down refresh, and false
     * after a load-more. The callback reads it to choose between replacing and appending rows.
     */
    private boolean isRefresh = true;
    /**
     * Zero-based page index sent with each request. It is incremented before a load-more is sent
     * and decremented again if that load-more fails.
     */
    private int mCurrentPage = 0;
    /**
     * Passed to restoreLastRefreshTime while the view is set up, and overwritten in onRefresh with
     * the view's own last refresh time; -1 means no earlier refresh is known.
     */
    private long lastRefreshTime = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_myorder);
        setUp();
        // initView must run before initData, because initGetData attaches the adapter to the list
        // view that initView looks up, and the callbacks call into the refresh view.
        initView();
        initData();
        initEvent();

    }

    private void setUp() {
        ComputeAndActionBarStyleUtils.setup(this,R.string.evaluate_order);
    }

    private void initData() {
        initGetData();
        sendGetDataRequest(mCurrentPage);
    }
    /***
     * 发送网络请求
     *
     */
    private void sendGetDataRequest(int mCurrentPage) {
        EvaluateOrderRequestData evaluateOrderRequestData = new EvaluateOrderRequestData();
        User user = new User();
        int orderListUserId = user.getCommunityUserId();
        int userEnable = 1;
        int falg = 7;
        evaluateOrderRequestData.setUserEnable(userEnable);
        evaluateOrderRequestData.setUserId(orderListUserId);
        evaluateOrderRequestData.setCurrentPage(mCurrentPage);
        evaluateOrderRequestData.setFlag(falg);
        Logger.d(TAG, "orderListUserId=============================" + orderListUserId);
        Logger.d(TAG, "userEnable=============================" + userEnable);
        Logger.d(TAG, "mCurrentPage=============================" + this.mCurrentPage);
        AnJuWangSellerRequest anJuWangSellerRequest = new AnJuWangSellerRequest(evaluateOrderRequestData);
        anJuWangSellerRequest.setMethod("/order/searchAfterReturn");
        asynRequest(anJuWangSellerRequest, mTaskResultPicker);
    }

    private void initGetData() {
        Logger.d(TAG, "我要去拿服务器上的数据了");
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
                Logger.d(TAG, "我要去拿服务器上的数据了--------");
                // The callback only reacts to this endpoint, so other requests routed through the
                // same picker are ignored.
                if (request.getMethod().equals("/order/searchAfterReturn")) {
                    Response<AfterReturnOrderDataResponse> response = (Response<AfterReturnOrderDataResponse>) result;
                    if (response.getBasic().getStatus() == 1) {
                        Logger.d(TAG, "我拿到返回回来的数据了");
                        // If the server reports another page, only the footer is stopped.
                        // Otherwise setLoadComplete marks the list as fully loaded until the next
                        // pull-down refresh clears that state.
                        if (response.getData().isNextPage()) {
                            mXRV_EvaluateOrdre.stopLoadMore(true);
                        } else {
                            mXRV_EvaluateOrdre.setLoadComplete(true);
                        }
                        handlerResponseData(response.getData());
                    } else {
                        // A non-1 status on a refresh only stops the header. On a load-more it
                        // also steps the page index back: if page 1 fails, the index returns to 0
                        // and the next load-more asks for page 1 again.
                        if (isRefresh) {
                            mXRV_EvaluateOrdre.stopRefresh(false);
                        } else {
                            mXRV_EvaluateOrdre.stopLoadMore(false);
                            mCurrentPage--;
                        }
                        ToastMaster.popToast(EvaluateOrderActivity.this, response.getBasic().getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest request, HttpError error) {
                // Network failures are handled like a non-1 status, except that no toast is shown:
                // the matching indicator stops unsuccessfully and a failed load-more rolls the
                // page index back.
                if (request.getMethod().equals("/order/searchAfterReturn")) {
                    if (isRefresh) {
                        mXRV_EvaluateOrdre.stopRefresh(false);
                    } else {
                        mXRV_EvaluateOrdre.stopLoadMore(false);
                        mCurrentPage--;
                    }
                    Logger.d(TAG, "链接不到服务器？？？？可这是为什么呢？？？？？");
                }
            }
        };
        // Rows are recycled through a ViewHolder stored as the view's tag, so findViewById runs
        // once per inflated row rather than on every bind.
        mAdapter = new ListAdapter<AfterReturnOrderDataResponse.OrderListBean>(this) {


            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(EvaluateOrderActivity.this, R.layout.order_list_item, null);
                    holder = new ViewHolder();
                    holder.tv_BusName = (TextView) convertView.findViewById(R.id.tv_orderlist_busname);
                    holder.tv_OrderState = (TextView) convertView.findViewById(R.id.tv_orderlist_orderstate);
                    holder.iv_BusPic = (RemoteImageView) convertView.findViewById(R.id.iv_orderlist_buspic);
                    holder.tv_ProductName = (TextView) convertView.findViewById(R.id.tv_orderlist_productname);
                    holder.tv_SumPrice = (TextView) convertView.findViewById(R.id.tv_orderlist_sumprice);
                    holder.tv_Comment = (TextView) convertView.findViewById(R.id.tv_orderlist_comment);
                    convertView.setTag(holder);
                } else {
                    holder = ((ViewHolder) convertView.getTag());
                }
                holder.tv_BusName.setText(mAdapter.getList().get(position).getBusiName());
                int statusNumber = mAdapter.getList().get(position).getOrderStatus();
                CheckOrderStatus checkOrderStatus = new CheckOrderStatus();
                holder.tv_OrderState.setText(checkOrderStatus.getStatus(statusNumber));
                // The image and the product name both come from the first entry of the order's
                // item list, with R.mipmap.defalt_pic passed alongside the image uri.
                holder.iv_BusPic.setImageUri(R.mipmap.defalt_pic, mAdapter.getList().get(position).getOiList().get(0).getProductImg());
                holder.tv_ProductName.setText(mAdapter.getList().get(position).getOiList().get(0).getProductName());
                // The pattern keeps exactly two decimals and at least one integer digit, so 12.5
                // shows as "￥12.50" and 0.3 as "￥0.30".
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                holder.tv_SumPrice.setText("￥" + decimalFormat.format(mAdapter.getList().get(position).getSumPrice()));
                // Only orders whose status equals 7 show the comment button. The else branch hides
                // it again on recycled rows that last showed such an order.
                if (mAdapter.getList().get(position).getOrderStatus() == 7) {
                    holder.tv_Comment.setVisibility(View.VISIBLE);
                    holder.tv_Comment.setText("评价");
                    holder.tv_Comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(EvaluateOrderActivity.this, OrderAssessActivity.class);
                            startActivity(intent);
                        }
                    });

                } else {
                    holder.tv_Comment.setVisibility(View.GONE);
                }
                return convertView;
            }

            class ViewHolder {
                private TextView tv_BusName, tv_OrderState, tv_ProductName, tv_SumPrice,tv_Comment;
                private RemoteImageView iv_BusPic;
            }
        };
        // Starting with an empty list lets the list view bind before the first response arrives.
        List<AfterReturnOrderDataResponse.OrderListBean> orderListBeen = new ArrayList<>();
        mAdapter.setList(orderListBeen);
        mEvaluateOrder.setAdapter(mAdapter);

    }

    /**
     * On a refresh, the new page replaces all rows and the header is stopped as successful. On a
     * load-more, the page is appended, since the callback has already stopped the footer.
     */
    private void handlerResponseData(AfterReturnOrderDataResponse data) {
        if (isRefresh) {
            mAdapter.setList(data.getOrderList());
            mXRV_EvaluateOrdre.stopRefresh(true);
        } else {
            mAdapter.addAll(data.getOrderList());
        }
    }

    private void initView() {
        mEvaluateOrder = (ListView) findViewById(R.id.lv_evaluateorder);
        mXRV_EvaluateOrdre = (XRefreshView) findViewById(R.id.xrv_evaluateorder);
        // Refreshes automatically on start, and loads more only on a pull-up because auto
        // load-more is off. The header stays pinned for 1000 ms and the footer is a
        // CustomerFooter.
        mXRV_EvaluateOrdre.setAutoRefresh(true);
        mXRV_EvaluateOrdre.setPullLoadEnable(true);
        mXRV_EvaluateOrdre.setPinnedTime(1000);
        mXRV_EvaluateOrdre.setAutoLoadMore(false);
        mXRV_EvaluateOrdre.restoreLastRefreshTime(lastRefreshTime);
        mXRV_EvaluateOrdre.setCustomFooterView(new CustomerFooter(this));
        mXRV_EvaluateOrdre.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // Clearing the load-complete state re-enables load-more after an earlier load
                // reached the last page. The page index goes back to 0 so the refresh fetches the
                // first page again.
                mXRV_EvaluateOrdre.setLoadComplete(false);
                lastRefreshTime = mXRV_EvaluateOrdre.getLastRefreshTime();
                isRefresh = true;

                if (mAdapter != null) {
                }
                mCurrentPage = 0;
                sendGetDataRequest(mCurrentPage);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The flag and the page index change before the request is sent, so the callback
                // appends the result and can roll the index back if the request fails.
                isRefresh = false;
                mCurrentPage++;
                sendGetDataRequest(mCurrentPage);
            }
        });

    }


    private void initEvent() {
        mEvaluateOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EvaluateOrderActivity.this, CommunityOrderActivity.class);
                // The tapped row's order id is passed under Contant.ORDERPAY_ORDERID to
                // CommunityOrderActivity.
                intent.putExtra(Contant.ORDERPAY_ORDERID, mAdapter.getList().get(position).getOrderId());
                startActivity(intent);


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references to the views, the callback and the adapter once the activity is
        // destroyed.
        mEvaluateOrder = null;
        mXRV_EvaluateOrdre = null;
        TAG = null;
        mTaskResultPicker = null;
        mAdapter = null;
    }
}
