/*
 * Shows the user's order history as a paged list with pull-down refresh and pull-up load-more.
 * onCreate builds the action bar and views first, then initData creates the result callback and
 * adapter and requests page 0; later requests come from the refresh view's listener. The listener
 * and the callback share isRefresh and mCurrentPage: the callback reads isRefresh to decide
 * whether to replace or append rows and which animation to stop. Tapping a row opens
 * CommunityOrderActivity with that row's order id.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.andview.refreshview.XRefreshView;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.widget.ActionBar;
import com.lanravio.framework.widget.RemoteImageView;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.User;
import com.obnetor.anjuwang.api.request.AllOfMyOrderRequestData;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.response.MyAllOrderDataResponse;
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

/**
 * 我的所有的订单列表
 */
public class AllOfMyOrderActivity extends NetworkActivity {


    private TextView mRightText;

    //表示是否是刷新，上拉加载，还是刷新数据
    private boolean isRefresh = true;

    private long mHistoryOrderTime = -1;

    private ListView mAllOrder;
    private XRefreshView mXRV_AllOrder;
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
    /**
     * Page 0 is the first page. A refresh resets it to 0, and each load-more raises it by one
     * before sending; a failed load-more lowers it again.
     */
    private int mCurrentPage = 0; // 当前页码
    private ListAdapter<MyAllOrderDataResponse.OrderListBean> mAdapter;
    private String TAG ="AllOfMyOrderActivity";
    /**
     * Starts at -1 and is handed to restoreLastRefreshTime in initView; each onRefresh then copies
     * the view's own last refresh time back into it.
     */
    private long lastRefreshTime = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_of_myorder);
        setUp();
        // initView has to run before initData, because initGetData attaches the adapter to
        // mAllOrder and the callback drives mXRV_AllOrder.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        mAllOrder.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AllOfMyOrderActivity.this, CommunityOrderActivity.class);
                // The clicked position is used directly as the index into the adapter's list to
                // look up the order id.
                intent.putExtra(Contant.ORDERPAY_ORDERID, mAdapter.getList().get(position).getOrderId());
                startActivity(intent);

            }
        });
    }


    private void initData() {
        // The callback has to exist before the first request, since sendGetDataRequest hands
        // mTaskResultPicker to asynRequest.
        initGetData();
        //发送请求，去服务器拿数据
        sendGetDataRequest(mCurrentPage);
    }

    /**
     * 向服务器发送获取数据的请求
     */
    private void sendGetDataRequest(int page) {
        AllOfMyOrderRequestData allOfMyOrderRequestData = new AllOfMyOrderRequestData();

        // The user id comes from a freshly built User, and userEnable is always sent as 1.
        User user = new User();
        int orderListUserId = user.getCommunityUserId();
        int userEnable = 1;
        allOfMyOrderRequestData.setUserEnable(userEnable);
        allOfMyOrderRequestData.setUserId(orderListUserId);
        allOfMyOrderRequestData.setCurrentPage(page);

        Logger.d(TAG, "orderListUserId=============================" + orderListUserId);
        Logger.d(TAG, "userEnable=============================" + userEnable);
        Logger.d(TAG, "mCurrentPage=============================" + mCurrentPage);
        AnJuWangSellerRequest request = new AnJuWangSellerRequest(allOfMyOrderRequestData);
        // The callback matches responses by this same method string, so changing it here means
        // changing both checks in initGetData.
        request.setMethod("/order/searchHistory");
        asynRequest(request, mTaskResultPicker);


    }

    /**
     * 初始化获取数据结果的回调方法
     */
    private void initGetData() {
        Logger.d(TAG, "我要去拿服务器上的数据了");
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest request, ApiResponse<?> response) {
                Logger.d(TAG, "我要去拿服务器上的数据了--------");

                if (request.getMethod().equals("/order/searchHistory")) {
                    Response<MyAllOrderDataResponse> result = (Response<MyAllOrderDataResponse>) response;

                    // Status 1 is the only success case. Any other status stops the running
                    // animation with failure, rolls the page back on a load-more, and toasts the
                    // server's message.
                    if (result.getBasic().getStatus() == 1) {
                        Logger.d(TAG, "我拿到返回回来的数据了");
                        // With more pages, stopLoadMore(true) leaves pull-up loading available. On
                        // the last page, setLoadComplete(true) ends it until onRefresh calls
                        // setLoadComplete(false).
                        if (result.getData().isNextPage()) {
                            mXRV_AllOrder.stopLoadMore(true);
                        } else {
                            mXRV_AllOrder.setLoadComplete(true);
                        }
                        handlerResponseData(result.getData());
                    } else {
                        if (isRefresh) {
                            mXRV_AllOrder.stopRefresh(false);
                        } else {
                            mXRV_AllOrder.stopLoadMore(false);
                            mCurrentPage--;
                        }
                        ToastMaster.popToast(AllOfMyOrderActivity.this, result.getBasic().getMsg());

                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest request, HttpError error) {
                // Mirrors the non-success branch above, but logs instead of showing a toast.
                if (request.getMethod().equals("/order/searchHistory")) {
                    //请求 服务器失败了
                    if (isRefresh) {
                        mXRV_AllOrder.stopRefresh(false);
                    } else {
                        mXRV_AllOrder.stopLoadMore(false);
                        mCurrentPage--;
                    }
                    Logger.d(TAG, "链接不到服务器？？？？可这是为什么呢？？？？？");
                }
            }
        };

        mAdapter = new ListAdapter<
                MyAllOrderDataResponse.OrderListBean>(AllOfMyOrderActivity.this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                // Inflates and caches child views only for new rows; a recycled convertView reuses
                // the ViewHolder stored in its tag.
                if (convertView == null) {
                    convertView = View.inflate(AllOfMyOrderActivity.this, R.layout.order_list_item, null);
                    viewHolder = new ViewHolder();
                    viewHolder.tv_BusName = (TextView) convertView.findViewById(R.id.tv_orderlist_busname);
                    viewHolder.tv_OrderState = (TextView) convertView.findViewById(R.id.tv_orderlist_orderstate);
                    viewHolder.iv_BusPic = (RemoteImageView) convertView.findViewById(R.id.iv_orderlist_buspic);
                    viewHolder.tv_ProductName = (TextView) convertView.findViewById(R.id.tv_orderlist_productname);
                    viewHolder.tv_SumPrice = (TextView) convertView.findViewById(R.id.tv_orderlist_sumprice);
                    viewHolder.tv_Comment = (TextView) convertView.findViewById(R.id.tv_orderlist_comment);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                viewHolder.tv_BusName.setText(mAdapter.getList().get(position).getBusiName());
                int statusNumber = mAdapter.getList().get(position).getOrderStatus();
                CheckOrderStatus checkOrderStatus = new CheckOrderStatus();
                viewHolder.tv_OrderState.setText(checkOrderStatus.getStatus(statusNumber));
                // Only the first entry of the order's item list supplies the image and product
                // name, so every order needs at least one item.
                viewHolder.iv_BusPic.setImageUri(R.mipmap.defalt_pic,
                        mAdapter.getList().get(position).getOiList().get(0).getProductImg());
                viewHolder.tv_ProductName.setText(mAdapter.getList().get(position).getOiList().get(0).getProductName());
                // The "#0.00" pattern always prints two decimals with at least one integer digit,
                // e.g. 5 gives "5.00", 12.5 gives "12.50" and 0.456 gives "0.46".
                DecimalFormat df   = new DecimalFormat("#0.00");
                viewHolder.tv_SumPrice.setText("￥" + df.format(mAdapter.getList().get(position).getSumPrice()));
                //订单状态为7时显示评价的TextView
                if (mAdapter.getList().get(position).getOrderStatus() == 7) {
                    viewHolder.tv_Comment.setVisibility(View.VISIBLE);
                    viewHolder.tv_Comment.setText("评价");
                    // The listener is set again on every bind, so a recycled row never keeps a
                    // stale one. It opens OrderAssessActivity without any extras.
                    viewHolder.tv_Comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AllOfMyOrderActivity.this,OrderAssessActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Must be hidden explicitly, because a recycled row may come from an order
                    // whose review link was visible.
                    viewHolder.tv_Comment.setVisibility(View.GONE);
                }
                return convertView;
            }

            class ViewHolder {
                private TextView tv_BusName;
                private TextView tv_OrderState;
                private RemoteImageView iv_BusPic;
                private TextView tv_ProductName;
                private TextView tv_SumPrice;
                private TextView tv_Comment;
            }
        };
        // Starting with an empty list lets getView and the click handler read a non-null list
        // before the first response arrives.
        List<MyAllOrderDataResponse.OrderListBean> orderListBeen = new ArrayList<>();
        mAdapter.setList(orderListBeen);
        mAllOrder.setAdapter(mAdapter);
    }

    /**
     * 选择把数据展示给用户的方式
     */
    private void handlerResponseData(MyAllOrderDataResponse data) {

        // A refresh replaces all rows and ends the refresh animation with success. A load-more
        // appends rows, and its animation has already been stopped in the callback.
        if (isRefresh) {
            mAdapter.setList(data.getOrderList());
            mXRV_AllOrder.stopRefresh(true);
        } else {
            mAdapter.addAll(data.getOrderList());
        }
    }

    private void initView() {
        mAllOrder = (ListView) findViewById(R.id.lv_allorder);
        mXRV_AllOrder = (XRefreshView) findViewById(R.id.xrv_allodser);
        // Auto-refresh is off because initData already requests page 0. Pull-up loading is on but
        // only fires on a manual pull, and the header stays pinned for 1000 ms.
        mXRV_AllOrder.setAutoRefresh(false);
        mXRV_AllOrder.setPullLoadEnable(true);

        mXRV_AllOrder.setPinnedTime(1000);
        mXRV_AllOrder.setAutoLoadMore(false);
        mXRV_AllOrder.restoreLastRefreshTime(lastRefreshTime);
        mXRV_AllOrder.setCustomFooterView(new CustomerFooter(this));
        mXRV_AllOrder.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the load-complete flag lets load-more work again after an earlier
                // response reported the last page. The rows are cleared before the new page 0
                // arrives.
                mXRV_AllOrder.setLoadComplete(false);
                lastRefreshTime = mXRV_AllOrder.getLastRefreshTime();
                // 刚刚开始请求
                isRefresh = true;
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                mCurrentPage = 0;
                sendGetDataRequest(mCurrentPage);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // 上拉加载数据
                isRefresh = false;
                // The page number is raised before the request. A failed load-more lowers it
                // again, so the next pull asks for the same page.
                mCurrentPage++;
                sendGetDataRequest(mCurrentPage);
            }
        });
    }

    /**
     * Makes the action bar transparent and right-aligns its right text with an end margin. The
     * cast assumes that text sits inside a RelativeLayout.
     */
    private void setUp() {
        ActionBar actionBar = getSupportedActionBar();
        actionBar.setLeftDrawable(R.mipmap.nav_ico_reture);
        actionBar.setActionBarColor(getResources().
                getColor(R.color.transparent));
        mRightText = actionBar.getRightText();
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mRightText.getLayoutParams();
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.w2);
        mRightText.setGravity(Gravity.END);
        ComputeAndActionBarStyleUtils.setup(this, R.string.all_of_my_order);

        // System.gc() only suggests a collection to the VM, and nothing here depends on it
        // running.
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //删除监听事件
        mAllOrder.setOnItemClickListener(null);

        //释放内存
        mRightText = null;
        // Drops view and adapter references. The click listener is removed first, while mAllOrder
        // is still non-null.
        mAllOrder = null;
        mXRV_AllOrder = null;
        TAG = null;
        mAdapter = null;
        System.gc();
    }
}
