/*
 * Runs a login screen: it checks a phone number and password, sends a login request and, once that
 * succeeds, sends a second request to "/user/register". A click goes from onClick through
 * filterInputData, which builds mLoginRequest, to SendLoginRequest, which sends it asynchronously
 * to mTaskResultPicker. On status 1, that callback fills the application's current User and calls
 * handleResponseData. The registration callback then stores the community user id and closes the
 * screen. The login button's clickable state is the shared flag that blocks repeat submissions
 * while either request is pending.
 */
package com.obnetor.anjuwang.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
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
import com.obnetor.anjuwang.api.request.LoginRequest;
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
 * 安居网登录界面
 */
public class AnJuWangLoginActivity extends NetworkActivity {
	/**
	 * 手机号
	 */
	private ClearEditText mEt_anjuwang_login_phonenum;
	/**
	 * 登陆按钮
	 */
	private Button mBt_anjuwang_login;
	/**
	 * 密码
	 */
	private ClearEditText et_anjuwang_login_password;
	/**
	 * 登陆请求
	 */
	private LoginRequest mLoginRequest;
	/**
	 * 登陆请求结果回调接口
	 */
	private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
	/**
	 * 忘记密码
	 */
	private TextView mTv_login_forgotpassword;
	/**
	 * 同意协议按钮
	 */
	private Button mBt_anjuwang_login_agreeprotocal;
	/**
	 * Holds -1 until the first login click, then the time of the most recent login click; onClick
	 * uses it for a 1000 ms throttle.
	 */
	private long lastClickTime = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up views.
		setContentView(R.layout.activity_an_ju_wang_login);
		setUp();
		// initView must run before initData and initEvent, because both use the views it looks up.
		initView();
		// Both result callbacks must exist before any click can send a request.
		initData();
		initEvent();
	}

	/**
	 * Routes all three clickable views to this activity's onClick.
	 */
	private void initEvent() {
		mBt_anjuwang_login.setOnClickListener(this);
		mBt_anjuwang_login_agreeprotocal.setOnClickListener(this);
		mTv_login_forgotpassword.setOnClickListener(this);
	}

	/**
	 * Builds the login callback here and the registration callback via
	 * initCommunityUserRegisterData.
	 */
	private void initData() {
		mTv_login_forgotpassword.setOnClickListener(this);
		// 设置响应结果返回回调函数
		mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {

			@SuppressWarnings("unchecked")
			@Override
			public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
				// The callback reacts only to the login method string and ignores results for any
				// other request.
				if (request.getMethod().equals("/anjuwang/login/adminis.do")) {
					Response<IDResponse> response = (Response<IDResponse>) result;
					Logger.i("AnJuWangLoginActivity", "1+++++++++++++++++++++==>"
							+ response.getBasic().getMsg() + response.getBasic().getStatus());
					Logger.i("AnJuWangLoginActivity", "1+++++++++++++++++++++==>" + response.getMessage());
					Logger.i("AnJuWangLoginActivity", "1+++++++++++++++++++++==>" + response.getResultCode()
							+ response.isSuccess());
					// Status 1 means success; any other value shows the server's message and
					// re-enables the button.
					if (response.getBasic().getStatus() == 1) {
						ToastMaster.popToast(AnJuWangLoginActivity.this,
								AnJuWangLoginActivity.this.getResources().getString(R.string.anjuwang_login_success));
						// 存储用户信息
						User user = AnJuWangApplication.getInstance().getCurrentUser();
						// The user details are stored before registration starts, so they stay
						// stored even if registration later fails.
						user.storeId(response.getData().getId());
						user.storeUsername(response.getData().getApplicationName());
						user.storePhoneNumber(response.getData().getMobilePhoneNum());
						user.storeIdentityfication(response.getData().getIdentityNum());
						// The id, name and phone from the login reply become the registration
						// request's id, realname and telephone.
						handleResponseData(response.getData().getId(), response.getData().getApplicationName(),
								response.getData().getMobilePhoneNum());
					} else {
						ToastMaster.popToast(AnJuWangLoginActivity.this, response.getBasic().getMsg());
						mBt_anjuwang_login.setClickable(true);
					}
				}

			}

			@Override
			public void onRequestFailed(ApiRequest request, HttpError error) {
				// A failed login is only logged and the button re-enabled; no toast is shown.
				if (request.getMethod().equals("/anjuwang/login/adminis.do")) {
					Logger.i("AnJuWangLoginActivity", "1----" + error.getMessage());
					Logger.i("AnJuWangLoginActivity", "1----" + error.getCauseMessage());
					Logger.i("AnJuWangLoginActivity", "1----" + error.getErrorCode()
							+ "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
					Logger.i("AnJuWangLoginActivity", "1----" + error.getHttpStatusCode());
					mBt_anjuwang_login.setClickable(true);
				}
			}
		};
		// This must run here so mCommunityUserRegisterTaskResultPicker is set before
		// handleResponseData can use it.
		initCommunityUserRegisterData();
	}

	/**
	 * Wraps the registration data in an AnJuWangSellerRequest; the method string set here must
	 * match the one the registration callback checks.
	 */
	private void handleResponseData(String id, String applicationName, String mobilePhoneNum) {
		ComnunityUserRegisterRequest comnunityUserRegisterRequest = new ComnunityUserRegisterRequest();
		comnunityUserRegisterRequest.setId(id);
		comnunityUserRegisterRequest.setRealname(applicationName);
		comnunityUserRegisterRequest.setTelphone(mobilePhoneNum);
		// 设置请求数据
		AnJuWangSellerRequest anJuWangSellerRequest = new AnJuWangSellerRequest(comnunityUserRegisterRequest);
		anJuWangSellerRequest.setMethod("/user/register");
		asynRequest(anJuWangSellerRequest, mCommunityUserRegisterTaskResultPicker);
	}

	/**
	 * 社区用户注册请求返回结果回调接口
	 */
	private HttpTaskExecutor.TaskResultPicker mCommunityUserRegisterTaskResultPicker;

	private void initCommunityUserRegisterData() {
		// Handles only "/user/register" results. finish() is reached only when both login and
		// registration returned status 1.
		mCommunityUserRegisterTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
			@SuppressWarnings("unchecked")
			@Override
			public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
				// 处理接口数据
				if (request.getMethod().equals("/user/register")) {
					// On success the reply's data is an Integer, the community user id.
					Response<Integer> response = (Response<Integer>) result;
					// 如果社区用户注册成功
					if (response.getBasic().getStatus() == 1) {
						ToastMaster.shortToast(AnJuWangLoginActivity.this.getResources()
								.getString(R.string.community_id_bind_success));
						User user = AnJuWangApplication.getInstance().getCurrentUser();
						// intValue() unboxes the data, so a status-1 reply must carry non-null
						// data.
						user.storeCommunity_user_id(response.getData().intValue());
						AnJuWangLoginActivity.this.finish();
					}
					// 接口执行错误
					else {
						ToastMaster.shortToast(response.getBasic().getMsg());
						// Re-enabling lets the user retry the whole login-then-register sequence.
						mBt_anjuwang_login.setClickable(true);
					}
				}
			}

			// 接口请求失败
			@Override
			public void onRequestFailed(ApiRequest request, HttpError error) {
				if (request.getMethod().equals("/user/register")) {
					Logger.i("CommunityFragment", "4----" + error.getMessage());
					Logger.i("CommunityFragment", "4----" + error.getCauseMessage());
					Logger.i("CommunityFragment", "4----" + error.getErrorCode()
							+ "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
					Logger.i("CommunityFragment", "4----" + error.getHttpStatusCode());
					// A failed registration request also re-enables the login button.
					mBt_anjuwang_login.setClickable(true);
				}
			}
		};
	}

	/**
	 * The annotation covers View.setBackground, which needs API level 16.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initView() {
		mBt_anjuwang_login = (Button) findViewById(R.id.bt_anjuwang_login);
		// 默认可以使用
		mBt_anjuwang_login.setSelected(true);
		mTv_login_forgotpassword = (TextView) findViewById(R.id.tv_login_forgotpassword);
		mBt_anjuwang_login_agreeprotocal = (Button) findViewById(R.id.bt_anjuwang_login_agreeprotocal);
		mEt_anjuwang_login_phonenum = (ClearEditText) findViewById(R.id.et_anjuwang_login_phonenum);
		et_anjuwang_login_password = (ClearEditText) findViewById(R.id.et_anjuwang_login_password);
		SoftReference<RelativeLayout> rl_anjuwang_log_bottom_bg = new SoftReference<>((RelativeLayout) findViewById(R.id.rl_anjuwang_log_bottom_bg));
		SoftReference<Bitmap> bitmapReference = new SoftReference<>(ImageUtils.decodeFromResources(this, R.mipmap.pic_blur));
		SoftReference<BitmapDrawable> bitmapDrawableSoftReference = new SoftReference<>(new BitmapDrawable(bitmapReference.get()));
		// Decodes the pic_blur image and sets it as the background of the bottom layout.
		rl_anjuwang_log_bottom_bg.get().setBackground(bitmapDrawableSoftReference.get());
		System.gc();
	}

	/**
	 * Styles the action bar by setting the title color, bar color, title text and left icon.
	 */
	private void setUp() {
		SoftReference<ActionBar> supportedActionBar=new SoftReference<ActionBar>(getSupportedActionBar());
		supportedActionBar.get().getTitleView().setTextColor(getResources().getColor(R.color.main_module_text_black_color));
		supportedActionBar.get().setActionBarColor(getResources().getColor(R.color.color_ffffff));
		supportedActionBar.get().setTitle(getResources().getString(R.string.anjuwang_login_tittle));
		supportedActionBar.get().setLeftDrawable(R.mipmap.nav_ico_reture);
		System.gc();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens FindPasswordActivity with the action "find_password_action".
		case R.id.tv_login_forgotpassword:
			// 找回密码
			Intent intent = new Intent(AnJuWangLoginActivity.this, FindPasswordActivity.class);
			intent.setAction("find_password_action");
			startActivity(intent);
			break;
		case R.id.bt_anjuwang_login:
			long timePassed = System.currentTimeMillis() - lastClickTime;
			// For example, if the last click was at 4400 ms and this one is at 5000 ms, 600 <=
			// 1000, so the click is rejected. The first click passes because lastClickTime is -1.
			if (lastClickTime != -1 && timePassed <= 1000) {
				ToastMaster.shortToast("请求登录过于频繁，请稍后在试");

				// A rejected click also resets the timestamp, so steady clicking keeps extending
				// the block.
				lastClickTime = System.currentTimeMillis();
			} else {
				if (filterInputData()) {
					SendLoginRequest();
				}
				// The timestamp is updated even when validation fails.
				lastClickTime = System.currentTimeMillis();
			}
			break;
		case R.id.bt_anjuwang_login_agreeprotocal:
			// 进入安居网用户协议界面,查看用户协议界面
					startActivity(new Intent(this, UserProtocolActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 发送登陆请求
	 */
	private void SendLoginRequest() {
		// filterInputData has just returned true here, so mLoginRequest was set on that call.
		if (mLoginRequest != null) {
			// Request wraps the LoginRequest and takes the endpoint method string used by the
			// callback filter.
			Request request=new Request(mLoginRequest);
			request.setMethod("/anjuwang/login/adminis.do");
			asynRequest(request, mTaskResultPicker);
			// The button stays unclickable until the login or the community registration callback
			// sees a non-1 status or a failed request.
			mBt_anjuwang_login.setClickable(false);
		}
	}

	/**
	 * 过滤输入数据，如果其中有非法数据进行处理
	 * 
	 * @return 输入是否合法
	 */
	private boolean filterInputData() {
		// The phone is checked first; only the first invalid field gets a toast and focus.
		boolean isAllowInput = false;
		if (!VeryfyUtils.isMobile(mEt_anjuwang_login_phonenum.getText().toString())) {
			Toast.makeText(AnJuWangLoginActivity.this, "手机号输入有误，请重新输入", Toast.LENGTH_SHORT).show();
			mEt_anjuwang_login_phonenum.setFocusable(true);
		} else if (!VeryfyUtils.isPassword(et_anjuwang_login_password.getText().toString())) {
			Toast.makeText(AnJuWangLoginActivity.this, "账户密码输入有误，请重新输入", Toast.LENGTH_SHORT).show();
			et_anjuwang_login_password.setFocusable(true);
		} else {
			// A new LoginRequest is built on each valid submission; the password goes into the
			// vfree3 field.
			mLoginRequest = new LoginRequest();
			mLoginRequest.setMobilePhoneNum(mEt_anjuwang_login_phonenum.getText().toString());
			mLoginRequest.setVfree3(et_anjuwang_login_password.getText().toString());
			isAllowInput = true;
		}
		return isAllowInput;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the click listeners and drops the view and request references once the screen
		// is destroyed.
		mTv_login_forgotpassword.setOnClickListener(null);
		mBt_anjuwang_login.setOnClickListener(null);
		mBt_anjuwang_login_agreeprotocal.setOnClickListener(null);
		mBt_anjuwang_login = null;
		mEt_anjuwang_login_phonenum = null;
		et_anjuwang_login_password = null;
		mLoginRequest = null;
		mTaskResultPicker = null;
		mTv_login_forgotpassword = null;
		mBt_anjuwang_login_agreeprotocal = null;
	}
}
