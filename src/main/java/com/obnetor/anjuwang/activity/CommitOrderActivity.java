/*
 * Builds the order-confirmation screen from one of two sources, chosen by an int intent extra: 1
 * takes a single product, its image and a merchant object from intent extras, and 2 takes the
 * purchase list held by the application object and sums its quantities and prices. After the
 * labels are filled, initData builds the result picker and then requests the user's saved
 * addresses, showing the first one. The address and service-time rows start child activities whose
 * results update the stored address id and the time label. The commit button checks both values,
 * then starts the payment activity with extras that depend on the source, and finishes. Leaving by
 * the back key, the action-bar arrow or destruction passes null to the application's
 * setListRepairBuyProductResponse.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.widget.ActionBar;
import com.lanravio.framework.widget.RemoteImageView;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.User;
import com.obnetor.anjuwang.adapter.ListBaseAdapter;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.request.MyReceiveAddressAllRequestData;
import com.obnetor.anjuwang.api.response.MyReceiveAddressDataResponse;
import com.obnetor.anjuwang.api.response.OnSiteRepairServiceResponse;
import com.obnetor.anjuwang.api.response.RepairGohomeBusIdResponse.ProListBean;
import com.obnetor.anjuwang.api.response.RepairGohomeBusIdResponse.ProListBean.ImgListBean;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.customview.HorizontalListView;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;
import com.obnetor.anjuwang.widget.NewAddressToast;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * 提交订单页面
 * 
 */
public class CommitOrderActivity extends NetworkActivity {
    /**
     * 分别到收货地址页面和服务时间页面的请求码
     */
    private static final int COMMITORDERACTIVITY_ORDERCOMMITCHOOSESERVICETIMEACTIVITY = 2, COMMITORDERACTIVITY_MYRECEIVEADDRESSACTIVITY = 1;
    /**
     * Public constants with the same values, 1 and 2, as the private request codes above;
     * onActivityResult switches on the private ones.
     */
    public static final int Get_NewAddress = 1;
    public static final int Get_ServiceTime = 2;
    /**
     * Clickable rows wired in initEvent: the first opens address selection and the second opens
     * service-time selection.
     */
    private RelativeLayout mLl_client_information, mRl_service_time;
    /**
     * 产品名称
     */
    private TextView mTv_washing_repair_title;
    /**
     * 服务价格
     */
    private TextView mTv_price;
    /**
     * 图片
     */
    private HorizontalListView mIv_washing_ico;
    /**
     * 收货人信息name
     */
    private TextView mTv_name;
    /**
     * 收获人详细信息
     */
    private TextView mTv_address;
    /**
     * 共1件
     */
    private Button mBt_total_product;
    /**
     * 数量
     */
    private TextView mBuy_num;
    /**
     * 产品价格
     */
    private TextView mTv_product_price;
    /**
     * +运费（在服务时间内）
     */
    private TextView mTv_product_trans_price;
    /**
     * 应付：16.00
     */
    private TextView mTv_product_all_cost;
    /**
     * 实付款：15.20
     */
    private TextView mTv_product_all_cost_commit;
    /**
     * 提交订单
     */
    private Button mBt_product_commitorder;
    /**
     * 备注信息
     */
    private EditText mEt_product_edit_remarks_message;
    /**
     * 实体类
     */
    private ProListBean mSerializableExtra;
    /**
     * 保留两位小数
     */
    private DecimalFormat mDecimalFormat;
    /**
     * 服务时间
     */
    private TextView mBt_choose_servicetime;
    /**
     * 买的数量
     */
    private int mBuyNum = 0;
    /**
     * 总价格
     */
    private float mTotalPrice;
    /**
     * 产品价格
     */
    private float mProductPrice;
    /**
     * 从产品页面获取到的启动CommitOrderActivity的data
     */
    private int mIntExtra;
    /**
     * 产品图片
     */
    private ImgListBean mImgListBean;
    /**
     * 需要判断时从哪个页面跳转过来的，尤其是提交订单页面需要提交数据时的判断1值
     */
    private int NumberOne = 1;
    /**
     * 需要判断时从哪个页面跳转过来的，尤其是提交订单页面需要提交数据时的判断2值
     */
    private int NumberTwo = 2;
    /**
     * 结果采集器
     */
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
    /**
     * 通过启动的intent获取的商家信息
     */
    private OnSiteRepairServiceResponse mBusIdMsg;
    /**
     * Merchant name label; only the source-1 path fills it, from mBusIdMsg.
     */
    private TextView mTv_product_busid_title;
    /**
     * 收货地址id
     */
    private int mOrderAddressId;
    /**
     * 产品图片集合
     */
    private List<ImgListBean> mProductImg;
    /**
     * 从AnjuwangApplication中拿到的ProListBean集合（购物车的）
     */
    private List<ProListBean> mCanBuyRepairProductListData;
    /**
     * Left image of the action bar, captured in setUp so that initEvent can attach the back
     * handler to it; setUp must therefore run before initEvent.
     */
    private ImageView mLeftImage;
    /**
     * 设置顶部的title
     */
    private void setUp() {
        // Makes the action bar transparent with a return icon on its left side.
        ActionBar supportedActionBar = getSupportedActionBar();
        supportedActionBar.setLeftDrawable(R.mipmap.nav_ico_reture);
        supportedActionBar.setActionBarColor(getResources().getColor(R.color.transparent));
        mLeftImage = supportedActionBar.getLeftImage();
        ComputeAndActionBarStyleUtils.setup(this, R.string.commit_order_title);
        // Only a hint to the runtime to collect garbage, which it may ignore.
        System.gc();
    }

