/*
 * Shows the details of one home-repair service product and lets the user add it to the cart or
 * order it at once. The product id arrives in the starting intent. It is sent as a
 * "/goods/selectOneDesc" request, and the reply fills the title, price, description and picture,
 * and records the seller's name and id. A badge on the cart icon shows the sum of buyNum over the
 * cart list held by the application object; it is recomputed at start, on restart and after each
 * add. Adding to the cart plays a ball animation towards the cart icon, and only when that
 * animation ends is the product put in the cart with quantity 1. Ordering requires a logged-in
 * community user and opens CommitOrderActivity with the product, its first image and the seller
 * info.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.request.CommunityRepairServiceOneDetailRequestData;
import com.obnetor.anjuwang.api.response.OnSiteRepairServiceResponse;
import com.obnetor.anjuwang.api.response.RepairGohomeBusIdResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.widget.BadgeView;
import com.obnetor.anjuwang.widget.ShopCarBaseDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * 描述: 家居维修服务 ---> 产品详情
 */
public class CommunityServiceProductActivity extends NetworkActivity {

    /**
     * Cart icon: it carries the quantity badge, its window y coordinate is where the add-to-cart
     * ball stops, and tapping it opens the cart screen.
     */
    private ImageView shopCart;
    private TextView tv_service_detail_pro_joincart;
    /**
     * Badge attached to shopCart in initData; it shows the total quantity across every seller in
     * the application-wide cart list.
     */
    private BadgeView buyNumView;

    private RemoteImageView mRepairservice_title_icon;
    private TextView mRepairservice_title;
    private TextView mRepairservice_price;
    /**
     * Product handed over when the screen is opened from ServiceDisplayFragment; only its product
     * id is used, and the full record is fetched again from the server.
     */
    private RepairGohomeBusIdResponse.ProListBean mSerializableExtra;
    private TextView mRepairservice_desc;
    /**
     * Marker extra naming the calling screen; it decides which extra holds the product id.
     */
    private String mTo_repairService_goods_detail;
    private RatingBar mShopservice_evaluate;
    private RelativeLayout mShopservice_now;
    /**
     * Overlay that holds the flying ball; createAnimLayout makes a new one on every add-to-cart
     * tap.
     */
    private ViewGroup anim_mask_layout;
    private RemoteImageView ball;
    /**
     * Icon area whose declared layout height sets the ball's vertical start point.
     */
    private RelativeLayout mRelative_icon;
    /**
     * Product id from the search route; 0 means the extra was absent, and then no request is sent.
     */
    private int mSearchedProductId;
    /**
     * Path of the product's first image, reused for the ball; it stays null until the product has
     * loaded.
     */
    private String mImgPath;

    /**
     * Built by initGetData and handed to asynRequest, so it has to exist before sendGetDataRequest
     * runs.
     */
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker; //TaskResultPicker处理网络返回的数据(初始值可以不设置)


    private RepairGohomeBusIdResponse mRepairGohomeBusIdResponse; //家居维修 ---> 购物车的数据集合
    /**
     * Null until a status-1 reply arrives; buy-now and the end of the add-to-cart animation both
     * check it before using the product.
     */
    private RepairGohomeBusIdResponse.ProListBean mProductBeanData; //产品数据对象
    /**
     * Seller name and id only; passed to the order screen under "busiId" and to the application
     * cart with each add.
     */
    private OnSiteRepairServiceResponse mBusIdMSG;

    /**
     * The steps run in a fixed order: initView must come before initData, because initData
     * attaches the badge to shopCart and the reply fills the text views. requestWindowFeature has
     * to be called before setContentView, or Android rejects it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_community_service_product_detail);

        Log.d("===getProductName==", "==CommunityServiceProductActivity===");
        setUp();
        initView();
        initData();
        initEvent();
    }

    /**
     * The activity's own onClick handles all three clickable views. The rating bar gets a listener
     * that holds it at five stars.
     */
    private void initEvent() {
        shopCart.setOnClickListener(this);
        tv_service_detail_pro_joincart.setOnClickListener(this);
        mShopservice_now.setOnClickListener(this);
        mShopservice_evaluate.setOnRatingBarChangeListener(new RatingBarChangeListenerImpl());
    }

