/*
 * Shows a receive address passed in through the starting Intent for editing and saves the edited
 * version through asynRequest. initData splits the stored address string into the name, sex, phone
 * and two address inputs, and initEvent wires the back button, the sex group and the save button.
 * Saving trims and checks each input, validates the phone, joins the fields back into one string,
 * builds the result callback and then sends the request with the original user and order address
 * ids. The screen closes only when the response status is 1; otherwise a toast is shown and the
 * inputs keep their text.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.request.AddReceiveAddressRequestSData;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.response.MyReceiveAddressDataResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.utils.VeryfyUtils;
import com.obnetor.anjuwang.widget.NewAddressToast;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * 社区模块，修改地址信息
 */
public class CommunityEditReceiveAddressActivity extends NetworkActivity {
    private TextView mTv_new_add_address_reserve;
    private ImageView iv_new_add_address_return;

    private boolean isReserve = false;
    private EditText mReceive_name;
    private RadioButton mRb_houseapply_gendar_man;
    private RadioButton mRb_houseapply_gendar_woman;
    private EditText mReceive_phone;
    private EditText mReceive_mid_address;
    private EditText mReceive_small_address;
    private RadioGroup mRg_receive_sex;
    /**
     * Label text of the checked sex button; it becomes the second field of the saved address
     * string.
     */
    private String selectSex;
    /**
     * Id of the checked sex button, looked up again whenever the check changes.
     */
    private int sex_id;


    private String mReceiveName;
    private String mReceivePhone;
    private String mReceiveSmallAddress;
    private String mReceiveMidAddress;
    /**
     * Joined address string built by saveAddress and read by sendGetDataRequest; empty until the
     * first valid save.
     */
    private String mSaveAddress = "";



