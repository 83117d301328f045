/*
 * Shows the shopping cart as one flat list built from the merchant-grouped cart held by the
 * application object: each merchant becomes a title row followed by its product rows in
 * mProductIdArrayList, which the inner adapter draws by position and every handler edits in place.
 * Selection lives on the beans themselves, with canbuy on product rows and checkTitle on title
 * rows. The row checkboxes, merchant checkboxes and the select-all box keep those flags, the
 * settle button's look and clickability, and the total price in step with each other. The bottom
 * button either settles, sending the selected products of a single merchant to the order screen,
 * or, in edit mode, deletes the selected products from the application data and the list. After
 * any deletion the rows are rebuilt from the application data by getDataFromApplication, then
 * intEventOnClick rebuilds the adapter and the page listeners.
 */
package com.obnetor.anjuwang.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanravio.framework.widget.RemoteImageView;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.User;
import com.obnetor.anjuwang.activity.CommitOrderActivity;
import com.obnetor.anjuwang.adapter.ListBaseAdapter;
import com.obnetor.anjuwang.api.response.RepairGohomeBusIdResponse;
import com.obnetor.anjuwang.common.Contant;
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
 * @描述: 购物车页面
 */

public class ShoppingCarFragment extends CustomNetWorkFragment implements View.OnClickListener {

