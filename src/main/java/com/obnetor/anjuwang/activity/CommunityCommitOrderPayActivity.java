/*
 * Places an order for either one on-site repair product or a set of cart products, chosen by the
 * mode number in the intent. Data flows from initData, which fills one of two field groups for
 * mode 1 or mode 2, through the payment-button clicks that set payWay, to the confirm click, which
 * builds a CommitOrderRequestData and posts it asynchronously to "/order/placeTheOrder". The
 * TaskResultPicker from initGetData receives the reply; a status of 1 with an order id goes to
 * handlerResponseData. For mode 2 that method first prunes the bought products from the
 * application's grouped cart list, then opens CommunityOrderActivity and finishes. mIntExtra is
 * the shared state that picks the branch in initData, sendGetDataRequest and handlerResponseData,
 * and initGetData must run before sendGetDataRequest because the request is sent with the picker
 * field.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.User;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.request.CommitOrderRequestData;
import com.obnetor.anjuwang.api.response.OnSiteRepairServiceResponse;
import com.obnetor.anjuwang.api.response.RepairGohomeBusIdResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;
import com.obnetor.anjuwang.widget.NewAddressToast;

import java.util.ArrayList;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * 社区立即购买 ActivityName:CommunityCommitOrderPayActivity
 *         mSerializableExtra 保存获取的产品详情数据 mImgListBean 保存获取的产品图片数据 mBuyProductMsg
 *         保存所要购买的产品数据 mBt_order_sure_pay： 提交订单，成功后跳到 CommunityOrderActivity 页面
 *
 */
public class CommunityCommitOrderPayActivity extends NetworkActivity {

    private Button mBt_order_sure_pay;
    // 获取 传过来得数据
    private RepairGohomeBusIdResponse.ProListBean mSerializableExtra;
    /**
     * Mode 2 only: the application's list of products to buy; deleteBuyShoppingCarProduct also
     * reads the product ids of the bought items from it.
     */
    private List<RepairGohomeBusIdResponse.ProListBean> mListRepairResponse;
    /**
     * A new list holding the same bean objects as mListRepairResponse, so changing a bean through
     * either list shows up in both.
     */
    private List<RepairGohomeBusIdResponse.ProListBean> mOrderProductList;
    private RepairGohomeBusIdResponse.ProListBean.ImgListBean mImgListBean;
    /**
     * Rebuilt on every confirm click by initGetData, then passed to asynRequest.
     */
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
    private OnSiteRepairServiceResponse mBusIdMsg;
    // 返回存储购买的产品信息
    private List<CommitOrderRequestData.OiListBean> mBuyProductMsg;
    /**
     * Mode 1 stores time and remark in mChooseServiceTime and mEdit_remarks_message, mode 2 in the
     * two cart fields below; each send branch reads only its own pair.
     */
    private String mChooseServiceTime;
    private String mCartChooseServiceTime;
    private String mEdit_remarks_message;
    private String mProductEditRemarksMessage;

