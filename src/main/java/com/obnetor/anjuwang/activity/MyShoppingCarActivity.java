/*
 * Shows a shopping cart built from the application-wide list of per-business responses. Each
 * business becomes one title row followed by its product rows, all in a single flat list that the
 * inner adapter renders. initData builds that list and initEvent attaches the adapter and
 * listeners, and onRestart runs both again so the cart picks up changes made elsewhere. The flat
 * list's canbuy flags (product selected) and checkTitle flags (business title ticked) are shared
 * state that the row checkboxes, the all-select box, the total price and the settle/delete button
 * all read and write. Deletion removes entries from both the flat list and the application list.
 * Settling passes the selected products, which must share one business id, to the order screen.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanravio.framework.widget.ActionBar;
import com.lanravio.framework.widget.RemoteImageView;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.User;
import com.obnetor.anjuwang.adapter.ListBaseAdapter;
import com.obnetor.anjuwang.api.response.RepairGohomeBusIdResponse;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;
import com.obnetor.anjuwang.widget.NoticeChooseOneBusIdDialog;
import com.obnetor.anjuwang.widget.ScrollListviewDelete;
import com.obnetor.anjuwang.widget.ShopCarBaseDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registers itself as the settle button's click listener and overrides NetworkActivity's onClick
 * to handle that button.
 */
public class MyShoppingCarActivity extends NetworkActivity {

    /**
     * Flat display list. For each business with a non-empty name it holds one newly built title
     * bean (isTitle true), followed by that business's product beans. Those product beans are the
     * same objects held in the application list, so changing canbuy or buyNum here also changes
     * them there.
     */
    private List<RepairGohomeBusIdResponse.ProListBean> mProductIdArrayList;
    /**
     * Reference to the application's list of business responses, read again on every initData
     * call.
     */
    private List<RepairGohomeBusIdResponse> mRepairGohomeBusIdResponsesArrayList;
    /**
     * Rebuilt in initData's empty branch and in initEvent; getView reads mProductIdArrayList
     * directly rather than any list passed to it.
     */
    private ShoppingCarProductNewAdapter mShoppingCarProductNewAdapter;
    private RelativeLayout mIv_shoppingcar_middle_empty, mRl_shoppingcar_allprice;
    private ScrollListviewDelete mLl_shoppingcar_busid_item;
    /**
     * Filled only when settling: product rows that are not titles and have canbuy set, in list
     * order.
     */
    private List<RepairGohomeBusIdResponse.ProListBean> mCanBuyRepairProductList;
    /**
     * Business ids already seen while scanning the flat list; Set.add returns false for an id that
     * is already present.
     */
    private Set<Integer> mBusIdListData;
    /**
     * Index of the first flat row of each distinct business id, filled in initData.
     */
    private List<Integer> savePositionData;
    /**
     * Accumulated in initData; setTotalPriceAll declares a local with the same name, so the
     * displayed total is worked out separately.
     */
    private float mTotalPrice = 0.0f;
    /**
     * Moved up and down by the row plus and minus buttons with no bounds; the per-row buyNum is
     * what prices use.
     */
    private int mUser_buyservice_num;
    private TextView mRightText;
    private Button mBt_settle_account;
    private TextView mTv_price;
    /**
     * isEdit true means settle mode, false means delete mode. When isNeedToSetAllProductCancel is
     * false, unchecking the all-select box only redraws rows instead of clearing every selection;
     * the row listeners set it false just around their own setChecked(false) call.
     */
    private boolean isEdit = true, isAllChecked = true, isNeedToSetAllProductCancel = true;
    /**
     * All-select checkbox. Its change listener is attached only in initEvent, so any setChecked
     * call made before that runs no listener.
     */
    private CheckBox mBt_good_appliance_repair6;
    private List<Integer> mProductId;

    /**
     * Order matters here: initView must run before initData, because initData writes to the views
     * it finds. initEvent comes last, so it attaches listeners to a list that has already been
     * built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this has to
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_shopping_car);
        Log.d("===getProductName==", "==MyShoppingCarActivity===");
        this.setUp();
        this.initView();
        this.initData();
        this.initEvent();
    }

    /**
     * Styles the action bar. Its right-hand text becomes the edit toggle, aligned to the end with
     * a right margin taken from a dimension resource.
     */
    private void setUp() {
        ActionBar supportedActionBar = getSupportedActionBar();
        supportedActionBar.setLeftDrawable(R.mipmap.nav_ico_reture);
        supportedActionBar.setActionBarColor(getResources().getColor(R.color.transparent));
        mRightText = supportedActionBar.getRightText();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRightText
                .getLayoutParams();
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.w2);
        mRightText.setGravity(Gravity.END);