    /**
     * The call order matters: setUp fills mLeftImage for initEvent, initView binds the views that
     * initData writes to, and initEvent attaches listeners last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this line
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_submit_order);
        Log.d("===getProductName==", "==CommitOrderActivity===");
        setUp();
        initView();
        initData();
        initEvent();
    }

    /**
     * Binds every view field from order_submit_order; the later methods assume none of them are
     * null.
     */
    private void initView() {
        mLl_client_information =  (RelativeLayout) findViewById(R.id.ll_client_information);
        mBt_choose_servicetime = (TextView) findViewById(R.id.bt_choose_servicetime);
        mRl_service_time =  (RelativeLayout) findViewById(R.id.rl_service_time);
        mTv_washing_repair_title = (TextView) findViewById(R.id.tv_washing_repair_title);
        mTv_price = (TextView) findViewById(R.id.tv_price);
        mIv_washing_ico = (HorizontalListView) findViewById(R.id.iv_washing_ico);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mTv_address = (TextView) findViewById(R.id.tv_address);
        mBt_total_product = (Button) findViewById(R.id.bt_total_product);
        mBuy_num = (TextView) findViewById(R.id.buy_num);
        mTv_product_price = (TextView) findViewById(R.id.tv_product_price);
        mTv_product_trans_price = (TextView) findViewById(R.id.tv_product_trans_price);
        mTv_product_all_cost = (TextView) findViewById(R.id.tv_product_all_cost);
        mTv_product_all_cost_commit = (TextView) findViewById(R.id.tv_product_all_cost_commit);
        mBt_product_commitorder = (Button) findViewById(R.id.bt_product_commit_order);
        mEt_product_edit_remarks_message = (EditText) findViewById(R.id.et_product_edit_remarks_message);
        mTv_product_busid_title = (TextView) findViewById(R.id.tv_product_busid_title);
    }

    /**
     * 初始化从产品页面获取的数据并展现
     */
    private void initData() {
        // "#0.00" gives at least one integer digit and exactly two decimals, with DecimalFormat's
        // default half-even rounding; for example 15.2f prints "15.20" and 0 prints "0.00".
        mDecimalFormat = new DecimalFormat("#0.00");
        // 从选择产品不同服务页面获取到的启动CommitOrderActivity的data
        mIntExtra = getIntent().getIntExtra(Contant.TO_COMMITORDERACTIVITY_DATA, 0);
        // Any value other than 1 or 2, including the default 0 when the extra is absent, fills no
        // product data but still requests addresses; the goods-list and commit clicks also act
        // only on 1 and 2.
        switch (mIntExtra) {
            case 1:
                ComeFromCommunityServiceProductActivity();
                break;
            case 2:// 从购物车页面收获
                ComeFromMyShoppingCarActivity();
                break;
        }
        // 初始化从网络获取的数据
        initGetData();
        //发送获取地址请求的方法
        sendGetDataRequest();
    }

