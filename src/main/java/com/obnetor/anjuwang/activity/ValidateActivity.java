/*
 * Base screen for any page that asks for a phone number and an SMS verification code. In onCreate
 * it builds one result callback for the send-message request, and in onStart it binds the
 * subclass's code button so that a click runs getValidateCode. That method checks the phone
 * number, applies a 60-second throttle, and sends the request asynchronously. On success the
 * callback stores the returned data in mVeryfyData, disables the button, and starts a one-second
 * countdown that re-enables the button when it reaches zero. Subclasses supply the button id and
 * phone number and read mVeryfyData to check what the user typed.
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.request.RegisterRequestSendMsg;
import com.obnetor.anjuwang.api.request.Request;
import com.obnetor.anjuwang.api.response.GetVeryfyResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * @description 所有涉及到输入手机号，获取验证码，密码的界面，都要继承这个界面
 */
public abstract class ValidateActivity extends NetworkActivity {
    /**
     * Required code length checked by validateCode.
     */
    private static final int VALIDATE_CODE_LENGTH = 4;
    /**
     * Seconds left in the on-button countdown; startCountDown decrements it and resets it to 60
     * once it reaches 0.
     */
    private int maxWaitSeconds = 60;
    /**
     * Epoch seconds of the last successful code request, or -1 if none; static, so the throttle is
     * shared by every ValidateActivity subclass in the process.
     */
    private static long lastGetValidateCodeTime = -1;
    private TextView validateCodeButton;
    protected GetVeryfyResponse mVeryfyData;
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
    /**
     * The countdown tick most recently posted; onDestroy removes it.
     */
    private Runnable mRunnable;

    /**
     * @return 获取验证码的按钮id
     * @description 因为使用到验证码的界面都需要设置获取验证码的按钮，所以就统一在这里实现了
     */
    protected abstract int getValidateCodeButtonId();

    /**
     * @return 返回手机号字符串，让父类来进行验证，验证失败就不进行获取验证码的操作
     */
    protected abstract String getPhoneNumber();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {

            @Override
            public void doStuffWithResult(ApiRequest request,
                    ApiResponse<?> result) {

                // Only the send-message path is handled; any other request only reaches the final
                // log line.
                if (request.getMethod()
                        .equals("/anjuwang/login/sendMessage.do")) {
                    Response<GetVeryfyResponse> veryfyData = (Response<GetVeryfyResponse>) result;
                    mVeryfyData = veryfyData.getData();
                    // The button is disabled only after a successful send, so after a failed
                    // request the user can tap it again at once.
                    validateCodeButton.setClickable(false);
                    startCountDown();
                    // Recorded in whole seconds to match the seconds arithmetic in
                    // getValidateCode.
                    lastGetValidateCodeTime = System.currentTimeMillis() / 1000;
                    ToastMaster.shortToast(R.string.get_validate_code_success);
                    Logger.i("ValidateActivity",
                            "2+++++++++++++++++++++==>"
                                    + veryfyData.getBasic().getMsg()
                                    + veryfyData.getBasic().getStatus());
                    Logger.i("ValidateActivity", "2+++++++++++++++++++++==>"
                            + veryfyData.getMessage());
                    Logger.i("ValidateActivity",
                            "2+++++++++++++++++++++==>"
                                    + veryfyData.getResultCode()
                                    + veryfyData.isSuccess());
                    String str = veryfyData.getData().toString();
                    Logger.i("ValidateActivity", "2+++++++++++++++++++++==>"
                            + str);
                }
                Logger.i("ValidateActivity", "2+++");
            }

            @Override
            public void onRequestFailed(ApiRequest request, HttpError error) {

                // A toast appears only when the server answered with an error that carries a
                // non-empty cause message; other failures are only logged.
                if (!TextUtils.isEmpty(error.getCauseMessage())
                        && error.isServerRespondedError()) {
                    if (request.getMethod().equals(
                            "/anjuwang/login/sendMessage.do")) {
                        ToastMaster.longToast(error.getCauseMessage());
                    }
                }
                Logger.i("ValidateActivity", "1+++");
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs every time the screen becomes visible, so the null check binds the button
        // only once; the subclass's layout must already be set and must contain
        // getValidateCodeButtonId().
        if (validateCodeButton == null) {
            validateCodeButton = (TextView) findViewById(getValidateCodeButtonId());
            validateCodeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getValidateCode();
                }

            });
        }
    }

    /**
     * 验证手机号
     */
    protected boolean validatePhoneNumber(String phoneNumber) {
        boolean success = false;
        // The null and empty check runs first, so isPhoneNum never sees null; subclasses may
        // return null from getPhoneNumber to get the "enter phone number" toast.
        if (phoneNumber == null || phoneNumber.length() == 0) {
            ToastMaster.longToast(R.string.enter_phone_num);
        } else if (!ComputeAndActionBarStyleUtils.isPhoneNum(phoneNumber)) {
            ToastMaster.longToast(R.string.enter_right_phone_num);
        } else {
            success = true;
        }
        return success;
    }

    protected boolean validatePassword(String password) {
        boolean success = false;
        if (ComputeAndActionBarStyleUtils.validatePassword(password)) {
            success = true;
        } else {
            ToastMaster.longToast(R.string.incorrect_passowrd_length);
            success = false;
        }
        return success;
    }

    protected boolean validateCode(String code) {
        // Throws on null; "1234" passes and "12345" fails.
        return code.length() == VALIDATE_CODE_LENGTH;
    }

    private void getValidateCode() {
        String phoneNumber = getPhoneNumber();
        if (validatePhoneNumber(phoneNumber)) {
            if (lastGetValidateCodeTime != -1) {
                // Integer seconds, inclusive: a success stored at 1000 blocks requests through
                // 1060 and allows one at 1061.
                if (System.currentTimeMillis() / 1000 - lastGetValidateCodeTime <= 60) {
                    ToastMaster.shortToast("请求验证码过于频繁，请稍后在试");
                    return;
                }
            }

            RegisterRequestSendMsg sendMsgRequest = new RegisterRequestSendMsg();
            sendMsgRequest.setMobilePhoneNum(phoneNumber);
            Request request = new Request(sendMsgRequest);
            request.setMethod("/anjuwang/login/sendMessage.do");

            // The result goes to mTaskResultPicker, which starts the countdown only when the
            // request succeeds.
            asynRequest(request, mTaskResultPicker);
        }
    }

    /**
     * Each tick replaces mRunnable and posts itself again one second later. The first tick shows
     * "60秒后重新获取", then 59 and so on down to 1; the next tick sees 0, restores the text, re-enables
     * the button and resets the counter to 60. That is about 61 seconds in all.
     */
    private void startCountDown() {
        mRunnable = new Runnable() {

            @Override
            public void run() {
                if (maxWaitSeconds == 0) {
                    validateCodeButton.setText("重新获取");
                    validateCodeButton.setClickable(true);
                    maxWaitSeconds = 60;
                } else {
                    validateCodeButton.setText(String.valueOf(maxWaitSeconds)
                            + "秒后重新获取");
                    // Once the activity is finishing, no next tick is posted, so the chain stops.
                    // The counter is still decremented below.
                    if (!isFinishing()) {
                        startCountDown();
                    }
                    maxWaitSeconds--;
                }
            }

        };
        activityHandler.postDelayed(mRunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick before the fields are nulled keeps a late tick from touching a
        // null validateCodeButton.
        activityHandler.removeCallbacks(mRunnable);
        super.onDestroy();

        mRunnable = null;
        validateCodeButton = null;
        mVeryfyData = null;
        mTaskResultPicker = null;
        System.gc();
    }

}