    /**
     * Result callback for the save request, created by initGetData just before each send, so it is
     * null until the first save.
     */
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
    /**
     * The user id and order address id are taken from the address passed in and sent back
     * unchanged with the edited address.
     */
    private int mUserId;
    private int mOrderAddressId;
    /**
     * Address being edited; the caller must put it into the Intent under Contant.EDITE_ADDRESS, or
     * the getters in initData fail on null.
     */
    private MyReceiveAddressDataResponse mEditAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_edit_receive_address);
        // Order matters: initView finds the views, initData fills them from the Intent, and
        // initEvent then reads the sex button that initData has just checked.
        setUp();
        initView();
        initData();
        initEvent();
    }


    private void setUp() {
        getSupportedActionBar().setVisibility(View.GONE);
    }

    private void initView() {
        mTv_new_add_address_reserve = (TextView) findViewById(R.id.tv_new_add_address_reserve);
        iv_new_add_address_return = (ImageView) findViewById(R.id.iv_new_add_address_return);

        mReceive_name = (EditText) findViewById(R.id.receive_name);
        mRb_houseapply_gendar_man = (RadioButton) findViewById(R.id.rb_houseapply_gendar_man);
        mRb_houseapply_gendar_woman = (RadioButton) findViewById(R.id.rb_houseapply_gendar_woman);

        mReceive_phone = (EditText) findViewById(R.id.receive_phone);
        mReceive_mid_address = (EditText) findViewById(R.id.receive_mid_address);
        mReceive_small_address = (EditText) findViewById(R.id.receive_small_address);
        mRg_receive_sex = (RadioGroup) findViewById(R.id.rg_receive_sex);




    }
    private void initData() {
        Intent intent = getIntent();
        mEditAddress = (MyReceiveAddressDataResponse) intent.getSerializableExtra(Contant.EDITE_ADDRESS);
        mOrderAddressId = mEditAddress.getOrderAddressId();
        mUserId = mEditAddress.getUserId();
        // The saved address is one string of five fields joined with the full-width '：', as the
        // add screen saves it: name, sex label, phone, mid address, small address. For example
        // "n：男士：p：m：s" splits into five parts. Fewer than five parts throws
        // ArrayIndexOutOfBoundsException on the indexes below.
        String[] sourceStrArray = mEditAddress.getAddress().split("：");
        mReceive_name.setText(sourceStrArray[0]);
        // Any second field other than "男士" checks the woman button, so an unknown label still
        // leaves a button checked.
        if (sourceStrArray[1].equals("男士")) {
            // The selectSex value set here does not last: initEvent runs next and replaces it with
            // the checked button's label text.
            selectSex = "2131165339";
            mRb_houseapply_gendar_man.setChecked(true);
        } else {
            selectSex = "2131165340";
            mRb_houseapply_gendar_woman.setChecked(true);
        }
        mReceive_phone.setText(sourceStrArray[2]);
        mReceive_mid_address.setText(sourceStrArray[3]);
        mReceive_small_address.setText(sourceStrArray[4]);

    }

    private void initEvent() {
        iv_new_add_address_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A button is always checked at this point because initData checked one; with none checked
        // the id would be -1 and no button would be found.
        sex_id = mRg_receive_sex.getCheckedRadioButtonId();
        // 通过radiobutton的id值获得radiobutton对象
        RadioButton radioButton = (RadioButton) findViewById(sex_id);
        selectSex = (String) radioButton.getText();
        // Both cases do the same thing: selectSex follows the newly checked button's label. An id
        // outside the two buttons leaves selectSex as it was.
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

        // Inputs are trimmed and checked in a fixed order: name, phone, mid address, small
        // address. Only the first empty one gets its prompt. For example, a name of only spaces
        // trims to "" and shows the name prompt even if the phone is also empty.
        mTv_new_add_address_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReceiveName = mReceive_name.getText().toString().trim();
                mReceivePhone = mReceive_phone.getText().toString().trim();
                mReceiveMidAddress = mReceive_mid_address.getText().toString().trim();
                mReceiveSmallAddress = mReceive_small_address.getText().toString().trim();
                if (mReceiveName.equals("")) {
                    new NewAddressToast(CommunityEditReceiveAddressActivity.this, getResources().getString(R.string.newaddress_receive_name));
                } else if (mReceivePhone.equals("")) {
                    new NewAddressToast(CommunityEditReceiveAddressActivity.this, getResources().getString(R.string.newaddress_receive_phone));
                } else if (mReceiveMidAddress.equals("")) {
                    new NewAddressToast(CommunityEditReceiveAddressActivity.this, getResources().getString(R.string.newaddress_receive_address_mid));
                } else if (mReceiveSmallAddress.equals("")) {
                    new NewAddressToast(CommunityEditReceiveAddressActivity.this, getResources().getString(R.string.newaddress_receive_address_small));
                } else {
                    // All four inputs are non-empty here; the phone format is checked next, in
                    // saveAddress.
                    saveAddress();
                }
            }
        });
    }


    /**
     * 保存地址
     */
    private void saveAddress() {
        Log.d("++++saveAddress() == 0", "1+++++++++++++++++++++mReceivePhone=" + mReceivePhone);
        // An invalid phone stops here with its own toast, so no string is built and no request is
        // sent.
        if (checkPhoneNum()) {
            // Fields are joined with the full-width '：' in the same order initData splits them. A
            // '：' typed inside any field adds an extra part and shifts the fields read back.
            mSaveAddress = mReceiveName + "：" + selectSex + "：" + mReceivePhone + "：" + mReceiveMidAddress + "：" + mReceiveSmallAddress;
            // The callback must be built before sending, because sendGetDataRequest hands
            // mTaskResultPicker to asynRequest as it is at that moment.
            initGetData();
            sendGetDataRequest();
        }
    }
    /**
     * 发送保存地址的请求
     */
    private void sendGetDataRequest() {
        AddReceiveAddressRequestSData addressRequestSData = new AddReceiveAddressRequestSData();
        addressRequestSData.setAddress(mSaveAddress);
        // The order address id is converted to a String for its setter, while the user id is
        // passed as the int it is.
        addressRequestSData.setOrderAddressId(String.valueOf(mOrderAddressId));
        addressRequestSData.setUserId(mUserId);
        AnJuWangSellerRequest anJuWangSellerRequest = new AnJuWangSellerRequest(addressRequestSData);
        // This path must match the one the callbacks in initGetData compare against, or they
        // ignore the result.
        anJuWangSellerRequest.setMethod("/orderaddress/oper");
        asynRequest(anJuWangSellerRequest, mTaskResultPicker);
    }
    /**
     * 请求网络回调
     */
    private void initGetData() {
        // A new callback replaces the previous one on each save.
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest apiRequest, ApiResponse<?> apiResponse) {
                // Results for any other request path are ignored by this callback.
                if (apiRequest.getMethod().equals("/orderaddress/oper")) {
                    // 对apiResponse的处理
                    Response response = (Response) apiResponse;
                    // Status 1 is the only path that shows the save-success toast and closes the
                    // screen. Any other status shows the load-failure toast and keeps the screen
                    // open with the typed address.
                    if (response.getBasic().getStatus() == 0) {
                        Logger.i("CommunityOnsiteRepairActivity++++getStatus() == 0", "1+++++++++++++++++++++==>id" + response.getData());
                        ToastMaster.popToast(CommunityEditReceiveAddressActivity.this, getResources().getString(R.string.load_data_fail));

                    } else if (response.getBasic().getStatus() == 1) {
                        Logger.i("CommunityOnsiteRepairActivity++++getStatus() == 1", "1+++++++++++++++++++++==>id" + response.getData());
                        Object data = response.getData();
                        handlerResponseData(data);
                    } else {
                        // 业务操作失败，提示失败内容
                        ToastMaster.popToast(CommunityEditReceiveAddressActivity.this, getResources().getString(R.string.load_data_fail));
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest apiRequest, HttpError httpError) {
                // Transport failures log the message, cause, error code and HTTP status, then show
                // the same failure toast; the screen stays open and the inputs keep their text.
                if (apiRequest.getMethod().equals("/orderaddress/oper")) {
                    Logger.i("CommunityOnsiteRepairActivity", "2----" + httpError.getMessage());//出错信息
                    Logger.i("CommunityOnsiteRepairActivity", "2----" + httpError.getCauseMessage());//抛出异常的类名和错误原因
                    Logger.i("CommunityOnsiteRepairActivity", "2----" + httpError.getErrorCode()
                            + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("CommunityOnsiteRepairActivity", "2----" + httpError.getHttpStatusCode());
                    ToastMaster.popToast(CommunityEditReceiveAddressActivity.this, getResources().getString(R.string.load_data_fail));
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
        // Reached only for a response with status 1.
        Log.d("CommunityNewAddAddress", "=======data==" + data.toString());
        new NewAddressToast(this, getResources().getString(R.string.newaddress_receive_save_success));
        // The screen closes only once the address is saved.
        finish();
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
}
