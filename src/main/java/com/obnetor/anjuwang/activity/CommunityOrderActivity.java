/*
 * Shows one community order in two pager tabs, a state page and a detail page, and lets the user
 * cancel the order or phone a contact. onCreate wires up the action bar, views, intent extras,
 * listeners and pager in a fixed order. The order id from the intent is shared by the tab
 * broadcasts, the cancel request and the dialog callback. Cancelling runs from the dialog: the
 * result picker is built first, the request is then sent, and a true result marks
 * RESULT_STATE_DATA and hands the left state fragment and the order id to the dialog.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.widget.ActionBar;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.obnetor.anjuwang.Fragment.CustomNetWorkFragment;
import com.obnetor.anjuwang.Fragment.LeftStateFragment;
import com.obnetor.anjuwang.Fragment.RightDetailFragment;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.adapter.OrderViewPagerAdapter;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.request.CommitOrderCancelRequestData;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.customview.NoScrollViewPagerNoLazy;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;
import com.obnetor.anjuwang.widget.OrderCancelDialog;

import java.util.ArrayList;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * 小区类别下面的 订单详情页面 Activity
 */

public class CommunityOrderActivity extends NetworkActivity {

    /**
     * Tag that getRightDetailFragment uses to look the detail fragment up in the support fragment
     * manager.
     */
    private static final String TAG_RIGHT_DETAIL = "tag_right";
    private static final String TAG_LEFT_STATE = "tag_left";
    private NoScrollViewPagerNoLazy mVp_order_container;
    private RelativeLayout mRl_order_state;
    private TextView mTv_order_state;
    private ImageView mIv_order_state;
    private RelativeLayout mRl_order_detail;
    private TextView mTv_order_detail;
    private ImageView mIv_order_detail;
    private FrameLayout mFl_order_container;
    private Button mBt_order_cancel_order, mBt_order_sure_order, mBt_order_cancel_drawer_back;
    /**
     * Pager pages in index order: 0 is the left state fragment and 1 is the right detail fragment.
     * onPageSelected indexes this list by page position, so the two must stay in the same order.
     */
    private List<CustomNetWorkFragment> mFragmentList;
    private RightDetailFragment mRightDetailFragment;
    private LeftStateFragment mLeftStateFragment;
    private OrderCancelDialog mCancelDialog;
    /**
     * Status value sent with the cancel request in sendGetDataRequest.
     */
    public int CANCEL_ORDER = 3;
    /**
     * Becomes true only when the server confirms the cancel. isRESULT_STATE_DATA exposes it.
     */
    public boolean RESULT_STATE_DATA = false;
    /**
     * Read from the intent in initData. It is 0 when the extra is absent.
     */
    private int mOrderId;

    /**
     * Exposes the action button whose label handlerButtonOnClick and onClick check.
     */
    public Button getBt_order_sure_order() {
        return mBt_order_sure_order;
    }

    public Button getBt_order_cancel_drawer_back() {
        return mBt_order_cancel_drawer_back;
    }

    public Button getBt_order_cancel_order() {
        return mBt_order_cancel_order;
    }

    public boolean isRESULT_STATE_DATA() {
        return RESULT_STATE_DATA;
    }

    private FragmentTransaction transaction;
    /**
     * Null until initGetData runs. The dialog's cancel listener calls initGetData just before
     * sendGetDataRequest passes this picker to asynRequest.
     */
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
    /**
     * Read from the intent with a default of 0. Only the getter below uses it.
     */
    private long mOrderPayCurrentTime;
    private ImageView mPhoneBusId;
    private int orderIdStatus = 0;

    public long getOrderPayCurrentTime() {
        return mOrderPayCurrentTime;
    }

    public int getOrderId() {
        return mOrderId;
    }

    /**
     * The order matters. setUp must set mPhoneBusId and initView must find the views before
     * initEvent attaches listeners to them. The pager listener is in place before initFragment
     * sets the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_order);
        setUp();
        initView();
        initData();
        initEvent();
        initFragment();
    }

    /**
     * Makes the action bar transparent with a back icon, then lets the style helper set the title
     * and a phone icon. The right image is read back afterwards so initEvent can give it a click
     * listener.
     */
    private void setUp() {
        ActionBar actionBar = getSupportedActionBar();
        actionBar.setLeftDrawable(R.mipmap.nav_ico_reture);
        actionBar.setActionBarColor(getResources().getColor(R.color.transparent));
        ComputeAndActionBarStyleUtils.setup(this, R.string.commit_order_order_list, R.mipmap.ico_phone);
        mPhoneBusId = getSupportedActionBar().getRightImage();
        System.gc();
    }

