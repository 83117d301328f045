/*
 * Shows the signed-in user's after-sale orders as a list, fetched page by page from
 * "/order/searchAfterReturn", with pull-down refresh and pull-up loading of more pages. onCreate
 * builds the title bar and views, then creates the response callback and adapter and requests page
 * 0; initEvent then opens an order's detail screen when a row is tapped. The refresh listener sets
 * the shared fields isRefresh and mCurrentPage before each request, and the callback reads them to
 * choose between replacing or appending the list and between ending a refresh or a load-more.
 * initView must run before initData, because initGetData attaches the adapter to the list view
 * that initView looks up.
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
import com.obnetor.anjuwang.api.request.AfterReturnOrderRequestData;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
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

/**
 * 售后订单界面
 */
public class AfterReturnOrderActivity extends NetworkActivity {

    //我的售后订单   List
    private ListView mAfterReturnOrder;
    //上拉下拉刷新控件
    private XRefreshView mXRV_AfterReturnOrdre;
    //Tag
    private String TAG = "AfterReturnOrderActivity";

    //是否刷新
    private boolean isRefresh = true;
    //分页
    private int mCurrentPage = 0;
    //最后刷新时间
    private long lastRefreshTime = -1;
    //请求接口后的参数回调
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
    //ListAdapter
    private ListAdapter<AfterReturnOrderDataResponse.OrderListBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById lookups would otherwise
        // return null.
        setContentView(R.layout.activity_after_return_myorder);

        //设置标题栏样式
        setUp();

        //初始化视图获取
        initView();

        //初始化数据
        initData();