    /**
     * 发送获取收货地址请求的方法 必须在initGetData()之后调用，不然获取收货地址时没有结果采集器
     */
    private void sendGetDataRequest() {
        // 2.请求发出前的准备工作要包装成一个Request参数
        MyReceiveAddressAllRequestData addressRequestData = new MyReceiveAddressAllRequestData();
        // 2.1获取用户数据
        User user = new User();
        // 2.2从用户数据中获取communityId
        int communityUserId = user.getCommunityUserId();

        // The request body carries only the user id; the method path set below is also the key the
        // result picker matches on.
        addressRequestData.setUserId(communityUserId);
        AnJuWangSellerRequest anJuWangSellerRequest = new AnJuWangSellerRequest(addressRequestData);
        // 3.给出请求方法
        anJuWangSellerRequest.setMethod("/orderaddress/selectAll");
        // 4.异步请求，需要两个参数：(请求对象，获取不同请求结果的TaskResultPicker)
        asynRequest(anJuWangSellerRequest, mTaskResultPicker);
    }

    /**
     * 初始化从网络获取的数据并展现到界面
     */
    private void initGetData() {
        // The picker routes by request.getMethod(), and only "/orderaddress/selectAll" is handled,
        // so a result for any other method passed to it is ignored.
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {

            @SuppressWarnings("unchecked")
            @Override
            public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
                if (request.getMethod().equals("/orderaddress/selectAll")) {
                    // 其实是一个Response包装类对象
                    Response<List<MyReceiveAddressDataResponse>> addressResponse = (Response<List<MyReceiveAddressDataResponse>>) result;
                    // Status 0 is only logged, status 1 is treated as success and its data list is
                    // shown, and any other status shows the load-failure toast.
                    if (addressResponse.getBasic().getStatus() == 0) {
                        Logger.i("MyReceiveAddressActivity++++getStatus() == 0", "1+++++++++++++++++++++==>id"
                                + String.valueOf(addressResponse.getData()));
                    } else if (addressResponse.getBasic().getStatus() == 1) {
                        Log.d("MyReceiveAddresActivity", "++++getStatus() == 11+++++++++++++++++++++==>id"
                                + String.valueOf(addressResponse.getData()));
                        // 父类有basic属性，对应最外层的花括号
                        // ，这个addressList对应的其实是data属性的内容
                        List<MyReceiveAddressDataResponse> addressList = addressResponse.getData();
                        // 处理地址请求回来的数据
                        handlerResponseData(addressList);
                    } else {
                        ToastMaster.popToast(CommitOrderActivity.this,
                                CommitOrderActivity.this.getResources().getString(R.string.load_data_fail));
                    }
                }

            }

            @Override
            public void onRequestFailed(ApiRequest request, HttpError error) {
                // On failure the details are only logged; the name and address labels keep
                // whatever text they already had.
                if (request.getMethod().equals("/orderaddress/selectAll")) {
                    Logger.i("MyReceiveAddressActivity", "2----" + error.getMessage());
                    Logger.i("MyReceiveAddressActivity", "2----" + error.getCauseMessage());
                    Logger.i("MyReceiveAddressActivity", "2----" + error.getErrorCode()
                            + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("MyReceiveAddressActivity", "2----" + error.getHttpStatusCode());
                }
            }
        };
    }

    /**
     * 处理地址请求回来的数据
     * 
     * @param addressList
     */
    private void handlerResponseData(List<MyReceiveAddressDataResponse> addressList) {
        // Only the first address in the list is used; its id is stored even when the address
        // string is null or does not split into five parts, so the commit check can pass without a
        // visible address.
        if (addressList != null && addressList.size() > 0) {
            String address = addressList.get(0).getAddress();
            mOrderAddressId = addressList.get(0).getOrderAddressId();
            if (address != null) {
                // Splits on the full-width colon "：" and expects exactly five fields: "A：B：C：D：E"
                // puts "A B C" in the name label and "D E" in the address label; any other count
                // leaves both labels unchanged.
                String[] sourceStrArray = address.split("：");
                if (sourceStrArray.length == 5) {
                    mTv_name.setText(sourceStrArray[0] + " " + sourceStrArray[1] + " " + sourceStrArray[2]);
                    mTv_address.setText(sourceStrArray[3] + " " + sourceStrArray[4]);
                }
            }
        }
    }

