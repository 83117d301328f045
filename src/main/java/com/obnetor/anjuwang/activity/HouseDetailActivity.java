/*
 * Shows one property listing whose id comes from the launching intent. Three independent async API
 * calls (photo album, floor plans, details) are sent with that id, and each reply fills its own
 * part of the screen when it arrives. Album entries feed a ViewPager carousel with a row of dots
 * that onPageSelected keeps in step, and an AutoSwitchTask handler moves the pager every 2
 * seconds, pausing while it is touched. Floor-plan entries go to a horizontal list and detail
 * fields go into TextViews, so views must be looked up before any request starts. onDestroy stops
 * any pending carousel switch and drops view and request references.
 */
package com.obnetor.anjuwang.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.ImageUtils;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.utils.ViewUtils;
import com.lanravio.framework.widget.ActionBar;
import com.lanravio.framework.widget.RemoteImageView;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.adapter.HorizontalListViewAdapter;
import com.obnetor.anjuwang.api.request.AnJuWangRequest;
import com.obnetor.anjuwang.api.response.BuildingInfoResponse;
import com.obnetor.anjuwang.api.response.HouseDetailApartmentRenderingsResponse;
import com.obnetor.anjuwang.api.response.HouseDetailInfoResponse;
import com.obnetor.anjuwang.api.response.HouseDetailPhotoalBumResponse;
import com.obnetor.anjuwang.common.AnjuwangParamsBuilders;
import com.obnetor.anjuwang.common.Constants;
import com.obnetor.anjuwang.customview.HorizontalListView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * The activity is its own page-change listener, so doCarouselPicture can register it with the
 * pager; only onPageSelected does any work.
 */
