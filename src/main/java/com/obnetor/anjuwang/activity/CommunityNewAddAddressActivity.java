/*
 * Collects a new receive address (name, sex label, phone and two address parts) and saves it
 * through asynRequest. The activity itself is the click listener for the back and save views, and
 * onClick drives the save. It reads and filters the inputs and checks them for emptiness;
 * saveAddress then checks the phone, joins the fields into one string, builds the result callback
 * and sends the request. The screen closes only when the response status is 1; otherwise a toast
 * is shown and the typed inputs remain. onDestroy detaches the click listeners and drops the two
 * view references.
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.User;
import com.obnetor.anjuwang.api.request.AddReceiveAddressRequestSData;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.utils.VeryfyUtils;
import com.obnetor.anjuwang.widget.NewAddressToast;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * 社区模块，添加新地址信息
 */
public class CommunityNewAddAddressActivity extends NetworkActivity {
    private TextView mTv_new_add_address_reserve;
    private RelativeLayout iv_new_add_address_return;

    /**
     * Flipped on every tap of the save view and mirrored into its selected state, whether or not
     * the save goes ahead.
     */
    private boolean isReserve = false;
    private EditText mReceive_name;
    private RadioButton mRb_houseapply_gendar_man;
    private RadioButton mRb_houseapply_gendar_woman;
    private EditText mReceive_phone;
    private EditText mReceive_mid_address;
    private EditText mReceive_small_address;
    private RadioGroup mRg_receive_sex;
    /**
     * Label text of the checked sex button, used as the second field of the saved string.
     */
    private String selectSex;
    private int sex_id;


    private String mReceiveName;
    private String mReceivePhone;
    private String mReceive_small_addressTv;
    private String mReceive_mid_addressTv;
    /**
     * Joined address string built by saveAddress and read by sendGetDataRequest.
     */
    private String mSaveAddress = "";



