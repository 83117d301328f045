/*
 * Builds the personal-center tab. It first sets up the action bar, then binds one click handler to
 * each row or order label. Each handler opens the login/register screen when the current user has
 * no id, and the matching feature screen otherwise. The account name is shown when the views are
 * built and refreshed each time the tab becomes visible. isInitView records whether the views
 * exist, so early or late visibility calls leave them alone. Two screens are launched for a result
 * through the host activity, with request codes 0 and 1.
 */
package com.obnetor.anjuwang.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.activity.AfterReturnOrderActivity;
import com.obnetor.anjuwang.activity.AllOfMyOrderActivity;
import com.obnetor.anjuwang.activity.AnjuwangSettingActivity;
import com.obnetor.anjuwang.activity.ApplicationProcessActivity;
import com.obnetor.anjuwang.activity.EvaluateOrderActivity;
import com.obnetor.anjuwang.activity.HouseApplyActivity;
import com.obnetor.anjuwang.activity.LoginOrRegisterActivity;
import com.obnetor.anjuwang.activity.PersonnelInfoActivity;
import com.obnetor.anjuwang.activity.ReceiptOrderActivity;
import com.obnetor.anjuwang.activity.WithdrawApplyDataActivity;

import java.lang.ref.SoftReference;

public class MyAccountFragment extends CustomNetWorkFragment{
    private TextView mTv_my_personnel_account_name;
    private TextView mTv_myorder_receipt;
    private TextView mTv_myorder_aftermarket;
    private TextView mTv_myorder_evaluate;
    /**
     * True only from the end of iniViewChild until onDestroyView; setUserVisibleHint checks it
     * before touching the name view.
     */
    private boolean isInitView=false;
    /**
     * Request code for the settings screen; because it is passed to
     * mActivity.startActivityForResult, the result reaches the host activity's onActivityResult,
     * not this fragment's.
     */
    private final static int MYACCOUNT_FRAGMENT_TO_ANJUWANG_SETTING_ACTIVITY=0;
    /**
     * Request code for the withdraw-application-data screen, delivered to the host activity in the
     * same way as the settings code.
     */
    private final static int MYACCOUNT_FRAGMENT_TO_ANJUWANG_SETTING_ACTIVITY_CANCEL_APPLY_DATA=1;
    /*加载Actionbar样式界面*/
    @Override
    protected int getContentViewId() {
        // Configures the action bar as a side effect of supplying the layout id; it relies on
        // getSupportedActionBar returning a bar, which matches setIsActionBarSupported returning
        // true.
        SoftReference<ActionBar> actionBar=new SoftReference<ActionBar>(getSupportedActionBar());
        actionBar.get().setActionBarColor(getResources().getColor(R.color.theme_color));
        // The left image is hidden, so this tab's bar shows only the white title on the theme
        // color.
        actionBar.get().getLeftImage().setVisibility(View.GONE);
        actionBar.get().setTitle("个人中心");
        actionBar.get().getTitleView().setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
        System.gc();
        return R.layout.my_personnerl_center_layout;
    }