public class HouseDetailActivity extends NetworkActivity implements
		ViewPager.OnPageChangeListener {
	private static final String TAG = "HouseDetailActivity";
	private TextView tv_house_detail_tittle;
	private TextView tv_house_detail_address;
	private TextView tv_house_detail_average;
	private TextView tv_house_detail_property_management_fee;
	private TextView tv_house_detail_program_feature;
	private TextView tv_house_detail_program_do_business;
	private TextView tv_house_detail_give_room_time;
	private TextView tv_house_detail_Property_address;
	private TextView tv_housedetail_programaddress_value;
	private TextView tv_housedetail_landedproperty_type_value;
	private TextView tv_housedetail_housesquresqure_value;
	private TextView tv_housedetail_area_address_value;
	private TextView tv_housedetail_green_average_value;
	private TextView tv_housedetail_speci_value;
	private TextView tv_housedetail_housessqure_value;
	private TextView tv_housedetail_decorate_situation_value;
	private TextView tv_housedetail_plot_ratio_value;
	private TextView tv_housedetail_giveroom_date_value;
	private TextView tv_housedetail_floor_value;
	private TextView tv_carlocation_situation_value;
	private TextView tv_huanxian_value;
	private TextView tv_housedetail_house_message;
	private TextView tv_housedetai_houseaddres_sell_address;
	private TextView tv_housedetai_transit;
	private TextView tv_housedetail_callphone;
	/**
	 * Carousel pager; AutoSwitchTask reads its current item and adapter page count on every tick.
	 */
	private ViewPager mViewPager;
	/**
	 * 装小圆点的容器
	 */
	private LinearLayout mPointContainer;

	/**
	 * Created again each time doCarouselPicture runs; the touch listener and onDestroy both call
	 * it through this field.
	 */
	private AutoSwitchTask mAutoSwitchTask;
	/**
	 * Request, parameters and callback of the details call; the two groups of fields below do the
	 * same for the album and floor-plan calls.
	 */
	private AnJuWangRequest mRequest;
	private AnjuwangParamsBuilders mAnjuwangParamsBuilders;
	private HashMap<String, String> mHashMap;
	private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
	/**
	 * A value of 0 means no id; each of the three request methods does nothing in that case.
	 */
	private int mHouse_id;
	private TopNewsAdapter mTopNewsAdapter;
	private AnJuWangRequest mPhotoalbumRequest;
	private AnjuwangParamsBuilders mPhotoalbumParamsBuilders;
	private HashMap<String, String> mPhotoalbumHashMap;
	private HttpTaskExecutor.TaskResultPicker mPhotoalbumTaskResultPicker;
	private AnJuWangRequest mApartmentRenderingsRequest;
	private AnjuwangParamsBuilders mApartmentRenderingsParamsBuilders;
	private HashMap<String, String> mApartmentRenderingsHashMap;
	private HttpTaskExecutor.TaskResultPicker mApartmentRenderingsTaskResultPicker;
	private HorizontalListView mHlv_apartment_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_house_detail);
		// Order matters: the action bar is set up first, then views are found, and only then are
		// requests sent, because their callbacks write straight into the view fields.
		setup();
		initView();
		iniData();
	}

	private void iniData() {
		// A missing extra falls back to 0, which makes all three requests skip, so the screen
		// keeps the layout's default content.
		mHouse_id = getIntent().getIntExtra("house_id", 0);
		Logger.i("HouseDetailActivity", "house_id  " + mHouse_id);
		// 相册请求
		HouseDetailPhotoAlbumRequest();
		// 户型图
		HouseDetailApartmentRenderingsRequest();
		// 详细信息请求
		HouseDetailInfoRequest();

		// This only asks the VM to collect; it neither waits for nor guarantees a collection.
		System.gc();
	}

	/**
	 * Builds a get_houses_h request against Constants.BUILDINGINFO_URL with a single "id"
	 * parameter, then sends it with its own result picker.
	 */
	private void HouseDetailApartmentRenderingsRequest() {

		if (mHouse_id != 0) {
			mApartmentRenderingsRequest = new AnJuWangRequest();
			mApartmentRenderingsRequest
					.setMethod("/index.php/Api/Api/get_houses_h");
			mApartmentRenderingsParamsBuilders = new AnjuwangParamsBuilders(
					Constants.BUILDINGINFO_URL, mApartmentRenderingsRequest);
			mApartmentRenderingsHashMap = new HashMap<String, String>();
			mApartmentRenderingsHashMap.put("id", "" + mHouse_id);
			mApartmentRenderingsParamsBuilders
					.set(mApartmentRenderingsHashMap);
			mApartmentRenderingsRequest
					.setBuilders(mApartmentRenderingsParamsBuilders);

			mApartmentRenderingsTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {

				// Each picker first compares the request method name, so it only handles replies
				// to the request it was built for.
				@Override
				public void doStuffWithResult(ApiRequest h_request,
						ApiResponse<?> h_result) {

					// 户型图处理
					if (h_request.getMethod().equals(
							"/index.php/Api/Api/get_houses_h")) {
						// Only the outer BuildingInfoResponse class is checked at runtime; the
						// generic argument is erased and is not verified.
						@SuppressWarnings("unchecked")
						BuildingInfoResponse<HouseDetailApartmentRenderingsResponse> buildingInfoResponse = (BuildingInfoResponse<HouseDetailApartmentRenderingsResponse>) h_result;
						Logger.i(
								TAG,
								"3+++++++++++++++++++++==>"
										+ buildingInfoResponse.getMessage()
										+ buildingInfoResponse.getResultCode());
						// This log runs before the result code is checked, so it also takes a
						// reply without its data object.
						Logger.i(
								TAG,
								"3+++++++++++++++++++++==>"
										+ (buildingInfoResponse.getData() == null ? null : buildingInfoResponse.getData()
												.getData()));
						Logger.i(
								TAG,
								"3+++++++++++++++++++++==>"
										+ buildingInfoResponse.getResultCode()
										+ buildingInfoResponse.isSuccess());
						// Result code 0 is the only case that reaches the list. Any other code is
						// logged above and then ignored, with no toast, unlike the details call.
						if (buildingInfoResponse.getResultCode() == 0) {
							Logger.i(
									TAG,
									"3+++++++++++++++++++++==>id"
											+ String.valueOf(buildingInfoResponse
													.getData()));
							handlerApartmentRenderingsResponseData(buildingInfoResponse.getData());

						}
					}
				}

				// A transport failure is only logged; the floor-plan list stays empty and the user
				// sees nothing.
				@Override
				public void onRequestFailed(ApiRequest h_request, HttpError h_error) {
					if (h_request.getMethod()
							.equals("/index.php/Api/Api/get_houses_h")) {
						Logger.i(TAG, "3----" + h_error.getMessage());
						Logger.i(TAG, "3----" + h_error.getCauseMessage());
						Logger.i(TAG,
								"3----"
										+ h_error.getErrorCode()
										+ "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
						Logger.i(TAG, "3----" + h_error.getHttpStatusCode());
					}
				}
			};
			asyncRequest(mApartmentRenderingsRequest,
					mApartmentRenderingsTaskResultPicker);
		}
	}

	/**
	 * Gives the horizontal list a new adapter over the reply's entries; each call replaces the
	 * previous adapter.
	 */
	private void handlerApartmentRenderingsResponseData(
			HouseDetailApartmentRenderingsResponse houseDetailApartmentRenderingsResponse) {
		List<HouseDetailApartmentRenderingsResponse.DataEntity> mDataEntitys = houseDetailApartmentRenderingsResponse
				.getData();
		// A null list leaves the horizontal list without an adapter, so it shows no items.
		if (mDataEntitys != null) {
			mHlv_apartment_type.setAdapter(new HorizontalListViewAdapter(
					this, mDataEntitys));
		}

	}

	/**
	 * 相册请求
	 */
	private void HouseDetailPhotoAlbumRequest() {

		// The album request mirrors the floor-plan one, with method get_houses_Album and the same
		// single "id" parameter.
		if (mHouse_id != 0) {
			mPhotoalbumRequest = new AnJuWangRequest();
			mPhotoalbumRequest.setMethod("/index.php/Api/Api/get_houses_Album");
			mPhotoalbumParamsBuilders = new AnjuwangParamsBuilders(
					Constants.BUILDINGINFO_URL, mPhotoalbumRequest);
			mPhotoalbumHashMap = new HashMap<String, String>();
			mPhotoalbumHashMap.put("id", "" + mHouse_id);
			mPhotoalbumParamsBuilders.set(mPhotoalbumHashMap);
			mPhotoalbumRequest.setBuilders(mPhotoalbumParamsBuilders);

			mPhotoalbumTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {

				@Override
				public void doStuffWithResult(ApiRequest p_request,
						ApiResponse<?> p_result) {
					// 相册处理数据
					if (p_request.getMethod().equals(
							"/index.php/Api/Api/get_houses_Album")) {
						@SuppressWarnings("unchecked")
						BuildingInfoResponse<HouseDetailPhotoalBumResponse> buildingInfoResponse = (BuildingInfoResponse<HouseDetailPhotoalBumResponse>) p_result;
						Logger.i(
								TAG,
								"2+++++++++++++++++++++==>"
										+ buildingInfoResponse.getMessage()
										+ buildingInfoResponse.getResultCode());
						Logger.i(
								TAG,
								"2+++++++++++++++++++++==>"
										+ (buildingInfoResponse.getData() == null ? null : buildingInfoResponse.getData()
												.getData()));
						Logger.i(
								TAG,
								"2+++++++++++++++++++++==>"
										+ buildingInfoResponse.getResultCode()
										+ buildingInfoResponse.isSuccess());
						// Only code 0 builds the carousel; other codes are logged and dropped
						// silently.
						if (buildingInfoResponse.getResultCode() == 0) {
							Logger.i(
									TAG,
									"2+++++++++++++++++++++==>id"
											+ String.valueOf(buildingInfoResponse
													.getData()));
							handlerPhotoalBumResponseData(buildingInfoResponse.getData());
						}
					}

				}

				// Failure is logged only, so the pager keeps whatever it showed before (nothing on
				// first load).
				@Override
				public void onRequestFailed(ApiRequest p_request, HttpError p_error) {
					if (p_request.getMethod().equals(
							"/index.php/Api/Api/get_houses_Album")) {
						Logger.i(TAG, "2----" + p_error.getMessage());
						Logger.i(TAG, "2----" + p_error.getCauseMessage());
						Logger.i(TAG,
								"2----"
										+ p_error.getErrorCode()
										+ "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
						Logger.i(TAG, "2----" + p_error.getHttpStatusCode());
					}
				}
			};

			asyncRequest(mPhotoalbumRequest, mPhotoalbumTaskResultPicker);
		}
	}

	private void handlerPhotoalBumResponseData(
			HouseDetailPhotoalBumResponse houseDetailPhotoalBumResponse) {

		List<HouseDetailPhotoalBumResponse.DataEntity> dataEntitys = houseDetailPhotoalBumResponse.getData();
		// doCarouselPicture calls size() on the list, so a null list leaves the carousel as it is,
		// like a null floor plan list.
		if (dataEntitys != null) {
			doCarouselPicture(dataEntitys);
		}
	}

	/**
	 * 请求详细信息
	 */
	private void HouseDetailInfoRequest() {
		
		 // The details request uses method get_houses_details; it is the only one of the three
		 // that tells the user about a bad result code.
		 if (mHouse_id != 0) {
			 
			mRequest = new AnJuWangRequest();
			mRequest.setMethod("/index.php/Api/Api/get_houses_details");
			mAnjuwangParamsBuilders = new AnjuwangParamsBuilders(
					Constants.BUILDINGINFO_URL, mRequest);
			mHashMap = new HashMap<String, String>();
			mHashMap.put("id", "" + mHouse_id);
			mAnjuwangParamsBuilders.set(mHashMap);
			mRequest.setBuilders(mAnjuwangParamsBuilders);
			mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
				@Override
				public void doStuffWithResult(ApiRequest request,
						ApiResponse<?> result) {
					if (request.getMethod().equals(
							"/index.php/Api/Api/get_houses_details")) {
						@SuppressWarnings("unchecked")
						BuildingInfoResponse<HouseDetailInfoResponse> buildingInfoResponse = (BuildingInfoResponse<HouseDetailInfoResponse>) result;
						Logger.i(
								TAG,
								"1+++++++++++++++++++++==>"
										+ buildingInfoResponse.getMessage()
										+ buildingInfoResponse.getResultCode());
						Logger.i(
								TAG,
								"1+++++++++++++++++++++==>"
										+ (buildingInfoResponse.getData() == null ? null : buildingInfoResponse.getData()
												.getData()));
						Logger.i(
								TAG,
								"1+++++++++++++++++++++==>"
										+ buildingInfoResponse.getResultCode()
										+ buildingInfoResponse.isSuccess());
						// The result code selects the outcome. For example, 0 fills the views, 1
						// shows the empty_data toast, and 2 or any other value shows the
						// load_data_fail toast.
						if (buildingInfoResponse.getResultCode() == 0) {
							Logger.i(
									TAG,
									"1+++++++++++++++++++++==>id"
											+ String.valueOf(buildingInfoResponse
													.getData()));
							handlerResponseData(buildingInfoResponse.getData());
						} else if (buildingInfoResponse.getResultCode() == 1) {
							ToastMaster.popToast(HouseDetailActivity.this,
									getResources().getString(R.string.empty_data));
						} else {
							ToastMaster.popToast(HouseDetailActivity.this,
									getResources().getString(R.string.load_data_fail));
						}
					}
				}

				// A network or HTTP failure is only logged, without a toast, even though bad
				// result codes above do show one.
				@Override
				public void onRequestFailed(ApiRequest request, HttpError error) {
					if (request.getMethod().equals(
							"/index.php/Api/Api/get_houses_details")) {
						Logger.i(TAG, "1----" + error.getMessage());
						Logger.i(TAG, "1----" + error.getCauseMessage());
						Logger.i(TAG,
								"1----"
										+ error.getErrorCode()
										+ "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
						Logger.i(TAG, "1----" + error.getHttpStatusCode());
					}
				}
			};

			asyncRequest(mRequest, mTaskResultPicker);
		}
	}

	/**
	 * Copies each DataEntity field straight into its TextView. Some fields feed more than one
	 * view: the address goes to three views, house_super to two and ready_datetime to two.
	 */
	private void handlerResponseData(
			final HouseDetailInfoResponse houseDetailInfoResponse) {
		HouseDetailInfoResponse.DataEntity dataEntity = houseDetailInfoResponse.getData();
		tv_house_detail_tittle.setText(dataEntity.getHouses_name());
		tv_house_detail_address.setText(dataEntity.getAddress());
		// A unit suffix is appended to the value. For example, an average of "12000" displays as
		// "12000元/㎡".
		tv_house_detail_average.setText(dataEntity.getAverage() + "元/㎡");
		tv_house_detail_property_management_fee.setText(dataEntity
				.getProperty_pirce() + "元/平方米/每月");
		tv_house_detail_program_feature.setText(dataEntity.getHouse_super());
		tv_house_detail_program_do_business.setText(dataEntity.getDeveloper());
		tv_house_detail_give_room_time.setText(dataEntity.getReady_datetime());
		tv_house_detail_Property_address.setText(dataEntity.getProperty_address());

		tv_housedetail_programaddress_value
				.setText(dataEntity.getAddress());
		tv_housedetail_landedproperty_type_value.setText(dataEntity
				.getProperty_type());
		tv_housedetail_housesquresqure_value.setText(dataEntity
				.getConstruction_area());
		tv_housedetail_area_address_value
				.setText(dataEntity.getRegion());
		tv_housedetail_green_average_value.setText(dataEntity
				.getGreen_area());
		tv_housedetail_speci_value
				.setText(dataEntity.getHouse_super());
		tv_housedetail_housessqure_value.setText(dataEntity
				.getOccupy_area());
		tv_housedetail_decorate_situation_value
				.setText(dataEntity.getFitment_type());
		// Plot ratio is always cleared and never read from the reply.
		tv_housedetail_plot_ratio_value
				.setText("");
		tv_housedetail_giveroom_date_value
				.setText(dataEntity.getReady_datetime());
		tv_housedetail_floor_value
				.setText(dataEntity.getHouse_type());
		tv_carlocation_situation_value
				.setText(dataEntity.getParking());
		tv_huanxian_value
				.setText(dataEntity.getHuan_type());
		tv_housedetail_house_message
				.setText(dataEntity.getHouse_message());
		tv_housedetai_houseaddres_sell_address
				.setText(dataEntity.getAddress());
		tv_housedetai_transit
				.setText(dataEntity.getTransit());
		// Only an exact empty string keeps the layout's text in the phone view; any other value,
		// including null, is passed to setText.
		if("".equals(dataEntity.getPhone())){
			
		}else{
			tv_housedetail_callphone
			.setText(dataEntity.getPhone());
		}
	
	}

	/**
	 * 轮播图图片
	 * 
	 * @param dataEntitys
	 */
	private void doCarouselPicture(final List<HouseDetailPhotoalBumResponse.DataEntity> dataEntitys) {
		// A new adapter replaces the pager's pages, and the dots below are rebuilt to match the
		// entry count.
		mTopNewsAdapter = new TopNewsAdapter(dataEntitys);
		mViewPager.setAdapter(mTopNewsAdapter);

		// 清掉容器里可能存在的红点
		mPointContainer.removeAllViews();
		// Each entry gets one 6dp square dot. The first dot uses the focus image with no margin,
		// and the rest get a 6dp left margin, so with 3 entries the dots start at 0, 12 and 24 dp.
		for (int i = 0; i < dataEntitys.size(); i++) {
			// 制造小圆点View
			View point = new View(this);
			point.setBackgroundResource(R.mipmap.dot_normal);
			// 设置小圆点的大小
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.dip2px(this, 6.0F),
					ViewUtils.dip2px(this, 6.0F));
			// 设置左边距
			if (i != 0) {
				params.leftMargin = ViewUtils.dip2px(this, 6.0F);
			} else {
				point.setBackgroundResource(R.mipmap.dot_focus);
			}
			mPointContainer.addView(point, params);
		}
		// Registers this activity so that onPageSelected moves the focus dot whenever the page
		// changes.
		mViewPager.setOnPageChangeListener(this);

		if (mAutoSwitchTask != null) {
			activityHandler.removeCallbacks(mAutoSwitchTask);
		}
		mAutoSwitchTask = new AutoSwitchTask();
		mAutoSwitchTask.postDelayed(mAutoSwitchTask, 1000);
		if (mAutoSwitchTask == null) {
			mAutoSwitchTask = new AutoSwitchTask();
		}
		// start() first removes the post queued just above, so the first automatic switch happens
		// 2 seconds from here.
		mAutoSwitchTask.start();

		// DOWN stops the rotation, and UP or CANCEL (a parent took the gesture) restarts it with a
		// full 2 second delay.
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// 触摸的时候停止轮播
					mAutoSwitchTask.stop();
					Log.d(TAG, "触摸轮播停止");
					break;
				case MotionEvent.ACTION_UP:
					mAutoSwitchTask.start();
					Log.d(TAG, "松开轮播开始");
					break;
				case MotionEvent.ACTION_CANCEL:
					mAutoSwitchTask.start();
					Log.d(TAG, "触摸行为被取消了");
					break;
				}
				// Returning false leaves the event to the ViewPager, so swiping still works while
				// rotation is paused.
				return false;
			}
		});
	}

	/**
	 * findViewChild must run first; the pager and dot container are looked up after it, and all
	 * are set before iniData sends requests.
	 */
	private void initView() {
		findViewChild();
		mViewPager = (ViewPager) findViewById(R.id.tvp_house_detail_viewpager);
		mPointContainer = (LinearLayout) findViewById(R.id.ll_list_point_container);
	}

	private void findViewChild() {
		tv_house_detail_tittle = (TextView) findViewById(R.id.tv_house_detail_tittle);
		tv_house_detail_address = (TextView) findViewById(R.id.tv_house_detail_address);
		tv_house_detail_average = (TextView) findViewById(R.id.tv_house_detail_average);
		tv_house_detail_property_management_fee = (TextView) findViewById(R.id.tv_house_detail_property_management_fee);
		tv_house_detail_program_feature = (TextView) findViewById(R.id.tv_house_detail_program_feature);
		tv_house_detail_program_do_business = (TextView) findViewById(R.id.tv_house_detail_program_do_business);
		tv_house_detail_give_room_time = (TextView) findViewById(R.id.tv_house_detail_give_room_time);
		tv_house_detail_Property_address = (TextView) findViewById(R.id.tv_house_detail_Property_address);
		tv_housedetail_programaddress_value = (TextView) findViewById(R.id.tv_housedetail_programaddress_value);
		mHlv_apartment_type = (HorizontalListView) findViewById(R.id.hlv_apartment_type);
		tv_housedetail_landedproperty_type_value = (TextView) findViewById(R.id.tv_housedetail_landedproperty_type_value);
		tv_housedetail_housesquresqure_value = (TextView) findViewById(R.id.tv_housedetail_housesquresqure_value);
		tv_housedetail_area_address_value = (TextView) findViewById(R.id.tv_housedetail_area_address_value);
		tv_housedetail_green_average_value = (TextView) findViewById(R.id.tv_housedetail_green_average_value);
		tv_housedetail_speci_value = (TextView) findViewById(R.id.tv_housedetail_speci_value);
		tv_housedetail_housessqure_value = (TextView) findViewById(R.id.tv_housedetail_housessqure_value);
		tv_housedetail_decorate_situation_value = (TextView) findViewById(R.id.tv_housedetail_decorate_situation_value);
		tv_housedetail_plot_ratio_value = (TextView) findViewById(R.id.tv_housedetail_plot_ratio_value);
		tv_housedetail_giveroom_date_value = (TextView) findViewById(R.id.tv_housedetail_giveroom_date_value);
		tv_housedetail_floor_value = (TextView) findViewById(R.id.tv_housedetail_floor_value);
		tv_carlocation_situation_value = (TextView) findViewById(R.id.tv_carlocation_situation_value);
		tv_huanxian_value = (TextView) findViewById(R.id.tv_huanxian_value);
		tv_housedetail_house_message = (TextView) findViewById(R.id.tv_housedetail_house_message);
		tv_housedetai_houseaddres_sell_address = (TextView) findViewById(R.id.tv_housedetai_houseaddres_sell_address);
		// The map picture is a bundled resource decoded once and set directly; the image view is
		// not kept in a field.
		SoftReference<RemoteImageView> riv_house_detail_building_adress_pic = new SoftReference<RemoteImageView>((RemoteImageView) findViewById(R.id.riv_house_detail_building_adress_pic));
		SoftReference<Bitmap> sr = new SoftReference<Bitmap>(ImageUtils
				.decodeFromResources(this, R.mipmap.house_map));
		riv_house_detail_building_adress_pic.get().setImageBitmap(
				sr.get());
		tv_housedetai_transit = (TextView) findViewById(R.id.tv_housedetai_transit);
		tv_housedetail_callphone = (TextView) findViewById(R.id.tv_housedetail_callphone);
		System.gc();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * 页面被选中之后调用 此处是小红点的设置
	 */
	@Override
	public void onPageSelected(int position) {
		// Marks only the dot whose index equals the selected page. For example, with 4 dots and
		// position 2, dot 2 gets dot_focus and dots 0, 1 and 3 get dot_normal.
		int count = mPointContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = mPointContainer.getChildAt(i);
			view.setBackgroundResource((position == i ? R.mipmap.dot_focus
					: R.mipmap.dot_normal));
		}
	}

	// viewpager状态改变时候调用
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 将这个View浮动到ActionBar的后面 true:浮动
	 */
	@Override
	protected boolean setIsFloatActionBar() {
		// Returning true makes the layout run under the action bar, which setup makes transparent.
		return true;

	}

	/**
	 * Sets the back icon and a transparent bar colour so that the carousel under the floating bar
	 * stays visible.
	 */
	public void setup() {
		SoftReference<ActionBar> supportedActionBar = new SoftReference<ActionBar>(
				getSupportedActionBar());
		supportedActionBar.get().setLeftDrawable(R.mipmap.icn_reture);
		supportedActionBar.get().setActionBarColor(
				getResources().getColor(R.color.transparent)); // 设置ActionBar的颜色
		System.gc();
	}

	/**
	 * 自动切换的任务 1,切换代码全部一致，每隔一段事件执行一次这样的代码
	 * 2,使用handler来延时发送runnable，当run方法执行完毕之后在发送delay
	 * 这样就可以达到每隔一段时间执行一次run方法的效果了
	 */
	private class AutoSwitchTask extends Handler implements Runnable {
		/**
		 * Advances one page and wraps after the last. For example, with 3 pages the order is 0, 1,
		 * 2, 0. The task then reposts itself every 2000 ms until stop() removes it.
		 */
		@Override
		public void run() {
			// 自动切换的逻辑代码
			// 获取当前ViewPager显示条目的位置
			int currentItem = mViewPager.getCurrentItem();
			// 判断当前位置是否是适配器中最后一个条目的位置，如果是，调整到0，否则+1展示
			if (currentItem == mViewPager.getAdapter().getCount() - 1) {
				// 调整位置到0
				currentItem = 0;
			} else {
				// 去下一个条目
				currentItem++;
			}
			// 显示条目
			mViewPager.setCurrentItem(currentItem);
			// Runnable一定要追加下这句话，不然只做一侧移动
			postDelayed(this, 2000);
		}

		/**
		 * 开启轮播
		 */
		public void start() {
			// 开始之前先停掉
			stop();
			// Because stop() runs first, repeated calls never stack posts; each call simply
			// restarts the 2 second wait.
			postDelayed(this, 2000);
		}

		/**
		 * 停止轮播
		 */
		public void stop() {
			// Removes only this task's pending posts from its own queue; a run() already in
			// progress still finishes.
			removeCallbacks(this);
		}
	}

	/**
	 * Serves one page per album entry with no extra wrap-around pages; wrapping is done by
	 * AutoSwitchTask.
	 */
	private class TopNewsAdapter extends PagerAdapter {

		private List<HouseDetailPhotoalBumResponse.DataEntity> dataEntitys;

		public TopNewsAdapter(List<HouseDetailPhotoalBumResponse.DataEntity> dataEntitys) {
			this.dataEntitys = dataEntitys;
		}

		@Override
		public int getCount() {
			// The page count is the list size, which AutoSwitchTask also uses to find the last
			// page.
			return dataEntitys.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's view is also its key, which matches what instantiateItem returns.
			return view == object;
		}

		/**
		 * 执行多次 会每次执行初始化位置的方法
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// position,表示条目的位置
			SoftReference<RemoteImageView> view = new SoftReference<RemoteImageView>(
					new RemoteImageView(HouseDetailActivity.this));
			// FIT_XY stretches each picture to fill the whole page, ignoring its aspect ratio.
			view.get().setScaleType(ImageView.ScaleType.FIT_XY);

			// The image address is the API base followed by the entry's getUrl(). An entry without
			// an address gets no image.
			if (!TextUtils.isEmpty(dataEntitys.get(position).getUrl()))
				view.get().setImageUri(
						Constants.BUILDINGINFO_URL + dataEntitys.get(position).getUrl());
			// The same view is added to the container and returned as the key, so isViewFromObject
			// can match it by identity.
			container.addView(view.get());
			return view.get();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view that instantiateItem added and returned for this position.
			container.removeView((View) object);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mViewPager = null;
		mPointContainer = null;
		// stop() clears pending switches so this task schedules no further run() calls.
		if (mAutoSwitchTask != null) {
			mAutoSwitchTask.stop();
		} else {
			mAutoSwitchTask = null;
		}
		//详细信息请求参数
		mRequest = null;
		// Request objects and callbacks for all three calls are released along with the text views
		// and the floor-plan list.
		mAnjuwangParamsBuilders = null;
		mHashMap = null;
		mTaskResultPicker = null;
		tv_house_detail_tittle = null;
		tv_house_detail_address = null;
		tv_house_detail_average = null;
		tv_house_detail_property_management_fee = null;
		tv_house_detail_program_feature = null;
		tv_house_detail_program_do_business = null;
		tv_house_detail_give_room_time = null;
		tv_house_detail_Property_address = null;
		tv_housedetail_programaddress_value = null;
		tv_housedetail_housesquresqure_value = null;
		tv_housedetail_area_address_value = null;
		tv_housedetail_green_average_value = null;
		tv_housedetail_speci_value = null;
		tv_housedetail_housessqure_value = null;
		tv_housedetail_decorate_situation_value = null;
		tv_housedetail_plot_ratio_value = null;
		tv_housedetail_floor_value = null;
		tv_carlocation_situation_value = null;
		tv_huanxian_value = null;
		tv_housedetail_house_message = null;
		tv_housedetai_houseaddres_sell_address = null;
		tv_housedetai_transit = null;
		tv_housedetail_callphone = null;
		tv_housedetail_landedproperty_type_value = null;
		tv_housedetail_giveroom_date_value = null;
		//相册 轮播图
		mTopNewsAdapter = null;
		mPhotoalbumRequest = null;
		mPhotoalbumParamsBuilders = null;
		mPhotoalbumHashMap = null;
		mPhotoalbumTaskResultPicker = null;
		//户型图
		mApartmentRenderingsRequest = null;
		mApartmentRenderingsParamsBuilders = null;
		mApartmentRenderingsHashMap = null;
		mApartmentRenderingsTaskResultPicker = null;
		mHlv_apartment_type = null;
		System.gc();
	}

}