    /**
     * Top-right toggle between settle and edit mode; its text and the bottom button's text are
     * swapped together in its click listener.
     */
    private TextView mRightText;
    /**
     * List view over the flattened rows; it gets a brand new adapter each time the rows are
     * rebuilt.
     */
    private ScrollListviewDelete mLl_shoppingcar_busid_item;
    /**
     * True while the page is in settle mode; the top-right toggle flips it and swaps both labels,
     * and the total row is hidden while it is false.
     */
    private boolean isEdit = true;
    /**
     * Selected product rows gathered on each settle click; it is replaced by a fresh list per
     * click, then passed to the order screen and stored on the application object.
     */
    private List<RepairGohomeBusIdResponse.ProListBean> mCanBuyRepairProductList;
    /**
     * Merchant ids already seen while recording first positions; HashSet.add returning false marks
     * an id that is already there.
     */
    private Set<Integer> mBusIdListData;
    /**
     * Index of the first row of each merchant in mProductIdArrayList; since a title row is always
     * added before that merchant's products, this is the title row's index.
     */
    private List<Integer> savePositionData;
    /**
     * Bottom button: its current text decides between settling and deleting in onClick, and its
     * background and clickability show whether anything is selected.
     */
    private Button mBt_settle_account;
    /**
     * Moved by the per-row plus and minus buttons of every product row, without bounds, separately
     * from each row's quantity, which is floored at one.
     */
    private int mUser_buyservice_num;
    /**
     * Shows the total of the selected rows, formatted with two decimals.
     */
    private TextView mTv_price;
    /**
     * Sum that getDataFromApplication adds every row's quantity times price into; the price text
     * itself is computed separately by setTotalPriceAll from selected rows only.
     */
    private float mTotalPrice = 0;
    /**
     * Last state the select-all listener received.
     */
    private boolean isAllChecked = true;
    /**
     * Set to false by item and title handlers just before they uncheck the all-select box; the
     * all-select listener reads it, and the handlers set it back to true after the uncheck.
     */
    private boolean isNeedToSetAllProductCancel = true;
    /**
     * Row holding the total price; set INVISIBLE in edit mode, so it keeps its space in the
     * layout.
     */
    private RelativeLayout mRl_shoppingcar_allprice;
    /**
     * Select-all checkbox; its listener rewrites every row's selection unless
     * isNeedToSetAllProductCancel is false at the moment it is unchecked.
     */
    private CheckBox mBt_good_appliance_repair6;
    /**
     * Placeholder shown when the cart has nothing to list.
     */
    private RelativeLayout mIv_middle_shoppingcar_empty;
    private List<Integer> mProductId;
    /**
     * Flattened rows: for each merchant with a name, one title bean with isTitle true, then that
     * merchant's product beans; the index in this list is the adapter position.
     */
    private List<RepairGohomeBusIdResponse.ProListBean> mProductIdArrayList;
    /**
     * Merchant-grouped cart as read from the application object on the latest rebuild.
     */
    private List<RepairGohomeBusIdResponse> mRepairGohomeBusIdResponsesArrayList;
    /**
     * Adapter whose getView reads rows from the outer mProductIdArrayList field by position, so
     * changes to that list appear after notifyDataSetChanged.
     */
    private ShoppingCarProductNewAdapter mShoppingCarProductNewAdapter;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my_shopping_car;
    }

    /**
     * Loads the rows first and wires the listeners second; intEventOnClick builds its adapter from
     * the list that getDataFromApplication has just produced, so the order matters.
     */
    @Override
    public void initData() {
        super.initData();
        Log.d("===ShoppingCarFragment=", "====initData=====");
        getDataFromApplication();
        intEventOnClick();
    }

    /**
     * 调用Fragment生命周期函数
     */
    @Override
    public void onResume() {
        // Rebuilds the rows and a new adapter from the application's cart list on every resume, so
        // the page shows that list's content as it is at that moment.
        super.onResume();
        getDataFromApplication();
        intEventOnClick();
    }

    @Override
    protected void iniViewChild(View view) {
        // Binds the views that every other method dereferences without null checks, so this must
        // have run before initData, onResume or initEvent reach them.
        super.iniViewChild(view);
        mRl_shoppingcar_allprice = (RelativeLayout) view.findViewById(R.id.rl_shoppingcar_allprice);
        mBt_good_appliance_repair6 = (CheckBox) view.findViewById(R.id.bt_good_appliance_repair6);
        mBt_settle_account = (Button) view.findViewById(R.id.bt_settle_account);
        mTv_price = (TextView) view.findViewById(R.id.tv_price);
        mLl_shoppingcar_busid_item = (ScrollListviewDelete) view.findViewById(R.id.ll_shoppingcar_busid_item);
        mRightText = (TextView) view.findViewById(R.id.tv_right_edite);
        mIv_middle_shoppingcar_empty = (RelativeLayout) view.findViewById(R.id.iv_middle_shoppingcar_empty);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // intEventOnClick also runs from initData and onResume; each call replaces the previous
        // listeners and adapter rather than adding more.
        intEventOnClick();
    }

    /**
     * Sets up the adapter and all page-level listeners for the current rows and refreshes the
     * total; it can run many times, because each setter replaces what the previous call attached.
     */
    private void intEventOnClick() {
        mBt_settle_account.setOnClickListener(this);
        // The total is refreshed first so the price text matches the current selection even when
        // the method returns early below.
        setTotalPriceAll();
        //判断当前购物车中是否有可配置的产品
        if (mProductIdArrayList != null) { //当保存可购买产品的不等于空时，判断该集合中是否有可购买产品
            // Fewer than two rows means there is at most a title and no product, because a title
            // always precedes its products; a list of size 1 holds only a title row. The early
            // return also leaves the listeners below unattached for this call.
            if (mProductIdArrayList.size() <= 1) { //当前不满足有购买的产品，显示列表为空结果
                mIv_middle_shoppingcar_empty.setVisibility(View.VISIBLE);
                mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_cancel));
                mBt_settle_account.setClickable(false);
                mBt_good_appliance_repair6.setChecked(false);
                mBt_good_appliance_repair6.setClickable(false);
                Log.d("==mProductIdArrayList=", "========值有问题==");
                return;
            }
            // A new adapter per call makes the list view pick up the freshly built rows.
            mShoppingCarProductNewAdapter = new ShoppingCarProductNewAdapter(mProductIdArrayList);
            mLl_shoppingcar_busid_item.setAdapter(mShoppingCarProductNewAdapter);
            mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_go_to_pay_selector));
            mBt_settle_account.setClickable(true);
            // If a select-all listener from an earlier call is attached and the box was unchecked,
            // this fires it and marks every row selected; on the first call no listener exists
            // yet.
            mBt_good_appliance_repair6.setChecked(true);
            mBt_good_appliance_repair6.setClickable(true);
            mIv_middle_shoppingcar_empty.setVisibility(View.GONE);
        }

        // Row taps do nothing here; all row actions come from each row's own buttons and
        // checkboxes.
        mLl_shoppingcar_busid_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        //右上角的编辑控件
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles mode: the bottom button text becomes the delete or the settle label, and
                // onClick later dispatches by comparing that text with fixed literals, so the
                // resource strings must equal those literals for either branch to run.
                if (isEdit) {
                    isEdit = false;
                    mRightText.setText(getResources().getString(R.string.edite_shoppingcar_right_title));
                    mBt_settle_account.setText(getResources().getString(R.string.edite_shoppingcar_account_delete));
                    //隐藏合计的总价格
                    mRl_shoppingcar_allprice.setVisibility(View.INVISIBLE);
                } else {
                    isEdit = true;
                    mRightText.setText(getResources().getString(R.string.my_shoppingcar_righttitle));
                    mBt_settle_account.setText(getResources().getString(R.string.edite_shoppingcar_settle_account));
                    //显示合计的总价格
                    mRl_shoppingcar_allprice.setVisibility(View.VISIBLE);
                }

            }
        });
        //全选按钮
        mBt_good_appliance_repair6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked: every product row becomes selected, every title ticked, and settling is
                // enabled.
                if (isChecked) {
                    isAllChecked = true;
                    mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_go_to_pay_selector));
                    mBt_settle_account.setClickable(true);
                    for (int i = 0; i < mProductIdArrayList.size(); i++) {
                        if (!mProductIdArrayList.get(i).isTitle()) {
                            mProductIdArrayList.get(i).setCanbuy(true);
                        }
                        if (mProductIdArrayList.get(i).isTitle()) {
                            mProductIdArrayList.get(i).setCheckTitle(true);
                        }
                    }
                    mShoppingCarProductNewAdapter.notifyDataSetChanged();
                } else {
                    isAllChecked = false;
                    // The flag is false only while a row or title handler unchecks this box to
                    // reflect a partial selection; then the other rows keep their state and only a
                    // redraw happens.
                    if ((isNeedToSetAllProductCancel) == true) {
                        mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_cancel));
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
                    // Restores the flag, so a later uncheck by the user again clears every row.
                    isNeedToSetAllProductCancel = true;
                }
                // Runs after either branch so the price text follows the new selection.
                setTotalPriceAll();
            }
        });
    }

    /**
     * Rebuilds mProductIdArrayList from the application's merchant-grouped cart and sets the
     * button, select-all box and empty view to match. The bookkeeping sets are created anew on
     * every call, so recorded positions never carry over from an older list.
     */
    private void getDataFromApplication() {
        mBusIdListData = new HashSet<>();
        savePositionData = new ArrayList<>();
        mCanBuyRepairProductList = new ArrayList<>();
        AnJuWangApplication application = (AnJuWangApplication) mActivity.getApplication();
        mRepairGohomeBusIdResponsesArrayList = application.getRepairGohomeBusIdResponsesArrayList();
        // An empty cart disables settling and the select-all box, shows the placeholder, and
        // clears any existing rows so the list view shows nothing.
        if (mRepairGohomeBusIdResponsesArrayList.size() == 0) {
            mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_cancel));
            mBt_settle_account.setClickable(false);
            mBt_good_appliance_repair6.setChecked(false);
            mBt_good_appliance_repair6.setClickable(false);
            Log.d("从Application中获取数据", "=====获取数据失败  为空");
            mIv_middle_shoppingcar_empty.setVisibility(View.VISIBLE);
            if (mProductIdArrayList != null) {
                mProductIdArrayList.clear();
            }
            mShoppingCarProductNewAdapter = new ShoppingCarProductNewAdapter(mProductIdArrayList);
            mLl_shoppingcar_busid_item.setAdapter(mShoppingCarProductNewAdapter);
            mShoppingCarProductNewAdapter.notifyDataSetChanged();
        } else {
            //当前已有可以购买的商品
            mProductIdArrayList = new ArrayList<>();
            if (mProductIdArrayList != null) {
                mProductIdArrayList.clear();
            }
            // Flattens merchants in their stored order: merchants A with two products and B with
            // one give rows [A title, A1, A2, B title, B1], five rows in all.
            for (int k = 0; k < mRepairGohomeBusIdResponsesArrayList.size(); k++) {
                //添加商户标题项
                if (!mRepairGohomeBusIdResponsesArrayList.get(k).getBusiName().equals("")) {
                    RepairGohomeBusIdResponse.ProListBean proListBean = new RepairGohomeBusIdResponse.ProListBean();
                    proListBean.setBusiName(mRepairGohomeBusIdResponsesArrayList.get(k).getBusiName());
                    proListBean.setBusiId(mRepairGohomeBusIdResponsesArrayList.get(k).getBusiId());
                    proListBean.setBusiImg(mRepairGohomeBusIdResponsesArrayList.get(k).getBusiImg());
                    // Title beans carry only the merchant's name, id and image; they are marked as
                    // titles and start ticked.
                    proListBean.setIsTitle(true);
                    //将checkBox默认设置为被选中
                    proListBean.setCheckTitle(true);
                    mProductIdArrayList.add(proListBean);
                    List<RepairGohomeBusIdResponse.ProListBean> productArrayList = mRepairGohomeBusIdResponsesArrayList.get(k).getProList();
                    for (int i = 0; i < productArrayList.size(); i++) {
                        RepairGohomeBusIdResponse.ProListBean proListBeans = productArrayList.get(i);
                        // Product beans from the merchant's list are marked as products and
                        // selected, so every product starts counted in the total and in the settle
                        // set.
                        proListBeans.setIsTitle(false);
                        proListBeans.setCanbuy(true);
                        // The first image's path becomes the row icon; a product without images
                        // shows the default.
                        proListBeans.setImagPath(productArrayList.get(i).getFirstImgPath());
                        mProductIdArrayList.add(proListBeans);
                    }
                }
            }
            // Sets the selectable or empty state from the row count; the branch below then applies
            // the same state again for a non-empty list.
            showEmptyShoppingCar();
            if (mProductIdArrayList != null && mProductIdArrayList.size() != 0) {
                mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_go_to_pay_selector));
                mBt_settle_account.setClickable(true);
                mBt_good_appliance_repair6.setChecked(true);
                mBt_good_appliance_repair6.setClickable(true);
                mIv_middle_shoppingcar_empty.setVisibility(View.GONE);
                //记录每个商户第一次出现时的位置
                for (int i = 0; i < mProductIdArrayList.size(); i++) {
                    // Set.add returns true only the first time a merchant id appears; rows with
                    // merchant ids [1, 1, 1, 2, 2] record positions [0, 3].
                    if (mBusIdListData.add(mProductIdArrayList.get(i).getBusiId())) {
                        //若当前集合中没有这个元素，则执行加入集合中
                        if (savePositionData.contains(i)) {
                            Log.d("添加数据到集合中", "==savePositionData.add(i);==++++++++++" + "数据已有不进行添加.add(i)" + "====i=");
                        } else {
                            savePositionData.add(i);
                            Log.d("添加数据到集合中", "==savePositionData.add(i);==++++++++++" + "savePositionData.add(i)" + "====i=" + i);
                        }
                    }
                }
                //计算合计的总价格
                for (int i = 0; i < mProductIdArrayList.size(); i++) {
                    // Every row counts here regardless of selection and the result is added to the
                    // field; the text shown comes from setTotalPriceAll, which sums selected rows
                    // only.
                    float totalPriceAll = mProductIdArrayList.get(i).getBuyNum() * mProductIdArrayList.get(i).getProductPrices();
                    mTotalPrice += totalPriceAll;
                }
                setTotalPriceAll();
            } else {
                mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_cancel));
                mBt_settle_account.setClickable(false);
                mBt_good_appliance_repair6.setChecked(false);
                mBt_good_appliance_repair6.setClickable(false);
                Log.d("从Application中获取数据", "=====获取数据失败  为空");
                mIv_middle_shoppingcar_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    //判断该商户下是否还有多于一个商品，有的话只删除选中的那一项，
    // 只有一项的情况下，才删除整个标题项
    private boolean checkIsDeleteTitle(int position) {
        // Counts product rows that share the given row's merchant; for rows [T5, P5, P5, T7, P7],
        // position 1 gives a count of 2 and so true, meaning only that row should go, while
        // position 4 gives 1 and so false, meaning the title goes as well.
        int productNum = 0;
        int busiId = mProductIdArrayList.get(position).getBusiId();
        for (int i = 0; i < mProductIdArrayList.size(); i++) {
            if (!mProductIdArrayList.get(i).isTitle() && mProductIdArrayList.get(i).getBusiId() == busiId) {
                productNum++;
            }
        }
        return productNum > 1;
    }

    /**
     * Recomputes the shown total from selected rows only, using a local sum that starts at zero on
     * every call and hides the field of the same name. Selected rows 2 × 15.5 and 1 × 9.9 give
     * 40.9, shown as ¥40.90; a null list, an empty list or no selection shows ¥0.00.
     */
    private void setTotalPriceAll() {
        //计算合计的总价格
        float mTotalPrice = 0;
        //只累计被选中的商品
        if (mProductIdArrayList != null && mProductIdArrayList.size() != 0) {
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                //判断该条数据，是否被选来判断计算合计
                if (mProductIdArrayList.get(i).isCanbuy()) {
                    float totalPriceAll = mProductIdArrayList.get(i).getBuyNum() * mProductIdArrayList.get(i).getProductPrices();
                    mTotalPrice += totalPriceAll;
                    Log.d("从Application中获取数据", "======mListRepairResponse.get(i).getProductName()======="
                            + mProductIdArrayList.get(i).getProductName());
                }
            }
        }
        //实现格式化输出
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // The pattern always prints two decimals and at least one integer digit, so 0.5 is shown
        // as 0.50 and 12 as 12.00.
        mTv_price.setText("¥" + decimalFormat.format(mTotalPrice));
    }

    /**
     * Puts the page in the selectable state when any row exists and in the empty state otherwise;
     * unlike intEventOnClick it treats a list holding a single row as non-empty.
     */
    private void showEmptyShoppingCar() {
        if (mProductIdArrayList != null && mProductIdArrayList.size() != 0) {
            mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_go_to_pay_selector));
            mBt_settle_account.setClickable(true);
            // Ticking the box here can fire the select-all listener, which marks every row
            // selected.
            mBt_good_appliance_repair6.setChecked(true);
            mBt_good_appliance_repair6.setClickable(true);
            mIv_middle_shoppingcar_empty.setVisibility(View.GONE);
            setTotalPriceAll();
        } else {
            mIv_middle_shoppingcar_empty.setVisibility(View.VISIBLE);
            mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_cancel));
            mBt_settle_account.setClickable(false);
            mBt_good_appliance_repair6.setChecked(false);
            mBt_good_appliance_repair6.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the bottom button is registered with this listener.
        switch (v.getId()) {
            case R.id.bt_settle_account:
                //执行结算操作
                if (mBt_settle_account.getText().equals("结算")) {
                    Log.d("当前button的值为", "========mBt_settle_account.getText()==" + mBt_settle_account.getText());
                    if (mProductIdArrayList != null && mProductIdArrayList.size() != 0) {
                        //查看当前是否登录
                        boolean isLogin = checkUserLogin();
                        if (!isLogin) {
                            return;
                        }
                        //重置待结算的商品列表
                        if (mCanBuyRepairProductList != null) {
                            // A fresh list per click keeps selections from earlier clicks from
                            // piling up.
                            mCanBuyRepairProductList = new ArrayList<>();
                        }
                        if (mProductIdArrayList != null) {
                            //判断列表中是否有数据，有数据才可以进行结算
                            if (mProductIdArrayList.size() > 0) {
                                //将整个列表中所有的商品，只要是被选中且可购买的就加到结算列表中
                                for (int i = 0; i < mProductIdArrayList.size(); i++) {
                                    if (!mProductIdArrayList.get(i).isTitle()) {
                                        if (mProductIdArrayList.get(i).isCanbuy()) {
                                            Log.d("当前产品是否属于同一个商户", "=获取产品的图片url==mProductIdArrayList.get(i).getImagPath()=="
                                                    + mProductIdArrayList.get(i).getImagPath());
                                            mCanBuyRepairProductList.add(mProductIdArrayList.get(i));
                                        }
                                    }
                                }
                                // With nothing selected the click has no visible effect.
                                if (mCanBuyRepairProductList.size() > 0) {
                                    //所选商品属于同一个商户时，跳转到订单确认界面
                                    boolean isBelongOneBusId = checkBuyProductIsBelongOneBusId(mCanBuyRepairProductList);
                                    Log.d("当前产品是否属于同一个商户", "===isBelongOneBusId==" + isBelongOneBusId);
                                    // Products from more than one merchant are not settled
                                    // together; a notice dialog is shown instead and nothing is
                                    // sent.
                                    if (isBelongOneBusId) {
                                        // The ids follow row order, so selected products 11 and 14
                                        // are passed as [11, 14], alongside the full beans under a
                                        // second key.
                                        List<Integer> list = new ArrayList<>();
                                        for (int i = 0; i < mCanBuyRepairProductList.size(); i++) {
                                            //收集待购买产品的productId，传到结算页面上
                                            list.add(mCanBuyRepairProductList.get(i).getProductId());
                                        }
                                        Intent intent = new Intent(mActivity, CommitOrderActivity.class);
                                        Bundle bundlenew = new Bundle();
                                        bundlenew.putSerializable(Contant.BUY_PRODUCT_ID, (Serializable) list);
                                        //将可购买的产品对应的数据传入确认页面
                                        bundlenew.putSerializable(Contant.CANBUY_REPAIR_PRODUCT_LIST, (Serializable) mCanBuyRepairProductList);
                                        intent.putExtra(Contant.TO_COMMITORDERACTIVITY_DATA, 2);
                                        AnJuWangApplication application = (AnJuWangApplication) mActivity.getApplication();
                                        //向Application保存购买产品数据
                                        if (mCanBuyRepairProductList != null) {
                                            // The same selection is stored on the application
                                            // object as well as placed in the bundle.
                                            application.setListRepairBuyProductResponse(mCanBuyRepairProductList);
                                        }
                                        intent.putExtras(bundlenew);
                                        startActivity(intent);
                                    } else {
                                        //弹出提示对话框，当前商品不属于一个商户，无法进入购买结算
                                        NoticeChooseOneBusIdDialog noticeChooseOneBusIdDialog =
                                                new NoticeChooseOneBusIdDialog(mActivity, R.style.dialog);
                                        noticeChooseOneBusIdDialog.SetDialogData(getResources().getString(R.string.notice_choose_one_busid_name),
                                                getResources().getString(R.string.notice_choose_one_busid_desc));
                                        noticeChooseOneBusIdDialog.show();
                                    }
                                }
                            } else {
                                Log.d("===mProductIdArrayList=", "==========mProductIdArrayList.size()====" + mProductIdArrayList.size());
                            }
                        }
                    }
                } else if (mBt_settle_account.getText().equals("删除")) {
                    Log.d("当前button的值为", "========mBt_settle_account.getText()==" + mBt_settle_account.getText());
                    //将ListView中选中的Item项删除，在数据集中将选中数据删除，同时删除Application对应数据
                    for (int i = -1; i < mProductIdArrayList.size(); i++) {
                        deleteChooseProducts();
                        mShoppingCarProductNewAdapter.notifyDataSetChanged();
                    }
                    Log.d("===============", "MyShoppingCarActivity+====删除数据成功");
                    Log.d("===============", "MyShoppingCarActivity+====删除数据成功====mProductIdArrayList.size()==" +
                            mProductIdArrayList.size());
                    //重新加载购物车数据
                    getDataFromApplication();
                    // The reload above rebuilds the rows from the application data, so what the
                    // list shows afterwards is what the application now holds rather than the
                    // local removals.
                    intEventOnClick();
                    showEmptyShoppingCar();
                    //再刷新
                    mShoppingCarProductNewAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    //删除那些选中的产品数据
    private void deleteChooseProducts() {
        // For each selected row, removes that product from the application's merchant-grouped cart
        // and then from the flat list, merchant title included when it was the merchant's last
        // product.
        for (int j = 0; j < mProductIdArrayList.size(); j++) {
            if (mProductIdArrayList.get(j).isCanbuy()) {
                int productId = mProductIdArrayList.get(j).getProductId();
                int busiId = mProductIdArrayList.get(j).getBusiId();
                AnJuWangApplication application = (AnJuWangApplication) mActivity.getApplication();
                List<RepairGohomeBusIdResponse> applicationRepairGoHomeBusIdResponseArray = application.getRepairGohomeBusIdResponsesArrayList();
                int i = 0;
                for (i = 0; i < applicationRepairGoHomeBusIdResponseArray.size(); i++) {
                    // Merchants are matched by id; the loop scans every merchant entry.
                    if ((applicationRepairGoHomeBusIdResponseArray.get(i).getBusiId()) == busiId) {
                        RepairGohomeBusIdResponse productRepairGoHomeBusIdResponseArray = applicationRepairGoHomeBusIdResponseArray.get(i);
                        int size = productRepairGoHomeBusIdResponseArray.getProList().size();
                        // size counts the products still stored in the application for this
                        // merchant, before this removal.
                        if (size == 1) {
                            //该商户只剩这一个商品时，移除整个商户数据
                            applicationRepairGoHomeBusIdResponseArray.remove(i);
                            // The shortened list is written back as the application's cart list.
                            application.setRepairGohomeBusIdResponsesArrayList(applicationRepairGoHomeBusIdResponseArray);
                            List<RepairGohomeBusIdResponse> list = application.getRepairGohomeBusIdResponsesArrayList();
                            if (list != null && list.size() != 0) {
                                Log.d("重新获取的Application中的值为", "=1======getBusiName==" + list.get(0).getBusiName());
                            } else {
                                Log.d("重新获取的Application中的值为", "=1======getBusiName======为空");
                            }
                        } else if ((size > 1)) {
                            List<RepairGohomeBusIdResponse.ProListBean> proListBeanList = productRepairGoHomeBusIdResponseArray.getProList();
                            for (int k = 0; k < proListBeanList.size(); k++) {
                                if (proListBeanList.get(k).getProductId() == productId) {
                                    // Removal by index inside the loop; the bound is read again
                                    // each step, so the loop continues over the shortened list.
                                    proListBeanList.remove(k);
                                    productRepairGoHomeBusIdResponseArray.setProList(proListBeanList);
                                    //用更新后的商户数据重建集合，其他商户数据保持不变
                                    List<RepairGohomeBusIdResponse> repairGoHomeBusIdResponseNew = new ArrayList<>();
                                    for (int p = 0; p < applicationRepairGoHomeBusIdResponseArray.size(); p++) {
                                        if (p == i) {
                                            repairGoHomeBusIdResponseNew.add(productRepairGoHomeBusIdResponseArray);
                                        } else {
                                            repairGoHomeBusIdResponseNew.add(applicationRepairGoHomeBusIdResponseArray.get(p));
                                        }
                                    }
                                    // The application receives a new list holding the same
                                    // merchants in the same order, where index i holds the updated
                                    // merchant entry.
                                    application.setRepairGohomeBusIdResponsesArrayList(repairGoHomeBusIdResponseNew);
                                    List<RepairGohomeBusIdResponse> list = application.getRepairGohomeBusIdResponsesArrayList();
                                    Log.d("重新获取的Application中的值为", "=2=====getBusiName==" + list.get(0).getBusiName());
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
                // More than one product row of this merchant means only this row goes; otherwise
                // the merchant's title row and its last product go together.
                boolean isDeleteTitle = checkIsDeleteTitle(j);
                if (isDeleteTitle) {
                    // Removing row j slides the next row into index j, and the loop's increment
                    // then passes over it; the repeated calls from onClick cover such rows.
                    mProductIdArrayList.remove(j);
                } else {
                    //移除该商户的标题项和商品项
                    for (i = 0; i < mProductIdArrayList.size(); i++) {
                        if (mProductIdArrayList.get(i).getBusiId() == busiId) {
                            mProductIdArrayList.remove(i);
                            mShoppingCarProductNewAdapter.notifyDataSetChanged();
                        }
                    }
                    for (i = 0; i < mProductIdArrayList.size(); i++) {
                        if (mProductIdArrayList.get(i).getBusiId() == busiId) {
                            mProductIdArrayList.remove(i);
                            mShoppingCarProductNewAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    //检查当前购买的产品是否属于同一个商户
    private boolean checkBuyProductIsBelongOneBusId(List<RepairGohomeBusIdResponse.ProListBean> canBuyRepairProductList) {
        //用于判断将所有选中购买的商品遍历后，是否属于同一个商户Id
        boolean isBelongOneBusId = true;
        // Compares each selected product's merchant with the next one's; if every neighbouring
        // pair matches, all share one merchant. Lists with zero or one item skip the loop and
        // count as one merchant. For merchant ids [3, 3, 5], 3 against 3 passes, 3 against 5
        // fails, and the result is false.
        for (int i = 0; i < canBuyRepairProductList.size() - 1; i++) {
            //判断后面的是否和本位置的是否相等，不相等则将isBelongOneBusId的值设置为false，并中断for循环
            int temp = i + 1;
            if (temp >= canBuyRepairProductList.size()) {
                temp = canBuyRepairProductList.size() - 1;
            }
            if (canBuyRepairProductList.get(i).getBusiId() != canBuyRepairProductList.get(temp).getBusiId()) {
                isBelongOneBusId = false;
                break;
            }
        }
        return isBelongOneBusId;
    }

    /**
     * 检查用户是否登录，用于购买商品时
     */
    private boolean checkUserLogin() {
        // A community user id of 0 counts as not logged in; the dialog is shown and false is
        // returned, which stops settling in onClick.
        boolean isUserLogin = true;
        User user = new User();
        int communityUserId = user.getCommunityUserId();
        Log.d("communityUserId", "communityUserId==" + communityUserId);
        if (communityUserId == 0) {
            isUserLogin = false;
            String descStr = this.mActivity.getResources().getString(R.string.dialog_unlogin);
            String titleStr = this.mActivity.getResources().getString(R.string.dialog_tv_title);
            showDefaultDialog(titleStr, descStr);
        }
        return isUserLogin;
    }

    private void showDefaultDialog(String title, String desc) {
        // Shown with the same dialog style as the merchant notice used during settling.
        ShopCarBaseDialog dialog = new ShopCarBaseDialog(mActivity, R.style.dialog);
        dialog.SetDialogData(title, desc);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // References are dropped after the base class has done its own teardown; the methods above
        // dereference these fields without null checks.
        super.onDestroy();
        //当前界面被销毁时，释放引用
        mRightText = null;
        mLl_shoppingcar_busid_item = null;
        mCanBuyRepairProductList = null;
        mBusIdListData = null;
        savePositionData = null;
        mBt_settle_account = null;
        mTv_price = null;
        mRl_shoppingcar_allprice = null;
        mBt_good_appliance_repair6 = null;
        mProductId = null;
        mRepairGohomeBusIdResponsesArrayList = null;
        mProductIdArrayList = null;
        mShoppingCarProductNewAdapter = null;
        mIv_middle_shoppingcar_empty = null;
    }

    //自定义Adapter
    class ShoppingCarProductNewAdapter extends ListBaseAdapter {
        /**
         * Padded in getView with one false per row and never shrunk.
         */
        List<Boolean> mChecked;

        /**
         * The list passed in goes to the base adapter, while getView reads rows from the outer
         * mProductIdArrayList field by position.
         */
        public ShoppingCarProductNewAdapter(List datas) {
            super(datas);
        }

        @Override
        public int getViewTypeCount() {
            return super.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        int num = 1;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Created lazily on the first getView call, then grown to match the current row count.
            if (mChecked == null) {
                mChecked = new ArrayList<>();
            }
            if (mProductIdArrayList != null) {
                for (int i = mChecked.size(); i < mProductIdArrayList.size(); i++) {
                    mChecked.add(false);
                }
            }
            ViewHolder holder = null;
            // Every call inflates a new view for the row's kind and ignores convertView, so a
            // recycled view of the other kind is never reused for the wrong row.
            if (mProductIdArrayList.size() > 0) {
                if (mProductIdArrayList.get(position).isTitle()) {
                    convertView = LayoutInflater.from(ShoppingCarFragment.this.mActivity)
                            .inflate(R.layout.shoppingcar_busid_serviceitem_title, parent, false);
                } else if (!(mProductIdArrayList.get(position).isTitle())) {
                    convertView = LayoutInflater.from(ShoppingCarFragment.this.mActivity)
                            .inflate(R.layout.shoppingcar_busid_serviceitem_new, parent, false);
                }
                // findViewById returns null for an id absent from the inflated layout, so each
                // branch below touches only the holder fields of its own row kind.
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
            if (mProductIdArrayList.size() > 0) {
                if (mProductIdArrayList.get(position).isTitle()) {
                    holder.tv_shoppingcar_busid_name.setText(mProductIdArrayList.get(position).getBusiName());
                    // The title checkbox is redrawn from the bean's checkTitle flag on every bind.
                    if (mProductIdArrayList.get(position).isCheckTitle()) {
                        holder.bt_good_appliance_repair1.setChecked(true);
                    } else {
                        holder.bt_good_appliance_repair1.setChecked(false);
                    }
                } else {
                    holder.itemServiceName.setText(mProductIdArrayList.get(position).getProductName());
                    //实现格式化输出
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    // The unit price uses the same two-decimal pattern as the total, so 15.5 is
                    // shown as 15.50.
                    holder.itemServicePrice.setText("￥" + decimalFormat.format(mProductIdArrayList.get(position).getProductPrices()));
                    holder.itemServiceNum.setText(mProductIdArrayList.get(position).getBuyNum() + "");
                    holder.itemServiceIcon.setImageUri(R.mipmap.users_manager_home_repair, mProductIdArrayList.get(position).getImagPath());
                    // The product checkbox is redrawn from canbuy on every bind, so selection
                    // survives scrolling.
                    if (mProductIdArrayList.get(position).isCanbuy()) {
                        holder.bt_good_appliance_repair5.setChecked(true);
                    } else if (!mProductIdArrayList.get(position).isCanbuy()) {
                        holder.bt_good_appliance_repair5.setChecked(false);
                    }
                }
                // Final copy so the anonymous listeners below can update this row's quantity text.
                final ViewHolder finalHolder = holder;
                // Listeners are attached anew on each bind and capture position, so they act on
                // whatever bean sits at that index when clicked.
                if (!mProductIdArrayList.get(position).isTitle()) {
                    holder.itemServiceLeftBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mUser_buyservice_num--;
                            int buynum = mProductIdArrayList.get(position).getBuyNum();
                            --buynum;
                            // Quantity never drops below one: 3 becomes 2, and 1 becomes 0, which
                            // is raised back to 1.
                            if (buynum <= 1) {
                                buynum = 1;
                            }
                            mProductIdArrayList.get(position).setBuyNum(buynum);
                            finalHolder.itemServiceNum.setText(buynum + "");
                            // The total is recomputed before the redraw so the price text and rows
                            // agree.
                            setTotalPriceAll();
                            notifyDataSetChanged();
                        }
                    });
                    holder.itemServiceRightBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mUser_buyservice_num++;
                            int buynum = mProductIdArrayList.get(position).getBuyNum();
                            // The plus button has no upper bound on the quantity.
                            ++buynum;
                            mProductIdArrayList.get(position).setBuyNum(buynum);
                            finalHolder.itemServiceNum.setText(buynum + "");
                            setTotalPriceAll();
                            notifyDataSetChanged();
                        }
                    });
                    holder.rl_delete_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes this one product whatever its selection: first from the
                            // application data, then locally, then everything is rebuilt from the
                            // application data.
                            int productId = mProductIdArrayList.get(position).getProductId();
                            int busiId = mProductIdArrayList.get(position).getBusiId();
                            AnJuWangApplication application = (AnJuWangApplication) mActivity.getApplication();
                            List<RepairGohomeBusIdResponse> applicationRepairGoHomeBusIdResponseArray = application.getRepairGohomeBusIdResponsesArrayList();
                            int i = 0;
                            for (i = 0; i < applicationRepairGoHomeBusIdResponseArray.size(); i++) {
                                if ((applicationRepairGoHomeBusIdResponseArray.get(i).getBusiId()) == busiId) {
                                    RepairGohomeBusIdResponse productRepairGoHomeBusIdResponseArray = applicationRepairGoHomeBusIdResponseArray.get(i);
                                    int size = productRepairGoHomeBusIdResponseArray.getProList().size();
                                    // The merchant's last product: the whole merchant entry is
                                    // removed from the application list.
                                    if (size == 1) {
                                        applicationRepairGoHomeBusIdResponseArray.remove(i);
                                        application.setRepairGohomeBusIdResponsesArrayList(applicationRepairGoHomeBusIdResponseArray);
                                    } else if ((size > 1)) {
                                        List<RepairGohomeBusIdResponse.ProListBean> proListBeanList = productRepairGoHomeBusIdResponseArray.getProList();
                                        // The bound re-reads the product list size each step, so
                                        // it shrinks as products are removed.
                                        for (int j = 0; j < productRepairGoHomeBusIdResponseArray.getProList().size(); j++) {
                                            if (proListBeanList.get(j).getProductId() == productId) {
                                                proListBeanList.remove(j);
                                                productRepairGoHomeBusIdResponseArray.setProList(proListBeanList);
                                                //用更新后的商户数据重建集合，其他商户数据保持不变
                                                List<RepairGohomeBusIdResponse> repairGoHomeBusIdResponseNew = new ArrayList<>();
                                                for (int k = 0; k < applicationRepairGoHomeBusIdResponseArray.size(); k++) {
                                                    if (k == i) {
                                                        repairGoHomeBusIdResponseNew.add(productRepairGoHomeBusIdResponseArray);
                                                    } else {
                                                        repairGoHomeBusIdResponseNew.add(applicationRepairGoHomeBusIdResponseArray.get(k));
                                                    }
                                                }
                                                application.setRepairGohomeBusIdResponsesArrayList(repairGoHomeBusIdResponseNew);
                                            }
                                        }
                                    }
                                }
                            }
                            // For rows [T5, P5, T7, P7], deleting position 3 finds one product of
                            // merchant 7, so row 3 is removed and the sweep then removes T7 at
                            // index 2; deleting position 1 when merchant 5 has two products
                            // removes only that row.
                            boolean isDeleteTitle = checkIsDeleteTitle(position);
                            if (isDeleteTitle) {
                                mProductIdArrayList.remove(position);
                            } else {
                                mProductIdArrayList.remove(position);
                                for (i = 0; i < mProductIdArrayList.size(); i++) {
                                    if (mProductIdArrayList.get(i).getBusiId() == busiId) {
                                        mProductIdArrayList.remove(i);
                                    }
                                }
                            }
                            // The rebuild replaces the local list with one made from the
                            // application data, and intEventOnClick attaches a new adapter.
                            getDataFromApplication();
                            intEventOnClick();
                            showEmptyShoppingCar();
                            notifyDataSetChanged();
                        }
                    });
                    holder.bt_good_appliance_repair5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // CompoundButton toggles its state before calling the click listener,
                            // so isChecked here is the state after the tap.
                            CheckBox cb = (CheckBox) v;
                            List<Integer> busidExact = new ArrayList<>();
                            //收集列表中所有标题项的商户id
                            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                                if (mProductIdArrayList.get(i).isTitle()) {
                                    busidExact.add(mProductIdArrayList.get(i).getBusiId());
                                }
                            }
                            int busiId = mProductIdArrayList.get(position).getBusiId();
                            //统计当前商户下的商品个数，并找到该商户标题项的位置
                            int num = 0;
                            int current_busid_nameId = -1;
                            // For rows [T5, P5, P5, T7, P7] and a tap on position 2, num becomes 2
                            // and current_busid_nameId becomes 0.
                            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                                if ((mProductIdArrayList.get(i).isTitle()) == false && (mProductIdArrayList.get(i).getBusiId()) == busiId) {
                                    num++;
                                }
                                if ((mProductIdArrayList.get(i).isTitle()) && (mProductIdArrayList.get(i).getBusiId()) == busiId) {
                                    current_busid_nameId = i;
                                }
                            }
                            if (cb.isChecked()) {
                                mProductIdArrayList.get(position).setCanbuy(true);
                                // With several products, the title ticks only if all of this
                                // merchant's products are now selected; with a single product,
                                // ticking it ticks the title.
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
                                // Select-all follows whether every product row in the whole list
                                // is selected; setChecked fires the select-all listener only when
                                // the box's state actually changes.
                                boolean checkOtherBusIdAllCanBuy = checkOtherBusIdAllCanBuy();
                                if (checkOtherBusIdAllCanBuy) {
                                    mBt_good_appliance_repair6.setChecked(true);
                                } else {
                                    mBt_good_appliance_repair6.setChecked(false);
                                }
                                mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_go_to_pay_selector));
                                mBt_settle_account.setClickable(true);
                            } else {
                                // Unticking a product always unticks its merchant's title, since
                                // that merchant now has an unselected product.
                                mProductIdArrayList.get(position).setCanbuy(false);
                                mProductIdArrayList.get(current_busid_nameId).setCheckTitle(false);
                                //先判断当前是否有titile控件下的产品数据还有被选中的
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
                                // This whole-list check runs last and decides the button's final
                                // state: enabled while any product row anywhere is still selected.
                                boolean checkAllProductIsExactCanBuy = checkAllProductIsExactCanBuy();
                                if (checkAllProductIsExactCanBuy) {
                                    mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_go_to_pay_selector));
                                    mBt_settle_account.setClickable(true);
                                } else {
                                    mBt_settle_account.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_cancel));
                                    mBt_settle_account.setClickable(false);
                                }
                                // Lowered so that, if the uncheck below fires the select-all
                                // listener, it only redraws instead of clearing every row's
                                // selection.
                                isNeedToSetAllProductCancel = false;
                                mBt_good_appliance_repair6.setChecked(false);
                                // A box that was already unchecked runs no listener, so the flag
                                // is set back here and the rows are redrawn for the title's state.
                                isNeedToSetAllProductCancel = true;
                                notifyDataSetChanged();
                            }
                            setTotalPriceAll();
                        }
                    });
                }
                if (mProductIdArrayList.get(position).isTitle()) {
                    holder.bt_good_appliance_repair1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Merchant title checkbox; as with product rows, isChecked already
                            // holds the state after the tap.
                            CheckBox cb = (CheckBox) v;
                            List<Integer> busidExact = new ArrayList<>();
                            //收集列表中所有标题项的商户id
                            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                                if (mProductIdArrayList.get(i).isTitle()) {
                                    busidExact.add(mProductIdArrayList.get(i).getBusiId());
                                }
                            }
                            // The merchant id taken from the title row selects which product rows
                            // follow its checkbox.
                            int busiId = mProductIdArrayList.get(position).getBusiId();
                            if (cb.isChecked()) {
                                if (mProductIdArrayList.get(position).isCheckTitle()) {
                                }
                                mProductIdArrayList.get(position).setCheckTitle(true);
                                Log.d("选中该控件", "=======MyShoppingCarActivity===isChecked=" + cb.isChecked());
                                //选中该商户下的所有商品
                                for (int i = 0; i < mProductIdArrayList.size(); i++) {
                                    if (!(mProductIdArrayList.get(i).isTitle()) && mProductIdArrayList.get(i).getBusiId() == busiId) {
                                        mProductIdArrayList.get(i).setCanbuy(true);
                                    }
                                }
                                // showChooseAllProducts ticks select-all only if every product in
                                // the list is selected, and showChooseProductsCanSettle enables
                                // settling if any row is selected.
                                showChooseAllProducts();
                                showChooseProductsCanSettle();
                                notifyDataSetChanged();
                            } else {
                                Log.d("mProductIdArrayList", "==选中该控件=====MyShoppingCarActivity===isChecked=" + cb.isChecked());
                                //取消选中该商户下的所有商品
                                mProductIdArrayList.get(position).setCheckTitle(false);
                                for (int i = 0; i < mProductIdArrayList.size(); i++) {
                                    if (!(mProductIdArrayList.get(i).isTitle()) && mProductIdArrayList.get(i).getBusiId() == busiId) {
                                        mProductIdArrayList.get(i).setCanbuy(false);
                                    }

                                    Log.d("mProductIdArrayList", "===++=========i=" + i + "   mProductIdArrayList.get(i).getBusiId()" + mProductIdArrayList.get(i).getBusiId());
                                    Log.d("mProductIdArrayList", "===++=========i=" + i + "   mProductIdArrayList.get(i).isCanbuy()" + mProductIdArrayList.get(i).isCanbuy());
                                }
                                for (int j = 0; j < mProductIdArrayList.size(); j++) {
                                    Log.d("mProductIdArrayList", "============j=" + j + "   mProductIdArrayList.get(j).isCanbuy()" + mProductIdArrayList.get(j).isCanbuy());
                                    Log.d("mProductIdArrayList", "============j=" + j + "   mProductIdArrayList.get(j).getBusiId()" + mProductIdArrayList.get(j).getBusiId());
                                }
                                // Settling stays enabled if another merchant still has a selected
                                // product.
                                showChooseProductsCanSettle();
                                isNeedToSetAllProductCancel = false; //取消全选时不再清除其他商品的选中状态
                                mBt_good_appliance_repair6.setChecked(false);
                                isNeedToSetAllProductCancel = true;
                                notifyDataSetChanged();
                            }
                            setTotalPriceAll();
                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * Ticks select-all only when no product row is unselected; for rows [T5, P5 selected, T7,
         * P7 unselected] the box is unticked, and an empty list ticks it. Either call can fire the
         * select-all listener when the state changes.
         */
        private void showChooseAllProducts() {
            //先遍历商品项中是否有没有被选中的，有的话，就将全选按钮的状态设置为未选中
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                if (!(mProductIdArrayList.get(i).isTitle())) {
                    if (!mProductIdArrayList.get(i).isCanbuy()) {
                        mBt_good_appliance_repair6.setChecked(false);
                        return;
                    }
                }
            }
            mBt_good_appliance_repair6.setChecked(true);
        }

        /**
         * 有任一项被选中时结算按钮可点击，否则结算按钮不可点击
         */
        private void showChooseProductsCanSettle() {
            // Checks canbuy on every row, titles included, and stops at the first selected one.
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
         * 是否有任一商品被选中
         */
        private boolean checkAllProductIsExactCanBuy() {
            // Returns true as soon as any product row in the list is selected, whatever its
            // merchant; title rows are skipped and an empty list gives false.
            boolean otherAllCanBuy = false;
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                if (!(mProductIdArrayList.get(i).isTitle())) {
                    if (mProductIdArrayList.get(i).isCanbuy()) {
                        otherAllCanBuy = true;
                        break;
                    }
                }
            }
            return otherAllCanBuy;
        }

        private boolean checkOtherBusIdAllCanBuy() {
            // Returns true only when every product row in the list is selected; title rows are
            // skipped and an empty list gives true.
            boolean otherAllCanBuy = true;
            /**
             * 遍历集合下的每个商品的canbuy属性，没有被全部选中的话直接结束当前for循环，并返回false
             */
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                if (!(mProductIdArrayList.get(i).isTitle())) {
                    if (!mProductIdArrayList.get(i).isCanbuy()) {
                        otherAllCanBuy = false;
                        break;
                    }
                }
            }
            return otherAllCanBuy;
        }

        /**
         * 判断数据集中是否有被选中的项，有一个被选中就是true
         */
        private boolean checkBusidIsExactCannBuy() {
            // True when any row, titles included, is selected; an empty list gives false.
            boolean canbuy = false;
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                if (mProductIdArrayList.get(i).isCanbuy()) {
                    canbuy = true;
                    break;
                }
            }
            return canbuy;
        }

        /**
         * 判断数据集中所有项都没有被选中，有一个被选中就是false
         */
        private boolean checkBusidIsExactCannotBuy() {
            // True when no row, titles included, is selected; an empty list gives true.
            boolean canbuy = true;
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                if (mProductIdArrayList.get(i).isCanbuy()) {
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

        //该商户下的商品是否全部被选中
        private boolean checkProductIsCanBuy(int busiId) {
            // True when every product row of the given merchant is selected; a merchant with no
            // product rows gives true.
            boolean canbuy = true;
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                if (!(mProductIdArrayList.get(i).isTitle())) {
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

        //该商户下是否有被选中的商品
        private boolean checkProductIsCanBuyExact(int busiId) {
            // True when at least one product row of the given merchant is selected; a merchant
            // with no product rows gives false.
            boolean canbuy = false;
            for (int i = 0; i < mProductIdArrayList.size(); i++) {
                if (!(mProductIdArrayList.get(i).isTitle())) {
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

    /**
     * Views of one row; title rows fill the merchant name and title checkbox, product rows the
     * remaining fields, and fields missing from a row's layout stay null.
     */
    class ViewHolder {

        /**
         * Title row checkbox, drawn from checkTitle and driving the selection of the merchant's
         * products.
         */
        CheckBox bt_good_appliance_repair1;
        /**
         * Merchant name on title rows.
         */
        TextView tv_shoppingcar_busid_name;
        RemoteImageView itemServiceIcon;//商品图片
        TextView itemServiceName;//商品名称
        TextView itemServicePrice;//商品价格
        TextView itemServiceNum;//商品购买数量
        Button itemServiceLeftBt;//商品左减
        Button itemServiceRightBt;//商品右加
        RelativeLayout rl_good_appliance_repair;//所有像家电维修控件
        ImageView iv_space1;// 与下一个Item项隔离的间隔控件
        RelativeLayout rl_delete_item;//删除Item项
        CheckBox bt_good_appliance_repair5;//购买的一个服务的对钩控件

    }
}
