/*
 * Runs a sign-up screen that collects a name, an ID number entered twice, a password entered
 * twice, a mobile number and an SMS code, checks them in a fixed order, then sends them to
 * "/anjuwang/login/register.do". filterInputData does the checks and, only when all of them pass,
 * builds mRegisterRequest, which registerRequest wraps and sends through asynRequest with the
 * picker built in initData. On reply status 1 the picker stores the returned profile on the
 * current User, starts a second "/user/register" request through handleResponseData, opens
 * HouseApplyActivity and finishes; status 2 just finishes. The register button is made unclickable
 * while a request is pending, and a one-second click throttle also guards it. onCreate must call
 * initView before initEvent, because initEvent attaches listeners to the views that initView looks
 * up.
 */
package com.obnetor.anjuwang.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.ImageUtils;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.User;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.request.ComnunityUserRegisterRequest;
import com.obnetor.anjuwang.api.request.RegisterRequest;
import com.obnetor.anjuwang.api.request.Request;
import com.obnetor.anjuwang.api.response.IDResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.customview.ClearEditText;
import com.obnetor.anjuwang.utils.VeryfyUtils;

import java.lang.ref.SoftReference;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * Extends ValidateActivity and feeds it the SMS-code button id and the phone number through
 * getValidateCodeButtonId and getPhoneNumber; mVeryfyData, read during validation, also comes from
 * that base class.
 */
public class AnJuWangRegisterActivity extends ValidateActivity {
    /** 安居网注册 */
    private Button bt_anjuwang_register;
    /**
     * Opens UserProtocolActivity when clicked; it does not change the agreement flag.
     */
    private Button mBt_anjuwang_register_agree;
    private ClearEditText mEt_anjuwang_register_name;
    private ClearEditText et_anjuwang_register_id;
    private ClearEditText et_anjuwang_register_again_id;
    private ClearEditText et_anjuwang_register_password;
    private ClearEditText et_anjuwang_register_again_password;
    private ClearEditText et_anjuwang_register_phonenum;
    private ClearEditText et_anjuwang_register_veryfynum;
    /**
     * Set only by filterInputData after every check passes; registerRequest sends nothing while it
     * is null.
     */
    private RegisterRequest mRegisterRequest;
    /**
     * Handles only replies whose method is the register.do path and ignores every other task.
     */
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
    /**
     * Built anew on each call to handleResponseData and handles only "/user/register" replies.
     */
    private HttpTaskExecutor.TaskResultPicker mCommunityUserRegisterTaskResultPicker;
    private TextView mTv_note_admit_book;
    private TextView tv_risky_responsibility_book;
    private TextView tv_pleade_book;