        //初始化监听事件
        initEvent();

    }

    //设置标题栏样式
    private void setUp() {
        ComputeAndActionBarStyleUtils.setup(this, R.string.afterreturn_order);
    }

    //初始化数据
    private void initData() {

        //1.初始化请求回调及适配器
        initGetData();

        //2.发送请求
        sendGetDataRequest(mCurrentPage);
    }

    //发送请求
    private void sendGetDataRequest(int mCurrentPage) {
        //构造请求数据
        AfterReturnOrderRequestData afterReturnOrderRequestData = new AfterReturnOrderRequestData();
        // A new User is built for every request and only its community user ID is read.
        User user = new User();
        int orderListUserId = user.getCommunityUserId();//用户ID
        // Both values are constants sent unchanged with every page request: 1 as userEnable and 3
        // as flag.
        int userEnable = 1;
        int falg = 3;

        //发请求封装数据
        afterReturnOrderRequestData.setUserEnable(userEnable);
        afterReturnOrderRequestData.setUserId(orderListUserId);
        // The parameter shadows the field, so the page sent is the one the caller passes; every
        // caller passes the field mCurrentPage.
        afterReturnOrderRequestData.setCurrentPage(mCurrentPage);
        afterReturnOrderRequestData.setFlag(falg);

        Logger.d(TAG, "orderListUserId=============================" + orderListUserId);
        Logger.d(TAG, "userEnable=============================" + userEnable);
        // This logs the field rather than the parameter; the two are equal because every caller
        // passes mCurrentPage.
        Logger.d(TAG, "mCurrentPage=============================" + this.mCurrentPage);

        //创建request
        AnJuWangSellerRequest anJuWangSellerRequest = new AnJuWangSellerRequest(afterReturnOrderRequestData);
        //接口地址
        anJuWangSellerRequest.setMethod("/order/searchAfterReturn");
        //asynRequest发送请求即可
        asynRequest(anJuWangSellerRequest, mTaskResultPicker);
    }

    //获取数据
    private void initGetData() {
        Logger.d(TAG, "我要去拿服务器上的数据了");
        //1.请求结果回调
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            // The callback is shared by all requests sent with it, so only results whose method
            // string matches this endpoint are handled and any other result is ignored.
            @Override
            public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
                Logger.d(TAG, "我要去拿服务器上的数据了--------");
                //请求多个，,,需要判断接口地址
                if (request.getMethod().equals("/order/searchAfterReturn")) {
                    //拿到解析的响应实体
                    Response<AfterReturnOrderDataResponse> response = (Response<AfterReturnOrderDataResponse>) result;
                    //status： 1成功，其他失败
                    if (response.getBasic().getStatus() == 1) {
                        // On success the footer is set first: with a next page, load-more just
                        // stops, and without one the view is marked complete so no further pull-up
                        // request is made until a refresh clears it.
                        Logger.d(TAG, "我拿到返回回来的数据了");
                        //有下一个分页就继续
                        if (response.getData().isNextPage()) {
                            //有更多数据
                            mXRV_AfterReturnOrdre.stopLoadMore(true);
                        } else {
                            //没有更多数据，加载完毕
                            mXRV_AfterReturnOrdre.setLoadComplete(true);
                        }
                        // Runs for both refresh and load-more; handlerResponseData decides whether
                        // to replace or append.
                        handlerResponseData(response.getData());
                    } else {//失败
                        // A status other than 1 ends whichever gesture is pending as failed, then
                        // shows the server's message in a toast.
                        if (isRefresh) {
                            //刷新失败
                            mXRV_AfterReturnOrdre.stopRefresh(false);
                        } else {
                            //加载更多失败
                            mXRV_AfterReturnOrdre.stopLoadMore(false);
                            // Undoes the increment made in onLoadMore so a retry asks for the same
                            // page: with page 0 shown, load-more sets 1, the failure returns it to
                            // 0, and the next pull-up asks for 1 again.
                            mCurrentPage--;
                        }
                        //popToast显示失败的消息
                        ToastMaster.popToast(AfterReturnOrderActivity.this, response.getBasic().getMsg());
                    }
                }
            }

            // A network-level failure shows no toast. It only ends the pending refresh or
            // load-more, and a failed load-more lowers the page again.
            @Override
            public void onRequestFailed(ApiRequest request, HttpError error) {
                //请求链接、接口失败的情况
                if (request.getMethod().equals("/order/searchAfterReturn")) {
                    //加载失败
                    if (isRefresh) {//下拉刷新的时候,,stopRefresh(false)停止刷新false表示刷新失败
                        mXRV_AfterReturnOrdre.stopRefresh(false);
                    } else {
                        mXRV_AfterReturnOrdre.stopLoadMore(false);//当上拉加载更多时候,,,stopLoadMore(false)表示失败了
                        // Same rollback as for a failed status, so the page counter still matches
                        // the pages actually shown.
                        mCurrentPage--;
                    }
                    Logger.d(TAG, "链接不到服务器？？？？可这是为什么呢？？？？？");
                }
            }
        };

        //初始化adapter
        mAdapter = new ListAdapter<AfterReturnOrderDataResponse.OrderListBean>(this) {
            // Rows are recycled: a new row inflates order_list_item and stores its views in a
            // ViewHolder tag, while a reused row takes the holder back from its tag and is
            // re-bound for the new position.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = View.inflate(AfterReturnOrderActivity.this, R.layout.order_list_item, null);
                    holder = new ViewHolder();
                    holder.tv_BusName = (TextView) convertView.findViewById(R.id.tv_orderlist_busname);
                    holder.tv_OrderState = (TextView) convertView.findViewById(R.id.tv_orderlist_orderstate);
                    holder.iv_BusPic = (RemoteImageView) convertView.findViewById(R.id.iv_orderlist_buspic);
                    holder.tv_ProductName = (TextView) convertView.findViewById(R.id.tv_orderlist_productname);
                    holder.tv_SumPrice = (TextView) convertView.findViewById(R.id.tv_orderlist_sumprice);
                    //Comment
                    holder.tv_Comment = (TextView) convertView.findViewById(R.id.tv_orderlist_comment);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                //服务商名
                holder.tv_BusName.setText(mAdapter.getList().get(position).getBusiName());
                //订单状态
                int statusNumber = mAdapter.getList().get(position).getOrderStatus();
                // The numeric order status is turned into display text by CheckOrderStatus.
                holder.tv_OrderState.setText(new CheckOrderStatus().getStatus(statusNumber));
                //商品图
                holder.iv_BusPic.setImageUri(R.mipmap.defalt_pic, mAdapter.getList().get(position).getOiList().get(0).getProductImg());
                //商品名
                holder.tv_ProductName.setText(mAdapter.getList().get(position).getOiList().get(0).getProductName());
                //格式化保留2位小数点
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                // "#0.00" always gives two decimals with no grouping, for example 0.5 becomes
                // "￥0.50" and 1234.5 becomes "￥1234.50".
                holder.tv_SumPrice.setText("￥" + decimalFormat.format(mAdapter.getList().get(position).getSumPrice()));
                //订单状态为7时显示评价控件，否则不显示
                if (mAdapter.getList().get(position).getOrderStatus() == 7) {
                    // Only status 7 shows the 评价 button; since rows are recycled, the else branch
                    // must hide it again, or a reused row from a status-7 order would keep it.
                    holder.tv_Comment.setVisibility(View.VISIBLE);
                    holder.tv_Comment.setText("评价");
                    // The listener is replaced on each bind, and the Intent it starts carries no
                    // extras.
                    holder.tv_Comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AfterReturnOrderActivity.this, OrderAssessActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.tv_Comment.setVisibility(View.GONE);
                }
                return convertView;
            }

            class ViewHolder {
                //服务商名
                private TextView tv_BusName;
                //订单状态
                private TextView tv_OrderState;
                //商品图
                private RemoteImageView iv_BusPic;
                //商品名
                private TextView tv_ProductName;
                //总价格
                private TextView tv_SumPrice;
                //评价
                private TextView tv_Comment;
            }
        };
        //初始化数据集及设置适配器
        List<AfterReturnOrderDataResponse.OrderListBean> orderListBeen = new ArrayList<>();
        // The adapter starts with an empty list so getView and item clicks can read getList before
        // the first response arrives.
        mAdapter.setList(orderListBeen);
        // The list view must already be found by initView here, which is why initView runs before
        // initData.
        mAfterReturnOrder.setAdapter(mAdapter);
    }

    //请求服务器的数据解析并使用
    private void handlerResponseData(AfterReturnOrderDataResponse data) {
        // A refresh replaces the whole list with page 0 and ends the refresh as successful; a
        // load-more appends the page, for example 10 rows plus a 10-row page gives 20 rows.
        if (isRefresh) {
            //当前list
            mAdapter.setList(data.getOrderList());
            // Successful refreshes end here, after the data is in place; successful load-mores
            // were already ended in the callback.
            mXRV_AfterReturnOrdre.stopRefresh(true);
        } else {
            //拿当前页+返回的list 放mAdapter
            mAdapter.addAll(data.getOrderList());
        }
    }

    //初始化视图
    private void initView() {

        // The refresh view is set to refresh automatically, allow manual pull-up loading, keep its
        // finished state shown for 1000 ms and restore the lastRefreshTime field, which onRefresh
        // updates.
        mAfterReturnOrder = (ListView) findViewById(R.id.lv_afterreturnorder);
        //初始化上拉下拉刷新控件
        mXRV_AfterReturnOrdre = (XRefreshView) findViewById(R.id.xrv_afterreturnorder);
        //设置是否可以自动刷新
        mXRV_AfterReturnOrdre.setAutoRefresh(true);
        //设置是否可以上拉加载
        mXRV_AfterReturnOrdre.setPullLoadEnable(true);
        //设置刷新完成后的停留时间
        mXRV_AfterReturnOrdre.setPinnedTime(1000);
        //设置是否自动加载更多
        mXRV_AfterReturnOrdre.setAutoLoadMore(false);
        //恢复上次刷新的时间
        mXRV_AfterReturnOrdre.restoreLastRefreshTime(lastRefreshTime);
        //自定义底部加载视图
        mXRV_AfterReturnOrdre.setCustomFooterView(new CustomerFooter(this));
        //上拉下拉监听
        mXRV_AfterReturnOrdre.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            /**
             * 下拉刷新获取数据时调用
             */
            @Override
            public void onRefresh() {
                //实现上拉加载时能拉完list后可以下拉刷新一次
                mXRV_AfterReturnOrdre.setLoadComplete(false);

                //上次刷新的时间
                lastRefreshTime = mXRV_AfterReturnOrdre.getLastRefreshTime();
                //标记为刷新
                isRefresh = true;
                if (mAdapter != null) {
                }
                //分页都回到第0页
                mCurrentPage = 0;
                //发送请求数据
                sendGetDataRequest(mCurrentPage);
            }

            /**
             * 上拉加载数据
             */
            @Override
            public void onLoadMore(boolean isSilence) {
                //改变刷新状态
                isRefresh = false;
                //下一页
                mCurrentPage++;
                //发送请求数据
                sendGetDataRequest(mCurrentPage);
            }
        });

    }

    //初始化事件
    private void initEvent() {
        //lv设置item监听事件
        mAfterReturnOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The tapped position indexes the adapter's current list directly, so it must match
            // the rows the list view shows.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AfterReturnOrderActivity.this, CommunityOrderActivity.class);
                // The detail screen gets only the order ID, under the key
                // Contant.ORDERPAY_ORDERID.
                intent.putExtra(Contant.ORDERPAY_ORDERID, mAdapter.getList().get(position).getOrderId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // The view, callback and adapter references are dropped after the superclass has done its
        // teardown.
        mAfterReturnOrder = null;
        mXRV_AfterReturnOrdre = null;
        TAG = null;
        mTaskResultPicker = null;
        mAdapter = null;
    }
}
