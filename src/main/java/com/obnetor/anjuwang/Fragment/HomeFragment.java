/*
 * Shows the home screen: a pull-to-refresh list whose header has a banner and eight shortcut
 * buttons, and whose rows are building summaries fetched page by page from the server.
 * iniViewChild must run first because initData and initEvent both use the XListView it finds.
 * initData builds the adapter, the request with its paging parameters and the result picker, then
 * sends the first request. initEvent wires refresh and load-more to reuse that same request
 * object, so it depends on fields that initData sets. Responses flow from the picker into
 * handlerResponseData, which updates the paging state and appends rows.
 */
package com.obnetor.anjuwang.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.ImageUtils;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.utils.ViewUtils;
import com.lanravio.framework.widget.RemoteImageView;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.activity.HouseApplyActivity;
import com.obnetor.anjuwang.activity.HouseDetailActivity;
import com.obnetor.anjuwang.activity.LoginOrRegisterActivity;
import com.obnetor.anjuwang.activity.LotNumberNoteActivity;
import com.obnetor.anjuwang.activity.MyApplicationSituationActivity;
import com.obnetor.anjuwang.activity.OnlineHelpActivity;
import com.obnetor.anjuwang.activity.ProgramDisplayActivity;
import com.obnetor.anjuwang.activity.VerifyNoteActivity;
import com.obnetor.anjuwang.api.request.AnJuWangRequest;
import com.obnetor.anjuwang.api.response.BuildingInfoResponse;
import com.obnetor.anjuwang.api.response.HouseInfoResponse;
import com.obnetor.anjuwang.common.AnjuwangParamsBuilders;
import com.obnetor.anjuwang.common.Constants;
import com.obnetor.anjuwang.customview.listviewshangxia.XListView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.fans.http.frame.adapter.ListAdapter;
import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * The request, parameter builder and picker are created once in initData and then mutated by the
 * refresh and load-more handlers rather than rebuilt.
 */
public class HomeFragment extends CustomNetWorkFragment {
    private XListView mListView;
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
    private AnJuWangRequest mRequest;
    private AnjuwangParamsBuilders mAnjuwangParamsBuilders;
    private HashMap<String, String> mHashMap;
    /**
     * Keeps the header from being added a second time when iniViewChild runs again for the same
     * fragment instance.
     */
    private boolean isFirstAddHeader = true;
    private ListAdapter<HouseInfoResponse.DataEntity> mHouseInfoAdapter;
    /**
     * Page number the server last reported. It stays 1 until the first successful response, and
     * load-more asks for this value plus one.
     */
    private int mNow_page = 1;