    /**
     * Result callback, rebuilt by initGetData before each send; null until the first save.
     */
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_insert_address);
        setUp();
        initView();
        // initEvent runs after initView because it registers listeners on the views found there
        // and reads the checked sex button.
        initEvent();
        initData();
    }


    private void setUp() {
        getSupportedActionBar().setVisibility(View.GONE);
    }

    private void initView() {
        mTv_new_add_address_reserve = (TextView) findViewById(R.id.tv_new_add_address_reserve);
        iv_new_add_address_return = (RelativeLayout) findViewById(R.id.iv_new_add_address_return);

        mReceive_name = (EditText) findViewById(R.id.receive_name);
        mRb_houseapply_gendar_man = (RadioButton) findViewById(R.id.rb_houseapply_gendar_man);
        mRb_houseapply_gendar_woman = (RadioButton) findViewById(R.id.rb_houseapply_gendar_woman);

        mReceive_phone = (EditText) findViewById(R.id.receive_phone);
        mReceive_mid_address = (EditText) findViewById(R.id.receive_mid_address);
        mReceive_small_address = (EditText) findViewById(R.id.receive_small_address);
        mRg_receive_sex = (RadioGroup) findViewById(R.id.rg_receive_sex);




    }
    private void initEvent() {
        // Both views send their clicks to this activity's onClick, which tells them apart by view
        // id.
        mTv_new_add_address_reserve.setOnClickListener(this);
        iv_new_add_address_return.setOnClickListener(this);
        // Reads the initial label from whichever button the layout checks; with none checked the
        // id is -1 and no button would be found.
        sex_id = mRg_receive_sex.getCheckedRadioButtonId();
        // 通过radiobutton的id值获得radiobutton对象
        RadioButton radioButtonFrist = (RadioButton) findViewById(sex_id);
        selectSex = (String) radioButtonFrist.getText();
        // Both cases set selectSex to the newly checked button's label; any other id leaves it
        // unchanged.
        mRg_receive_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_houseapply_gendar_man:
                        sex_id = group.getCheckedRadioButtonId();
                        // 通过radiobutton的id值获得radiobutton对象
                        RadioButton radioButton_man = (RadioButton) findViewById(sex_id);
                        selectSex = (String) radioButton_man.getText();
                        break;
                    case R.id.rb_houseapply_gendar_woman:
                        sex_id = group.getCheckedRadioButtonId();
                        // 通过radiobutton的id值获得radiobutton对象
                        RadioButton radioButton_woman = (RadioButton) findViewById(sex_id);
                        selectSex = (String) radioButton_woman.getText();
                        break;
                }
            }
        });


    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_new_add_address_return:
                finish();
                break;
            case R.id.tv_new_add_address_reserve:
                // The selected state toggles on each tap before validation, so it alternates even
                // when a prompt is shown instead of saving.
                isReserve = !isReserve;
                mTv_new_add_address_reserve.setSelected(isReserve);
                mReceiveName = mReceive_name.getText().toString().trim();
                Log.d("过滤前", "====CommunityNewAddAddressActivity====mReceiveName=" + mReceiveName);
                // The name and both address parts pass through VeryfyUtils filters before the
                // empty checks, so a value the filter empties is treated as missing; the phone is
                // only trimmed.
                mReceiveName = VeryfyUtils.StringFilter(mReceiveName);
                Log.d("过滤后", "====CommunityNewAddAddressActivity====mReceiveName=" + mReceiveName);
                mReceivePhone = mReceive_phone.getText().toString().trim();
                mReceive_mid_addressTv = mReceive_mid_address.getText().toString().trim();
                mReceive_small_addressTv = mReceive_small_address.getText().toString().trim();

                Log.d("过滤前", "====CommunityNewAddAddressActivity====mReceive_mid_addressTv="+mReceive_mid_addressTv);
                Log.d("过滤前", "====CommunityNewAddAddressActivity====mReceive_small_addressTv=" + mReceive_small_addressTv);
                mReceive_mid_addressTv = VeryfyUtils.StringFilterMaoHao(mReceive_mid_addressTv);
                mReceive_small_addressTv = VeryfyUtils.StringFilterMaoHao(mReceive_small_addressTv);
                Log.d("过滤后", "====CommunityNewAddAddressActivity====mReceive_mid_addressTv=" + mReceive_mid_addressTv);
                Log.d("过滤后", "====CommunityNewAddAddressActivity====mReceive_small_addressTv=" + mReceive_small_addressTv);

                // Checks run in the order name, phone, mid address, small address, and only the
                // first empty one is prompted; when all four are non-empty the code goes on to
                // saveAddress.
                if (mReceiveName.equals("")) {
                    new NewAddressToast(CommunityNewAddAddressActivity.this, getResources().getString(R.string.newaddress_receive_name));
                } else if (mReceivePhone.equals("")) {
                    new NewAddressToast(CommunityNewAddAddressActivity.this, getResources().getString(R.string.newaddress_receive_phone));
                } else if (mReceive_mid_addressTv.equals("")) {
                    new NewAddressToast(CommunityNewAddAddressActivity.this, getResources().getString(R.string.newaddress_receive_address_mid));
                } else if (mReceive_small_addressTv.equals("")) {
                    new NewAddressToast(CommunityNewAddAddressActivity.this, getResources().getString(R.string.newaddress_receive_address_small));
                } else {
                    saveAddress();
                }
                break;
        }
    }

    /**
     * 保存新地址
     */
    private void saveAddress() {
        Log.d("++++saveAddress() == 0", "1+++++++++++++++++++++mReceivePhone=" + mReceivePhone);
        // An invalid phone stops here with its own toast, so nothing is joined or sent.
        if (checkPhoneNum()) {
            // Fields are joined with the full-width '：' in the order name, sex label, phone, mid
            // address, small address, which is the order the edit screen splits them back in, for
            // example "n：女士：p：m：s".
            mSaveAddress = mReceiveName + "：" + selectSex + "：" + mReceivePhone + "：" + mReceive_mid_addressTv + "：" + mReceive_small_addressTv;
            // The callback is built before the send because sendGetDataRequest passes the current
            // mTaskResultPicker to asynRequest.
            initGetData();
            sendGetDataRequest();
        }
    }


    /**
     * 验证手机号
     *
     * @return
     */
    private boolean checkPhoneNum() {
        // A phone rejected by VeryfyUtils.isMobile shows the phone-error toast and returns false,
        // which makes saveAddress skip the request.
        if (!VeryfyUtils.isMobile(mReceivePhone)) {
            new NewAddressToast(this, getResources().getString(R.string.newaddress_receive_phone_error));
            mReceive_phone.setFocusable(true);
            return false;
        }
        return true;
    }


    /**
     * 请求网络回调
     */
    private void initGetData() {
        // Each save replaces the previous callback with a new one.
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest apiRequest, ApiResponse<?> apiResponse) {
                // Only results for the save path are handled; other requests are ignored here.
                if (apiRequest.getMethod().equals("/orderaddress/oper")) {
                    // 对apiResponse的处理
                    Response response = (Response) apiResponse;
                    // Status 1 is the only path that shows the save-success toast and closes the
                    // screen. Any other status shows the load-failure toast and keeps the screen
                    // open with the typed address.
                    if (response.getBasic().getStatus() == 0) {
                        Logger.i("CommunityOnsiteRepairActivity++++getStatus() == 0", "1+++++++++++++++++++++==>id" + response.getData());
                        ToastMaster.popToast(CommunityNewAddAddressActivity.this, getResources().getString(R.string.load_data_fail));

                    } else if (response.getBasic().getStatus() == 1) {
                        Logger.i("CommunityOnsiteRepairActivity++++getStatus() == 1", "1+++++++++++++++++++++==>id" + response.getData());
                        Object data = response.getData();
                        handlerResponseData(data);
                    } else {
                        // 业务操作失败，提示失败内容
                        ToastMaster.popToast(CommunityNewAddAddressActivity.this, getResources().getString(R.string.load_data_fail));
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest apiRequest, HttpError httpError) {
                // Transport failures log the message, cause, error code and HTTP status, then show
                // the failure toast and keep the screen open.
                if (apiRequest.getMethod().equals("/orderaddress/oper")) {
                    Logger.i("CommunityOnsiteRepairActivity", "2----" + httpError.getMessage());//出错信息
                    Logger.i("CommunityOnsiteRepairActivity", "2----" + httpError.getCauseMessage());//抛出异常的类名和错误原因
                    Logger.i("CommunityOnsiteRepairActivity", "2----" + httpError.getErrorCode()
                            + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("CommunityOnsiteRepairActivity", "2----" + httpError.getHttpStatusCode());
                    ToastMaster.popToast(CommunityNewAddAddressActivity.this, getResources().getString(R.string.load_data_fail));
                }
            }
        };
    }

    /**
     * 处理保存成功后返回的数据
     *
     * @param data
     */
    private void handlerResponseData(Object data) {
        Log.d("CommunityNewAddAddress", "=======data==" + data.toString());
        new NewAddressToast(this, getResources().getString(R.string.newaddress_receive_save_success));
        // The screen closes only once the address is saved.
        finish();
    }

    /**
     * 发送保存新地址的请求
     */
    private void sendGetDataRequest() {
        AddReceiveAddressRequestSData addressRequestSData = new AddReceiveAddressRequestSData();
        addressRequestSData.setAddress(mSaveAddress);
        // The user id comes from the community user id of a new User instance. No order address id
        // is set here, unlike the edit screen, which sends the id it was opened with.
        User user = new User();
        int communityUserId = user.getCommunityUserId();
        addressRequestSData.setUserId(communityUserId);
        AnJuWangSellerRequest anJuWangSellerRequest = new AnJuWangSellerRequest(addressRequestSData);
        // This path must match the one the callbacks compare against, or the result is ignored.
        anJuWangSellerRequest.setMethod("/orderaddress/oper");
        asynRequest(anJuWangSellerRequest, mTaskResultPicker);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the click listeners, which point back at this activity, and drops the two view
        // fields once the activity is destroyed.
        mTv_new_add_address_reserve.setOnClickListener(null);
        iv_new_add_address_return.setOnClickListener(null);
        mTv_new_add_address_reserve = null;
        iv_new_add_address_return = null;
    }
}