    /**
     * 从购物车页面收获的data
     */
    private void ComeFromMyShoppingCarActivity() {
    	// Source 2: the list comes from the application object rather than the intent, so it must
    	// be set before this activity starts.
    	AnJuWangApplication application=(AnJuWangApplication) getApplication();
		mCanBuyRepairProductListData = application.getCanBuyRepairProductListData();// 获取的是需要购买的物品集合
        if (mCanBuyRepairProductListData != null) {
            // mProductPrice is reset here, but mBuyNum keeps adding onto its field value of 0;
            // this relies on the method running only once, from initData.
            mProductPrice = 0;
            for (int i = 0; i < mCanBuyRepairProductListData.size(); i++) {
                mBuyNum += mCanBuyRepairProductListData.get(i).getBuyNum();
                // Adds quantity × unit price for each item; for example items (2, 7.5) and (1,
                // 1.0) give mBuyNum 3 and mProductPrice 16.0, shown as "¥16.00".
                mProductPrice += mCanBuyRepairProductListData.get(i).getBuyNum()
                        * mCanBuyRepairProductListData.get(i).getProductPrices();
            }
            mTv_product_price.setText("¥" + mDecimalFormat.format(mProductPrice));
            // 运费默认为0
            float tranPrice = 0;
            // Freight is fixed at 0, so the total equals the product price and the payable and
            // actually-paid labels show the same amount.
            mTotalPrice = mProductPrice + tranPrice;
            mTv_product_trans_price.setText("+ ¥" + mDecimalFormat.format(tranPrice));
            // 应付：
            mTv_product_all_cost.setText("应付:¥" + mDecimalFormat.format(mTotalPrice));
            // 实付款:
            mTv_product_all_cost_commit.setText("实付款:¥" + mDecimalFormat.format(mTotalPrice));
            // 共1件
            mBt_total_product.setText("共" + mBuyNum + "件");
            // The adapter's getView reads mCanBuyRepairProductListData by position, which is the
            // same list passed in here.
            mIv_washing_ico.setAdapter(new CommitOrderHorizontalListViewAdapter(mCanBuyRepairProductListData));
        }
    }

    /**
     * 从社区服务产品页面收获的data
     */
    private void ComeFromCommunityServiceProductActivity() {
        // Source 1: the launching activity must supply all three extras under these keys, because
        // each one is dereferenced below without a null check.
        mSerializableExtra = (ProListBean) getIntent().getSerializableExtra("repair_service_detail");
        mImgListBean = (ImgListBean) getIntent().getSerializableExtra(
                "repair_service_detail_product_icon");
        mBusIdMsg = (OnSiteRepairServiceResponse) getIntent().getSerializableExtra("busiId");
        mImgListBean.getImgPath();
        // The quantity is forced to 1 and the discount to 1.0 on this bean, which is later
        // forwarded to the goods-list and payment pages.
        mSerializableExtra.setBuyNum(1);
        mSerializableExtra.setDiscount(1.0);
        String productName = mSerializableExtra.getProductName();
        float productPrice = mSerializableExtra.getProductPrices();
        mSerializableExtra.getProductId();
        // 服务价格
        mTv_price.setText("" + mDecimalFormat.format(productPrice));
        // 产品名称
        mTv_washing_repair_title.setText(productName);
        // 共1件
        mBt_total_product.setText("共1件");
        // 数量
        mBuy_num.setText("×1");
        // 产品总价格 = 价格×数量
        float productPrices = mSerializableExtra.getBuyNum() * mSerializableExtra.getProductPrices();
        // 产品价格
        mTv_product_price.setText("¥" + mDecimalFormat.format(productPrices));
        // +运费（在服务时间内）
        mTv_product_trans_price.setText("+ ¥" + mDecimalFormat.format(0));
        // 应付：
        mTv_product_all_cost.setText("应付:¥" + mDecimalFormat.format(productPrices));
        // 实付款:
        mTv_product_all_cost_commit.setText("实付款:¥" + mDecimalFormat.format(productPrices));
        mTv_product_busid_title.setText(mBusIdMsg.getBusiName());
        // The single image is wrapped in a list so the plural adapter can be used; that adapter
        // reads the mProductImg field by position.
        mProductImg = new ArrayList<ImgListBean>();
        mProductImg.add(mImgListBean);
        mIv_washing_ico.setAdapter(new CommitOrderHorizontalListViewAdapters(mProductImg));
    }

