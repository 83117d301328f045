/*
 * Shows a paged list of orders from the "/order/searchForTheGoods" endpoint inside an XRefreshView
 * that supports pull-to-refresh and load-more. onCreate builds the views first, then initGetData
 * creates the shared result callback and the list adapter, and the first page is requested.
 * isRefresh and mCurrentPage are set by the refresh listener and read back by the result callback.
 * A refresh resets to page 0 and replaces the list. A load-more moves to the next page and appends
 * to it, and a failed load-more steps the page back. Tapping a row opens CommunityOrderActivity
 * for that order.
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
import com.obnetor.anjuwang.api.request.ReceiptOrderRequestData;
import com.obnetor.anjuwang.api.response.ReceiptOrderDataResponse;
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
 * @描述 收货中的订单Activity
 */

public class ReceiptOrderActivity extends NetworkActivity {
    private ListView mRecepitorder;
    private XRefreshView mXRV_Receiptordre;
    private String TAG = "ReceiptOrderActivity";
    /**
     * Single callback used for every request this activity sends; it must exist before
     * sendGetDataRequest runs, so initGetData assigns it before the first request.
     */
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
    private ListAdapter<ReceiptOrderDataResponse.OrderListBean> mAdapter;
    /**
     * True for the first load and for pull-to-refresh, false for load-more; the callback uses it
     * to choose between replacing and appending rows and between stopRefresh and stopLoadMore.
     */
    private boolean isRefresh = true;
    /**
     * Page index, starting at 0. Load-more raises it before sending and a failure lowers it again,
     * so if loading page 2 fails it returns to 1 and the next load-more asks for 2 again.
     */
    private int mCurrentPage = 0;
    /**
     * Starts at -1, is handed to the refresh view during setup and is updated from the view on
     * every refresh.
     */
    private long lastRefreshTime = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_order);
        setUp();
        // initView must come before initData, because initGetData attaches the adapter to the
        // ListView and the callback drives the refresh view.
        initView();
        initData();
        initEvent();
    }
    private void setUp() {
        ComputeAndActionBarStyleUtils.setup(this,R.string.receipt_order);
    }
    private void initData() {
        initGetData();
        sendGetDataRequest(mCurrentPage);
    }
    /**
     * Builds the query from the community user id, userEnable 1, flag 5 and the given page, then
     * sends it asynchronously; the outcome arrives in doStuffWithResult or onRequestFailed of
     * mTaskResultPicker.
     */
    private void sendGetDataRequest(int mCurrentPage) {
        ReceiptOrderRequestData receiptOrderRequestData =new ReceiptOrderRequestData();
        User user=new User();
        int orderListUserId = user.getCommunityUserId();
        int userEnable=1;
        int falg=5;
        receiptOrderRequestData.setUserEnable(userEnable);
        receiptOrderRequestData.setUserId(orderListUserId);
        receiptOrderRequestData.setCurrentPage(mCurrentPage);
        receiptOrderRequestData.setFlag(falg);
        Logger.d(TAG,"orderListUserId============================="+orderListUserId);
        Logger.d(TAG,"userEnable============================="+userEnable);
        Logger.d(TAG,"mCurrentPage============================="+this.mCurrentPage);
        AnJuWangSellerRequest anJuWangSellerRequest=new AnJuWangSellerRequest(receiptOrderRequestData);
        // The same path string is what both callback methods compare against, so changing it here
        // means changing those checks too.
        anJuWangSellerRequest.setMethod("/order/searchForTheGoods");
        asynRequest(anJuWangSellerRequest,mTaskResultPicker);

    }
    private void initGetData() {
        Logger.d(TAG,"我要去拿服务器上的数据了");
        mTaskResultPicker =new HttpTaskExecutor.TaskResultPicker(){

            @Override
            public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
                Logger.d(TAG,"我要去拿服务器上的数据了--------");
                if(request.getMethod().equals("/order/searchForTheGoods")){
                    Response <ReceiptOrderDataResponse> response= (Response<ReceiptOrderDataResponse>) result;
                    // Only status 1 counts as success; any other status is handled like a failure
                    // and shows the server's message.
                    if(response.getBasic().getStatus()==1){
                        Logger.d(TAG,"我拿到返回回来的数据了");
                        // When another page exists the footer is stopped so it can load again;
                        // otherwise it is marked complete, and onRefresh clears that mark. The
                        // refresh animation itself is stopped in handlerResponseData.
                        if(response.getData().isNextPage()){
                            mXRV_Receiptordre.stopLoadMore(true);
                        }else{
                            mXRV_Receiptordre.setLoadComplete(true);
                        }
                        handlerResponseData(response.getData());
                    }else {
                        // A failed refresh just stops the header; a failed load-more also rolls
                        // back the page that was already incremented.
                        if (isRefresh) {
                            mXRV_Receiptordre.stopRefresh(false);
                        } else {
                            mXRV_Receiptordre.stopLoadMore(false);
                            mCurrentPage--;
                        }
                        ToastMaster.popToast(ReceiptOrderActivity.this,response.getBasic().getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest request, HttpError error) {
                // A network failure gets the same rollback as a bad status, but shows no toast.
                if(request.getMethod().equals("/order/searchForTheGoods")){
                    if (isRefresh){
                        mXRV_Receiptordre.stopRefresh(false);
                    }else{
                        mXRV_Receiptordre.stopLoadMore(false);
                        mCurrentPage--;
                    }
                    Logger.d(TAG, "链接不到服务器？？？？可这是为什么呢？？？？？");
                }
            }
        };
       // Row adapter that caches child views in a ViewHolder stored as the row's tag. Each row
       // shows the business name, the status text from CheckOrderStatus, the image and name of the
       // first entry in the order's item list, and the total price.
       mAdapter =new ListAdapter<ReceiptOrderDataResponse.OrderListBean>(this) {
           @Override
           public View getView(final int position, View convertView, ViewGroup parent) {
               final ViewHolder holder;
               // A new row is inflated and its holder attached; a recycled row reuses the holder
               // from its tag.
               if(convertView==null){
                   convertView= View.inflate(ReceiptOrderActivity.this,R.layout.order_list_item,null);
                   holder=new ViewHolder();
                   holder.tv_BusName= (TextView) convertView.findViewById(R.id.tv_orderlist_busname);
                   holder.tv_OrderState= (TextView) convertView.findViewById(R.id.tv_orderlist_orderstate);
                   holder.iv_BusPic= (RemoteImageView) convertView.findViewById(R.id.iv_orderlist_buspic);
                   holder.tv_ProductName= (TextView) convertView.findViewById(R.id.tv_orderlist_productname);
                   holder.tv_SumPrice= (TextView) convertView.findViewById(R.id.tv_orderlist_sumprice);
                   holder.tv_Comment= (TextView) convertView.findViewById(R.id.tv_orderlist_comment);
                   convertView.setTag(holder);
               }else{
                   holder= (ViewHolder) convertView.getTag();
               }
               holder.tv_BusName.setText(mAdapter.getList().get(position).getBusiName());
               int statusNumber=mAdapter.getList().get(position).getOrderStatus();
               holder.tv_OrderState.setText(new CheckOrderStatus().getStatus(statusNumber));
               // Loads the first order item's image, with defalt_pic passed as the placeholder
               // resource.
               holder.iv_BusPic.
                       setImageUri(R.mipmap.defalt_pic,
                       mAdapter.getList()
                               .get(position).
                               getOiList().get(0)
                               .getProductImg());
               holder.tv_ProductName.setText(mAdapter.getList()
                       .get(position)
                       .getOiList().get(0)
                       .getProductName());
               // "#0.00" always prints two decimals and a leading zero, so 12.5 becomes "￥12.50"
               // and 0 becomes "￥0.00".
               DecimalFormat decimalFormat=new DecimalFormat("#0.00");
               holder.tv_SumPrice.setText("￥"+decimalFormat.format(mAdapter.getList().get(position).getSumPrice()));
               // The review link is shown only for status 7. The GONE branch is needed because a
               // recycled row that last held a status-7 order would otherwise keep its visible
               // link.
               if(mAdapter.getList().get(position).getOrderStatus()!=7){
                   holder.tv_Comment.setVisibility(View.GONE);
               }else{
                   holder.tv_Comment.setVisibility(View.VISIBLE);
                   holder.tv_Comment.setText("评价");
                   // The listener is replaced on each bind and opens OrderAssessActivity without
                   // passing any order data.
                   holder.tv_Comment.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           Intent intent =new Intent(ReceiptOrderActivity.this,OrderAssessActivity.class);
                           startActivity(intent);
                       }
                   });
               }
               return convertView;
           }
           class ViewHolder{
               private  TextView tv_BusName;
               private TextView tv_OrderState;
               private RemoteImageView iv_BusPic;
               private TextView tv_ProductName;
               private TextView tv_SumPrice;
               private TextView tv_Comment;
           }
        };
        // Gives the adapter an empty list before any response arrives, so the ListView can render
        // with no rows.
        List<ReceiptOrderDataResponse.OrderListBean> orderListBeen=new ArrayList<>();
        mAdapter.setList(orderListBeen);
        mRecepitorder.setAdapter(mAdapter);
    }
    /**
     * A refresh replaces every row and ends the refresh animation. A load-more appends the page,
     * and its footer was already stopped in the callback.
     */
    private void handlerResponseData(ReceiptOrderDataResponse data) {
        if(isRefresh){
            mAdapter.setList(data.getOrderList());
            mXRV_Receiptordre.stopRefresh(true);
        }else{
            mAdapter.addAll(data.getOrderList());
        }
    }
    private void initView() {
        mRecepitorder = (ListView) findViewById(R.id.lv_receiptorder);
        mXRV_Receiptordre = (XRefreshView) findViewById(R.id.xrv_receiptorder);
        mXRV_Receiptordre.setAutoRefresh(true);
        mXRV_Receiptordre.setPullLoadEnable(true);
        // Keeps the header pinned for 1000 ms and installs CustomerFooter as the load-more footer.
        mXRV_Receiptordre.setPinnedTime(1000);
        mXRV_Receiptordre.setAutoLoadMore(false);
        mXRV_Receiptordre.restoreLastRefreshTime(lastRefreshTime);
        CustomerFooter customerFooter = new CustomerFooter(this);
        mXRV_Receiptordre.setCustomFooterView(customerFooter);
        mXRV_Receiptordre.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears any earlier "no more pages" mark so load-more works again after the list
                // is reloaded from page 0.
                mXRV_Receiptordre.setLoadComplete(false);
                lastRefreshTime=mXRV_Receiptordre.getLastRefreshTime() ;
                isRefresh = true;
                if (mAdapter != null) {
                }
                mCurrentPage=0;
                sendGetDataRequest(mCurrentPage);
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                // Marks the request as a load-more and advances to the next page before sending
                // it.
                isRefresh = false;
                mCurrentPage++;
                sendGetDataRequest(mCurrentPage);

            }
        });
    }
    private void initEvent() {
        mRecepitorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               Intent intent =new Intent(ReceiptOrderActivity.this, CommunityOrderActivity.class);
                // Uses the list position directly as the index into the adapter's list to get the
                // order id passed under Contant.ORDERPAY_ORDERID.
                intent.putExtra(Contant.ORDERPAY_ORDERID,mAdapter.getList().get(position).getOrderId());
               startActivity(intent);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Drops this activity's references to its views, callback and adapter once it is
        // destroyed.
        super.onDestroy();
        mRecepitorder=null;
        mXRV_Receiptordre=null;
        TAG=null;
        mTaskResultPicker=null;
        mAdapter=null;
    }
}
