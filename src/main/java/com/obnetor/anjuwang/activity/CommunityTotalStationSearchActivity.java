/*
 * Searches goods over the network, either inside one merchant or across the whole site, depending
 * on a mode string from the launching intent, and lists the results. Every text change in the
 * search box, and every Enter key event, first builds a fresh result callback and then sends the
 * matching request with the current box text. A status-1 reply replaces the shared result list and
 * installs a new adapter over it. Tapping a row opens the product screen with that row's product
 * id. The merchant id read at start-up decides whether a merchant search is sent at all.
 */
package com.obnetor.anjuwang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.widget.RemoteImageView;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.request.RepairBusIdDetailSearchGoodsRequest;
import com.obnetor.anjuwang.api.request.RepairBusIdSearchAllGoodsRequest;
import com.obnetor.anjuwang.api.response.OnSiteRepairServiceResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.api.response.ShopDetailGoodsListDataResponse;
import com.obnetor.anjuwang.common.Contant;

import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

public class CommunityTotalStationSearchActivity extends NetworkActivity{

    private ImageView mIv_total_station_search_return;
    /**
     * Callback for the in-merchant request, rebuilt by initGetData before each send.
     */
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
    private EditText mEtSearch;
    private String mGoodsName;
    /**
     * Search mode from the launching intent, compared with the merchant and site-wide constants on
     * every search; any other value makes searches do nothing.
     */
    private String mSearchMode;
    private ListView mShop_goods_listview;
    private OnSiteRepairServiceResponse mBusMSG;
    /**
     * Merchant id for in-merchant searches; it stays 0 unless merchant mode found a non-null
     * busiId extra, and 0 blocks the request in sendGetDataRequest.
     */
    private int mBusiid;
    /**
     * Callback for the site-wide request, rebuilt by initGetDataAll before each send.
     */
    private HttpTaskExecutor.TaskResultPicker mSearchAllTaskResultPicker;
    /**
     * Rows of the last non-null reply; the adapter and the row click listener both read this list,
     * so their positions match.
     */
    private List<ShopDetailGoodsListDataResponse> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.activity_community_total_station_search);
        setUp();
        // Views are looked up before initEvent attaches listeners to them, and initData sets the
        // mode that any later text change or Enter key event depends on.
        initView();
        initEvent();
        initData();
        initClickListener();
    }

    private void initClickListener() {

        mShop_goods_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes mData directly, which holds because the adapter was built
                // over the same list.
                Intent intent = new Intent(CommunityTotalStationSearchActivity.this, CommunityServiceProductActivity.class);

                // Marks the product screen as opened from the service-detail flow and passes the
                // tapped product's id.
                intent.putExtra("to_repairservice_goods_detail", Contant.comefrom_communityservicedetailactivity);
                intent.putExtra("repair_service_shopgoods_search", mData.get(position).getProductId());
                startActivity(intent);
            }
        });
    }

    private void initData() {

        Intent intent = getIntent();
        // The mode extra is used with no null check, so the launching intent has to carry it.
        mSearchMode = intent.getStringExtra(Contant.TOSEARCH_COMMUNITYTOTALSTATIONSEARCHACTIVITY);

        //来自服务详情界面时读取商户信息
        if(!mSearchMode.equals(Contant.SEARCH_ALL)){


            // Only merchant mode reads a merchant; other modes that are not site-wide leave
            // mBusiid at 0.
            if(mSearchMode.equals(Contant.comefrom_communityservicedetailactivity)){

                mBusMSG = (OnSiteRepairServiceResponse) getIntent().getSerializableExtra("busiId");
                // A missing busiId extra leaves mBusiid at 0, which later stops merchant searches
                // from being sent.
                if (mBusMSG != null) {
                    mBusiid = mBusMSG.getBusiId();
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Acts on any event with the Enter key code and hides the soft keyboard from the focused
        // view's window before searching.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            //来自服务详情界面时在该商户内搜索
            if(mSearchMode.equals(Contant.comefrom_communityservicedetailactivity)){

                Logger.i("获取商户地址busid","===CommunityTotalStationSearchActivity========mBusiID="+mBusiid);
                // initGetData must run before sendGetDataRequest, because the send passes
                // mTaskResultPicker as it currently stands.
                initGetData();
                sendGetDataRequest();

            }else if(mSearchMode.equals(Contant.SEARCH_ALL)){ //全站搜索

                // Same order as above: the site-wide callback is built before the request that
                // uses it.
                initGetDataAll();
                sendGetDataAllRequest();
            }
        }
        // The event is still passed on, so the default Enter handling runs as well.
        return super.dispatchKeyEvent(event);
    }

    /***
     * 处理事件
     */
    private void initEvent() {
        mIv_total_station_search_return.setOnClickListener(this);
        mEtSearch.addTextChangedListener(new GoodsEditTextChangelistener());
        // Reads the box text once, at setup; later searches read the box directly.
        mGoodsName = mEtSearch.getText().toString();

    }


    private void initView() {
        mIv_total_station_search_return = (ImageView) findViewById(R.id.iv_total_station_search_return);
        mEtSearch = (EditText) findViewById(R.id.etSearch);
        mShop_goods_listview = (ListView) findViewById(R.id.shop_goods_listview);
    }

    /**
     * 请求数据
     */
    private void sendGetDataAllRequest() {


        RepairBusIdSearchAllGoodsRequest requestData = new RepairBusIdSearchAllGoodsRequest();

        // The site-wide search trims the text, while the merchant search sends it untrimmed.
        String searchproductName = mEtSearch.getText().toString().trim();
        requestData.setProductName(searchproductName);

        AnJuWangSellerRequest anJuWangSellerRequest = new AnJuWangSellerRequest(requestData);
        // The result callback matches this path before it accepts a reply.
        anJuWangSellerRequest.setMethod("/goods/searchAllInfo");
        asynRequest(false,anJuWangSellerRequest,mSearchAllTaskResultPicker);

    }
    private void initGetDataAll() {


        // A new callback is built for each search. Status 1 passes the list to
        // handlerResponseData, status 0 only logs, and any other status shows the load-failure
        // toast.
        mSearchAllTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest apiRequest, ApiResponse<?> apiResponse) {

                if (apiRequest.getMethod().equals("/goods/searchAllInfo")) {


                    // Unchecked cast: a reply on this path is taken to carry a list of goods.
                    Response<List<ShopDetailGoodsListDataResponse>> response = (Response<List<ShopDetailGoodsListDataResponse>>) apiResponse;

                    if (response.getBasic().getStatus() == 0) {

                        Logger.i("CommunityTotalStationSearchActivity++++getStatus() == 0", "1+++++++++CommunityTotalStationSearchActivity++++++++++++==>id" + String.valueOf(response.getData()));


                    } else if (response.getBasic().getStatus() == 1) {


                        Logger.i("CommunityTotalStationSearchActivity++++getStatus() == 1", "1+++++++++++CommunityTotalStationSearchActivity++++++++++==>id" + String.valueOf(response.getData()));

                        List<ShopDetailGoodsListDataResponse> data = response.getData();
                        handlerResponseData(data);

                    } else {
                        Logger.i("CommunityTotalStationSearchActivity++++getStatus() == 1", "1+++++++++++CommunityTotalStationSearchActivity++++++++++==>获取数据失败");

                        ToastMaster.popToast(CommunityTotalStationSearchActivity.this, getResources().getString(R.string.load_data_fail));

                    }

                }
            }

            @Override
            public void onRequestFailed(ApiRequest apiRequest, HttpError httpError) {

                // Failures are only logged (message, cause, error code, HTTP status); the user
                // sees nothing and the list keeps its rows.
                if (apiRequest.getMethod().equals("/goods/searchAllInfo")) {

                    /**
                     * 提供当前异常的文字描述。
                     */

                    Logger.i("CommunityTotalStationSearchActivity", "2----" + httpError.getMessage());

                    Logger.i("CommunityTotalStationSearchActivity", "2----" + httpError.getCauseMessage());

                    Logger.i("CommunityTotalStationSearchActivity", "2----" + httpError.getErrorCode() + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");

                    /**
                     * 获取当前异常的HTTP状态码
                     */
                    Logger.i("CommunityTotalStationSearchActivity", "2----" + httpError.getHttpStatusCode());

                }

            }
        };

    }

    private void initGetData() {


        // Same status handling as the site-wide callback, but it is matched on the in-merchant
        // path.
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest apiRequest, ApiResponse<?> apiResponse) {

                if (apiRequest.getMethod().equals("/goods/searchInBusi")) {


                    Response<List<ShopDetailGoodsListDataResponse>> response = (Response<List<ShopDetailGoodsListDataResponse>>) apiResponse;

                    if (response.getBasic().getStatus() == 0) {

                        Logger.i("CommunityTotalStationSearchActivity++++getStatus() == 0", "1+++++++++CommunityTotalStationSearchActivity++++++++++++==>id" + String.valueOf(response.getData()));


                    } else if (response.getBasic().getStatus() == 1) {


                        Logger.i("CommunityTotalStationSearchActivity++++getStatus() == 1", "1+++++++++++CommunityTotalStationSearchActivity++++++++++==>id" + String.valueOf(response.getData()));

                        List<ShopDetailGoodsListDataResponse> data = response.getData();
                        handlerResponseData(data);

                    } else {
                        Logger.i("CommunityTotalStationSearchActivity++++getStatus() == 1", "1+++++++++++CommunityTotalStationSearchActivity++++++++++==>获取数据失败");

                        ToastMaster.popToast(CommunityTotalStationSearchActivity.this, getResources().getString(R.string.load_data_fail));

                    }

                }
            }

            @Override
            public void onRequestFailed(ApiRequest apiRequest, HttpError httpError) {

                // Network failures on the merchant path are only logged, as in the site-wide
                // callback.
                if (apiRequest.getMethod().equals("/goods/searchInBusi")) {

                    /**
                     * 提供当前异常的文字描述。
                     */

                    Logger.i("CommunityTotalStationSearchActivity", "2----" + httpError.getMessage());

                    Logger.i("CommunityTotalStationSearchActivity", "2----" + httpError.getCauseMessage());

                    Logger.i("CommunityTotalStationSearchActivity", "2----" + httpError.getErrorCode() + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");

                    /**
                     * 获取当前异常的HTTP状态码
                     */
                    Logger.i("CommunityTotalStationSearchActivity", "2----" + httpError.getHttpStatusCode());

                }

            }
        };

    }

    private void sendGetDataRequest() {
        RepairBusIdDetailSearchGoodsRequest requestData = new RepairBusIdDetailSearchGoodsRequest();

        String searchproductName = mEtSearch.getText().toString();
        requestData.setProductName(searchproductName);
        //商户id为0时不发送请求
        if(mBusiid!=0){
            requestData.setBusiId(mBusiid);
            Log.d("搜索界面获得数据===","CommunityTotalStationSearchActivity=====商户的=Busiid="+mBusiid);
            AnJuWangSellerRequest anJuWangSellerRequest = new AnJuWangSellerRequest(requestData);
            anJuWangSellerRequest.setMethod("/goods/searchInBusi");
            asynRequest(false,anJuWangSellerRequest,mTaskResultPicker);
        }else{

            Log.d("搜索界面获得数据===","CommunityTotalStationSearchActivity=====商户的=Busiid==为0");
        }

    }

    private void handlerResponseData(List<ShopDetailGoodsListDataResponse> data) {
        // A null list is only logged and the old rows stay. A non-null list replaces mData and
        // gets a new adapter, even when it is empty, so an empty reply clears the list.
        if(data!=null){

            mData= data;
            mShop_goods_listview.setAdapter(new ShopGoodsListAdapter());

            if(!data.isEmpty()){
                Log.d("搜索界面获得数据=","===CommunityTotalStationSearchActivity===data.get(0).getCategoryName()==="+data.get(0).getCategoryName());
            }
        }else{

            Log.d("搜索界面获得数据=","===CommunityTotalStationSearchActivity===data.get(0).getCategoryName()===获取数据为空");

        }

    }

    private void setUp() {
        // Hides the framework action bar; the layout's own return icon, handled in onClick, closes
        // the screen.
        getSupportedActionBar().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_total_station_search_return:
                finish();
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIv_total_station_search_return.setOnClickListener(null);
        mIv_total_station_search_return = null;
    }

    class ShopGoodsListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // The count is 0 until a reply sets mData.
            return mData != null ? mData.size() :0;
        }

        @Override
        public Object getItem(int i) {
            return mData != null ? mData.get(i) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            ViewHolderDetail viewHolderDetail = null;
            // A row is inflated and its four views cached in the tag only when there is nothing to
            // recycle. Recycled rows reuse the cached holder, so every field below must be set
            // each time.
            if(convertView == null){
                convertView = View.inflate(CommunityTotalStationSearchActivity.this,R.layout.service_detail_display_listview_item,null);

                viewHolderDetail = new ViewHolderDetail();

                viewHolderDetail.mRemoteImageView = (RemoteImageView) convertView.findViewById(R.id.iv_service_detail_display_item_ico);
                viewHolderDetail.mTitle = (TextView) convertView.findViewById(R.id.tv_service_detail_display_right_tittle);
                viewHolderDetail.mDesc = (TextView) convertView.findViewById(R.id.tv_service_detail_display_right_des);
                viewHolderDetail.mPrice = (TextView) convertView.findViewById(R.id.tv_service_detail_display_right_price);

                convertView.setTag(viewHolderDetail);
            }else{
                viewHolderDetail = (ViewHolderDetail) convertView.getTag();
            }



            // Only the first image is used; a product without images shows the default picture,
            // also in a recycled row.
            if(mData.get(position).getImgList()!=null && mData.get(position).getImgList().size()>0){
                viewHolderDetail.mRemoteImageView.setImageUri(R.mipmap.defalt_pic,mData.get(position).getImgList().get(0).getImgPath());

            }else{
                viewHolderDetail.mRemoteImageView.setImageUri(R.mipmap.defalt_pic,null);
            }
            viewHolderDetail.mTitle.setText(mData.get(position).getProductName());
            viewHolderDetail.mDesc.setText(mData.get(position).getProductDesc());
            Log.d("===getProductPrices()==","========mProList.get(position).getProductPrices()+============="+mData.get(position).getProductPrices());

            // Puts the price between the currency sign and the unit; a price of 25 shows as "¥ 25
            // 元".
            viewHolderDetail.mPrice.setText("¥" + " " +mData.get(position).getProductPrices() +" "+ "元" );

            return convertView;
        }
    }

    /**
     * Cached row views, stored as the row's tag so recycled rows skip findViewById.
     */
    class ViewHolderDetail{
        RemoteImageView mRemoteImageView;
        TextView mTitle,mDesc,mPrice;

    }

    //输入框的监听事件
    class GoodsEditTextChangelistener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Runs the same search as the Enter key on every edit, so each keystroke builds a new
         * callback and sends a new request with the current text.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //来自服务详情界面时在该商户内搜索
            if(mSearchMode.equals(Contant.comefrom_communityservicedetailactivity)){

                Logger.i("获取商户地址busid","===CommunityTotalStationSearchActivity========mBusiID="+mBusiid);
                initGetData();
                sendGetDataRequest();

            }else if(mSearchMode.equals(Contant.SEARCH_ALL)){ //全站搜索

                initGetDataAll();
                sendGetDataAllRequest();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }


}
