/*
 * Shows a list of on-site repair services for one industry and lets the user change the industry
 * or re-order the list through drop-down popups. onCreate binds the views. initData then reads the
 * industry id from the launching intent, builds the shared result handler and sends the first
 * /busi/searchInIndustry request. The list adapter draws whatever handlerResponseData last stored
 * in mData. Header clicks open a FilterPopupWindow that reports back through solveDialogCallBack,
 * which sends the request again with the chosen industry or sort flag, and tapping a row opens the
 * detail screen with that row's service object.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.widget.RemoteImageView;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.request.OnSiteRepairServiceRequestData;
import com.obnetor.anjuwang.api.response.CommunityTradelistResponse;
import com.obnetor.anjuwang.api.response.OnSiteRepairServiceResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.customview.FilterDialog;
import com.obnetor.anjuwang.customview.FilterPopupWindow;
import com.obnetor.anjuwang.interfac.FilterDialogCallBack;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;
import com.obnetor.anjuwang.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * 小区-本地-周边-上门维修servicesLis
 * 
 */
public class CommunityOnsiteRepairActivity extends NetworkActivity implements View.OnClickListener,
        FilterDialogCallBack {

	// 页面中所拥有的listView
	private ListView mListView;

	// 接受响应数据的实体类类集合
	private List<OnSiteRepairServiceResponse> mData;

	// 接收携带过来的服务数据
	private OnSiteRepairServiceResponse mBusIdMSG;

	// 全部行业
	private RelativeLayout mRl_onsite_repair;

	// 价格排序
	private RelativeLayout rl_onsite_repair_pricesort;

	// 筛选
	private RelativeLayout rl_onsite_repair_filter;

	// 全部行业
	private TextView mTv_onsite_repair;

	// 价格排序
	private TextView mTv_onsite_repair_pricesort;

	// 全部行业
	private ImageView mIv_repair_all;

	// 价格排序
	private ImageView mIv_repair_onsite;

	// 筛选
	private ImageView mIv_repair_filter;

	// 自定义dialog筛选
	private FilterDialog mFilterDialog;

	// 接收携带过来的二级行业列表数据
	private ArrayList<CommunityTradelistResponse> mRepairArraylist;

	// 接收携带过来的二级数据
	private CommunityTradelistResponse mRepairdialog_return_community;

	// 排序价格
	private String[] sort = new String[] {
	        "排序", "时间最新", "时间最久", "价格最高", "价格最低", "销量最高", "销量最低"
	};

	// 筛选
	private String[] screen = new String[] {
	        "筛选", "价格排序", "更多服务"
	};

	/**
	 * Holds the entries of sort in the same order; it is built in initData and handed to the sort
	 * popup.
	 */
	private List<String> sorts;

	private List<String> screens;

	/**
	 * A new popup is created on every header click, so this only refers to the one opened most
	 * recently.
	 */
	private FilterPopupWindow mFilterPopupWindow;

	/**
	 * Built in initGetData and shared by both sendGetDataRequest overloads; each call to
	 * initGetData replaces it with a new handler.
	 */
	private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;

	private int mFlag = 2;

	/**
	 * Industry sent with each request. It starts at 0, is overwritten by initGetData from the
	 * intent extras and then by an industry picked in the popup; the sort callback reuses it so a
	 * re-sort stays within the chosen industry.
	 */
	private int mIndustryId = 0;

	// 适配器
	private RepairAllAdapter mRepairAllAdapter;

	/**
	 * Right-hand image of the action bar, which exists only after
	 * ComputeAndActionBarStyleUtils.setup has run.
	 */
	private ImageView mSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_home_repair);
		ComputeAndActionBarStyleUtils.setup(this, R.string.onsite_repair_tittle, R.mipmap.ico_search);
		mSearch = getSupportedActionBar().getRightImage();
		// initView must run first because initData attaches the adapter to mListView and initEvent
		// registers listeners on the views that initView finds.
		initView();
		initData();
		initEvent();
	}

	private void initEvent() {
		mRl_onsite_repair.setOnClickListener(this);
		rl_onsite_repair_pricesort.setOnClickListener(this);
		rl_onsite_repair_filter.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CommunityOnsiteRepairActivity.this,
				        CommunityServiceDetailActivity.class);
				Bundle bundle = new Bundle();
				mData.get(position).getBusiName();
				// The whole service object is passed as a Serializable under "busiId", the same
				// key initData reads, so the detail screen receives the row's data rather than
				// only an id.
				bundle.putSerializable("busiId", mData.get(position));
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

		mSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/**
				 * 搜索
				 */
				Intent intent = new Intent(CommunityOnsiteRepairActivity.this,
				        CommunityTotalStationSearchActivity.class);
				// The search screen is opened with Contant.SEARCH_ALL as its only extra.
				intent.putExtra(Contant.TOSEARCH_COMMUNITYTOTALSTATIONSEARCHACTIVITY,
				        Contant.SEARCH_ALL);
				startActivity(intent);
			}
		});
	}

	// 加载所有服务数据
	private void initData() {
		mBusIdMSG = (OnSiteRepairServiceResponse) getIntent().getSerializableExtra("busiId");
		// A missing service extra is only logged; nothing else in this class reads mBusIdMSG.
		if (mBusIdMSG == null)
			Log.d("获取是数据为空", "====CommunityServiceDetailActivity=====mBusName===空");
		// initGetData must run before the request because it sets mIndustryId and creates
		// mTaskResultPicker, which sendGetDataRequest hands to asynRequest.
		initGetData();
		// 默认请求数据
		sendGetDataRequest();

		// handlerResponseData calls notifyDataSetChanged on this adapter, so the adapter has to
		// exist by the time the first response is delivered.
		mRepairAllAdapter = new RepairAllAdapter();
		mListView.setAdapter(mRepairAllAdapter);
		// The popups are given these lists, not the arrays.
		sorts = new ArrayList<String>();
		for (int i = 0; i < sort.length; i++) {
			sorts.add(sort[i]);
		}
		screens = new ArrayList<String>();
		for (int i = 0; i < screen.length; i++) {
			screens.add(screen[i]);
		}
	}

	@Override
	public void solveDialogCallBack(int industryId, String industryName, int flag, int itemType) {
		// Every choice resets all three arrows to ico_drop_down_h, undoing the highlight that
		// onClick set.
		mIv_repair_all.setImageResource(R.mipmap.ico_drop_down_h);
		mIv_repair_onsite.setImageResource(R.mipmap.ico_drop_down_h);
		mIv_repair_filter.setImageResource(R.mipmap.ico_drop_down_h);
		// Only itemType 0 and 1 are handled; any other value changes nothing but the arrows.
		if (itemType == 0) {
			// initGetData reads the intent extras again and resets mIndustryId from them, so the
			// chosen industry is stored after it, for the sort list to keep.
			initGetData();
			mIndustryId = industryId;
			// An industry change always requests with flag 2, the same flag as the initial
			// request, so an earlier sort choice is not carried over.
			sendGetDataRequest(industryId, 2);
			mTv_onsite_repair.setText(industryName);
			// This only redraws the current rows; the new rows arrive later through
			// mTaskResultPicker and handlerResponseData.
			mRepairAllAdapter.notifyDataSetChanged();
		} else if (itemType == 1) {
			mTv_onsite_repair_pricesort.setText(industryName);
			// Example: with industry 12 picked earlier, choosing a sort entry sends industryId 12
			// together with the flag the popup supplied.
			sendGetDataRequest(mIndustryId, flag);
			mRepairAllAdapter.notifyDataSetChanged();
		}
	}

	// 获取接口
	private void initGetData() {
		/**
		 * ToArray数据获取(第一种传递方法）
		 */
		mRepairArraylist = this.getIntent().getParcelableArrayListExtra("repair_arraylist");
		// Only the first entry's parentId is used; an empty or absent list leaves mIndustryId
		// unchanged, which is 0 on the first call.
		if (mRepairArraylist != null && mRepairArraylist.size() > 0) {
			mIndustryId = mRepairArraylist.get(0).getParentId();
			Log.d("当前的mIndustryId", "=====mIndustryId" + mIndustryId);
			Logger.i("获取mRepairArraylist传递过来的数据++++", "获取getParentId传递过来的数据+++++++++++++++++++++getParentId==" + mIndustryId);
		}

		/**
		 * Parcelable实现第单数据获取不需要遍历
		 */
		mRepairdialog_return_community = this
		        .getIntent().getParcelableExtra("repairdialog_return_community");
		// This extra is read second, so when it is present it overwrites the value taken from the
		// list; for example, list parent 5 and returned industry 8 give mIndustryId 8.
		if (mRepairdialog_return_community != null) {
			if (mFilterDialog != null) {
				mFilterDialog.dismiss();
			}
			mIndustryId = mRepairdialog_return_community.getIndustryId();
		}

		if (mRepairArraylist != null && mRepairArraylist.size() > 0) {
			Logger.i("CommunityOnsiteRepairActivity++++repairArraylist() == 0",
			        "repair_arraylist+++++++++++++++++++++==>id"
			                + mRepairArraylist.get(0).getIndustryName());
		}

		/**
		 * 请求服务列表
		 */
		mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {

			@SuppressWarnings({
				"unchecked", "rawtypes"
			})
			@Override
			public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
				// 根据请求方法名来分别处理
				if (request.getMethod().equals("/busi/searchInIndustry")) {
					// This raw cast is what the SuppressWarnings covers; the handler relies on
					// this method's response carrying a list of OnSiteRepairServiceResponse.
					Response<List<OnSiteRepairServiceResponse>> response = (Response) result;
					// 取出status检查是否为正常状态
					if (response.getBasic().getStatus() == 0) {
						// Status 0 is only logged and leaves the list as it was. Only status 1
						// passes rows to handlerResponseData, and any other status shows the
						// load-failure toast.
						Logger.i("CommunityOnsiteRepairActivity++++getStatus() == 0",
						        "1+++++++++++++++++++++==>id"
						                + String.valueOf(response.getData()));
					} else if (response.getBasic().getStatus() == 1) {
						Logger.i("CommunityOnsiteRepairActivity++++getStatus() == 1",
						        "1+++++++++++++++++++++==>id"
						                + String.valueOf(response.getData()));
						List<OnSiteRepairServiceResponse> data = response.getData();
						handlerResponseData(data);
					} else {
						ToastMaster.popToast(CommunityOnsiteRepairActivity.this, getResources()
						        .getString(R.string.load_data_fail));
					}
				}
			}

			@Override
			public void onRequestFailed(ApiRequest request, HttpError error) {
				// Failures are only logged; the list keeps its previous rows and no toast is
				// shown.
				if (request.getMethod().equals("/busi/searchInIndustry")) {
					Logger.i("CommunityOnsiteRepairActivity", "2----" + error.getMessage());
					Logger.i("CommunityOnsiteRepairActivity", "2----" + error.getCauseMessage());
					Logger.i("CommunityOnsiteRepairActivity",
					        "2----" + error.getErrorCode()
					                + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
					Logger.i("CommunityOnsiteRepairActivity",
					        "2----" + error.getHttpStatusCode());
				}
			}
		};

	}

	// 处理响应数据
	private void handlerResponseData(List<OnSiteRepairServiceResponse> data) {
		// 进行判空处理显示内容
		if (data != null) {
			// A null payload keeps the previous rows; otherwise the stored list is replaced as a
			// whole, not merged.
			mData = data;
			mRepairAllAdapter.notifyDataSetChanged();
		}
	}

	// 发送网络请求获取数据（方法重载1）
	private void sendGetDataRequest() {
		// 封装请求数据实体
		OnSiteRepairServiceRequestData onSiteRepairServiceRequestData = new OnSiteRepairServiceRequestData();
		// The flag is fixed at "2" here and the industry comes from mIndustryId, so this overload
		// always repeats the default query.
		onSiteRepairServiceRequestData.setFlag("2");
		// 获得二级行业的数据id
		onSiteRepairServiceRequestData.setIndustryId(mIndustryId);
		// 获取一级行业的所有服务数据
		Log.d("当前的sendGetDataRequest", "==========mIndustryId==" + mIndustryId);
		AnJuWangSellerRequest anJuWangSellerRequest = new AnJuWangSellerRequest(
		        onSiteRepairServiceRequestData);
		// Both overloads use this method name, and doStuffWithResult and onRequestFailed check for
		// it before handling a result.
		anJuWangSellerRequest.setMethod("/busi/searchInIndustry");
		// 请求数据
		asynRequest(anJuWangSellerRequest, mTaskResultPicker);
	}

	// 发送网络请求获取数据（方法重载2）
	private void sendGetDataRequest(int industryId, int flag) {
		// 封装请求数据实体
		OnSiteRepairServiceRequestData onSiteRepairServiceRequestData = new OnSiteRepairServiceRequestData();
		// Unlike the first overload, the caller supplies both the industry and the flag, so a sort
		// choice can change the flag while keeping the industry.
		onSiteRepairServiceRequestData.setFlag(String.valueOf(flag));
		// 获得二级行业的数据id
		onSiteRepairServiceRequestData.setIndustryId(industryId);
		// 获取一级行业的所有服务数据
		AnJuWangSellerRequest anJuWangSellerRequest = new AnJuWangSellerRequest(
		        onSiteRepairServiceRequestData);
		anJuWangSellerRequest.setMethod("/busi/searchInIndustry");
		// 请求数据
		asynRequest(anJuWangSellerRequest, mTaskResultPicker);

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mListView = (ListView) findViewById(R.id.lv_community_onsite_repair);
		mRl_onsite_repair = (RelativeLayout) findViewById(R.id.rl_onsite_repair);
		rl_onsite_repair_pricesort = (RelativeLayout) findViewById(R.id.rl_onsite_repair_pricesort);
		rl_onsite_repair_filter = (RelativeLayout) findViewById(R.id.rl_onsite_repair_filter);
		// repair -全部行业
		mTv_onsite_repair = (TextView) findViewById(R.id.tv_onsite_repair);
		mTv_onsite_repair_pricesort = (TextView) findViewById(R.id.tv_onsite_repair_pricesort);
		// repair -全部行业
		mIv_repair_all = (ImageView) findViewById(R.id.iv_repair_all);
		mIv_repair_onsite = (ImageView) findViewById(R.id.iv_repair_onsite);
		mIv_repair_filter = (ImageView) findViewById(R.id.iv_repair_filter);
		// The industry header starts out selected and the other two do not.
		mRl_onsite_repair.setSelected(true);
		rl_onsite_repair_pricesort.setSelected(false);
		rl_onsite_repair_filter.setSelected(false);
	}

	@Override
	public void onClick(View v) {
		// Each header repaints the arrows so that only its own shows ico_drop_down, builds a new
		// popup with mode 0 (industry), 1 (sort) or 2 (filter), anchors it under itself and
		// updates the selected states the same way.
		switch (v.getId()) {
			case R.id.rl_onsite_repair:// 全部行业
				// 修改三角形的颜色
				mIv_repair_all.setImageResource(R.mipmap.ico_drop_down);
				mIv_repair_onsite.setImageResource(R.mipmap.ico_drop_down_h);
				mIv_repair_filter.setImageResource(R.mipmap.ico_drop_down_h);

				mFilterPopupWindow = new FilterPopupWindow(this,
				        R.style.Dialog_Fullscreen,
				        mRepairArraylist,
				        0);
				// The activity is passed as the callback, so a choice made in the popup comes back
				// through solveDialogCallBack.
				mFilterPopupWindow.onExecuteClickMessage(this, mRepairArraylist);
				mFilterPopupWindow.showPopupWindow(mRl_onsite_repair);
				mRl_onsite_repair.setSelected(true);
				rl_onsite_repair_pricesort.setSelected(false);
				rl_onsite_repair_filter.setSelected(false);
				break;
			case R.id.rl_onsite_repair_pricesort:// 排序
				// 修改三角形的颜色
				mIv_repair_all.setImageResource(R.mipmap.ico_drop_down_h);
				mIv_repair_onsite.setImageResource(R.mipmap.ico_drop_down);
				mIv_repair_filter.setImageResource(R.mipmap.ico_drop_down_h);
				mFilterPopupWindow = new FilterPopupWindow(this,
				        R.style.Dialog_Fullscreen,
				        1);
				mFilterPopupWindow.onExecuteClickMessage(this, sorts);
				mFilterPopupWindow.showPopupWindow(rl_onsite_repair_pricesort);
				mRl_onsite_repair.setSelected(false);
				rl_onsite_repair_pricesort.setSelected(true);
				rl_onsite_repair_filter.setSelected(false);

				break;
			case R.id.rl_onsite_repair_filter:// 筛选
				// 修改三角形的颜色
				mIv_repair_all.setImageResource(R.mipmap.ico_drop_down_h);
				mIv_repair_onsite.setImageResource(R.mipmap.ico_drop_down_h);
				mIv_repair_filter.setImageResource(R.mipmap.ico_drop_down);
				mFilterPopupWindow = new FilterPopupWindow(this,
				        R.style.Dialog_Fullscreen,
				        2);
				mFilterPopupWindow.onExecuteClickMessage(this, screens);
				mFilterPopupWindow.showPopupWindow(rl_onsite_repair_filter);
				mRl_onsite_repair.setSelected(false);
				rl_onsite_repair_pricesort.setSelected(false);
				rl_onsite_repair_filter.setSelected(true);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the listeners removes the views' references to this activity once it is
		// destroyed.
		mRl_onsite_repair.setOnClickListener(null);
		rl_onsite_repair_pricesort.setOnClickListener(null);
		rl_onsite_repair_filter.setOnClickListener(null);
		mListView.setOnItemClickListener(null);
		mListView = null;
		mRl_onsite_repair = null;
		rl_onsite_repair_pricesort = null;
		rl_onsite_repair_filter = null;
		mFilterDialog = null;
		mData = null;
		sort = null;
		screens = null;
		// The stored item-type values are reset to -1 when this screen is destroyed.
		PreferenceUtils.putInt(this, Contant.itemType0, -1);
		PreferenceUtils.putInt(this, Contant.itemType1, -1);
		PreferenceUtils.putInt(this, Contant.itemType2, -1);
	}

	// 适配器
	private class RepairAllAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Before any response arrives mData is null, so the list has no rows and getView is
			// never asked for one.
			return mData != null ? mData.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mData != null ? mData.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is passed in; the holder stored in the
			// tag spares repeated findViewById calls when a row is reused.
			if (convertView == null) {
				convertView = View.inflate(CommunityOnsiteRepairActivity.this,
				        R.layout.scenic_item_list,
				        null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.ivIcon = (RemoteImageView) convertView.findViewById(R.id.img);
				holder.tvTitle = (TextView) convertView
				        .findViewById(R.id.reflesh_title);
				holder.tvDetail = (TextView) convertView.findViewById(R.id.content);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// mData is non-null here, because getCount returned a count that covers this position.
			OnSiteRepairServiceResponse repairService = mData.get(position);
			holder.tvTitle.setText(repairService.getBusiName());
			holder.tvDetail.setText(repairService.getBusiDetail());
			// Passes the defalt_pic resource together with the service's image URI.
			holder.ivIcon.setImageUri(R.mipmap.defalt_pic, repairService.getBusiImg());
			return convertView;
		}
	}

	/**
	 * Caches the three views of one scenic_item_list row so that getView can fill them directly.
	 */
	private class ViewHolder {
		RemoteImageView ivIcon;

		TextView tvTitle;

		TextView tvDetail;
	}

}