    /**
     * Stays 0 when the intent has no "receive_address_id" extra; it is sent as a string, so 0 goes
     * out as "0".
     */
    private int mOrderAddressId;
    // 支付方式
    private String payWay = "招商";
    private Button mBt_orderpay_zs;
    private Button mBt_orderpay_zfb;
    private Button mBt_orderpay_wx;
    /**
     * Stays 0 until a reply carries a non-null id; handlerResponseData shows an error toast when
     * it is still 0.
     */
    private int mOrderId = 0;
    /**
     * 1 means a single repair product from extras, 2 means cart products from the application; any
     * other value, including the default 0, loads nothing, and the confirm click then sends no
     * request.
     */
    private int mIntExtra;
    private float mProductPrice;
    /**
     * Holds an int extra widened to float; the sum that is sent is computed from the product list
     * instead.
     */
    private float mProductsNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the buttons, and initEvent needs those
        // buttons, so the call order that follows matters.
        setContentView(R.layout.activity_community_commit_order_pay);
        // 配置ActionBar样式
        setUp();
        // initView
        initView();
        // intent 传值
        initData();
        // 为响应按钮添加事件
        initEvent();

    }

    /**
     * setUp 配置ActionBar样式
     */
    private void setUp() {
        // Uses NetworkActivity's action bar: a back icon on a transparent bar, then the shared
        // style helper with the order title string.
        ActionBar actionBar = getSupportedActionBar();
        actionBar.setLeftDrawable(R.mipmap.nav_ico_reture);
        actionBar.setActionBarColor(getResources().getColor(R.color.transparent));
        ComputeAndActionBarStyleUtils.setup(this, R.string.commit_order_product);
        // 垃圾回收器
        System.gc();

    }

    /**
     * initView
     */
    private void initView() {
        // These ids come from the layout set in onCreate; each lookup returns null if the id is
        // absent, and initEvent would then fail.
        mBt_order_sure_pay = (Button) findViewById(R.id.bt_order_sure_pay);
        mBt_orderpay_zs = (Button) findViewById(R.id.bt_orderpay_zs);
        mBt_orderpay_zfb = (Button) findViewById(R.id.bt_orderpay_zfb);
        mBt_orderpay_wx = (Button) findViewById(R.id.bt_orderpay_wx);
    }

    /**
     * 获取各个界面传过来得数据 和 意图动作 intent 传值
     */
    private void initData() {
        // The mode extra defaults to 0 when missing, which falls through to the default case and
        // leaves all order data null.
        mIntExtra = getIntent().getIntExtra(Contant.ComeFrom_CommitOrderActivity, 0);

        // Case 1 dereferences the product and image extras right away, so both must be present or
        // initData throws.
        switch (mIntExtra) {
            // 上门维修
            case 1:
                // 产品数据
                mSerializableExtra = (RepairGohomeBusIdResponse.ProListBean) getIntent().getSerializableExtra(
                        "repair_service_detail");
                // 产品图片
                mImgListBean = (RepairGohomeBusIdResponse.ProListBean.ImgListBean) getIntent().getSerializableExtra(
                        "repair_service_detail_product_icon");
                // busiId
                mBusIdMsg = (OnSiteRepairServiceResponse) getIntent().getSerializableExtra("busiId");
                // 现场维修 时间
                mChooseServiceTime = getIntent().getStringExtra(Contant.CHOOSE_SERVICE_TIME);
                // 现场维修 备注
                mEdit_remarks_message = getIntent().getStringExtra(
                        Contant.PRODCUT_EDIT_REMARKS_MESSAGE);

                // 購買產品封面圖片
                String productImgUrl = mImgListBean.getImgPath();
                // 産品數量+ 產品折扣
                mSerializableExtra.setBuyNum(1);
                // A discount of 1 means full price, and buyNum is forced to 1, so mode 1 always
                // orders exactly one unit.
                double discount = 1;
                mSerializableExtra.setDiscount(discount);

                // 地址ID AddressId
                mOrderAddressId = getIntent().getIntExtra("receive_address_id", 0);

                break;

            // 在线购买
            case 2:
                // The cart list lives on the application object, not in the intent, so it must be
                // filled before this screen starts.
                AnJuWangApplication anJuWangApplication = (AnJuWangApplication) getApplication();
                mListRepairResponse = anJuWangApplication.getCanBuyRepairProductListData();

                mOrderProductList = new ArrayList<RepairGohomeBusIdResponse.ProListBean>();
                // An empty application list leaves mOrderProductList empty, and sendGetDataRequest
                // then fails when it reads the first item.
                for (int i = 0; i < mListRepairResponse.size(); i++) {
                    RepairGohomeBusIdResponse.ProListBean proListBean = mListRepairResponse.get(i);
                    mOrderProductList.add(proListBean);
                }

                // 现场维修 时间
                mCartChooseServiceTime = getIntent().getStringExtra(Contant.CHOOSE_SERVICE_TIME);
                // 现场维修 备注
                mProductEditRemarksMessage = getIntent().getStringExtra(
                        Contant.PRODCUT_EDIT_REMARKS_MESSAGE);
                // 地址ID AddressId
                mOrderAddressId = getIntent().getIntExtra("receive_address_id", 0);
                // 產品总价
                // 產品数量
                mProductPrice = getIntent().getFloatExtra(Contant.PRODUCTS_ALLPRICE, 0);
                // An int extra stored in a float field; 3 becomes 3.0f.
                mProductsNum = getIntent().getIntExtra(Contant.PRODUCTS_NUM, 0);
                break;

            default:
                break;
        }
    }

    /**
     * 为按钮添加点击事件，默认选中招商支付
     */
    private void initEvent() {
        // The activity itself is the listener, so every click goes through onClick below.
        mBt_order_sure_pay.setOnClickListener(this);
        mBt_orderpay_zs.setOnClickListener(this);
        mBt_orderpay_zfb.setOnClickListener(this);
        mBt_orderpay_wx.setOnClickListener(this);
        // 默认招商支付
        mBt_orderpay_zs.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ico_complete));
        mBt_orderpay_zfb.setBackgroundDrawable(getResources().getDrawable(R.mipmap.marquee_n));
        mBt_orderpay_wx.setBackgroundDrawable(getResources().getDrawable(R.mipmap.marquee_n));
        payWay = "招商";
    }

    @Override
    public void onClick(View v) {
        // Lets NetworkActivity handle the click first, then handles this screen's buttons.
        super.onClick(v);
        switch (v.getId()) {

            // Each payment case highlights only its own button and sets the matching payWay label,
            // so the drawables and the label stay in step.
            case R.id.bt_orderpay_zs:
                mBt_orderpay_zs.setBackgroundDrawable(getResources().getDrawable(
                        R.mipmap.ico_complete));
                mBt_orderpay_zfb.setBackgroundDrawable(getResources().getDrawable(
                        R.mipmap.marquee_n));
                mBt_orderpay_wx
                        .setBackgroundDrawable(getResources().getDrawable(R.mipmap.marquee_n));
                payWay = "招商";

                break;
            case R.id.bt_orderpay_zfb:
                mBt_orderpay_zs
                        .setBackgroundDrawable(getResources().getDrawable(R.mipmap.marquee_n));
                mBt_orderpay_zfb.setBackgroundDrawable(getResources().getDrawable(
                        R.mipmap.ico_complete));

                mBt_orderpay_wx
                        .setBackgroundDrawable(getResources().getDrawable(R.mipmap.marquee_n));
                payWay = "支付宝";

                break;
            case R.id.bt_orderpay_wx:
                mBt_orderpay_zs
                        .setBackgroundDrawable(getResources().getDrawable(R.mipmap.marquee_n));
                mBt_orderpay_zfb.setBackgroundDrawable(getResources().getDrawable(
                        R.mipmap.marquee_n));
                mBt_orderpay_wx.setBackgroundDrawable(getResources().getDrawable(
                        R.mipmap.ico_complete));
                payWay = "微信";

                break;
            // 点完成 向服务器申请数据
            case R.id.bt_order_sure_pay:

                // 形成网路请求所要请求得数据
                initGetData();
                // initGetData must come first, because this call passes mTaskResultPicker to
                // asynRequest; each click builds and sends a new request.
                sendGetDataRequest();
                break;
            default:
                break;
        }
    }

    /**
     * 创建TaskResultPicker 这个是用来处理请求返回得数据
     */
    private void initGetData() {

        // Both callbacks act only when the request method is "/order/placeTheOrder", the method
        // sendGetDataRequest sets.
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {

            @Override
            public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
                if (request.getMethod().equals("/order/placeTheOrder")) {

                    // 获取数据（现场维修上门维修）
                    Response rps = (Response) result;

                    // [验证网路正确性]
                    if (rps.getBasic().getStatus() == 0) {

                        // Status 0 only logs the data, with no toast and no navigation, so the
                        // user stays on this screen.
                        Logger.i("CommunityOnsiteRepairActivity++++getStatus() == 0",
                                "1+++++++++++++++++++++==>id" + rps.getData());

                    } else if (rps.getBasic().getStatus() == 1) {
                        Logger.i("CommunityOnsiteRepairActivity++++getStatus() == 1",
                                "1+++++++++++++++++++++==>id" + rps.getData());
                        // 处理获取到的数据
                        Integer data = (Integer) rps.getData();
                        // The data is cast to Integer; a null id still reaches
                        // handlerResponseData, which then shows the id-error toast.
                        handlerResponseData(data);
                    } else {
                        // Any status other than 0 or 1 shows the generic load-failure toast.
                        ToastMaster.popToast(CommunityCommitOrderPayActivity.this,
                                CommunityCommitOrderPayActivity.this.getResources().getString(
                                        R.string.load_data_fail));

                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest request, HttpError error) {
                if (request.getMethod().equals("/order/placeTheOrder")) {
                    // On network failure the message, cause, error code and HTTP status are only
                    // logged; the user sees no toast.
                    Logger.i("CommunityOnsiteRepairActivity", "2----" + error.getMessage());
                    Logger.i("CommunityOnsiteRepairActivity", "2----" + error.getCauseMessage());
                    Logger.i("CommunityOnsiteRepairActivity", "2----" + error.getErrorCode()
                            + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("CommunityOnsiteRepairActivity", "2----" + error.getHttpStatusCode());


                }
            }
        };

    }

    /**
     * 发送网路请获取数据得请求
     */
    private void sendGetDataRequest() {
        // 提交的订单
        CommitOrderRequestData commitOrderRequestData = new CommitOrderRequestData();

        // Both branches post the same endpoint with the same delivery way, service fee 0 and one
        // user; they differ in where the items, time and remark come from.
        switch (mIntExtra) {
            // 上门服务
            case 1: {
                // 配送方式
                commitOrderRequestData.setDeliveryWay("上门服务");
                // 用户id
                User user = new User();
                // The user id comes from a freshly built User object.
                int communityUserId = user.getCommunityUserId();
                commitOrderRequestData.setUserId(communityUserId);
                // 支付方式
                commitOrderRequestData.setPayWay(payWay);
                // 总价
                float productPrice = mSerializableExtra.getProductPrices();
                // The total is buyNum times unit price; buyNum was set to 1 in initData, so a
                // price of 25.5 gives "25.5".
                float productPrices = mSerializableExtra.getBuyNum() * productPrice;
                commitOrderRequestData.setSumPrice(String.valueOf(productPrices));
                // 上门服务费
                commitOrderRequestData.setServiceFee(0);
                // 使用人数
                commitOrderRequestData.setUsePeople(1);
                // 备注信息
                commitOrderRequestData.setRemark(mEdit_remarks_message);
                // 服务时间
                commitOrderRequestData.setServiceAt(mChooseServiceTime);
                // 地址ID
                commitOrderRequestData.setOrderAddressId(String.valueOf(mOrderAddressId));
                // busiId
                commitOrderRequestData.setBusiId(mBusIdMsg.getBusiId());
                // 购买的产品 集合
                // 放产品数量，id, 名称, 价格，单个产品的总价 购买的产品信息

                mBuyProductMsg = new ArrayList<CommitOrderRequestData.OiListBean>();
                // The single line item copies id, name, count, price and discount from the detail
                // bean.
                CommitOrderRequestData.OiListBean listBean = new CommitOrderRequestData.OiListBean();
                listBean.setBusiId(mSerializableExtra.getBusiId());
                listBean.setProductId(mSerializableExtra.getProductId());
                listBean.setProductName(mSerializableExtra.getProductName());
                listBean.setNumber(mSerializableExtra.getBuyNum());
                listBean.setPrice(mSerializableExtra.getProductPrices());
                listBean.setDiscount(String.valueOf(mSerializableExtra.getDiscount()));
                double discount = 1;
                // Count times price times 1.0 in double; for buyNum 1 and price 25.5 this gives
                // "25.5".
                double sumprice = mSerializableExtra.getBuyNum() * mSerializableExtra.getProductPrices() * discount;
                listBean.setSumPrice(String.valueOf(sumprice));
                // The image comes from the separate image bean passed in the intent, not from the
                // product bean.
                listBean.setProductImg(mImgListBean.getImgPath());
                mBuyProductMsg.add(listBean);
                commitOrderRequestData.setOiList(mBuyProductMsg);

                // 发送数据
                AnJuWangSellerRequest request = new AnJuWangSellerRequest(commitOrderRequestData);
                // The method must be set before sending, because both picker callbacks filter on
                // it.
                request.setMethod("/order/placeTheOrder");
                asynRequest(request, mTaskResultPicker);

                break;
            }
            // 在线服务
            case 2: {
                // 配送方式
                commitOrderRequestData.setDeliveryWay("上门服务");
                // 用户id
                User user = new User();
                int communityUserId = user.getCommunityUserId();
                commitOrderRequestData.setUserId(communityUserId);
                // 支付方式
                commitOrderRequestData.setPayWay(payWay);
                // 总价
                float num = 0;
                // Sums price times count over all items; for items (2, 10.0) and (1, 5.5) this
                // gives 20.0 + 5.5 = 25.5, sent as "25.5".
                for (int i = 0; i < mOrderProductList.size(); i++) {
                    float buyNum = mOrderProductList.get(i).getBuyNum();
                    float price = mOrderProductList.get(i).getProductPrices();
                    float allprice = price * buyNum;
                    num = num + allprice;
                }
                // The list must have at least one product, because the order-level busiId is read
                // from item 0.
                commitOrderRequestData.setSumPrice(String.valueOf(num));
                // 上门服务费
                commitOrderRequestData.setServiceFee(0);
                // 使用人数
                commitOrderRequestData.setUsePeople(1);
                // 备注信息
                commitOrderRequestData.setRemark(mProductEditRemarksMessage);
                // 服务时间
                commitOrderRequestData.setServiceAt(mCartChooseServiceTime);
                // 地址ID
                commitOrderRequestData.setOrderAddressId(String.valueOf(mOrderAddressId));
                // busiId 取第一个产品的
                commitOrderRequestData.setBusiId(mOrderProductList.get(0).getBusiId());
                // 商品数量，id, 名称, 价格，单个产品的总价 购买的产品信息
                mBuyProductMsg = new ArrayList<CommitOrderRequestData.OiListBean>();
                // One line item per cart product, in list order, each with its own busiId.
                for (int i = 0; i < mOrderProductList.size(); i++) {
                    CommitOrderRequestData.OiListBean listBean = new CommitOrderRequestData.OiListBean();
                    listBean.setBusiId(mOrderProductList.get(i).getBusiId());
                    listBean.setProductId(mOrderProductList.get(i).getProductId());
                    listBean.setProductName(mOrderProductList.get(i).getProductName());
                    listBean.setNumber(mOrderProductList.get(i).getBuyNum());
                    listBean.setPrice(mOrderProductList.get(i).getProductPrices());
                    listBean.setDiscount(String.valueOf(mOrderProductList.get(i).getDiscount()));
                    float BuyNum = mOrderProductList.get(i).getBuyNum();
                    float Productprice = mOrderProductList.get(i).getProductPrices();
                    double discount = 1;
                    // A per-item total with a discount of 1; a count of 2 at 10.0 gives "20.0".
                    double sumprice = Productprice * BuyNum * discount;
                    listBean.setSumPrice(String.valueOf(sumprice));
                    // In mode 2 the image path is read from the product bean itself.
                    listBean.setProductImg(mOrderProductList.get(i).getImagPath());
                    mBuyProductMsg.add(listBean);
                }
                commitOrderRequestData.setOiList(mBuyProductMsg);

                // 发送数据
                AnJuWangSellerRequest request = new AnJuWangSellerRequest(commitOrderRequestData);
                request.setMethod("/order/placeTheOrder");
                asynRequest(request, mTaskResultPicker);

                break;
            }

            default:
                break;
        }
    }

    /**
     * A non-null id counts as success: it prunes the cart (mode 2), stores the id, shows a toast,
     * and opens the order screen with the id and the current time. A null id leaves mOrderId at 0
     * and only shows the error toast. An id of 0 runs the success path and also the error toast.
     */
    private void handlerResponseData(Integer data) {
        if (data != null) {
            // Pruning runs before navigation, while mListRepairResponse still holds the bought
            // products.
            if (mIntExtra == 2) {
                deleteBuyShoppingCarProduct();
            }

            // 获取数据
            mOrderId = data;
            // 提示用户
            new NewAddressToast(this, "提交订单成功");
            // 跳转界面
            Intent intent = new Intent(CommunityCommitOrderPayActivity.this,
                    CommunityOrderActivity.class);
            // 页面跳转
            intent.putExtra(Contant.ORDERPAY_ORDERID, mOrderId);
            // The current time in milliseconds is sent along with the order id.
            intent.putExtra(Contant.ORDERPAY_CURRENTTIME, System.currentTimeMillis());
            startActivity(intent);
            // Finishing removes this screen, so going back from the order screen does not return
            // to the payment page.
            finish();
        }

        if (mOrderId == 0) {
            new NewAddressToast(this, "获取订单id错误");
        }
    }

    /**
     * 删除购物车里购买成功的产品 deleteBuyShoppingCarProduct
     */
    private void deleteBuyShoppingCarProduct() {
        // Runs the whole matching pass mListRepairResponse.size() + 1 times, re-reading the
        // application's grouped list each pass. Example: groups [[A],[B,C]] with A and C bought
        // end as [[B]].
        for (int j = -1; j < mListRepairResponse.size(); j++) {
            AnJuWangApplication anJuWangApplication = (AnJuWangApplication) getApplication();

            // 归集RepairResponse
            List<RepairGohomeBusIdResponse> repairGohomeBusIdResponses = anJuWangApplication
                    .getRepairGohomeBusIdResponsesArrayList();

            // 遍历 mListRepairResponse
            for (int i = 0; i < mListRepairResponse.size(); i++) {
                // 遍历 Response 在遍历 ProList
                int productId = mListRepairResponse.get(i).getProductId();
                // For each bought product id, checks every group in the application's grouped cart
                // list.
                for (int groupIndex = 0; groupIndex < repairGohomeBusIdResponses.size(); groupIndex++) {
                    RepairGohomeBusIdResponse response = repairGohomeBusIdResponses.get(groupIndex);
                    List<RepairGohomeBusIdResponse.ProListBean> proList = repairGohomeBusIdResponses.get(groupIndex).getProList();
                    int groupSize = proList.size();
                    // 如果长度为1 删除相应的
                    if (groupSize == 1 && proList.get(0).getProductId() == productId) {

                        // A group whose only product is the bought one is removed, and the list is
                        // stored back on the application.
                        repairGohomeBusIdResponses.remove(groupIndex);
                        anJuWangApplication
                                .setRepairGohomeBusIdResponsesArrayList(repairGohomeBusIdResponses);
                    } else if (groupSize > 1) {
                        // In a group with several products, only the first entry with the matching
                        // id is removed; the break below stops the scan of that group.
                        for (int productIndex = 0; productIndex < groupSize; productIndex++) {
                            RepairGohomeBusIdResponse.ProListBean proListBeans = proList.get(productIndex);
                            // 相同 ，则从集合中移除
                            if (proListBeans.getProductId() == productId) {
                                // The entry is removed by index from the group's own list, which
                                // is then set back on that response.
                                proList.remove(productIndex);
                                response.setProList(proList);
                                // Rebuilds the outer list in the same order with the updated group
                                // at groupIndex, then stores it on the application.
                                List<RepairGohomeBusIdResponse> repairGoHomeBusIdResponseNew = new ArrayList<RepairGohomeBusIdResponse>();
                                for (int p = 0; p < repairGohomeBusIdResponses.size(); p++) {
                                    if (p == groupIndex) {
                                        repairGoHomeBusIdResponseNew.add(response);
                                    } else {
                                        repairGoHomeBusIdResponseNew.add(repairGohomeBusIdResponses
                                                .get(p));
                                    }
                                }
                                anJuWangApplication
                                        .setRepairGohomeBusIdResponsesArrayList(repairGoHomeBusIdResponseNew);
                                break;

                            }

                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy, the fields are cleared and the order id is reset to 0.
        super.onDestroy();
        // View
        mOrderId = 0;
        mBt_order_sure_pay = null;
        // Obj
        mSerializableExtra = null;
        mImgListBean = null;
        mTaskResultPicker = null;
        mBusIdMsg = null;
        mBuyProductMsg = null;
        // String
        mChooseServiceTime = null;
        mEdit_remarks_message = null;
        // View
        mBt_orderpay_zs = null;
        mBt_orderpay_zfb = null;
        mBt_orderpay_wx = null;
        // LIST
        mOrderProductList = null;
        // String
        mCartChooseServiceTime = null;
        mProductEditRemarksMessage = null;
        mListRepairResponse=null;

    }
}
