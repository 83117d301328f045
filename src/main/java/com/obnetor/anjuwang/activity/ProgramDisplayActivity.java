/*
 * Shows a paged list of housing developments fetched from one API method, five rows at a time, and
 * lets three spinners narrow it with a JSON "search" parameter. All requests reuse the same
 * mRequest and mAnjuwangParamsBuilders. Each caller changes only now_page, or now_page and search,
 * before it sends. Every reply goes to mTaskResultPicker, which stops the list indicators and
 * passes good data to handlerResponseData. That method sets mNow_page and the load-more switches.
 * onCreate must call initView before initData, because initData attaches the adapter to mListView,
 * and initData before initEvent, whose listeners use the adapter and the request.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.widget.RemoteImageView;
import com.google.gson.Gson;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.request.AnJuWangRequest;
import com.obnetor.anjuwang.api.response.BuildingInfoResponse;
import com.obnetor.anjuwang.api.response.HouseInfoResponse;
import com.obnetor.anjuwang.common.AnjuwangParamsBuilders;
import com.obnetor.anjuwang.common.Constants;
import com.obnetor.anjuwang.customview.listviewshangxia.XListView;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.fans.http.frame.adapter.ListAdapter;
import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

public class ProgramDisplayActivity extends NetworkActivity {

	private XListView mListView;
	private ListAdapter<HouseInfoResponse.DataEntity> mHouseInfoAdapter;
	private AnJuWangRequest mRequest;
	private AnjuwangParamsBuilders mAnjuwangParamsBuilders;
	/**
	 * Starting parameters: 5 rows per page and page 1.
	 */
	private HashMap<String, String> mHashMap;
	private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
	/**
	 * Last page number the server reported, set in handlerResponseData. onLoadMore asks for the
	 * page after it.
	 */
	private int mNow_page = 1;
	/**
	 * Active filters keyed "region", "property_type" and "fitment_type". The whole map is sent as
	 * the search JSON, so filters from different spinners combine.
	 */
	private HashMap<String,String> mSearchHashMap;
	private boolean isInitData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program_display);
		ComputeAndActionBarStyleUtils.setup(this,R.string.programdisplay_tittle,0);
		initView();
		initData();
		initEvent();
	}

	/**
	 * Wires pull-to-refresh, pull-to-load and row taps to the shared request and adapter built in
	 * initData.
	 */
	private void initEvent() {
		mListView.setXListViewListener(
				new XListView.IXListViewListener() {
					@Override
					public void onRefresh() {
						// Load-more may have been switched off at the end of a list, so a refresh
						// turns it back on before asking for page 1 again.
						mListView.setPullLoadEnable(true);
						// Only now_page is put here, so the search value a spinner last put is not
						// changed by this call.
						mAnjuwangParamsBuilders.put("now_page", 1 + "");
						mRequest.setBuilders(mAnjuwangParamsBuilders);
						mHouseInfoAdapter.clear();
						asyncRequest(mRequest, mTaskResultPicker);
						// Called right after sending, so the refresh indicator stops before the
						// reply arrives. The reply calls onLoad again.
						onLoad();
					}

					@Override
					public void onLoadMore() {
						// Asks for the page after the last one the server reported, not a local
						// counter. If the server last returned now_page 2, this requests page 3. A
						// failed load leaves mNow_page as it was, so the next pull retries the
						// same page. The indicator runs until the reply, so no second pull asks
						// for the same page meanwhile.
						mAnjuwangParamsBuilders
								.put("now_page", (mNow_page + 1) + "");
						mRequest.setBuilders(mAnjuwangParamsBuilders);
						asyncRequest(mRequest, mTaskResultPicker);
						// The new rows are not in the adapter yet at this point.
						// handlerResponseData appends them when the reply arrives.
						mHouseInfoAdapter.notifyDataSetChanged();
					}
				});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// List positions run one ahead of adapter rows. Position 0 opens nothing, and
				// tapping position 3 opens the row at adapter index 2.
				if (position - 1 == -1) {
					return;
				} else {
					Intent intent = new Intent(ProgramDisplayActivity.this, HouseDetailActivity.class);
					// The tapped row's houses_id is passed as the "house_id" extra for the detail
					// screen.
					intent.putExtra("house_id", ((HouseInfoResponse.DataEntity) mHouseInfoAdapter.getItem(position - 1)).getHouses_id());
					startActivity(intent);
				}
			}
		});
	}

	private void initData() {
		mSearchHashMap = new HashMap<>();
		List<HouseInfoResponse.DataEntity> mHouseInfoList = new ArrayList<>();
		// Row views are recycled. The SparseArray kept in the tag maps each child view id to its
		// view, so findViewById runs only when a row is first inflated.
		mHouseInfoAdapter = new ListAdapter<HouseInfoResponse.DataEntity>(
				this) {
			public View getView(int position, View convertView,
								ViewGroup parent) {
				SparseArray<View> holder;
				if (convertView == null) {
					holder = new SparseArray<View>();
					convertView = View.inflate(mContext,
							R.layout.home_speaciarecomend_item, null);
					holder.put(R.id.riv_main_recom_item_pic,
							(RemoteImageView) convertView
									.findViewById(R.id.riv_main_recom_item_pic));
					holder.put(R.id.tv_main_recom_item_roomname,
							(TextView) convertView
									.findViewById(R.id.tv_main_recom_item_roomname));
					holder.put(R.id.tv_main_recom_item_roomaddres,
							(TextView) convertView
									.findViewById(R.id.tv_main_recom_item_roomaddres));
					holder.put(R.id.tv_main_recom_item_roomttype,
							(TextView) convertView
									.findViewById(R.id.tv_main_recom_item_roomttype));
					holder.put(R.id.tv_main_recom_item_roomnum,
							(TextView) convertView
									.findViewById(R.id.tv_main_recom_item_roomnum));
					holder.put(R.id.tv_main_recom_item_roomprice,
							(TextView) convertView
									.findViewById(R.id.tv_main_recom_item_roomprice));
					convertView.setTag(holder);
				} else {
					holder = (SparseArray<View>) convertView.getTag();
				}
				// The image URL is Constants.BUILDINGINFO_URL plus the row's sm_url, with
				// defalt_pic passed along with it. With h_number 3 and album_number 12 the counts
				// line reads "户型(3)相册(12)". An average of 8000 shows as "8000元/㎡".
				HouseInfoResponse.DataEntity bean = mList.get(position);
				((RemoteImageView) holder.get(R.id.riv_main_recom_item_pic))
						.setImageUri(R.mipmap.defalt_pic,
								Constants.BUILDINGINFO_URL + bean.getSm_url());
				((TextView) holder.get(R.id.tv_main_recom_item_roomname))
						.setText(bean.getHouses_name());
				((TextView) holder.get(R.id.tv_main_recom_item_roomaddres))
						.setText(bean.getAddress());
				((TextView) holder.get(R.id.tv_main_recom_item_roomttype))
						.setText(bean.getProperty_type());
				((TextView) holder.get(R.id.tv_main_recom_item_roomnum))
						.setText("户型(" + bean.getH_number() + ")相册("
								+ bean.getAlbum_number() + ")");
				((TextView) holder.get(R.id.tv_main_recom_item_roomprice))
						.setText(bean.getAverage() + "元/㎡");
				return convertView;
			}

		};
		mHouseInfoAdapter.setList(mHouseInfoList);

		mRequest = new AnJuWangRequest();
		// The same method string is compared in both picker callbacks, so both must change
		// together.
		mRequest.setMethod("/index.php/Api/Api/get_houses_sm/");
		mAnjuwangParamsBuilders = new AnjuwangParamsBuilders(
				Constants.BUILDINGINFO_URL, mRequest);
		mHashMap = new HashMap<>();
		mHashMap.put("number", 5 + "");
		mHashMap.put("now_page", 1 + "");
		mAnjuwangParamsBuilders.set(mHashMap);
		mRequest.setBuilders(mAnjuwangParamsBuilders);

		// One picker serves every request the screen sends. The method check keeps it from acting
		// on replies for any other method.
		mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
			@Override
			public void doStuffWithResult(ApiRequest request,
										  ApiResponse<?> result) {
				if (request.getMethod().equals("/index.php/Api/Api/get_houses_sm/")) {
					onLoad();
					// Unchecked cast, which relies on this method always returning a
					// BuildingInfoResponse that wraps a HouseInfoResponse.
					BuildingInfoResponse<HouseInfoResponse> buildingInfoResponse = (BuildingInfoResponse<HouseInfoResponse>) result;

					Logger.i("ProgramDisplayActivity", "1+++++++++++++++++++++==>"
							+ buildingInfoResponse.getMessage() + buildingInfoResponse.getResultCode());
					Logger.i(
							"ProgramDisplayActivity",
							"1+++++++++++++++++++++==>"
									+ (buildingInfoResponse.getData() == null ? null : buildingInfoResponse.getData()
									.getData()));
					Logger.i(
							"ProgramDisplayActivity",
							"1+++++++++++++++++++++==>"
									+ buildingInfoResponse.getResultCode() + buildingInfoResponse.isSuccess());
					// Code 0 appends the page. Code 1 means nothing more to load, so load-more is
					// switched off until a refresh, a cleared filter or a reply with a next page
					// turns it back on. Any other code only shows a toast.
					if (buildingInfoResponse.getResultCode() == 0) {
						Logger.i(
								"ProgramDisplayActivity",
								"1+++++++++++++++++++++==>id"
										+ String.valueOf(buildingInfoResponse.getData()));
						handlerResponseData(buildingInfoResponse.getData());
					} else if (buildingInfoResponse.getResultCode() == 1) {
						mListView.setCanLoadMore(false);
						mListView.setPullLoadEnable(false);
						ToastMaster.popToast(ProgramDisplayActivity.this, getResources().getString(R.string.no_more_data));
					} else {
						ToastMaster.popToast(ProgramDisplayActivity.this, getResources().getString(R.string.load_data_fail));
					}
				}
			}

			// A failed request only stops the indicators and logs. The rows, mNow_page and the
			// load-more switches stay as they were, and no toast is shown.
			@Override
			public void onRequestFailed(ApiRequest request, HttpError error) {
				if (request.getMethod().equals("/index.php/Api/Api/get_houses_sm/")) {
					onLoad();
					Logger.i("ProgramDisplayActivity", "1----" + error.getMessage());
					Logger.i("ProgramDisplayActivity",
							"1----" + error.getCauseMessage());
					Logger.i("ProgramDisplayActivity",
							"1----" + error.getErrorCode()
									+ "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
					Logger.i("ProgramDisplayActivity", "1----"
							+ error.getHttpStatusCode());
				}
			}
		};
		// The first page is requested as soon as the request is built. The adapter is then
		// attached to the list.
		asyncRequest(mRequest, mTaskResultPicker);
		mListView.setAdapter(mHouseInfoAdapter);
		System.gc();
	}

	/**
	 * Takes the parsed page body from a code-0 reply, updates the paging state and the load-more
	 * switches, and then adds the rows.
	 */
	private void handlerResponseData(HouseInfoResponse responseData) {
		List<HouseInfoResponse.DataEntity> entityList = responseData.getData();
		String next_page = responseData.getNext_page();
		// Overwritten on every successful reply, including page-1 replies from refreshes and
		// filter changes, so load-more always continues the most recent query.
		mNow_page = responseData.getNow_page();
		// A first page replaces the rows, so the replies of page-1 requests sent one after another
		// (e.g. two quick filter picks) do not pile up.
		if (mNow_page == 1) {
			mHouseInfoAdapter.clear();
		}
		// next_page arrives as a string. "true" turns pull-to-load on, also for a new query after
		// the last page of the one before. Anything else, including null, is treated as the last
		// page and turns pull-to-load off.
		if ("true".equals(next_page)) {
			mListView.setCanLoadMore(true);
			mListView.setPullLoadEnable(true);
		} else {
			mListView.setCanLoadMore(false);
			mListView.setPullLoadEnable(false);
		}
		// Later pages are appended.
		mHouseInfoAdapter.addAll(entityList);
	}


	/**
	 * Finds the list and the four filter spinners and gives each spinner its items and selection
	 * listener. The listeners use mSearchHashMap and the adapter, which initData creates later.
	 * They only run once a spinner reports a selection.
	 */
	private void initView() {
		mListView = (XListView) findViewById(R.id.program_display_xListView);
		// Load-more starts on, and the first reply's next_page then sets it on or off.
		mListView.setPullLoadEnable(true);

		SoftReference<Spinner> sn_program_area = new SoftReference<>((Spinner) findViewById(R.id.sn_program_area));
		SoftReference<Spinner> sn_program_property_type = new SoftReference<>((Spinner) findViewById(R.id.sn_program_property_type));
		SoftReference<Spinner> sn_program_decorate_type = new SoftReference<>((Spinner) findViewById(R.id.sn_program_decorate_type));
		SoftReference<Spinner> sn_program_another = new SoftReference<>((Spinner) findViewById(R.id.sn_program_another));

		String [] areaItems = getResources().getStringArray(R.array.programe_display_area);
		SoftReference<ArrayAdapter<String>> areaAdapter = new SoftReference<>(new ArrayAdapter<>(this,R.layout.simple_spinner_text_item,areaItems));

		areaAdapter.get().setDropDownViewResource(R.layout.simple_spinner_text_item);
		sn_program_area.get().setAdapter(areaAdapter.get());
		sn_program_area.get().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// The selected item view is a simple_spinner_text_item TextView, and its shown
				// text is the value sent to the server.
				TextView regionTv = (TextView)view;
				// "区域" is the placeholder text for this spinner. Any other item sets the filter.
				// With region "A" and property type "B" chosen, the search JSON holds both keys,
				// in HashMap order.
				if(!"区域".equals(regionTv.getText().toString())){
					mSearchHashMap.put("region",regionTv.getText().toString());
					SoftReference<Gson> gson = new SoftReference<>(new Gson());
					String searchJson = gson.get().toJson(mSearchHashMap);
					// A new filter always starts again from page 1, and the old rows are cleared
					// before the reply.
					mAnjuwangParamsBuilders.put("now_page", 1 + "");
					mAnjuwangParamsBuilders.put("search",searchJson);
					mRequest.setBuilders(mAnjuwangParamsBuilders);
					mHouseInfoAdapter.clear();
					asyncRequest(mRequest, mTaskResultPicker);
					// Stops any running indicator right away. The reply calls onLoad again.
					onLoad();
				} else if (mSearchHashMap.containsKey("region")) {
					// Clearing a filter removes only its own key and keeps the others. It also
					// re-enables load-more, which a narrower query may have switched off. The
					// placeholder each spinner reports after layout clears nothing and sends
					// nothing, so opening the screen asks for page 1 once.
					mSearchHashMap.remove("region");
					SoftReference<Gson> gson = new SoftReference<>(new Gson());
					String searchJson = gson.get().toJson(mSearchHashMap);
					mAnjuwangParamsBuilders.put("now_page", 1 + "");
					mAnjuwangParamsBuilders.put("search",searchJson);
					mRequest.setBuilders(mAnjuwangParamsBuilders);
					mHouseInfoAdapter.clear();
					asyncRequest(mRequest, mTaskResultPicker);
					mListView.setCanLoadMore(true);
					mListView.setPullLoadEnable(true);
					onLoad();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		String [] propertyTypeItems = getResources().getStringArray(R.array.program_property_type);
		SoftReference<ArrayAdapter<String>>  propertyTypeAdapter = new SoftReference<>(new ArrayAdapter<>(this, R.layout.simple_spinner_text_item, propertyTypeItems));
		sn_program_property_type.get().setAdapter(propertyTypeAdapter.get());
		sn_program_property_type.get().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				TextView propertyTypeTv = (TextView)view;
				// Same pattern as the region spinner: the placeholder clears a set "property_type",
				// any other choice sets it.
				if(!"类型".equals(propertyTypeTv.getText().toString())){
					mSearchHashMap.put("property_type",propertyTypeTv.getText().toString());
					SoftReference<Gson> gson = new SoftReference<>(new Gson());
					String searchJson = gson.get().toJson(mSearchHashMap);
					mAnjuwangParamsBuilders.put("now_page", 1 + "");
					mAnjuwangParamsBuilders.put("search",searchJson);
					mRequest.setBuilders(mAnjuwangParamsBuilders);
					mHouseInfoAdapter.clear();
					asyncRequest(mRequest, mTaskResultPicker);
					onLoad();
				} else if (mSearchHashMap.containsKey("property_type")) {
					mSearchHashMap.remove("property_type");
					SoftReference<Gson> gson = new SoftReference<>(new Gson());
					String searchJson = gson.get().toJson(mSearchHashMap);
					mAnjuwangParamsBuilders.put("now_page", 1 + "");
					mAnjuwangParamsBuilders.put("search",searchJson);
					mRequest.setBuilders(mAnjuwangParamsBuilders);
					mHouseInfoAdapter.clear();
					asyncRequest(mRequest, mTaskResultPicker);
					mListView.setCanLoadMore(true);
					mListView.setPullLoadEnable(true);
					onLoad();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// This spinner's choice is stored under the key "fitment_type", and "装修" is its
		// placeholder.
		String [] decorateTypeItems = getResources().getStringArray(R.array.program_decorate_type);
		SoftReference<ArrayAdapter<String>>  decorateTypeAdapter = new SoftReference<>(new ArrayAdapter<>(this, R.layout.simple_spinner_text_item, decorateTypeItems));
		sn_program_decorate_type.get().setAdapter(decorateTypeAdapter.get());
		sn_program_decorate_type.get().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				TextView fitmentTypeTv = (TextView)view;
				// A non-placeholder choice sets "fitment_type", re-serialises every filter and
				// asks for page 1 of the new query.
				if(!"装修".equals(fitmentTypeTv.getText().toString())){
					mSearchHashMap.put("fitment_type",fitmentTypeTv.getText().toString());
					SoftReference<Gson> gson = new SoftReference<>(new Gson());
					String searchJson = gson.get().toJson(mSearchHashMap);
					mAnjuwangParamsBuilders.put("now_page", 1 + "");
					mAnjuwangParamsBuilders.put("search",searchJson);
					mRequest.setBuilders(mAnjuwangParamsBuilders);
					mHouseInfoAdapter.clear();
					asyncRequest(mRequest, mTaskResultPicker);
					onLoad();
				} else if (mSearchHashMap.containsKey("fitment_type")) {
					mSearchHashMap.remove("fitment_type");
					SoftReference<Gson> gson = new SoftReference<>(new Gson());
					String searchJson = gson.get().toJson(mSearchHashMap);
					mAnjuwangParamsBuilders.put("now_page", 1 + "");
					mAnjuwangParamsBuilders.put("search",searchJson);
					mRequest.setBuilders(mAnjuwangParamsBuilders);
					mHouseInfoAdapter.clear();
					asyncRequest(mRequest, mTaskResultPicker);
					mListView.setCanLoadMore(true);
					mListView.setPullLoadEnable(true);
					onLoad();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// This spinner holds one item, and its listener does nothing, so choosing it changes no
		// filter and sends no request.
		String [] anotherItems  = {"其他"};
		SoftReference<ArrayAdapter<String>> anotherAdapter = new SoftReference<>(new ArrayAdapter<>(this, R.layout.simple_spinner_text_item, anotherItems));
		sn_program_another.get().setAdapter(anotherAdapter.get());
		sn_program_another.get().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		System.gc();
	}

	/**
	 * Ends both the refresh and the load-more indicators and sets the refresh-time label to the
	 * literal "刚刚". Callers use it after sending a request and again when its reply or error
	 * arrives.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	/**
	 * Detaches the pull listener so no refresh or load-more can start, then drops the screen's
	 * references to its list, adapter, request and filter state.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mListView.setXListViewListener(null);

		mListView = null;
		mHouseInfoAdapter= null;
		mRequest= null;
		mAnjuwangParamsBuilders= null;
		mHashMap= null;
		mTaskResultPicker= null;
		mSearchHashMap= null;
		System.gc();
	}
}