    /**
     * The base class receives this id as the button that requests the SMS code.
     */
    @Override protected int getValidateCodeButtonId() {return R.id.tv_registergetverify;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_an_ju_wang_register);
        setUp();
        initView();
        initData();
        initEvent();
    }

    /**
     * Flipped by each tap on tv_note_admit_book; it starts false, so registration is refused until
     * the user taps it an odd number of times.
     */
    private boolean isAdmit = false;

    private void initEvent() {
        bt_anjuwang_register.setOnClickListener(this);
        mBt_anjuwang_register_agree.setOnClickListener(this);
        mTv_note_admit_book.setOnClickListener(this);
        tv_risky_responsibility_book.setOnClickListener(this);
        tv_pleade_book.setOnClickListener(this);
    }

    private void initData() {
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {

            @Override
            public void doStuffWithResult(ApiRequest task, ApiResponse<?> result) {
                // The method string is compared because the picker interface is shared; a mismatch
                // falls through and nothing happens.
                if (task.getMethod().equals("/anjuwang/login/register.do")) {
                    Response<IDResponse> response = (Response<IDResponse>)result;
                    Logger.i("AnJuWangRegisterActivity", "1+++++++++++++++++++++==>" + response.getBasic().getMsg() + response.getBasic().getStatus());
                    Logger.i("AnJuWangRegisterActivity", "1+++++++++++++++++++++==>" + response.getMessage());
                    Logger.i("AnJuWangRegisterActivity", "1+++++++++++++++++++++==>" + response.getResultCode() + response.isSuccess());
                    // Status 1 means registered, 2 means the user already exists, and any other
                    // value shows the server message and allows a retry.
                    if (response.getBasic().getStatus() == 1) {

                        ToastMaster.popToast(AnJuWangRegisterActivity.this, getResources().getString(R.string.anjuwang_register_success));
                        //        status为1:注册成功，跳转到房屋申请界面。 为2: 表示该用户已经存在, 关闭当前页面
                        Logger.i("AnJuWangRegisterActivity", "1+++++++++++++++++++++==>id" + response.getData().getId());
                        // The returned id, name, phone and identity number are saved on the
                        // current User before the follow-up request, which is passed the same
                        // three values directly.
                        User user = AnJuWangApplication.getInstance().getCurrentUser();
                        user.storeId(response.getData().getId());
                        user.storeUsername(response.getData().getApplicationName());
                        user.storePhoneNumber(response.getData().getMobilePhoneNum());
                        user.storeIdentityfication(response.getData().getIdentityNum());
                        handleResponseData(response.getData().getId(),response.getData().getApplicationName(),response.getData().getMobilePhoneNum());

                        // The activity finishes right after the follow-up request starts, so that
                        // request's reply may arrive after this screen has closed.
                        Intent intent = new Intent(AnJuWangRegisterActivity.this, HouseApplyActivity.class);
                        startActivity(intent);
                        finish();

                    } else if (response.getBasic().getStatus() == 2) {
                        ToastMaster.popToast(AnJuWangRegisterActivity.this, getResources().getString(R.string.anjuwang_register_duplacate));
                        // No re-enabling is needed here or on success, because the screen closes.
                        finish();
                    } else {
                        ToastMaster.popToast(AnJuWangRegisterActivity.this, response.getBasic().getMsg());
                        // Undoes the setClickable(false) made in registerRequest so the user can
                        // correct the input and send again.
                        bt_anjuwang_register.setClickable(true);
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest task, HttpError error) {
                if (task.getMethod().equals("/anjuwang/login/register.do")) {
                    Logger.i("AnJuWangRegisterActivity", "1----" + error.getMessage());
                    Logger.i("AnJuWangRegisterActivity", "1----" + error.getCauseMessage());
                    Logger.i("AnJuWangRegisterActivity", "1----" + error.getErrorCode());
                    Logger.i("AnJuWangRegisterActivity", "1----" + error.getHttpStatusCode());
                    // A transport failure also makes the button clickable again; nothing is shown
                    // to the user, only logged.
                    bt_anjuwang_register.setClickable(true);
                }
            }
        };
    }

    /**
     * Sends a second registration that carries the new id, name and phone; on status 1 its reply
     * gives an Integer that is stored as the community user id.
     */
    private void handleResponseData(String id, String applicationName, String mobilePhoneNum) {
        ComnunityUserRegisterRequest request = new ComnunityUserRegisterRequest();
        request.setId(id);
        request.setRealname(applicationName);
        request.setTelphone(mobilePhoneNum);

        AnJuWangSellerRequest anJuWangSellerRequest = new AnJuWangSellerRequest(request);
        // The path set here must match the string that the picker below checks, or the reply is
        // ignored.
        anJuWangSellerRequest.setMethod("/user/register");

        mCommunityUserRegisterTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest task, ApiResponse<?> result) {
                if (task.getMethod().equals("/user/register")) {
                    // The data is unboxed with intValue, so a null data field on status 1 would
                    // throw here.
                    Response<Integer> response = (Response<Integer>) result;
                    if (response.getBasic().getStatus() == 1) {
                        ToastMaster.shortToast(getResources().getString(R.string.community_id_bind_success));
                        AnJuWangApplication.getInstance().getCurrentUser().storeCommunity_user_id(response.getData().intValue());
                        // Calling finish again is harmless if the activity is already finishing
                        // from the register success path.
                        finish();
                    } else {
                        ToastMaster.shortToast(response.getBasic().getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest task, HttpError error) {
                if (task.getMethod().equals("/user/register")) {
                    Logger.i("CommunityFragment", "4----" + error.getMessage());
                    Logger.i("CommunityFragment", "4----" + error.getCauseMessage());
                    Logger.i("CommunityFragment", "4----" + error.getErrorCode() + "^^^-28676" + "%%%-28675" + "@@@-28673" + "HttpError.IO_ERROR" + "-28678" + "HttpError.TIME_OUT" + "-28674");
                    Logger.i("CommunityFragment", "4----" + error.getHttpStatusCode());
                }
            }
        };
        asynRequest(anJuWangSellerRequest, mCommunityUserRegisterTaskResultPicker);
    }

    // 初始化View
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) private void initView() {        
        // The register button is found under the id bt_anjuwang_findpassword_confirm, and onClick
        // switches on that same id, so a rename must change both places.
        bt_anjuwang_register = (Button)findViewById(R.id.bt_anjuwang_findpassword_confirm);
        bt_anjuwang_register.setSelected(true);
        mBt_anjuwang_register_agree = (Button)findViewById(R.id.bt_anjuwang_register_agree);
        mEt_anjuwang_register_name = (ClearEditText)findViewById(R.id.et_anjuwang_register_name);
        et_anjuwang_register_id = (ClearEditText)findViewById(R.id.et_anjuwang_register_id);
        et_anjuwang_register_again_id = (ClearEditText)findViewById(R.id.et_anjuwang_register_again_id);
        et_anjuwang_register_password = (ClearEditText)findViewById(R.id.et_anjuwang_register_password);

        // The hint gets a 15 dip size span (the second argument true selects dip units) over its
        // whole length; the 6 to 20 range in the text is only wording, and the real rule is
        // VeryfyUtils.isPassword.
        SoftReference<SpannableString> passwordHint_soft = new SoftReference<SpannableString>(new SpannableString("请输入密码（6~20位字母或数字）"));

        SoftReference<AbsoluteSizeSpan> passwordHintSize_soft = new SoftReference<AbsoluteSizeSpan>(new AbsoluteSizeSpan(15, true));
        passwordHint_soft.get().setSpan(passwordHintSize_soft.get(), 0, passwordHint_soft.get().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A SpannedString copy is set as the hint, so the span is kept in the text the field
        // shows.
        et_anjuwang_register_password.setHint(new SpannedString(passwordHint_soft.get()));

        et_anjuwang_register_again_password = (ClearEditText)findViewById(R.id.et_anjuwang_register_again_password);
        et_anjuwang_register_phonenum = (ClearEditText)findViewById(R.id.et_anjuwang_register_phonenum);

        SoftReference<SpannableString> phoneHint_soft = new SoftReference<SpannableString>(new SpannableString("请输入联系电话"));

        SoftReference<AbsoluteSizeSpan> phoneHintSize_soft = new SoftReference<AbsoluteSizeSpan>(new AbsoluteSizeSpan(15, true));
        phoneHint_soft.get().setSpan(phoneHintSize_soft.get(), 0, phoneHint_soft.get().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_anjuwang_register_phonenum.setHint(new SpannedString(phoneHint_soft.get()));

        et_anjuwang_register_veryfynum = (ClearEditText)findViewById(R.id.et_anjuwang_register_veryfynum);

        // The background comes from the decoded pic_blur bitmap; View.setBackground needs API 16,
        // which is why initView carries the JELLY_BEAN TargetApi annotation.
        SoftReference<RelativeLayout> rl_anjuwang_register_bg_soft = new SoftReference<RelativeLayout>((RelativeLayout)findViewById(R.id.rl_anjuwang_register_bg));
        SoftReference<Bitmap> bitmap_soft = new SoftReference<Bitmap>(ImageUtils.decodeFromResources(this, R.mipmap.pic_blur));
        SoftReference<BitmapDrawable> bitmapDrawable_soft = new SoftReference<BitmapDrawable>(new BitmapDrawable(bitmap_soft.get()));
        rl_anjuwang_register_bg_soft.get().setBackground(bitmapDrawable_soft.get());
        mTv_note_admit_book = (TextView)findViewById(R.id.tv_note_admit_book);
        tv_risky_responsibility_book = (TextView)findViewById(R.id.tv_risky_responsibility_book);
        tv_pleade_book = (TextView)findViewById(R.id.tv_pleade_book);

        System.gc();
    }

    private void setUp() {

        // Styles the action bar title, colour and back icon; it is set up before setContentView's
        // views are looked up in initView.
        SoftReference<ActionBar> actionbar_soft = new SoftReference<ActionBar>(getSupportedActionBar());
        actionbar_soft.get().getTitleView().setTextColor(getResources().getColor(R.color.main_module_text_black_color));
        actionbar_soft.get().setActionBarColor(getResources().getColor(R.color.color_ffffff));
        actionbar_soft.get().setTitle(getResources().getString(R.string.anjuwang_register_tittle));
        actionbar_soft.get().setLeftDrawable(R.mipmap.nav_ico_reture);
        System.gc();

    }

    /**
     * -1 means never clicked, so the first tap is never throttled.
     */
    private long lastClickTime= -1L;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_note_admit_book:
                isAdmit = !isAdmit;
                mTv_note_admit_book.setSelected(isAdmit);
                break;
            case R.id.tv_risky_responsibility_book:
                Intent intent_pledge = new Intent(AnJuWangRegisterActivity.this,RiskyAndResponsibilityActivity.class);
                startActivity(intent_pledge);
                break;
            case R.id.tv_pleade_book:
                Intent intent_letter = new Intent(AnJuWangRegisterActivity.this,PledgeBookActivity.class);
                startActivity(intent_letter);
                break;
            case R.id.bt_anjuwang_findpassword_confirm:

                // Example: a tap at 5000 ms after one at 4500 ms gives 500, which is at most 1000,
                // so it is refused and the clock resets to 5000, meaning steady rapid tapping
                // keeps extending the lockout.
                long timePassed = System.currentTimeMillis() - lastClickTime;
                if (lastClickTime != -1L && timePassed <= 1000L) { //请求的太过于频繁啦
                    ToastMaster.shortToast("请求注册过于频繁，请稍后在试");
                    lastClickTime = System.currentTimeMillis();
                    return;
                }
                //注册
                if (filterInputData()) {
                    registerRequest();
                }
                // Stamped whether or not validation passed, so a tap rejected by validation also
                // starts the one-second window.
                lastClickTime = System.currentTimeMillis();
                break;
            case R.id.bt_anjuwang_register_agree:
                Intent intent_agree = new Intent(AnJuWangRegisterActivity.this, UserProtocolActivity.class);
                startActivity(intent_agree);
                break;
        }
    }

    private void registerRequest() {
        // mRegisterRequest is non-null only when filterInputData has just returned true for this
        // tap.
        if (mRegisterRequest != null) {
            Request request = new Request(mRegisterRequest);
            request.setMethod("/anjuwang/login/register.do");
            asynRequest(request, mTaskResultPicker);
            // Disabled after sending, and made clickable again only by a non-1, non-2 status or a
            // request failure.
            bt_anjuwang_register.setClickable(false);
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows one toast and returns false;
     * only when everything passes is mRegisterRequest rebuilt and true returned.
     */
    private boolean filterInputData() {

        if (!VeryfyUtils.isChinese(mEt_anjuwang_register_name.getText().toString())) {
            Toast.makeText(this, "姓名输入有误，请重新输入", Toast.LENGTH_SHORT).show();
            mEt_anjuwang_register_name.setFocusable(true);
        } else if (!VeryfyUtils.isIDCard(et_anjuwang_register_id.getText().toString())) {
            Toast.makeText(this, "身份证号码输入有误，请重新输入", Toast.LENGTH_SHORT).show();
            et_anjuwang_register_id.setFocusable(true);
        } else if (!VeryfyUtils.isIDCard(et_anjuwang_register_again_id.getText().toString())
                || !et_anjuwang_register_id.getText().toString().equals(et_anjuwang_register_again_id.getText().toString())) {
            Toast.makeText(this, "确认身份证号码不一致，请重新输入", Toast.LENGTH_SHORT).show();

            et_anjuwang_register_again_id.setFocusable(true);
        } else if (!VeryfyUtils.isPassword(et_anjuwang_register_password.getText().toString())) {
            Toast.makeText(this, "密码输入有误，请重新输入", Toast.LENGTH_SHORT).show();
            et_anjuwang_register_password.setFocusable(true);
        } else if (!VeryfyUtils.isPassword(et_anjuwang_register_again_password.getText().toString())
                || !et_anjuwang_register_again_password.getText().toString().equals(et_anjuwang_register_password.getText().toString())) {
            Toast.makeText(this, "确认密码不一致，请重新输入", Toast.LENGTH_SHORT).show();

            et_anjuwang_register_again_password.setFocusable(true);
        } else if (!VeryfyUtils.isMobile(et_anjuwang_register_phonenum.getText().toString())) {
            Toast.makeText(this, "手机号输入有误，请重新输入", Toast.LENGTH_SHORT).show();
            et_anjuwang_register_phonenum.setFocusable(true);
        } else if (mVeryfyData == null) {
            Toast.makeText(this, "请先获取短信验证码", Toast.LENGTH_SHORT).show();
            et_anjuwang_register_veryfynum.setFocusable(true);
        } else if (et_anjuwang_register_veryfynum.getText().toString().length() != 6 || !mVeryfyData.getCode().equals(et_anjuwang_register_veryfynum.getText().toString())) {
            Toast.makeText(this, "短信验证码输入错误，请重新输入", Toast.LENGTH_SHORT).show();
            et_anjuwang_register_veryfynum.setFocusable(true);
        } else if (!isAdmit) {
            ToastMaster.shortToast(getResources().getString(R.string.please_read_and_agree));
        } else {
            mRegisterRequest = new RegisterRequest();
            mRegisterRequest.setMobilePhoneNum(et_anjuwang_register_phonenum.getText().toString());
            mRegisterRequest.setApplicationName(mEt_anjuwang_register_name.getText().toString());
            // The password text goes into setVfree3; the confirm copy is only checked and never
            // sent.
            mRegisterRequest.setVfree3(et_anjuwang_register_password.getText().toString());
            mRegisterRequest.setIdentityNum(et_anjuwang_register_id.getText().toString());
            mRegisterRequest.setCode(et_anjuwang_register_veryfynum.getText().toString());
            // The phone number is stored on the current User before the server has answered, so it
            // stays stored even if registration fails.
            AnJuWangApplication.getInstance().getCurrentUser().storePhoneNumber(et_anjuwang_register_phonenum.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    protected String getPhoneNumber() {
        // Returns null when the number does not pass VeryfyUtils.isMobile, and the valid number
        // otherwise.
        if (VeryfyUtils.isMobile(et_anjuwang_register_phonenum.getText().toString())) {
            return et_anjuwang_register_phonenum.getText().toString();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Detaches the click listeners of the two buttons and drops the view and request
        // references.
        super.onDestroy();
        bt_anjuwang_register.setOnClickListener(null);
        mBt_anjuwang_register_agree.setOnClickListener(null);
        bt_anjuwang_register = null;
        mBt_anjuwang_register_agree = null;
        mEt_anjuwang_register_name = null;
        et_anjuwang_register_id = null;
        et_anjuwang_register_again_id = null;
        et_anjuwang_register_password = null;
        et_anjuwang_register_again_password = null;
        et_anjuwang_register_phonenum = null;
        et_anjuwang_register_veryfynum = null;
        mRegisterRequest = null;
        mTaskResultPicker = null;
        mTv_note_admit_book = null;
        tv_risky_responsibility_book = null;
        tv_pleade_book = null;
        System.gc();
    }
}