    @Override
    protected void iniViewChild(View view) {
        SoftReference<View> srView = new SoftReference<>(view);
        mListView = (XListView) srView.get().findViewById(R.id.anjuwang_main_xListView);
        // Converts -2dp to pixels and uses it as top padding, pulling the list up slightly under
        // the view above it.
        mListView.setPadding(0, ViewUtils.dip2px(-2), 0, 0);
        mListView.setPullLoadEnable(true);
        // The header views are inflated and given click listeners only on the first pass. Later
        // passes skip all of this block.
        if (isFirstAddHeader) {
            SoftReference<View> mTopView = new SoftReference<>(View.inflate(mActivity, R.layout.main_header, null));
            ImageView mIv_home_banner = ((ImageView) mTopView.get().findViewById(R.id.iv_home_banner));
            SoftReference<Bitmap> sr = new SoftReference<>(ImageUtils.decodeFromResources(mActivity, R.mipmap.anjuwangtheme));
            mIv_home_banner.setImageBitmap(sr.get());
            SoftReference<ImageView> iv_main_programdisplay = new SoftReference<>((ImageView) mTopView.get().findViewById(R.id.iv_main_programdisplay));
            SoftReference<ImageView> iv_main_chooseroomset = new SoftReference<>((ImageView) mTopView.get().findViewById(R.id.iv_main_chooseroomset));
            SoftReference<ImageView> iv_online_apply = new SoftReference<>((ImageView) mTopView.get().findViewById(R.id.iv_online_apply));
            SoftReference<ImageView> iv_situation_checkout = new SoftReference<>((ImageView) mTopView.get().findViewById(R.id.iv_situation_checkout));
            SoftReference<ImageView> iv_online_help = new SoftReference<>((ImageView) mTopView.get().findViewById(R.id.iv_online_help));
            SoftReference<ImageView> iv_examine_and_verify = new SoftReference<>((ImageView) mTopView.get().findViewById(R.id.iv_examine_and_verify));
            SoftReference<ImageView> iv_house_type_note = new SoftReference<>((ImageView) mTopView.get().findViewById(R.id.iv_house_type_note));
            SoftReference<ImageView> iv_lot_number_note = new SoftReference<>((ImageView) mTopView.get().findViewById(R.id.iv_lot_number_note));
            iv_main_programdisplay.get().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.startActivity(new Intent(mActivity, ProgramDisplayActivity.class));
                }
            });
            // Opens a fixed web page through an ACTION_VIEW intent, so a browser or another
            // installed handler shows it rather than an in-app screen.
            iv_main_chooseroomset.get().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://203.0.113.10:8035/index.php/home/Messages/peizu_app");
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });
            iv_online_apply.get().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null user id is treated as not logged in. The user gets a prompt toast and
                    // the login or register screen instead of the target. The same check guards
                    // four of the eight buttons.
                    if (AnJuWangApplication.getInstance().getCurrentUser().getId() == null) {
                        ToastMaster.shortToast("请先登录或注册账号!");
                        mActivity.startActivity(new Intent(mActivity, LoginOrRegisterActivity.class));
                    } else {
                        mActivity.startActivity(new Intent(mActivity, HouseApplyActivity.class));
                    }
                }
            });
            iv_situation_checkout.get().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnJuWangApplication.getInstance().getCurrentUser().getId() == null) {
                        ToastMaster.shortToast("请先登录或注册账号!");
                        mActivity.startActivity(new Intent(mActivity, LoginOrRegisterActivity.class));
                    } else {
                        mActivity.startActivity(new Intent(mActivity, MyApplicationSituationActivity.class));
                    }
                }
            });
            iv_online_help.get().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.startActivity(new Intent(mActivity, OnlineHelpActivity.class));
                }
            });
            iv_examine_and_verify.get().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnJuWangApplication.getInstance().getCurrentUser().getId() == null) {
                        ToastMaster.shortToast("请先登录或注册账号!");
                        mActivity.startActivity(new Intent(mActivity, LoginOrRegisterActivity.class));
                    } else {
                        mActivity.startActivity(new Intent(mActivity, VerifyNoteActivity.class));
                    }
                }
            });
            // Works like the room-set button: it opens a different fixed page with an ACTION_VIEW
            // intent.
            iv_house_type_note.get().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://203.0.113.10:8035/index.php/home/Messages/huxing_app");
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });
            iv_lot_number_note.get().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnJuWangApplication.getInstance().getCurrentUser().getId() == null) {
                        ToastMaster.shortToast("请先登录或注册账号!");
                        mActivity.startActivity(new Intent(mActivity, LoginOrRegisterActivity.class));
                    } else {
                        mActivity.startActivity(new Intent(mActivity, LotNumberNoteActivity.class));
                    }
                }
            });
            // Adds the header before setAdapter runs in initData, so the header sits above the
            // data rows and shifts their list positions.
            mListView.addHeaderView(mTopView.get());
            isFirstAddHeader = false;
        }
        System.gc();
    }

    @Override
    public void initData() {
        ArrayList<HouseInfoResponse.DataEntity> mHouseInfoList = new ArrayList<>();
        // Rows reuse recycled views. On first inflation each child view is cached in a SparseArray
        // keyed by its view id and stored as the row's tag. Later recycled rows read the cached
        // views back instead of calling findViewById again.
        mHouseInfoAdapter = new ListAdapter<HouseInfoResponse.DataEntity>(mActivity) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SparseArray<View> holder = null;
                if (convertView == null) {
                    holder = new SparseArray<>();
                    convertView = View.inflate(mContext, R.layout.home_speaciarecomend_item, null);
                    holder.put(R.id.riv_main_recom_item_pic, convertView.findViewById(R.id.riv_main_recom_item_pic));
                    holder.put(R.id.tv_main_recom_item_roomname, convertView.findViewById(R.id.tv_main_recom_item_roomname));
                    holder.put(R.id.tv_main_recom_item_roomaddres, convertView.findViewById(R.id.tv_main_recom_item_roomaddres));
                    holder.put(R.id.tv_main_recom_item_roomttype, convertView.findViewById(R.id.tv_main_recom_item_roomttype));
                    holder.put(R.id.tv_main_recom_item_roomnum, convertView.findViewById(R.id.tv_main_recom_item_roomnum));
                    holder.put(R.id.tv_main_recom_item_roomprice, convertView.findViewById(R.id.tv_main_recom_item_roomprice));
                    convertView.setTag(holder);
                } else {
                    holder = (SparseArray<View>) convertView.getTag();
                }
                // Reads the item at the adapter position, which already excludes header rows.
                final HouseInfoResponse.DataEntity bean = mList.get(position);

                ((RemoteImageView) holder.get(R.id.riv_main_recom_item_pic)).setImageUri(R.mipmap.defalt_pic, Constants.BUILDINGINFO_URL + bean.getSm_url());
                ((TextView) holder.get(R.id.tv_main_recom_item_roomname)).setText(bean.getHouses_name());
                ((TextView) holder.get(R.id.tv_main_recom_item_roomaddres)).setText(bean.getAddress());
                ((TextView) holder.get(R.id.tv_main_recom_item_roomttype)).setText(bean.getProperty_type());
                ((TextView) holder.get(R.id.tv_main_recom_item_roomnum)).setText("户型(" + bean.getH_number() + ")相册(" + bean.getAlbum_number() + ")");
                ((TextView) holder.get(R.id.tv_main_recom_item_roomprice)).setText(bean.getAverage() + "元/㎡");
                return convertView;
            }
        };
        // Starts with an empty list so the adapter has something to show before the first response
        // arrives.
        mHouseInfoAdapter.setList(mHouseInfoList);
        mRequest = new AnJuWangRequest();
        // The same method path is checked in both picker callbacks to pick out this request's
        // results.
        mRequest.setMethod("/index.php/Api/Api/get_houses_sm/");
        mAnjuwangParamsBuilders = new AnjuwangParamsBuilders(Constants.BUILDINGINFO_URL, mRequest);
        mHashMap = new HashMap<>();
        // Asks for 5 items per page, starting at page 1. Refresh and load-more later overwrite
        // now_page on the builder.
        mHashMap.put("number", "5");
        mHashMap.put("now_page", "1");
        mAnjuwangParamsBuilders.set(mHashMap);
        mRequest.setBuilders(mAnjuwangParamsBuilders);
        // One picker serves the first load, refreshes and load-more. It ignores any request whose
        // method path differs.
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
                if (request.getMethod().equals("/index.php/Api/Api/get_houses_sm/")) {
                    BuildingInfoResponse<HouseInfoResponse> response = (BuildingInfoResponse<HouseInfoResponse>) result;
                    Logger.i("HomeFragment", "1+++++++++++++++++++++==>" + response.getMessage() + response.getResultCode());
                    Logger.i("HomeFragment", "1+++++++++++++++++++++==>" + response.getData().getData());
                    Logger.i("HomeFragment", "1+++++++++++++++++++++==>" + response.getResultCode() + response.isSuccess());
                    // Result code 0 carries a page of data. Code 1 means there are no more pages,
                    // so load-more is switched off. Any other code only shows a failure toast, and
                    // the list is left unchanged.
                    if (response.getResultCode() == 0) {
                        Logger.i("HomeFragment", "1+++++++++++++++++++++==>id" + String.valueOf(response.getData()));
                        HouseInfoResponse responseData = response.getData();
                        handlerResponseData(responseData);
                    } else if (response.getResultCode() == 1) {
                        mListView.setCanLoadMore(false);
                        mListView.setPullLoadEnable(false);
                        ToastMaster.popToast(mActivity, getResources().getString(R.string.no_more_data));
                    } else {
                        ToastMaster.popToast(mActivity, getResources().getString(R.string.load_data_fail));
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest request, HttpError error) {
                // Failures are only logged. No toast is shown and the list state is left as it
                // was.
                if (request.getMethod().equals("/index.php/Api/Api/get_houses_sm/")) {
                    Logger.i("HomeFragment", "1----" + error.getMessage());
                    Logger.i("HomeFragment", "1----" + error.getCauseMessage());
                    Logger.i("HomeFragment", "1----" + error.getErrorCode() + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("HomeFragment", "1----" + error.getHttpStatusCode());
                }
            }
        };
        asyncRequest(mRequest, mTaskResultPicker);
        // The adapter is set after asyncRequest is called. The header was already added in
        // iniViewChild.
        mListView.setAdapter(mHouseInfoAdapter);

    }

    /**
     * Updates paging state from the response, then appends the entities. For example, a reply with
     * now_page 2 and next_page "true" keeps load-more on, and the next load-more asks for page 3.
     */
    private void handlerResponseData(HouseInfoResponse responseData) {
        List<HouseInfoResponse.DataEntity> entityList = responseData.getData();
        String next_page = responseData.getNext_page();
        mNow_page = responseData.getNow_page();
        // next_page is compared as the string "true". Any other value, including null, ends paging
        // and shows a completion toast.
        if ("true".equals(next_page)) {
            mListView.setCanLoadMore(true);
        } else {
            mListView.setCanLoadMore(false);
            mListView.setPullLoadEnable(false);
            ToastMaster.shortToast("数据加载完成!");
        }
        // Rows are appended, not replaced. Refresh clears the adapter before requesting, so page 1
        // does not pile on top of older rows.
        mHouseInfoAdapter.addAll(entityList);

    }

    @Override
    protected void initEvent() {
        // Both handlers reuse the request built in initData. They change only now_page on the
        // builder and attach it again before sending.
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mListView.setPullLoadEnable(true);
                // Resets paging to page 1. Load-more is turned back on in case a previous response
                // had switched it off.
                mAnjuwangParamsBuilders.put("now_page", "1");
                mRequest.setBuilders(mAnjuwangParamsBuilders);
                mHouseInfoAdapter.clear();
                asyncRequest(mRequest, mTaskResultPicker);

                // onLoad runs right after the request is sent, not in the result callback. The
                // refresh indicator therefore stops without waiting for the reply.
                onLoad();
            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the one last reported. For example, mNow_page 2 sends
                // "3".
                mAnjuwangParamsBuilders.put("now_page", "" + (mNow_page + 1));
                mRequest.setBuilders(mAnjuwangParamsBuilders);
                asyncRequest(mRequest, mTaskResultPicker);
                // This runs before the new page's response arrives. The new rows are added later,
                // by handlerResponseData.
                mHouseInfoAdapter.notifyDataSetChanged();
                onLoad();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are header views; data items start at 2
                if (position != 0 && position != 1) {
                    Intent intent = new Intent(mActivity, HouseDetailActivity.class);
                    HouseInfoResponse.DataEntity item = (HouseInfoResponse.DataEntity) mHouseInfoAdapter.getItem(position - 2);
                    // Passes the house id under the "house_id" extra key to the detail screen.
                    intent.putExtra("house_id", item.getHouses_id());
                    Logger.i("HomeFragment", "house_id  " + item.getHouses_id());
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.anjuwang_home;
    }

    /**
     * Ends both the refresh and load-more indicators and sets the refresh-time label to "刚刚".
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    /**
     * Detaches both list listeners before dropping the list, then clears the request objects.
     * After this, initData must run again before the refresh or load-more handlers can work.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mListView.setXListViewListener(null);
        mListView.setOnItemClickListener(null);
        mListView = null;
        mAnjuwangParamsBuilders = null;
        mHashMap = null;
        mTaskResultPicker = null;
        mRequest = null;
        mHouseInfoAdapter = null;
        System.gc();
    }
}