    /*初始化我的主页界面*/
    @Override
    protected void iniViewChild(View v) {
        // Each row is looked up once and only its listener is kept; every SoftReference is
        // dereferenced right away, while the view tree passed in still holds the rows.
        SoftReference<View> view=new SoftReference<View>(v);
        SoftReference<RelativeLayout> mRl_myapply_book=new SoftReference<RelativeLayout>((RelativeLayout)view.get().findViewById(R.id.rl_myapply_book));
        SoftReference<RelativeLayout> rl_mypersonnel_logor_reg=new SoftReference<RelativeLayout>((RelativeLayout)view.get().findViewById(R.id.rl_mypersonnel_logor_reg));
        SoftReference<RelativeLayout> rl_mypersonnel_applyprecess=new SoftReference<RelativeLayout>((RelativeLayout)view.get().findViewById(R.id.rl_mypersonnel_applyprecess));
        SoftReference<RelativeLayout> rl_mypersonnel_personnalinfo=new SoftReference<RelativeLayout>((RelativeLayout)view.get().findViewById(R.id.rl_mypersonnel_personnalinfo));
        SoftReference<RelativeLayout> rl_mypersonnel_setup=new SoftReference<RelativeLayout>((RelativeLayout)view.get().findViewById(R.id.rl_mypersonnel_setup));
        SoftReference<RelativeLayout> rl_mypersonnel_cancel_apply_data=new SoftReference<RelativeLayout>((RelativeLayout)view.get().findViewById(R.id.rl_mypersonnel_cancel_apply_data));
        SoftReference<RelativeLayout> rl_myorder_all=new SoftReference<RelativeLayout>((RelativeLayout)view.get().findViewById(R.id.rl_myorder_all));
        mTv_myorder_receipt=(TextView)view.get().findViewById(R.id.tv_myorder_receipt);
        mTv_myorder_aftermarket=(TextView)view.get().findViewById(R.id.tv_myorder_aftermarket);
        mTv_myorder_evaluate=(TextView)view.get().findViewById(R.id.tv_myorder_evaluate);
        mTv_my_personnel_account_name=(TextView)view.get().findViewById(R.id.tv_my_personnel_account_name);
        // Expects getCurrentUser() to return a user object even when logged out, because only its id is
        // tested for null.
        mTv_my_personnel_account_name.setText(AnJuWangApplication.getInstance().getCurrentUser().getUsername());
        /*预约申请*/
        mRl_myapply_book.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every handler below repeats this gate: a null id counts as logged out and sends
                // the user to login/register instead of the target screen.
                if(AnJuWangApplication.getInstance().getCurrentUser().getId()==null){
                    startActivity(new Intent(mActivity, LoginOrRegisterActivity.class));
                }else{
                    startActivity(new Intent(mActivity, HouseApplyActivity.class));
                }
            }
        });
        /*登录或注册*/
        rl_mypersonnel_logor_reg.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a logged-in user this row does nothing, since there is no else branch.
                if(AnJuWangApplication.getInstance().getCurrentUser().getId()==null){
                    startActivity(new Intent(mActivity, LoginOrRegisterActivity.class));
                }
            }
        });
        /*申请流程*/
        rl_mypersonnel_applyprecess.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AnJuWangApplication.getInstance().getCurrentUser().getId()==null){
                    startActivity(new Intent(mActivity, LoginOrRegisterActivity.class));
                }else{
                    startActivity(new Intent(mActivity,ApplicationProcessActivity.class));
                }
            }
        });
        /*个人信息*/
        rl_mypersonnel_personnalinfo.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AnJuWangApplication.getInstance().getCurrentUser().getId()==null){
                    startActivity(new Intent(mActivity, LoginOrRegisterActivity.class));
                }else{
                    startActivity(new Intent(mActivity, PersonnelInfoActivity.class));
                }
            }
        });
        /*设置*/
        rl_mypersonnel_setup.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AnJuWangApplication.getInstance().getCurrentUser().getId()==null){
                    startActivity(new Intent(mActivity, LoginOrRegisterActivity.class));
                }else{
                    // Launched from the activity with request code 0, so the host activity handles
                    // the result.
                    mActivity.startActivityForResult(new Intent(mActivity, AnjuwangSettingActivity.class),MYACCOUNT_FRAGMENT_TO_ANJUWANG_SETTING_ACTIVITY);
                }
            }
        });
        /*撤回申请资料*/
        rl_mypersonnel_cancel_apply_data.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AnJuWangApplication.getInstance().getCurrentUser().getId()==null){
                    startActivity(new Intent(mActivity, LoginOrRegisterActivity.class));
                }else{
                    // Request code 1; the host activity handles this result like the settings one.
                    mActivity.startActivityForResult(new Intent(mActivity, WithdrawApplyDataActivity.class),MYACCOUNT_FRAGMENT_TO_ANJUWANG_SETTING_ACTIVITY_CANCEL_APPLY_DATA);
                }
            }
        });
        /*全部订单*/
        rl_myorder_all.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AnJuWangApplication.getInstance().getCurrentUser().getId()==null){
                    startActivity(new Intent(mActivity, LoginOrRegisterActivity.class));
                }else{
                    startActivity(new Intent(mActivity, AllOfMyOrderActivity.class));
                }
            }
        });
        /*待收货*/
        mTv_myorder_receipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AnJuWangApplication.getInstance().getCurrentUser().getId()==null){
                    startActivity(new Intent(mActivity, LoginOrRegisterActivity.class));
                }else{
                    startActivity(new Intent(mActivity, ReceiptOrderActivity.class));
                }
            }
        });
        /*售后*/
        mTv_myorder_aftermarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AnJuWangApplication.getInstance().getCurrentUser().getId()==null){
                    startActivity(new Intent(mActivity, LoginOrRegisterActivity.class));
                }else{
                    startActivity(new Intent(mActivity, AfterReturnOrderActivity.class));
                }
            }
        });
        /*待评价*/
        mTv_myorder_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AnJuWangApplication.getInstance().getCurrentUser().getId()==null){
                    startActivity(new Intent(mActivity, LoginOrRegisterActivity.class));
                }else{
                    startActivity(new Intent(mActivity, EvaluateOrderActivity.class));
                }

            }
        });
        // Set last, after every view and listener is bound, so setUserVisibleHint cannot reach a
        // half-built layout.
        isInitView=true;
        System.gc();
    }

    @Override
    public boolean setIsActionBarSupported() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The name view and the flag are cleared together, so a later setUserVisibleHint(true)
        // skips the update instead of touching a destroyed view.
        mTv_my_personnel_account_name=null;
        isInitView=false;
        System.gc();
    }
    /********************************************懒加载*************************************************/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive before the views exist or after they are destroyed; the flag
        // limits the refresh to the window in between. Re-reading the name here picks up a login
        // or logout made on another screen. For example, after LoginOrRegisterActivity finishes,
        // the tab shows the new username when it comes back into view.
        if(isInitView && isVisibleToUser){
            mTv_my_personnel_account_name.setText(AnJuWangApplication.getInstance().getCurrentUser().getUsername());
        }
    }
}