    private void initView() {
        mVp_order_container = (NoScrollViewPagerNoLazy) findViewById(R.id.vp_order_container);
        mRl_order_state = (RelativeLayout) findViewById(R.id.rl_order_state);
        mTv_order_state = (TextView) findViewById(R.id.tv_order_state);
        mIv_order_state = (ImageView) findViewById(R.id.iv_order_state);
        mRl_order_detail = (RelativeLayout) findViewById(R.id.rl_order_detail);
        mTv_order_detail = (TextView) findViewById(R.id.tv_order_detail);
        mIv_order_detail = (ImageView) findViewById(R.id.iv_order_detail);
        mBt_order_cancel_order = (Button) findViewById(R.id.bt_order_cancel_order);
        mBt_order_sure_order = (Button) findViewById(R.id.bt_order_sure_order);
        mBt_order_cancel_drawer_back = (Button) findViewById(R.id.bt_order_cancel_drawer_back);
    }

    private void initData() {
        Intent intent = getIntent();
        // Both extras fall back to 0 when the launching intent lacks them.
        mOrderId = intent.getIntExtra(Contant.ORDERPAY_ORDERID, 0);
        mOrderPayCurrentTime = intent.getLongExtra(Contant.ORDERPAY_CURRENTTIME, 0);
        Log.d("获取到订单id", "======CommunityOrderActivity====mOrderId==" + mOrderId);
    }

    /**
     * Fills mFragmentList as an ArrayList, so the cast passed to OrderViewPagerAdapter holds. It
     * opens on page 0, the state tab.
     */
    private void initFragment() {
        mFragmentList = new ArrayList<>();
        mLeftStateFragment = new LeftStateFragment();
        mFragmentList.add(mLeftStateFragment);
        mRightDetailFragment = new RightDetailFragment();
        mFragmentList.add(mRightDetailFragment);
        mVp_order_container.setAdapter(new OrderViewPagerAdapter(getSupportFragmentManager(), (ArrayList<CustomNetWorkFragment>) mFragmentList));
        mVp_order_container.setCurrentItem(0);
    }