        /**
         * 为ActionBar设置相应的颜色风格
         */
        ComputeAndActionBarStyleUtils.setup(this, R.string.my_shoppingcar,
                Contant.my_shoppingcar_righttitle);
        // Only asks the VM to run a collection; it does not force one.
        System.gc();
    }

    /**
     * Finds the settle area, the all-select box, the settle button, the price label, the product
     * list and the empty-cart view; every later method depends on these fields being set.
     */
    private void initView() {
        /**
         * 结算区域的view
         */
        mRl_shoppingcar_allprice = (RelativeLayout) findViewById(R.id.rl_shoppingcar_allprice);//结算区域
        mBt_good_appliance_repair6 = (CheckBox) findViewById(R.id.bt_good_appliance_repair6);//全选的button
        mBt_settle_account = (Button) findViewById(R.id.bt_settle_account);//结算的button
        mTv_price = (TextView) findViewById(R.id.tv_price);//总价格
        /**
         * 商品列表
         */
        mLl_shoppingcar_busid_item = (ScrollListviewDelete) findViewById(R.id.ll_shoppingcar_busid_item);
        mIv_shoppingcar_middle_empty = (RelativeLayout) findViewById(R.id.iv_shoppingcar_middle_empty);//购物车为空

    }

    /**
     * Coming back to this screen, for example after the order screen, rebuilds the flat list and
     * listeners from the application list. initView is not run again because the view references
     * stay valid.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        this.initData();
        this.initEvent();
    }

    /**
     * Each call starts with a new id set, position list and selection list. With an empty
     * application list it clears any earlier flat list and sets an adapter over it; on the very
     * first run that list is still null. Otherwise it rebuilds the flat list from scratch.
     */
    private void initData() {
        mBusIdListData = new HashSet<Integer>();//set防止busid重复来用作判断标题
        savePositionData = new ArrayList<Integer>();
        mCanBuyRepairProductList = new ArrayList<RepairGohomeBusIdResponse.ProListBean>();
        AnJuWangApplication application = (AnJuWangApplication) getApplication();
        mRepairGohomeBusIdResponsesArrayList = application.getRepairGohomeBusIdResponsesArrayList();
        if (mRepairGohomeBusIdResponsesArrayList.size() == 0) {
            mIv_shoppingcar_middle_empty.setVisibility(View.VISIBLE);
            mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(
                    R.mipmap.btn_cancel));
            mBt_settle_account.setClickable(false);
            mBt_good_appliance_repair6.setChecked(false);
            mBt_good_appliance_repair6.setClickable(false);
            // On the first call this field is still null, so the adapter is built over null; on a
            // later call the old rows are cleared so the list view shows nothing.
            if (mProductIdArrayList != null) {
                mProductIdArrayList.clear();
            }
            mShoppingCarProductNewAdapter = new ShoppingCarProductNewAdapter(
                    mProductIdArrayList);
            mLl_shoppingcar_busid_item.setAdapter(mShoppingCarProductNewAdapter);
            mShoppingCarProductNewAdapter.notifyDataSetChanged();
        } else {
            // A new list is built on every non-empty call, so rows and selection states left from
            // an earlier pass are discarded.
            mProductIdArrayList = new ArrayList<RepairGohomeBusIdResponse.ProListBean>();
            if (mProductIdArrayList != null) {
                mProductIdArrayList.clear();
            }
            /**
             * 根据busid获取的list挨个判断busiName是否为“”为空的判断条件
             */

            for (int k = 0; k < mRepairGohomeBusIdResponsesArrayList.size(); k++) {
                // A business whose name is empty is skipped with all of its products, so it never
                // shows and can never be selected or deleted from this screen.
                if (!mRepairGohomeBusIdResponsesArrayList.get(k).getBusiName().equals("")) {
                    RepairGohomeBusIdResponse.ProListBean proListBean = new RepairGohomeBusIdResponse.ProListBean();
                    proListBean.setBusiName(mRepairGohomeBusIdResponsesArrayList.get(k).getBusiName());
                    proListBean.setBusiId(mRepairGohomeBusIdResponsesArrayList.get(k).getBusiId());
                    proListBean.setBusiImg(mRepairGohomeBusIdResponsesArrayList.get(k).getBusiImg());
                    // The title starts ticked so that it matches its products, which all start
                    // selected below.
                    proListBean.setIsTitle(true);
                    proListBean.setCheckTitle(true);
                    mProductIdArrayList.add(proListBean);
                    /**
                     * 处理所有的商品都在集合里
                     */
                    List<RepairGohomeBusIdResponse.ProListBean> productArrayList = mRepairGohomeBusIdResponsesArrayList.get(k).getProList();
                    for (int i = 0; i < productArrayList.size(); i++) {
                        RepairGohomeBusIdResponse.ProListBean proListBeans = productArrayList.get(i);
                        proListBeans.setIsTitle(false);
                        // Every product starts selected, so a freshly opened cart has everything
                        // ticked and the total covers all products.
                        proListBeans.setCanbuy(true);
                        // The first image is the row icon; a product without images shows the default.
                        proListBeans.setImagPath(productArrayList.get(i).getFirstImgPath());
                        mProductIdArrayList.add(proListBeans);
                    }

                }

            }

            // If every business was skipped for an empty name, the list is empty here and the
            // empty view shows. Otherwise the all-select box is set to checked while no listener
            // is attached yet.
            showEmptyShoppingCar();

            if (mProductIdArrayList == null) {
                Log.d("从Application中获取数据", "=====获取数据失败  为空");
                mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(
                        R.mipmap.btn_cancel));
                mBt_settle_account.setClickable(false);
                mBt_good_appliance_repair6.setChecked(false);
                mBt_good_appliance_repair6.setClickable(false);
                mIv_shoppingcar_middle_empty.setVisibility(View.VISIBLE);
            } else {
                /**
                 * 求总价格
                 */
                for (int i = 0; i < mProductIdArrayList.size(); i++) {
                    float totalPriceAll = mProductIdArrayList.get(i)
                            .getBuyNum()
                            * mProductIdArrayList.get(i)
                            .getProductPrices();
                    mTotalPrice += totalPriceAll;
                }
                // Because a title row always comes right before its products, the first row seen
                // for each business id is its title. For rows [title 7, product 7, product 7,
                // title 9, product 9] this records positions [0, 3].
                for (int i = 0; i < mProductIdArrayList.size(); i++) {
                    /**
                     * 防止有重复的连续添加的busid集合中去重
                     */
                    if (mBusIdListData.add(mProductIdArrayList.get(i).getBusiId())) {
                        // 说明没有有重复的BusId添加进集合
                        if (savePositionData.contains(i)) {
                            Log.d("添加数据到集合中", "==savePositionData.add(i);==++++++++++数据已有不进行添加.add(i)====i=");
                        } else {
                            savePositionData.add(i);
                            Log.d("添加数据到集合中", "==savePositionData.add(i);==++++++++++savePositionData.add(i)====i=" + i);
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断同一busiId下的商品是否多于一个。
     */
    private boolean checkIsDeleteTitle(int position) {
        int busiId = mProductIdArrayList.get(position).getBusiId();
        int productNum = 0;
        for (int i = 0; i < mProductIdArrayList.size(); i++) {
            if (!mProductIdArrayList.get(i).isTitle() &&
                    mProductIdArrayList.get(i).getBusiId() == busiId) {
                productNum++;
            }
        }
        return productNum > 1;
    }

    /**
     * 设置显示选中状态的商品的总结价格值
     */
    private void setTotalPriceAll() {
        float mTotalPrice = 0.0f;
        if (mProductIdArrayList != null && mProductIdArrayList.size() != 0) {
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                if (mProductIdArrayList.get(i).isCanbuy()) {
                    float totalPriceAll = mProductIdArrayList.get(i)
                            .getBuyNum()
                            * mProductIdArrayList.get(i)
                            .getProductPrices();
                    mTotalPrice += totalPriceAll;
                }

            }
            Log.d("", "mProductIdArrayList.size()====" + mProductIdArrayList.size());
        }
        // "#0.00" always shows two decimals and at least one integer digit: 40 becomes 40.00 and
        // 0.5 becomes 0.50.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        mTv_price.setText("¥" + decimalFormat.format(mTotalPrice));
    }


    /**
     * Wires the settle button, refreshes the price label, then rebuilds the adapter over the flat
     * list. A normal cart has at least one title and one product, so two rows or more. With an
     * empty list it disables settling and select-all and falls through to attach the listeners
     * anyway.
     */
    private void initEvent() {
        // The click reaches this activity's onClick, which chooses between settling and deleting.
        mBt_settle_account.setOnClickListener(this);
        setTotalPriceAll();

        if (mProductIdArrayList != null && mProductIdArrayList.size() > 0) {
            mIv_shoppingcar_middle_empty.setVisibility(View.GONE);

            // With one row the method returns here, so the item, edit and all-select
            // listeners below are not attached on this call.
            if (mProductIdArrayList.size() > 1) {
                mShoppingCarProductNewAdapter = new ShoppingCarProductNewAdapter(mProductIdArrayList);
                mLl_shoppingcar_busid_item.setAdapter(mShoppingCarProductNewAdapter);

            } else {
                Log.d("==mProductIdArrayList=","========值有问题==");
                return;
            }

        } else {
            mIv_shoppingcar_middle_empty.setVisibility(View.VISIBLE);
            mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(
                    R.mipmap.btn_cancel));
            mBt_settle_account.setClickable(false);
            mBt_good_appliance_repair6.setChecked(false);
            mBt_good_appliance_repair6.setClickable(false);
        }
        /**
         * 整个item的监听
         */
        mLl_shoppingcar_busid_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        /**
         * 点击编辑按钮
         */
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    isEdit = false;
                    mRightText.setText(getResources().getString(R.string.edite_shoppingcar_right_title));
                    mBt_settle_account.setText(getResources().getString(R.string.edite_shoppingcar_account_delete));
                    mRl_shoppingcar_allprice.setVisibility(View.INVISIBLE);
                } else {
                    isEdit = true;
                    mRightText.setText(getResources().getString(R.string.my_shoppingcar_righttitle));
                    mBt_settle_account.setText(getResources().getString(R.string.edite_shoppingcar_settle_account));
                    mRl_shoppingcar_allprice.setVisibility(View.VISIBLE);
                }
            }
        });
        /**
         * 全选按钮被点击后，判断标题是否也应该要被选中。
         */
        mBt_good_appliance_repair6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAllChecked = true;
                    mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.order_go_to_pay_selector));
                    mBt_settle_account.setClickable(true);
                    // Title rows get checkTitle and product rows get canbuy; each flag is touched
                    // only on its own row type.
                    for (int i = 0; i < mProductIdArrayList.size(); i++) {
                        if (!mProductIdArrayList.get(i).isTitle()) {
                            mProductIdArrayList.get(i).setCanbuy(true);
                        }
                        /**
                         * 全选时，也应该对应的标题也被选中
                         */
                        if (mProductIdArrayList.get(i).isTitle()) {
                            mProductIdArrayList.get(i).setCheckTitle(true);
                        }
                    }
                    mShoppingCarProductNewAdapter.notifyDataSetChanged();


                } else {
                    isAllChecked = false;
                    // This flag is false only while a row or title listener unchecks this box for
                    // one row's sake; those other selections must then survive, so only a redraw
                    // happens.
                    if (isNeedToSetAllProductCancel == true) {
                        mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(
                                R.mipmap.btn_cancel));
                        mBt_settle_account.setClickable(false);
                        for (int i = 0; i < mProductIdArrayList.size(); i++) {
                            if (!mProductIdArrayList.get(i).isTitle()) {
                                mProductIdArrayList.get(i).setCanbuy(false);
                            }

                            if (mProductIdArrayList.get(i).isTitle()) {
                                mProductIdArrayList.get(i).setCheckTitle(false);
                            }
                        }
                        mShoppingCarProductNewAdapter.notifyDataSetChanged();
                    } else {
                        mShoppingCarProductNewAdapter.notifyDataSetChanged();
                    }
                    // Resetting the flag here means the next user untick of this box clears
                    // everything again.
                    isNeedToSetAllProductCancel = true;
                }
                setTotalPriceAll();
            }
        });

    }

    /**
     * Handles only the settle button. Which branch runs depends on the button's current text being
     * equal to one of two fixed literals, so the labels set by the edit toggle must match these
     * literals exactly.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_settle_account:
                if (mBt_settle_account.getText().equals("结算")) {
                    Log.d("当前button的值为", "========mBt_settle_account.getText()==" + mBt_settle_account.getText());
                    // Settling needs the flat list and a logged-in user; checkUserLogin shows its
                    // own dialog and returns false when nobody is logged in.
                    if (mProductIdArrayList != null && checkUserLogin()) {
                        // The selection list is replaced on each click, so products collected by
                        // an earlier click are not counted twice.
                        if (mCanBuyRepairProductList != null) {
                            mCanBuyRepairProductList = new ArrayList<RepairGohomeBusIdResponse.ProListBean>();
                        }
                        /**
                         * 遍历集合收集选中值
                         */
                        for (int i = 0; i < mProductIdArrayList.size(); i++) {
                            if (!mProductIdArrayList.get(i).isTitle() && mProductIdArrayList.get(i).isCanbuy()) {
                                mCanBuyRepairProductList.add(mProductIdArrayList.get(i));
                            }
                        }
                        // With nothing selected the click does nothing at all: no dialog and no
                        // navigation.
                        if (mCanBuyRepairProductList.size() > 0) {
                            // An order may cover only one business. For example, products from
                            // businesses 7 and 9 open the notice dialog instead of the order
                            // screen.
                            boolean isBelongOneBusId = checkBuyProductIsBelongOneBusId(mCanBuyRepairProductList);
                            if (isBelongOneBusId) {
                                // The order screen receives the product ids and the selected beans
                                // through the bundle, along with a mode value of 2. The same beans
                                // are also stored on the application object.
                                List<Integer> list = new ArrayList<Integer>();
                                for (int i = 0; i < mCanBuyRepairProductList.size(); i++) {
                                    list.add(mCanBuyRepairProductList.get(i).getProductId());
                                }
                                Intent intent = new Intent(this, CommitOrderActivity.class);
                                Bundle bundlenew = new Bundle();
                                bundlenew.putSerializable(Contant.BUY_PRODUCT_ID, (Serializable) list);
                                bundlenew.putSerializable(Contant.CANBUY_REPAIR_PRODUCT_LIST, (Serializable) mCanBuyRepairProductList);
                                intent.putExtra(Contant.TO_COMMITORDERACTIVITY_DATA, 2);
                                AnJuWangApplication application = (AnJuWangApplication) getApplication();
                                if (mCanBuyRepairProductList != null)
                                    application.setListRepairBuyProductResponse(mCanBuyRepairProductList);
                                intent.putExtras(bundlenew);
                                startActivity(intent);
                            } else {
                                NoticeChooseOneBusIdDialog noticeChooseOneBusIdDialog = new NoticeChooseOneBusIdDialog(this, R.style.dialog);
                                noticeChooseOneBusIdDialog.SetDialogData(getResources().getString(R.string.notice_choose_one_busid_name), getResources().getString(R.string.notice_choose_one_busid_desc));
                                noticeChooseOneBusIdDialog.show();
                            }
                        }

                    }
                } else if (mBt_settle_account.getText().equals("删除")) {
                    // Each pass of deleteChooseProducts removes rows while walking forward, so a
                    // row that shifts into a removed slot is reached only on a later pass. The
                    // loop bound is read again on every pass as the list shrinks, and starting at
                    // -1 adds one extra pass.
                    for (int i = -1; i < mProductIdArrayList.size(); i++) {
                        deleteChooseProducts();
                    }
                    Log.d("===============", "MyShoppingCarActivity+====删除数据成功");
                    mLl_shoppingcar_busid_item.deferNotifyDataSetChanged();
                    mShoppingCarProductNewAdapter.notifyDataSetChanged();
                    // Brings back the empty view and disabled buttons when nothing is left.
                    // Otherwise it checks the all-select box, which can fire its listener.
                    showEmptyShoppingCar();
                }
                break;
        }
    }

    /**
     * 展示空购物车的界面以及配置参数的设置
     */
    private void showEmptyShoppingCar() {
        if (mProductIdArrayList == null || mProductIdArrayList.size() == 0) {
            mIv_shoppingcar_middle_empty.setVisibility(View.VISIBLE);
            mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(
                    R.mipmap.btn_cancel));
            mBt_settle_account.setClickable(false);
            mBt_good_appliance_repair6.setChecked(false);
            mBt_good_appliance_repair6.setClickable(false);
        } else {
            mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.order_go_to_pay_selector));
            mBt_settle_account.setClickable(true);
            mBt_good_appliance_repair6.setChecked(true);
            mBt_good_appliance_repair6.setClickable(true);
            mIv_shoppingcar_middle_empty.setVisibility(View.GONE);
            setTotalPriceAll();
        }
    }

    /**
     * 删除选中的产品的方法
     */
    private void deleteChooseProducts() {
        for (int j = 0; j < mProductIdArrayList.size(); j++) {
            //获取Activity中的数据移除value。
            if (mProductIdArrayList.get(j).isCanbuy()) {
                int productId = mProductIdArrayList.get(j).getProductId();
                int busiId = mProductIdArrayList.get(j).getBusiId();
                /**
                 * application中保存的数值移除相关的值
                 */
                AnJuWangApplication application = (AnJuWangApplication) getApplication();
                List<RepairGohomeBusIdResponse> applicationRepairGoHomeBusIdResponseArray = application.getRepairGohomeBusIdResponsesArrayList();
                for (int i = 0; i < applicationRepairGoHomeBusIdResponseArray.size(); i++) {
                    if (applicationRepairGoHomeBusIdResponseArray.get(i).getBusiId() == busiId) {
                        RepairGohomeBusIdResponse productRepairGoHomeBusIdResponseArray = applicationRepairGoHomeBusIdResponseArray.get(i);
                        /**
                         * 判断applicaton中如果有更多的商品，
                         * 如只有这一个商品
                         */
                        int size = productRepairGoHomeBusIdResponseArray.getProList().size();
                        // The whole business entry goes here because its single product is the one
                        // being deleted; the same list object is then set back on the application.
                        if (size == 1) {
                            applicationRepairGoHomeBusIdResponseArray.remove(i);
                            application.setRepairGohomeBusIdResponsesArrayList(applicationRepairGoHomeBusIdResponseArray);
                            /**
                             * 获取applicaton中重新获取的集合
                             */
                            List<RepairGohomeBusIdResponse> list = application.getRepairGohomeBusIdResponsesArrayList();
                            if (list != null && list.size() != 0) {
                                Log.d("重新获取的Application中的值为", "=1======getBusiName==" + list.get(0).getBusiName());
                            } else {
                                Log.d("重新获取的Application中的值为", "=1======getBusiName======为空");
                            }
                        } else if (size > 1) {
                            List<RepairGohomeBusIdResponse.ProListBean> proListBeanList = productRepairGoHomeBusIdResponseArray.getProList();
                            for (int k = 0; k < proListBeanList.size(); k++) {
                                if (proListBeanList.get(k).getProductId() == productId) {
                                    proListBeanList.remove(k);
                                    productRepairGoHomeBusIdResponseArray.setProList(proListBeanList);
                                    // A new outer list is built with the edited business at index
                                    // i and every other entry unchanged, so the application
                                    // receives a different list instance.
                                    List<RepairGohomeBusIdResponse> repairGoHomeBusIdResponseNew = new ArrayList<RepairGohomeBusIdResponse>();
                                    for (int p = 0; p < applicationRepairGoHomeBusIdResponseArray.size(); p++) {
                                        if (p == i) {
                                            repairGoHomeBusIdResponseNew.add(productRepairGoHomeBusIdResponseArray);
                                        } else {
                                            repairGoHomeBusIdResponseNew.add(applicationRepairGoHomeBusIdResponseArray.get(p));
                                        }
                                    }

                                    application.setRepairGohomeBusIdResponsesArrayList(repairGoHomeBusIdResponseNew);
                                    /**
                                     * 重新获取的集合
                                     */
                                    List<RepairGohomeBusIdResponse> list = application.getRepairGohomeBusIdResponsesArrayList();

                                    if (list != null && list.size() != 0) {
                                        Log.d("重新获取的Application中的值为", "=2======getBusiName==" + list.get(0).getBusiName());
                                    } else {
                                        Log.d("重新获取的Application中的值为", "=2======getBusiName======为空");
                                    }

                                }
                            }
                        }
                    }
                }
                /**
                 * 更新集合的数据，，删除相应的数据显示。
                 * 同一busiId下有多个商品时只删除该条，否则连同标题一起删除。
                 */
                boolean isDeleteTitle = checkIsDeleteTitle(j);
                // When other products remain, only row j goes and the title stays. Otherwise every
                // row with this busiId is removed, and that takes two passes: removing at i shifts
                // the next row into i, which the loop then steps past. For rows [title 9, product
                // 9], the first pass removes the title and the product slides to index 0 unseen;
                // the second pass removes it.
                if (isDeleteTitle) {
                    mProductIdArrayList.remove(j);
                } else {
                    for (int i = 0; i < mProductIdArrayList.size(); i++) {
                        if (mProductIdArrayList.get(i).getBusiId() == busiId) {
                            mProductIdArrayList.remove(i);
                        }
                    }
                    for (int i = 0; i < mProductIdArrayList.size(); i++) {
                        if (mProductIdArrayList.get(i).getBusiId() == busiId) {
                            mProductIdArrayList.remove(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断商品中是不是属于同一个busiId
     */
    private boolean checkBuyProductIsBelongOneBusId(List<RepairGohomeBusIdResponse.ProListBean> canBuyRepairProductList) {
        boolean isBelongOneBusId = true;
        for (int i = 0; i < canBuyRepairProductList.size() - 1; i++) {
            int temp = i + 1;
            if (temp >= canBuyRepairProductList.size()) {
                temp = canBuyRepairProductList.size() - 1;
            }
            if (canBuyRepairProductList.get(i).getBusiId() == canBuyRepairProductList.get(temp).getBusiId()) {
                continue;
            } else {
                isBelongOneBusId = false;
                break;
            }

        }
        return isBelongOneBusId;
    }

    /**
     * 判断用户是否是登录状态
     */

    private boolean checkUserLogin() {
        User user = new User();
        //判断登陆成功没有
        int communityUserId = user.getCommunityUserId();
        Log.d("communityUserId", "communityUserId==" + communityUserId);
        if (communityUserId == 0) {
            String descStr = getResources().getString(R.string.dialog_unlogin);
            String titleStr = getResources().getString(R.string.dialog_tv_title);
            showDefaultDialog(titleStr, descStr);
            return false;
        }
        return true;
    }

    /**
     * 弹提示窗口框
     */
    private void showDefaultDialog(String title, String desc) {

        ShopCarBaseDialog dialog = new ShopCarBaseDialog(this, R.style.dialog);
        dialog.SetDialogData(title, desc);
        dialog.show();

    }

    /**
     * Drops the activity's references to lists, views and the adapter once the base class has
     * finished its own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mProductIdArrayList = null;
        mRepairGohomeBusIdResponsesArrayList = null;
        mShoppingCarProductNewAdapter = null;
        mCanBuyRepairProductList = null;
        mRightText = null;
        mRl_shoppingcar_allprice = null;
        mBt_good_appliance_repair6 = null;
        mProductId = null;
        mRepairGohomeBusIdResponsesArrayList = null;
        mProductIdArrayList = null;
        mShoppingCarProductNewAdapter = null;
        mIv_shoppingcar_middle_empty = null;
        mLl_shoppingcar_busid_item = null;
        mCanBuyRepairProductList = null;
        mBusIdListData = null;
        savePositionData = null;
        mBt_settle_account = null;
        mTv_price = null;
    }


    /**
     * One holder type serves both row layouts. findViewById returns null for ids missing from the
     * inflated layout, so title rows fill only the name and box 1 fields, and product rows fill
     * the rest.
     */
    class ViewHolder {
        TextView itemServiceName, itemServicePrice, itemServiceNum,
                tv_shoppingcar_busid_name;
        Button itemServiceLeftBt, itemServiceRightBt;
        RemoteImageView itemServiceIcon;
        ImageView iv_space1;
        RelativeLayout rl_good_appliance_repair, rl_delete_item;
        CheckBox bt_good_appliance_repair1, bt_good_appliance_repair5;
    }

    /**
     * Both row kinds are drawn from the activity's flat list, and position indexes that list
     * directly.
     */
    class ShoppingCarProductNewAdapter extends ListBaseAdapter {
        List<Boolean> mChecked;

        int num = 1;//默认数量

        public ShoppingCarProductNewAdapter(List datas) {
            super(datas);
        }

        /**
         * Reports one view type more than the base class. getView chooses the layout from the
         * title flag itself and inflates a new view every time.
         */
        @Override
        public int getViewTypeCount() {
            return super.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Grown with false entries until it matches the flat list's length; earlier entries
            // are kept.
            if (mChecked == null) {
                mChecked = new ArrayList<Boolean>();
            }

            if (mProductIdArrayList != null) {
                for (int i = mChecked.size(); i < mProductIdArrayList.size(); i++) {
                    mChecked.add(false);
                }
            }
            ViewHolder holder = null;

            /**
             * 当值不为空的情况
             */
            if (mProductIdArrayList.size() > 0) {

                // A new view is inflated on every call rather than reusing convertView, so a
                // recycled title view is never bound as a product row, or the other way round.
                if (mProductIdArrayList.get(position).isTitle()) {
                    convertView = LayoutInflater.from(MyShoppingCarActivity.this).inflate(
                            R.layout.shoppingcar_busid_serviceitem_title, parent, false);


                } else if (!mProductIdArrayList.get(position).isTitle()) {
                    convertView = LayoutInflater.from(MyShoppingCarActivity.this).inflate(
                            R.layout.shoppingcar_busid_serviceitem_new, parent, false);
                }

                holder = new ViewHolder();
                holder.tv_shoppingcar_busid_name = (TextView) convertView.findViewById(R.id.tv_shoppingcar_busid_name);
                holder.itemServiceName = (TextView) convertView.findViewById(R.id.item_service_title);
                holder.itemServicePrice = (TextView) convertView.findViewById(R.id.item_service_price);
                holder.itemServiceNum = (TextView) convertView.findViewById(R.id.item_service_num);
                holder.itemServiceLeftBt = (Button) convertView.findViewById(R.id.item_service_leftbt);
                holder.itemServiceRightBt = (Button) convertView.findViewById(R.id.item_service_rightbt);
                holder.itemServiceIcon = (RemoteImageView) convertView.findViewById(R.id.item_service_icon);
                holder.rl_good_appliance_repair = (RelativeLayout) convertView.findViewById(R.id.rl_good_appliance_repair);
                holder.iv_space1 = (ImageView) convertView.findViewById(R.id.iv_space1);
                holder.rl_delete_item = (RelativeLayout) convertView.findViewById(R.id.rl_delete_item);
                holder.bt_good_appliance_repair5 = (CheckBox) convertView.findViewById(R.id.bt_good_appliance_repair5);
                holder.bt_good_appliance_repair1 = (CheckBox) convertView.findViewById(R.id.bt_good_appliance_repair1);
                convertView.setTag(holder);
            }


            // Title rows show the business name and mirror checkTitle in box 1; product rows show
            // name, price with two decimals, quantity and icon, and mirror canbuy in box 5.
            if (mProductIdArrayList.get(position).isTitle()) {
                holder.tv_shoppingcar_busid_name.setText(mProductIdArrayList.get(position).getBusiName());
                /**
                 * 判断标题是否被选中
                 */
                if (mProductIdArrayList.get(position).isCheckTitle()) {
                    holder.bt_good_appliance_repair1.setChecked(true);
                } else {
                    holder.bt_good_appliance_repair1.setChecked(false);
                }

            } else {
                holder.itemServiceName.setText(mProductIdArrayList.get(position).getProductName());
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                holder.itemServicePrice.setText("￥" + decimalFormat.format(mProductIdArrayList.get(position).getProductPrices()));
                holder.itemServiceNum.setText("" + mProductIdArrayList.get(position).getBuyNum());
                holder.itemServiceIcon
                        .setImageUri(R.mipmap.users_manager_home_repair, mProductIdArrayList.get(position).getImagPath());

                if (mProductIdArrayList.get(position).isCanbuy()) {
                    holder.bt_good_appliance_repair5.setChecked(true);
                } else if (!mProductIdArrayList.get(position).isCanbuy()) {
                    holder.bt_good_appliance_repair5.setChecked(false);
                }
            }
            // The click listeners below are anonymous classes that need a final local, so the
            // holder is copied into one.
            final ViewHolder finalHolder = holder;
            if (!mProductIdArrayList.get(position).isTitle()) {
                // Lowers this row's quantity but never below 1: 3 becomes 2, 2 becomes 1, and 1
                // drops to 0 then goes back to 1. The total and all rows are then refreshed.
                holder.itemServiceLeftBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUser_buyservice_num--;
                        int buynum = mProductIdArrayList.get(position)
                                .getBuyNum();
                        if (--buynum <= 1) {
                            buynum = 1;
                        }
                        mProductIdArrayList.get(position)
                                .setBuyNum(buynum);
                        finalHolder.itemServiceNum.setText("" + buynum);
                        setTotalPriceAll();
                        notifyDataSetChanged();
                    }
                });
                // Raises the quantity with no upper limit and then refreshes the total and the
                // rows.
                holder.itemServiceRightBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUser_buyservice_num++;
                        int buynum = mProductIdArrayList.get(position)
                                .getBuyNum();
                        buynum++;
                        mProductIdArrayList.get(position)
                                .setBuyNum(buynum);
                        finalHolder.itemServiceNum.setText("" + buynum);
                        setTotalPriceAll();
                        notifyDataSetChanged();
                    }
                });

                /**
                 * 删除item 的的单个事件
                 */
                holder.rl_delete_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int productId = mProductIdArrayList.get(position).getProductId();
                        int busiId = mProductIdArrayList.get(position).getBusiId();
                        /**
                         * application中保存的数值移除相关的值
                         */
                        AnJuWangApplication application = (AnJuWangApplication) getApplication();
                        List<RepairGohomeBusIdResponse> applicationRepairGoHomeBusIdResponseArray = application.getRepairGohomeBusIdResponsesArrayList();
                        for (int i = 0; i < applicationRepairGoHomeBusIdResponseArray.size(); i++) {
                            if (applicationRepairGoHomeBusIdResponseArray.get(i).getBusiId() == busiId) {
                                RepairGohomeBusIdResponse productRepairGoHomeBusIdResponseArray = applicationRepairGoHomeBusIdResponseArray.get(i);
                                /**
                                 * 判断applicaton中如果有更多的商品，
                                 * 如只有这一个商品
                                 */
                                int size = productRepairGoHomeBusIdResponseArray.getProList().size();
                                if (size == 1) {
                                    applicationRepairGoHomeBusIdResponseArray.remove(i);
                                    application.setRepairGohomeBusIdResponsesArrayList(applicationRepairGoHomeBusIdResponseArray);
                                    /**
                                     * 获取applicaton中重新获取的集合
                                     */
                                    List<RepairGohomeBusIdResponse> list = application.getRepairGohomeBusIdResponsesArrayList();
                                    if (list != null && list.size() != 0) {
                                        Log.d("重新获取的Application中的值为", "=1======getBusiName==" + list.get(0).getBusiName());
                                    } else {
                                        Log.d("重新获取的Application中的值为", "=1======getBusiName======为空");
                                    }
                                } else if (size > 1) {
                                    List<RepairGohomeBusIdResponse.ProListBean> proListBeanList = productRepairGoHomeBusIdResponseArray.getProList();
                                    for (int j = 0; j < proListBeanList.size(); j++) {
                                        if (proListBeanList.get(j).getProductId() == productId) {
                                            proListBeanList.remove(j);
                                            productRepairGoHomeBusIdResponseArray.setProList(proListBeanList);
                                            List<RepairGohomeBusIdResponse> repairGoHomeBusIdResponseNew = new ArrayList<RepairGohomeBusIdResponse>();
                                            for (int k = 0; k < applicationRepairGoHomeBusIdResponseArray.size(); k++) {
                                                if (k == i) {
                                                    repairGoHomeBusIdResponseNew.add(productRepairGoHomeBusIdResponseArray);
                                                } else {
                                                    repairGoHomeBusIdResponseNew.add(applicationRepairGoHomeBusIdResponseArray.get(k));
                                                }
                                            }

                                            application.setRepairGohomeBusIdResponsesArrayList(repairGoHomeBusIdResponseNew);
                                            /**
                                             * 重新获取的集合
                                             */
                                            List<RepairGohomeBusIdResponse> list = application.getRepairGohomeBusIdResponsesArrayList();

                                            if (list != null && list.size() != 0) {
                                                Log.d("重新获取的Application中的值为", "=2======getBusiName==" + list.get(0).getBusiName());
                                            } else {
                                                Log.d("重新获取的Application中的值为", "=2======getBusiName======为空");
                                            }

                                        }
                                    }
                                }
                            }
                        }
                        /**
                         * 更新集合的数据，，删除相应的数据显示。
                         * 同一busiId下有多个商品时只删除该条，否则连同标题一起删除。
                         */
                        boolean isDeleteTitle = checkIsDeleteTitle(position);
                        // When this was the business's last product, the row goes first, and then
                        // one forward pass removes the title; the title sits before the product,
                        // so the shift cannot skip it. For rows [title 9, product 9, title 4,
                        // product 4], tapping row 1 leaves [title 9, title 4, product 4], and the
                        // pass removes index 0.
                        if (isDeleteTitle) {
                            mProductIdArrayList.remove(position);
                        } else {
                            mProductIdArrayList.remove(position);
                            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                                if (mProductIdArrayList.get(i).getBusiId() == busiId) {
                                    mProductIdArrayList.remove(i);
                                }
                            }
                        }

                        if (mProductIdArrayList == null) {
                            mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(
                                    R.mipmap.btn_cancel));
                            mBt_settle_account.setClickable(false);
                            mBt_good_appliance_repair6.setChecked(false);
                            mBt_good_appliance_repair6.setClickable(false);
                            mIv_shoppingcar_middle_empty.setVisibility(View.VISIBLE);
                        }
                        // If rows remain and the all-select box was unchecked, this checks it, and
                        // its listener then marks every remaining product selected.
                        showEmptyShoppingCar();
                        notifyDataSetChanged();
                    }

                });
                /**
                 * 勾选状态设置
                 */
                holder.bt_good_appliance_repair5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        List<Integer> busidExact = new ArrayList<Integer>();
                        /**
                         * 存入所有的标题id
                         */
                        for (int i = 0; i < mProductIdArrayList.size(); i++) {
                            if (mProductIdArrayList.get(i).isTitle()) {
                                busidExact.add(mProductIdArrayList.get(i).getBusiId());
                            }
                        }
                        /**
                         * 同一busiId的商品总数及其标题的位置
                         */
                        int busiId = mProductIdArrayList.get(position).getBusiId();
                        int num = 0;
                        int current_busid_nameId = -1;
                        for (int i = 0; i < mProductIdArrayList.size(); i++) {
                            if (!mProductIdArrayList.get(i).isTitle() &&
                                    mProductIdArrayList.get(i).getBusiId() == busiId) {
                                num++;
                            }
                            if (mProductIdArrayList.get(i).isTitle() &&
                                    mProductIdArrayList.get(i).getBusiId() == busiId) {
                                current_busid_nameId = i;
                            }

                        }
                        /**
                         * 对某一条目的标题可否购买设置
                         */
                        if (cb.isChecked()) {
                            mProductIdArrayList.get(position).setCanbuy(true);//选中的处理

                            if (num > 1) {
                                boolean isCanBuy = checkProductIsCanBuy(busiId);
                                if (isCanBuy) {
                                    mProductIdArrayList.get(current_busid_nameId).setCheckTitle(true);
                                } else {
                                    mProductIdArrayList.get(current_busid_nameId).setCheckTitle(false);
                                }
                            } else {
                                mProductIdArrayList.get(current_busid_nameId).setCheckTitle(true);
                            }

                            boolean checkOtherBusIdAllCanBuy = checkOtherBusIdAllCanBuy();
                            if (checkOtherBusIdAllCanBuy) {
                                mBt_good_appliance_repair6.setChecked(true);
                            } else {
                                mBt_good_appliance_repair6.setChecked(false);
                            }

                            mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_go_to_pay_selector));
                            mBt_settle_account.setClickable(true);
                        } else {
                            mProductIdArrayList.get(position).setCanbuy(false);
                            mProductIdArrayList.get(current_busid_nameId).setCheckTitle(false);
                            /**
                             * 对当前的商品的判断兼title的判断
                             */
                            if (num > 1) {
                                boolean isCanBuyExact = checkProductIsCanBuyExact(busiId);
                                if (isCanBuyExact) {
                                    mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_go_to_pay_selector));
                                    mBt_settle_account.setClickable(true);

                                } else {
                                    mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_cancel));
                                    mBt_settle_account.setClickable(false);

                                }
                            } else {
                                mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_cancel));
                                mBt_settle_account.setClickable(false);

                            }
                            boolean checkAllProductIsExactCanBuy = checkAllProductIsExactCanBuy();
                            if (checkAllProductIsExactCanBuy) {
                                /**
                                 * 判断所有的商品中是否有能够结算的
                                 */
                                mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_go_to_pay_selector));
                                mBt_settle_account.setClickable(true);
                            } else {
                                mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_cancel));
                                mBt_settle_account.setClickable(false);
                            }
                            /**
                             * 取消全选时不连带取消所有商品的勾选
                             */
                            isNeedToSetAllProductCancel = false;
                            mBt_good_appliance_repair6.setChecked(false);
                            // A box that was already unchecked runs no listener, so the flag is
                            // set back here and the rows are redrawn for the title's new state.
                            isNeedToSetAllProductCancel = true;
                            notifyDataSetChanged();
                        }
                        // The price label is refreshed after every toggle, covering both the
                        // select and the unselect paths.
                        setTotalPriceAll();

                    }
                });
            }
            /**
             * 标题勾选的事件
             */
            if (mProductIdArrayList.get(position).isTitle()) {
                holder.bt_good_appliance_repair1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        int busiId = mProductIdArrayList.get(position).getBusiId();
                        if (cb.isChecked()) {
                            if (mProductIdArrayList.get(position).isCheckTitle()) {
                            }
                            /**
                             * 单个条目的全选
                             */
                            mProductIdArrayList.get(position).setCheckTitle(true);
                            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                                if (!mProductIdArrayList.get(i).isTitle()
                                        && mProductIdArrayList.get(i).getBusiId() == busiId) {
                                    mProductIdArrayList.get(i).setCanbuy(true);
                                }
                            }
                            /**
                             * 全选按钮的显示状态
                             */
                            showChooseAllProducts();
                            /**
                             * 购买是否开
                             */
                            showChooseProductsCanSettle();
                            notifyDataSetChanged();
                        } else {
                            mProductIdArrayList.get(position).setCheckTitle(false);
                            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                                if (!mProductIdArrayList.get(i).isTitle()
                                        && mProductIdArrayList.get(i).getBusiId() == busiId) {
                                    mProductIdArrayList.get(i).setCanbuy(false);
                                }
                            }

                            showChooseProductsCanSettle();
                            isNeedToSetAllProductCancel = false;
                            mBt_good_appliance_repair6.setChecked(false);
                            isNeedToSetAllProductCancel = true;
                            notifyDataSetChanged();
                        }
                        setTotalPriceAll();
                    }
                });
            }

            return convertView;
        }

        /**
         * Enables settling as soon as any row, title rows included, has canbuy set, and disables
         * it when none do.
         */
        private void showChooseProductsCanSettle() {
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                if (mProductIdArrayList.get(i).isCanbuy()) {
                    mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_go_to_pay_selector));
                    mBt_settle_account.setClickable(true);
                    return;
                }
            }
            mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_cancel));
            mBt_settle_account.setClickable(false);
        }
        /**
         * 显示全选按钮的状态显示
         */
        private void showChooseAllProducts() {
            for (int i = 0; i < mProductIdArrayList.size(); i++) {

                if (!mProductIdArrayList.get(i).isTitle()
                        && !mProductIdArrayList.get(i).isCanbuy()) {
                    mBt_good_appliance_repair6.setChecked(false);
                    return;
                }

            }
            mBt_good_appliance_repair6.setChecked(true);
        }
        /**
         * 判断所有的商品中是否有选中的，如果有则结算显示到达状态
         */
        private boolean checkAllProductIsExactCanBuy() {
            boolean otherAllCanBuy = false;
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                if (!mProductIdArrayList.get(i).isTitle()) {
                    if (mProductIdArrayList.get(i).isCanbuy()) {
                        otherAllCanBuy = true;
                        break;
                    }
                }
            }
            return otherAllCanBuy;
        }
        /**
         * 判断所有商品是否都是选中状态
         * */

        private boolean checkOtherBusIdAllCanBuy() {
            boolean otherAllCanBuy = true;
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                if (!mProductIdArrayList.get(i).isTitle()) {
                    if (!mProductIdArrayList.get(i).isCanbuy()) {
                        otherAllCanBuy = false;
                        break;
                    }
                }
            }
            return otherAllCanBuy;
        }
        /**
         * 判断集合中是否有选中状态的数据
         */
        private boolean checkBusidIsExactCannBuy() {
            boolean canbuy = false;
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                if (mProductIdArrayList.get(i).isCanbuy()) {
                    canbuy = true;
                    break;
                }
            }
            return canbuy;
        }

        private boolean checkBusidIsExactCannotBuy() {
            boolean canbuy = true;
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                if (!mProductIdArrayList.get(i).isCanbuy()) {
                    canbuy = false;
                    break;
                }
            }
            return canbuy;
        }

        private boolean checkBusidIsExact() {
            boolean canbuy = true;
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                if (mProductIdArrayList.get(i).isCanbuy()) {
                    canbuy = true;
                    break;
                }
            }
            return canbuy;
        }

        /**
         * 检查同样的busid号的商品的是不是都是选中状态
         */
        private boolean checkProductIsCanBuy(int busiId) {
            boolean canbuy = true;
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                if (!mProductIdArrayList.get(i).isTitle()) {
                    if (mProductIdArrayList.get(i).getBusiId() == busiId) {
                        if (!mProductIdArrayList.get(i).isCanbuy()) {
                            canbuy = false;
                            break;
                        }
                    }
                }

            }
            return canbuy;
        }

        /**
         * 同样busId的商品中是否有勾选状态的
         */
        private boolean checkProductIsCanBuyExact(int busiId) {
            boolean canbuy = false;
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                if (!mProductIdArrayList.get(i).isTitle()) {
                    if (mProductIdArrayList.get(i).getBusiId() == busiId) {
                        if (mProductIdArrayList.get(i).isCanbuy()) {
                            canbuy = true;
                            break;
                        }
                    }
                }

            }
            return canbuy;
        }
    }


}