    /**
     * There are two entry routes. From Contant.comefrom_communityservicedetailactivity the id is
     * the int extra "repair_service_shopgoods_search". From
     * Contant.comefrom_ServiceDisplayFragment it is taken from a serialized ProListBean. A null
     * marker, any other marker, or a missing id only logs, and the page stays unfilled.
     */
    private void initData() {
        buyNumView = new BadgeView(this, shopCart);
        buyNumView.setTextColor(Color.WHITE);
        buyNumView.setBackgroundColor(Color.RED);
        buyNumView.setTextSize(12);
        // The badge is set before the intent is read, so the current cart total shows even when no
        // product loads.
        buyProductNum(); //===>获取当前所选中的产品的数量

        Intent intent = getIntent();

        mTo_repairService_goods_detail = intent.getStringExtra("to_repairservice_goods_detail");
        if (mTo_repairService_goods_detail != null) {
            if (mTo_repairService_goods_detail.equals(Contant.comefrom_communityservicedetailactivity)) {
                mSearchedProductId = intent.getIntExtra("repair_service_shopgoods_search", 0);
                if (mSearchedProductId != 0) {
                    // initGetData must run first, because sendGetDataRequest passes
                    // mTaskResultPicker as it is at that moment.
                    initGetData();
                    sendGetDataRequest(mSearchedProductId);

                } else {
                    Log.d("获取系列号的数据", "CommunityServiceProductActivity+=========mSerializableExtra.getCategoryName()======" + "空");
                }
            } else if (mTo_repairService_goods_detail.equals(Contant.comefrom_ServiceDisplayFragment)) {
                mSerializableExtra = (RepairGohomeBusIdResponse.ProListBean) intent.getSerializableExtra("repair_service_detail");
                if (mSerializableExtra != null) {
                    initGetData();
                    sendGetDataRequest(mSerializableExtra.getProductId());

                } else {
                    Log.d("获取系列号的数据", "CommunityServiceProductActivity+=========mSerializableExtra.getCategoryName()======" + "空");
                }
            }
        }
    }


    //发送网络请求，获取数据

    private void sendGetDataRequest(int productId) {
        // The method path set below is what the picker matches on, so the two strings must stay
        // identical.
        CommunityRepairServiceOneDetailRequestData mRequestData = new CommunityRepairServiceOneDetailRequestData();
        mRequestData.setProductId(productId);
        AnJuWangSellerRequest request = new AnJuWangSellerRequest(mRequestData);
        request.setMethod("/goods/selectOneDesc");

        asynRequest(request, mTaskResultPicker);
    }