    private void initEvent() {
        mRl_order_state.setOnClickListener(this);
        mRl_order_detail.setOnClickListener(this);
        mBt_order_cancel_order.setOnClickListener(this);
        mBt_order_sure_order.setOnClickListener(this);
        mBt_order_cancel_drawer_back.setOnClickListener(this);
        // The pager is a no-scroll variant, so the tab clicks in onClick mostly drive page
        // changes. Each selection calls initData on the fragment at that index.
        mVp_order_container.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CustomNetWorkFragment fragment = mFragmentList.get(position);
                fragment.initData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs once, here. It reads whatever labels the three buttons carry at this moment.
        handlerButtonOnClick();
        // The action-bar phone icon places a direct call. It first requests CALL_PHONE at runtime
        // through Acp.
        mPhoneBusId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Acp.getInstance(CommunityOrderActivity.this).request(new AcpOptions.Builder().setPermissions(android.Manifest.permission.CALL_PHONE).build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                // ACTION_CALL needs the CALL_PHONE permission, so the intent is
                                // started only from onGranted.
                                Intent intentPhoneBusId = new Intent();
                                intentPhoneBusId.setAction(Intent.ACTION_CALL);
                                intentPhoneBusId.setData(Uri.parse("tel:10000"));
                                startActivity(intentPhoneBusId);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                // On denial it shows a toast listing the refused permissions and
                                // places no call.
                                ToastMaster.shortToast(permissions.toString() + "权限拒绝");
                            }
                        });


            }
        });
    }

    /**
     * Sets the visibility of the three action buttons from the combination of their current
     * labels, using exact string equality. For example, labels "联系客服", "联系商家" and "" show the
     * cancel and sure buttons and hide the drawer-back button. A combination matching no branch
     * leaves all visibilities unchanged. Every listed combination keeps at least one button
     * visible.
     */
    private void handlerButtonOnClick() {

        String out_order_cancel_order = mBt_order_cancel_order.getText().toString();
        String out_order_sure_order = mBt_order_sure_order.getText().toString();
        String out_order_cancel_drawer_back = mBt_order_cancel_drawer_back.getText().toString();
        // Only the cancel-order label is set. Just that button stays visible.
        if ((out_order_cancel_order.equals("取消订单")) && (out_order_sure_order.equals("")) && (out_order_cancel_drawer_back.equals(""))) {
            mBt_order_sure_order.setVisibility(View.GONE);
            mBt_order_cancel_drawer_back.setVisibility(View.GONE);
            mBt_order_cancel_order.setVisibility(View.VISIBLE);
        } else if ((out_order_cancel_order.equals("联系客服")) && (out_order_sure_order.equals("联系商家")) && (out_order_cancel_drawer_back.equals(""))
                ) {
            mBt_order_sure_order.setVisibility(View.VISIBLE);
            mBt_order_cancel_drawer_back.setVisibility(View.GONE);
            mBt_order_cancel_order.setVisibility(View.VISIBLE);
        } else if ((out_order_cancel_order.equals("联系客服")) && (out_order_sure_order.equals("联系商家")) && (out_order_cancel_drawer_back.equals("取消退款"))) {
            mBt_order_sure_order.setVisibility(View.VISIBLE);
            mBt_order_cancel_drawer_back.setVisibility(View.VISIBLE);
            mBt_order_cancel_order.setVisibility(View.VISIBLE);
        } else if ((out_order_cancel_order.equals("联系客服")) && (out_order_sure_order.equals("确认完成服务")) && (out_order_cancel_drawer_back.equals(""))) {
            mBt_order_cancel_drawer_back.setVisibility(View.VISIBLE);
            mBt_order_sure_order.setVisibility(View.VISIBLE);
            mBt_order_cancel_order.setVisibility(View.VISIBLE);
        } else if ((out_order_cancel_order.equals("联系客服")) && (out_order_sure_order.equals("")) && (out_order_cancel_drawer_back.equals(""))) {
            mBt_order_cancel_drawer_back.setVisibility(View.GONE);
            mBt_order_sure_order.setVisibility(View.GONE);
            mBt_order_cancel_order.setVisibility(View.VISIBLE);
        } else if ((out_order_cancel_order.equals("去别家逛逛")) && (out_order_sure_order.equals("")) && (out_order_cancel_drawer_back.equals(""))) {

            mBt_order_cancel_order.setVisibility(View.VISIBLE);
            mBt_order_sure_order.setVisibility(View.GONE);
            mBt_order_cancel_drawer_back.setVisibility(View.GONE);

        } else if ((out_order_cancel_order.equals("确认服务")) && (out_order_sure_order.equals("")) && (out_order_cancel_drawer_back.equals(""))) {

            mBt_order_cancel_order.setVisibility(View.VISIBLE);
            mBt_order_sure_order.setVisibility(View.GONE);
            mBt_order_cancel_drawer_back.setVisibility(View.GONE);

        } else if ((out_order_cancel_order.equals("未完成服务")) && (out_order_sure_order.equals("完成服务")) && (out_order_cancel_drawer_back.equals(""))) {

            mBt_order_cancel_order.setVisibility(View.VISIBLE);
            mBt_order_sure_order.setVisibility(View.VISIBLE);
            mBt_order_cancel_drawer_back.setVisibility(View.GONE);

        } else if ((out_order_cancel_order.equals("")) && (out_order_sure_order.equals("确认完成服务")) && (out_order_cancel_drawer_back.equals(""))) {

            mBt_order_cancel_order.setVisibility(View.GONE);
            mBt_order_sure_order.setVisibility(View.VISIBLE);
            mBt_order_cancel_drawer_back.setVisibility(View.GONE);

        }
    }

    /**
     * super.onClick runs first for the base activity, then the view id picks the branch.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // State tab: highlights the state title and underline, dims the detail tab, and
            // broadcasts a left-page refresh that carries the order id.
            case R.id.rl_order_state:
                mTv_order_state.setTextColor(getResources().getColor(R.color.userprotocal_tittle_orange_textcolor));
                mIv_order_state.setImageResource(R.mipmap.line_1);
                mTv_order_detail.setTextColor(getResources().getColor(R.color.find_password_pure_black_color));
                mIv_order_detail.setImageResource(R.mipmap.spacedriver);

                Intent stateRefreshIntent = new Intent();
                stateRefreshIntent.setAction(Contant.REFRESH_DATA_FROM_NET_LEFT);
                stateRefreshIntent.putExtra(Contant.REFRESH_DATA_FROM_NET, mOrderId);
                sendBroadcast(stateRefreshIntent);
                // Switching to page 0 also triggers onPageSelected, which calls initData on the
                // state fragment when the page actually changes.
                mVp_order_container.setCurrentItem(0);
                break;
            // Detail tab: the mirror of the state branch. It broadcasts a right-page refresh with
            // the order id and moves to page 1.
            case R.id.rl_order_detail:
                mTv_order_state.setTextColor(getResources().getColor(R.color.find_password_pure_black_color));
                mIv_order_state.setImageResource(R.mipmap.spacedriver);

                mTv_order_detail.setTextColor(getResources().getColor(R.color.userprotocal_tittle_orange_textcolor));
                mIv_order_detail.setImageResource(R.mipmap.line_1);
                Intent detailRefreshIntent = new Intent();
                detailRefreshIntent.setAction(Contant.REFRESH_DATA_FROM_NET_RIGHT);
                detailRefreshIntent.putExtra(Contant.REFRESH_DATA_FROM_NET, mOrderId);
                sendBroadcast(detailRefreshIntent);

                mVp_order_container.setCurrentItem(1);
                break;
            // The sure button acts only when its label is exactly "联系商家". In that case it requests
            // CALL_PHONE and dials a fixed number once the permission is granted.
            case R.id.bt_order_sure_order:
                if ((mBt_order_sure_order.getText().equals("联系商家"))) {
                    Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(android.Manifest.permission.CALL_PHONE).build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    Intent intentPhoneBusId = new Intent();
                                    intentPhoneBusId.setAction(Intent.ACTION_CALL);
                                    intentPhoneBusId.setData(Uri.parse("tel:10086"));
                                    startActivity(intentPhoneBusId);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    ToastMaster.shortToast(permissions.toString() + "权限拒绝");
                                }
                            });
                } else if ((!mBt_order_sure_order.getText().equals("完成服务"))) {
                } else if ((mBt_order_sure_order.getText().equals("确认完成服务"))) {
                }
                break;
            // The cancel button's action depends on its label. "取消订单" opens the confirmation
            // dialog and "联系客服" dials a fixed number after the CALL_PHONE check. The remaining
            // labels only write a log line.
            case R.id.bt_order_cancel_order:
                if ((mBt_order_cancel_order.getText().equals("取消订单"))) {
                    Log.d("CommunityOrderActivity", "===取消订单====");
                    showCancelOrderDialog();


                } else if ((mBt_order_cancel_order.getText().equals("联系客服"))) {
                    Log.d("CommunityOrderActivity", "===联系客服====");
                    Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(android.Manifest.permission.CALL_PHONE).build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    Intent intentPhone = new Intent();
                                    intentPhone.setAction(Intent.ACTION_CALL);
                                    intentPhone.setData(Uri.parse("tel:1008611"));
                                    startActivity(intentPhone);

                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    ToastMaster.shortToast(permissions.toString() + "权限拒绝");
                                }
                            });
                } else if ((mBt_order_cancel_order.getText().equals("去别家逛逛"))) {
                    Log.d("CommunityOrderActivity", "===去别家逛逛====");
                } else if ((mBt_order_cancel_order.getText().equals("确认服务"))) {
                    Log.d("CommunityOrderActivity", "===确认服务====");
                } else if ((mBt_order_cancel_order.getText().equals("未完成服务"))) {
                    Log.d("CommunityOrderActivity", "===未完成服务====");
                }
                break;
        }
    }

    private void showCancelOrderDialog() {
        // Each tap creates a new dialog and overwrites mCancelDialog. handlerResponseData later
        // acts on mCancelDialog, so it always refers to the most recently shown dialog.
        mCancelDialog = new OrderCancelDialog(this, R.style.dialog);
        mCancelDialog.SetDialogData("提示", "确定取消订单?");
        mCancelDialog.show();
        // The dialog's mDialog_sure button closes the dialog without sending anything.
        mCancelDialog.mDialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCancelDialog.dismiss();
            }
        });
        // The dialog's mDialog_cancel button sends the cancel request. The dialog stays open until
        // handlerResponseData dismisses it on a true result.
        mCancelDialog.mDialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initGetData must run first. It assigns the mTaskResultPicker that
                // sendGetDataRequest passes to asynRequest.
                initGetData();
                sendGetDataRequest();
            }
        });
    }

    /**
     * Sends the order id together with the CANCEL_ORDER status in a seller request to the
     * order-status endpoint. The reply arrives asynchronously through mTaskResultPicker.
     */
    private void sendGetDataRequest() {
        //取消订单的时候传递本地订单id和修改状态
        CommitOrderCancelRequestData data = new CommitOrderCancelRequestData();
        data.setOrderId(mOrderId);
        data.setOrderStatus(CANCEL_ORDER);
        AnJuWangSellerRequest request = new AnJuWangSellerRequest(data);
        // The picker matches replies by this exact method path, so the two strings must stay
        // identical.
        request.setMethod("/orderstatus/oper");
        asynRequest(request, mTaskResultPicker);


    }

    /**
     * Builds a new result picker on every call. It handles only requests whose method is the
     * order-status path and ignores all others.
     */
    private void initGetData() {
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
                if (request.getMethod().equals("/orderstatus/oper")) {

                    // The cancel endpoint's payload is read as a Boolean.
                    Response<Boolean> response = (Response<Boolean>) result;
                    // Status 0 only logs the payload. Status 1 passes the boolean on to
                    // handlerResponseData. Any other status shows the load-failure toast.
                    if (response.getBasic().getStatus() == 0) {
                        Logger.i("CommunityOrderActivity++++getStatus() == 0", "1+++++++++CommunityOrderActivity++++++++++++==>id" + String.valueOf(response.getData()));
                    } else if (response.getBasic().getStatus() == 1) {
                        Logger.i("CommunityOrderActivity++++getStatus() == 1",
                                "1+++++++++++CommunityOrderActivity++++++++++==>id" + response.getData().toString());
                        // The Boolean is unboxed into a primitive here.
                        boolean data = response.getData();
                        handlerResponseData(data);
                    } else {
                        Logger.i("CommunityOrderActivity++++getStatus() == 1", "1+++++++++++CommunityOrderActivity++++++++++==>获取数据失败");
                        ToastMaster.popToast(getApplicationContext(), getResources().getString(R.string.load_data_fail));
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest request, HttpError error) {
                // Failures are logged and shown with the same toast as a non-0, non-1 status in
                // doStuffWithResult; the dialog stays open.
                if (request.getMethod().equals("/orderstatus/oper")) {
                    Logger.i("CommunityOrderActivity", "2----" + error.getMessage());
                    Logger.i("CommunityOrderActivity", "2----" + error.getCauseMessage());
                    Logger.i("CommunityOrderActivity", "2----" + error.getErrorCode() + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("CommunityOrderActivity", "2----" + error.getHttpStatusCode());
                    ToastMaster.popToast(getApplicationContext(), getResources().getString(R.string.load_data_fail));
                }
            }
        };
    }

    /**
     * Acts only on true. A false result changes no state and leaves the dialog open.
     */
    private void handlerResponseData(boolean data) {
        if (data) {
            Log.d("CommunityOrderActivity", "====取消订单成功==");
            // RESULT_STATE_DATA is set before the dialog callback runs, so isRESULT_STATE_DATA
            // already reads true inside onExecuteClickMessage.
            RESULT_STATE_DATA = data;
            // Hands the state fragment and the order id to the dialog, then closes the dialog.
            mCancelDialog.onExecuteClickMessage(getLeftStateFragment(), mOrderId);
            mCancelDialog.dismiss();
        }
    }

    /**
     * After initFragment this returns the same instance held at index 0 of the pager list. Before
     * that, it creates a fresh fragment lazily and stores it.
     */
    public LeftStateFragment getLeftStateFragment() {
        if (mLeftStateFragment == null) {
            mLeftStateFragment = new LeftStateFragment();
        }
        return mLeftStateFragment;
    }

    /**
     * Looks the fragment up by TAG_RIGHT_DETAIL in the support fragment manager. The manager
     * returns null when no fragment is registered under that tag.
     */
    public RightDetailFragment getRightDetailFragment() {
        return (RightDetailFragment) getSupportFragmentManager().findFragmentByTag(TAG_RIGHT_DETAIL);
    }
}