    /**
     * The activity itself is the listener for these four views; onClick dispatches on the view id.
     */
    private void initEvent() {
        mLl_client_information.setOnClickListener(this);
        mRl_service_time.setOnClickListener(this);
        mBt_total_product.setOnClickListener(this);
        mBt_product_commitorder.setOnClickListener(this);
        
        /**
         * actionbar左边返回
         */
        mLeftImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Same clean-up as onBackPressed and onDestroy: drops the local list reference and
            	// passes null to the application's setter before finishing.
            	mCanBuyRepairProductListData=null;
            	AnJuWangApplication application=(AnJuWangApplication) getApplication();
        		application.setListRepairBuyProductResponse(null);		
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_client_information:
                // 点击地址栏进入到地址栏管理的跳转
                Intent myIntent = new Intent(this, MyReceiveAddressActivity.class);
                // Request code 1; the chosen address comes back through the
                // COMMITORDERACTIVITY_MYRECEIVEADDRESSACTIVITY case of onActivityResult.
                startActivityForResult(myIntent, COMMITORDERACTIVITY_MYRECEIVEADDRESSACTIVITY);
                break;
            case R.id.rl_service_time:
                // 点击进入到设置服务时间页面
                Intent timeIntent = new Intent(this, OrderCommitChooseServiceTimeActivity.class);
                // Request code 2; the chosen time string comes back through the
                // COMMITORDERACTIVITY_ORDERCOMMITCHOOSESERVICETIMEACTIVITY case.
                startActivityForResult(timeIntent, COMMITORDERACTIVITY_ORDERCOMMITCHOOSESERVICETIMEACTIVITY);
                break;
            case R.id.bt_total_product:
                // 商品列表
                switch (mIntExtra) {
                    case 1:

                        Intent goodsListsIntent = new Intent(CommitOrderActivity.this, CommunityCommitOrderGoodsListsActivity.class);
                        // 来源于 选择产品页面
                        goodsListsIntent.putExtra(Contant.DataTo_CommunityCommitOrderGoodsListsActivity,
                                Contant.ComeFrom_CommunityServiceProductActivity);
                        Bundle bundleGoods = new Bundle();
                        bundleGoods.putSerializable(Contant.COMMITORDERACTIVITY_GOODSLISTS, mSerializableExtra);
                        bundleGoods.putSerializable(Contant.COMMITORDERACTIVITY_GOODSLISTS_PRODUCTICON, mImgListBean);
                        goodsListsIntent.putExtras(bundleGoods);
                        startActivity(goodsListsIntent);
                        break;
                    case 2:
                        Intent goodIntent = new Intent(CommitOrderActivity.this, CommunityCommitOrderGoodsListsActivity.class);
                        // 来源于 购物车
                        goodIntent.putExtra(Contant.DataTo_CommunityCommitOrderGoodsListsActivity,
                                Contant.ComeFrom_MyShoppingCarActivity);
                        startActivity(goodIntent);
                        break;

                }
                break;
            case R.id.bt_product_commit_order:
                switch (mIntExtra) {
                    case 1:
                        // 去支付页面
                        Intent intent = new Intent(CommitOrderActivity.this, CommunityCommitOrderPayActivity.class);
                        intent.putExtra(Contant.ComeFrom_CommitOrderActivity, NumberOne);
                        Bundle bundle = new Bundle();
                        // An address id of 0 means no address has been set, either because the
                        // address list was empty or because the request has not succeeded yet;
                        // break leaves only the inner switch, so the built intent is dropped and
                        // nothing starts.
                        if (mOrderAddressId == 0) {// 没有收货地址
                            new NewAddressToast(CommitOrderActivity.this, getResources().getString(R.string.notice_choose_order_address_id));
                            break;
                        }
                        // The service time counts as unset while the trimmed label still reads the
                        // literal "请选择时间"; onActivityResult is the only place in this class that
                        // changes that label.
                        if (mBt_choose_servicetime.getText().toString().trim().equals("请选择时间")) {
                            // 没有选择服务时间
                            new NewAddressToast(CommitOrderActivity.this, getResources()
                                    .getString(R.string.notice_choose_service_time));
                            break;
                        }
                        intent.putExtra(Contant.CHOOSE_SERVICE_TIME, mBt_choose_servicetime.getText().toString().trim());
                        intent.putExtra(Contant.PRODCUT_EDIT_REMARKS_MESSAGE, mEt_product_edit_remarks_message.getText()
                                .toString().trim());
                        // 从选择产品页面传过来的
                        bundle.putSerializable("repair_service_detail", mSerializableExtra);
                        bundle.putSerializable("repair_service_detail_product_icon", mImgListBean);
                        bundle.putSerializable("busiId", mBusIdMsg);
                        intent.putExtra("receive_address_id", mOrderAddressId);//收货地址id
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing removes this screen once payment starts; onDestroy then passes
                        // null to the application's setter.
                        finish();
                        break;
                    case 2:
                        // 去支付页面
                        Intent intent_two = new Intent(CommitOrderActivity.this, CommunityCommitOrderPayActivity.class);
                        // NumberTwo tells the payment page that the data comes from the purchase
                        // list, as opposed to NumberOne for a single product.
                        intent_two.putExtra(Contant.ComeFrom_CommitOrderActivity, NumberTwo);
                        Bundle bundle_two = new Bundle();
                        if (mOrderAddressId == 0) {// 没有收货地址
                            new NewAddressToast(CommitOrderActivity.this, getResources().getString(R.string.notice_choose_order_address_id));
                            break;
                        }
                        if (mBt_choose_servicetime.getText().toString().trim().equals("请选择时间")) {
                            // 没有选择服务时间
                            new NewAddressToast(CommitOrderActivity.this, getResources()
                                    .getString(R.string.notice_choose_service_time));
                            break;
                        }
                        // 商品总价格带出去
                        intent_two.putExtra(Contant.PRODUCTS_ALLPRICE, mProductPrice);
                        Log.d("item传递的地址为：", "==CommitOrderActivity======Contant.PRODUCTS_ALLPRICE 2接收的mProductPrice=====" + mProductPrice);
                        Log.d("item传递的地址为：", "==CommitOrderActivity======Contant.PRODUCTS_ALLPRICE 2接收的mProductPrice=====" + mProductPrice);
                        intent_two.putExtra(Contant.PRODUCTS_NUM, mBuyNum);
                        intent_two.putExtra(Contant.CHOOSE_SERVICE_TIME, mBt_choose_servicetime.getText().toString().trim());
                        intent_two.putExtra(Contant.PRODCUT_EDIT_REMARKS_MESSAGE, mEt_product_edit_remarks_message.getText()
                                .toString().trim());
                        // 购物车传过来的
                        bundle_two.putSerializable("repair_service_detail", (Serializable) mCanBuyRepairProductListData);
                        intent_two.putExtra("receive_address_id", mOrderAddressId);
                        Log.d("item传递的地址为：", "====CommitOrderActivity=======Contant.RECEIVE_ADDRESS_ID 2接收的mOrderAddressId=====" + mOrderAddressId);
                        bundle_two.putSerializable(Contant.PRODUCTS_PRODUCTID_DATANEW, (Serializable) mCanBuyRepairProductListData);
                        intent_two.putExtras(bundle_two);
                        startActivity(intent_two);
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * 选择收货地址或服务时间后的回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: any return that carries a non-null Intent updates the screen,
        // and a return without data changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case COMMITORDERACTIVITY_ORDERCOMMITCHOOSESERVICETIMEACTIVITY:
                    // 请求服务时间时回传的数据
                    String order_servicetime = data.getStringExtra(Contant.ORDER_SERVICE_TIME);
                    // 动态展示
                    mBt_choose_servicetime.setText(order_servicetime);
                    break;
                case COMMITORDERACTIVITY_MYRECEIVEADDRESSACTIVITY:
                    // 请求收货地址时回传的数据
                    MyReceiveAddressDataResponse newAddressData = (MyReceiveAddressDataResponse) data
                            .getSerializableExtra(Contant.NEW_ADDRESS);
                    // The id is replaced even when the address string is null or does not split
                    // into five parts; the split and its layout are the same as in
                    // handlerResponseData.
                    String address = newAddressData.getAddress();
                    mOrderAddressId = newAddressData.getOrderAddressId();
                    Log.d("item传递的地址为：", "接收的mOrderAddressId=====" + mOrderAddressId);
                    if (address != null) {
                        String[] sourceStrArray = address.split("：");
                        if (sourceStrArray.length == 5) {
                            mTv_name.setText(sourceStrArray[0] + " " + sourceStrArray[1] + " " + sourceStrArray[2]);
                            mTv_address.setText(sourceStrArray[3] + " " + sourceStrArray[4]);
                        }
                    }
                    break;
            }
        }
    }
    /**
     * The default handling finishes the activity, and the lines after it clear the list reference
     * here and pass null to the application's setter.
     */
    @Override
	public void onBackPressed() {
    	super.onBackPressed();
    	mCanBuyRepairProductListData=null;
    	AnJuWangApplication application=(AnJuWangApplication) getApplication();
		application.setListRepairBuyProductResponse(null);	
		finish();
	}
	@Override
	protected void onDestroy() {
		// Repeats the application clean-up so it also happens when the activity ends by finish()
		// after commit, then drops the view and data references held by the fields.
		super.onDestroy();
		mCanBuyRepairProductListData=null;
    	AnJuWangApplication application=(AnJuWangApplication) getApplication();
		application.setListRepairBuyProductResponse(null);	
		mDecimalFormat=null;
        mRl_service_time=null;
        mTv_washing_repair_title=null;
        mTv_price=null;
        mIv_washing_ico=null;
        mTv_name=null;
        mTv_address=null;
        mBt_total_product=null;
        mBuy_num=null;
        mSerializableExtra=null;
        mImgListBean=null;
        mTv_product_price=null;
        mTv_product_trans_price=null;
        mTv_product_all_cost=null;
        mTv_product_all_cost_commit=null;
        mBt_product_commitorder=null;
        mEt_product_edit_remarks_message=null;
        mTaskResultPicker=null;
        mBusIdMsg=null;
        mTv_product_busid_title=null;
        mProductImg=null;
        mCanBuyRepairProductListData=null;
        mLeftImage=null;
        mDecimalFormat=null;
	}

    /**
     * Caches the row's image view in the view tag, so recycled rows skip findViewById.
     */
    class ViewHolderDetail {
        RemoteImageView mRemoteImageView;
    }

    /**
     * Row adapter for source 2; getView takes each image path from mCanBuyRepairProductListData at
     * the row's position, not from the list passed to the constructor.
     */
    class CommitOrderHorizontalListViewAdapter extends ListBaseAdapter {

        public CommitOrderHorizontalListViewAdapter(List datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderDetail holder = null;
            if (convertView == null) {
                convertView = View.inflate(CommitOrderActivity.this,
                        R.layout.commitorder_goodslists_horizontal_listview_item, null);
                holder = new ViewHolderDetail();
                holder.mRemoteImageView = (RemoteImageView) convertView.findViewById(R.id.riv_product_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderDetail) convertView.getTag();
            }
            // Passes the default picture resource together with the item's image path to the
            // remote image view.
            holder.mRemoteImageView.setImageUri(R.mipmap.defalt_pic, mCanBuyRepairProductListData.get(position).getImagPath());
            return convertView;
        }
    }

    /**
     * Row adapter for source 1; getView takes each image path from mProductImg, which holds the
     * single product image.
     */
    class CommitOrderHorizontalListViewAdapters extends ListBaseAdapter {

        public CommitOrderHorizontalListViewAdapters(List datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderDetail holder = null;
            if (convertView == null) {
                convertView = View.inflate(CommitOrderActivity.this,
                        R.layout.commitorder_goodslists_horizontal_listview_item, null);
                holder = new ViewHolderDetail();
                holder.mRemoteImageView = (RemoteImageView) convertView.findViewById(R.id.riv_product_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderDetail) convertView.getTag();
            }
            // The position indexes mProductImg, which initData fills with exactly one element on
            // the source-1 path.
            holder.mRemoteImageView.setImageUri(R.mipmap.defalt_pic, mProductImg.get(position).getImgPath());
            return convertView;
        }
    }

}