    //处理数据
    private void initGetData() {


        // Both callbacks ignore any request whose method is not "/goods/selectOneDesc".
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {

            @Override
            public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
                String method = request.getMethod();

                if ((method.equals("/goods/selectOneDesc"))) {
                    Response<RepairGohomeBusIdResponse.ProListBean> response = (Response<RepairGohomeBusIdResponse.ProListBean>) result;
                    // The status decides the outcome: 0 only logs, leaving the page empty without
                    // a toast; 1 renders the data; any other value shows the load-failure toast.
                    if (response.getBasic().getStatus() == 0) {
                        Logger.i("CommunityServiceProductActivity++++getStatus() == 0", "1+++++++++CommunityServiceProductActivity++++++++++++==>id" + String.valueOf(response.getData()));

                    } else if (response.getBasic().getStatus() == 1) {
                        Logger.i("CommunityServiceProductActivity++++getStatus() == 1", "1+++++++++++CommunityServiceProductActivity++++++++++==>id" + response.getData());
                        RepairGohomeBusIdResponse.ProListBean data = response.getData();
                        handlerResponseData(data);
                    } else {
                        Logger.i("CommunityServiceProductActivity++++getStatus() == 1", "1+++++++++++CommunityServiceProductActivity++++++++++==>获取数据失败");
                        ToastMaster.popToast(getApplicationContext(), getResources().getString(R.string.load_data_fail));
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest request, HttpError error) {
                // On a transport failure the user sees the same toast as a bad status, and the
                // error details go to the log.
                if (request.getMethod().equals("/goods/selectOneDesc")) {
                    ToastMaster.popToast(getApplicationContext(), getResources().getString(R.string.load_data_fail));
                    Logger.i("CommunityServiceProductActivity", "2----" + error.getMessage());
                    Logger.i("CommunityServiceProductActivity", "2----" + error.getCauseMessage());
                    Logger.i("CommunityServiceProductActivity", "2----" + error.getErrorCode() + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("CommunityServiceProductActivity", "2----" + error.getHttpStatusCode());
                }
            }
        };
    }

    //解析获取到的数据，数据封装并显示到界面
    private void handlerResponseData(RepairGohomeBusIdResponse.ProListBean data) {
        // A null product changes nothing, so buy-now stays inert and add-to-cart animates without
        // adding anything.
        if (data != null) {
            mProductBeanData = data; //===>获取商品的对象
            // The seller fields are copied into a separate object because the order screen and the
            // application cart both take an OnSiteRepairServiceResponse.
            mBusIdMSG = new OnSiteRepairServiceResponse();
            mBusIdMSG.setBusiName(data.getBusiName());
            mBusIdMSG.setBusiId(data.getBusiId());
            mRepairservice_title.setText(data.getProductName());
            // "#0.00" always keeps two decimals and at least one integer digit: for example 12.5
            // gives "￥12.50元" and 0.5 gives "￥0.50元".
            DecimalFormat df = new DecimalFormat("#0.00");
            mRepairservice_price.setText("￥" + df.format(data.getProductPrices()) + "元");
            mRepairservice_desc.setText(data.getProductDesc());

            // Only the first image is kept. Its path is reused for the flying ball in the
            // add-to-cart animation. A product without images shows the default icon.
            mImgPath = data.getFirstImgPath();  //===> 保存商品的图片
            mRepairservice_title_icon.setImageUri(R.mipmap.community_serviceproduct_icon, mImgPath);

            // Wraps this single product in a one-item list under its seller's name and id, the
            // same shape the cart list uses.
            mRepairGohomeBusIdResponse = new RepairGohomeBusIdResponse();
            ArrayList<RepairGohomeBusIdResponse.ProListBean> mListBeans = new ArrayList<>();
            mListBeans.add(data);////===>获取商品的对象
            mRepairGohomeBusIdResponse.setBusiName(mBusIdMSG.getBusiName());
            mRepairGohomeBusIdResponse.setBusiId(mBusIdMSG.getBusiId());
            mRepairGohomeBusIdResponse.setProList(mListBeans);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        AnJuWangApplication mAnJuWangApplication = (AnJuWangApplication) getApplication();

        int buyProductNum = 0;
        List<RepairGohomeBusIdResponse> repairGohomeBusIdResponsesArrayList = mAnJuWangApplication.getRepairGohomeBusIdResponsesArrayList();
        for (int j = 0; j < repairGohomeBusIdResponsesArrayList.size(); j++) {
            List<RepairGohomeBusIdResponse.ProListBean> itemDataList = repairGohomeBusIdResponsesArrayList.get(j).getProList();
            for (int i = 0; i < itemDataList.size(); i++) {
                int productNum = itemDataList.get(i).getBuyNum();
                buyProductNum += productNum;
            }
        }
        if (buyProductNum == 0) {
            buyNumView.setText("");
            buyNumView.setBadgePosition(2);
            buyNumView.setVisibility(View.GONE);
        } else {
            buyNumView.setText(buyProductNum + "");
            buyNumView.setBadgePosition(2);
            buyNumView.show();
        }
    }

    /**
     * The sum is the same as in onRestart, but a total of 0 only logs and leaves the badge as it
     * was, so this method can show the badge but never hide it.
     */
    private void buyProductNum() { //===> 获取当前所选中的产品的数量

        int buyProductNum = 0;
        AnJuWangApplication mAnJuWangApplication = (AnJuWangApplication) getApplication();
        List<RepairGohomeBusIdResponse> repairGohomeBusIdResponsesArrayList = mAnJuWangApplication.getRepairGohomeBusIdResponsesArrayList();
        for (int j = 0; j < repairGohomeBusIdResponsesArrayList.size(); j++) {
            List<RepairGohomeBusIdResponse.ProListBean> itemDataList = repairGohomeBusIdResponsesArrayList.get(j).getProList();
            for (int i = 0; i < itemDataList.size(); i++) {
                int productNum = itemDataList.get(i).getBuyNum();
                buyProductNum += productNum;
            }
        }

        if (buyProductNum == 0) {
            Log.d("==从=mApplication中获取==3", "=getProductName=CommunityServiceProductActivity==" + "当前的产品数量为0" + "=");
        } else {
            buyNumView.setText(buyProductNum + "");
            buyNumView.setBadgePosition(2);
            buyNumView.show();
        }
    }


    /**
     * All lookups need the layout set in onCreate; a missing id would leave a null field and fail
     * later.
     */
    private void initView() {
        mRepairservice_title_icon = (RemoteImageView) findViewById(R.id.repairservice_title_icon);
        mRepairservice_title = (TextView) findViewById(R.id.repairservice_title);
        mRepairservice_price = (TextView) findViewById(R.id.repairservice_price);
        mRepairservice_desc = (TextView) findViewById(R.id.repairservice_desc);
        shopCart = (ImageView) findViewById(R.id.iv_service_detail_product_shoppingcart);
        tv_service_detail_pro_joincart = (TextView) findViewById(R.id.tv_service_detail_pro_joincart);
        mShopservice_evaluate = (RatingBar) findViewById(R.id.shopservice_evaluate);
        mShopservice_now = (RelativeLayout) findViewById(R.id.shopservice_now);
        mRelative_icon = (RelativeLayout) findViewById(R.id.relative_icon);
    }

    private void setUp() {
        // Gives the action bar a back drawable on a transparent background.
        ActionBar actionBar = getSupportedActionBar();
        actionBar.setLeftDrawable(R.mipmap.nav_ico_reture);
        actionBar.setActionBarColor(getResources().getColor(R.color.transparent));
        System.gc();
    }


    @Override
    public void onClick(View v) {
        // The base class gets the click first, then the switch handles this screen's views.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.shopservice_now:
                // When nobody is logged in, checkUserLogin has already shown the login dialog, so
                // nothing more happens here.
                if (checkUserLogin()) {
                    Intent intent = new Intent(this, CommitOrderActivity.class);
                    intent.putExtra(Contant.TO_COMMITORDERACTIVITY_DATA, 1);
                    Bundle bundle = new Bundle(); //Bundle在Activity之间传递参数
                    bundle.putSerializable("repair_service_detail", mProductBeanData); //mProductBeanData为RepairGohomeBusIdResponse.ProListBean类型的对象
                    // The order screen opens only after the product has loaded. Before that the
                    // click does nothing. A product without images hands on an image without a
                    // path, which the order screens show as the default picture.
                    if (mProductBeanData != null) {
                        // The list is checked for null, for being empty, and for a null first
                        // element before index 0 is read.
                        if ((mProductBeanData.getImgList() != null) && !mProductBeanData.getImgList().isEmpty() && (mProductBeanData.getImgList().get(0) != null)) {
                            bundle.putSerializable("repair_service_detail_product_icon", mProductBeanData.getImgList().get(0));
                        } else {
                            bundle.putSerializable("repair_service_detail_product_icon", new RepairGohomeBusIdResponse.ProListBean.ImgListBean());
                        }
                        bundle.putSerializable("busiId", mBusIdMSG);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.shopservice_evaluate:
                mShopservice_evaluate.setOnRatingBarChangeListener(new RatingBarChangeListenerImpl());
                break;
            case R.id.tv_service_detail_pro_joincart:
                // The ball starts at half the screen width and half the icon area's declared
                // layout height. Example: a 1080-px-wide screen and a height of 600 give a start
                // of (540, 300).
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels / 2;
                ViewGroup.LayoutParams lp = mRelative_icon.getLayoutParams();   //得到图标区域控件的布局参数
                // This is the layout parameter, not the measured height, so it is only a pixel
                // size when the layout gives a fixed height.
                int height = lp.height; //得到View的高度
                int[] start_location = new int[]{width, height / 2};// 存储动画开始位置的X、Y坐标

                // Each tap creates a new ball and a new overlay, so quick taps run several
                // animations at once.
                ball = new RemoteImageView(this);
                ball.setImageUri(R.mipmap.community_serviceproduct_icon, mImgPath);
                ViewTreeObserver vto = ball.getViewTreeObserver();
                // After the first layout the ball is shrunk to 50 x 50 pixels. The listener then
                // removes itself so that later layouts leave the size alone.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        ViewGroup.LayoutParams lp = ball.getLayoutParams();
                        lp.height = 50;
                        lp.width = 50;
                        ball.setLayoutParams(lp);
                        ball.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    }
                });
                setAnim(ball, start_location);
                break;

            case R.id.iv_service_detail_product_shoppingcart:
                // Opens the cart screen with no extras; the cart contents come from the
                // application object.
                Intent intent_shoppingcart = new Intent(this, MyShoppingCarActivity.class);
                startActivity(intent_shoppingcart);
                break;
        }
    }

    /**
     * Returns false, after showing the login dialog, when the community user id from a new User is
     * 0; any other id counts as logged in.
     */
    private boolean checkUserLogin() {

        boolean isLogin = true;

        User sUser = new User();
        int userId = sUser.getCommunityUserId();
        String tip_login = getResources().getString(R.string.dialog_unlogin);
        String title = getResources().getString(R.string.dialog_tv_title);
        Log.d("communityUserId", "communityUserId==" + userId);
        if (userId == 0) {/*未登录*/
            isLogin = false;
            showDefaultDialog(title, tip_login);
        }

        return isLogin;

    }

    private void showDefaultDialog(String title, String content) {
        // Uses the titled cart-style dialog with the R.style.dialog theme.
        ShopCarBaseDialog dialog = new ShopCarBaseDialog(this, R.style.dialog);
        dialog.SetDialogData(title, content);
        dialog.show();
    }

    /**
     * @param v              需要移动的对象
     * @param start_location 开始位置
     */
    private void setAnim(final View v, int[] start_location) {
        // Only the cart's window y coordinate is used as a target. Horizontally the ball always
        // moves back to 40 px right of the left edge, whatever the cart's x. Example: a start of
        // (540, 300) and a cart at y = 60 give endX = -500 and endY = -240. X runs linearly while
        // Y accelerates over 800 ms, so the path curves.
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        // The ball is attached first; addViewToAnimLayout then sets its margins, which places it
        // at the start point.
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
        int[] end_location = new int[2];//这是用来存储动画结束为值的XY坐标

        shopCart.getLocationInWindow(end_location);

        // 计算位移
        int endX = 0 - start_location[0] + 40;// 动画位移的X坐标
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // false lets each child animation keep its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);// 动画的执行时间
        // The listener is attached just after the start call; the animation itself begins on the
        // next drawn frame.
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // The ball is hidden at the end because the set does not keep its final position.
                v.setVisibility(View.GONE);
                // The ball's overlay leaves the window once drawing is done, so taps add no layers.
                final View mask = (View) v.getParent();
                mask.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) getWindow().getDecorView()).removeView(mask);
                    }
                });
                // Each finished animation adds quantity 1 of this product with its image list and
                // seller, but only once the product has loaded.
                AnJuWangApplication mAnJuWangApplication = (AnJuWangApplication) getApplication();
                if (mProductBeanData != null) {
                    mAnJuWangApplication.setListRepairResponse(mProductBeanData, 1, mProductBeanData.getImgList(), mBusIdMSG);
                }

                // Shows the new total; this path never hides the badge.
                buyProductNum(); ////===> 获取当前所选中的产品数量
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * @return 创建一个动画层
     */
    private ViewGroup createAnimLayout() {
        // A full-screen, transparent overlay is added to the window's decor view with id
        // Integer.MAX_VALUE. Every call adds another one, which the animation end removes.
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }


    /**
     * @return 设置需要进行动画的控件在动画层中的位置
     */
    private View addViewToAnimLayout(final ViewGroup parent,
                                     final View view, int[] location) {
        // The margins place the view's top-left corner at location inside the overlay; the same
        // view is returned.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    protected boolean setIsFloatActionBar() {
        return true;
    }


    /**
     * Every rating change, whether from the user or from code, is reset to 5, so the bar always
     * shows five stars.
     */
    class RatingBarChangeListenerImpl implements RatingBar.OnRatingBarChangeListener {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            mShopservice_evaluate.setRating(5);
        }
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs first. Then click listeners are cleared and view and data
        // references are dropped.
        super.onDestroy();
        //释放资源，加速内存释放
        shopCart.setOnClickListener(null);
        tv_service_detail_pro_joincart.setOnClickListener(null);
        shopCart = null;
        tv_service_detail_pro_joincart = null;
        buyNumView = null;
        mRepairservice_title_icon = null;
        mRepairservice_title = null;
        mRepairservice_price = null;
        mSerializableExtra = null;
        mRepairservice_desc = null;
        mTo_repairService_goods_detail = null;
        mShopservice_now = null;
        mShopservice_evaluate = null;
        shopCart = null;
        anim_mask_layout = null;
        ball = null;
        buyNumView = null;
        mRelative_icon = null;
        mImgPath = null;
        mTaskResultPicker = null;
        mRepairGohomeBusIdResponse = null;
        mProductBeanData = null;
        mBusIdMSG = null;
    }
}
