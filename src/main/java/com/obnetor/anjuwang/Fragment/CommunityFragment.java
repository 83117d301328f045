/*
 * Shows the community home page: an action bar with a custom middle layout and a search icon, a
 * pull-to-refresh list with a banner header, and a repair entry fed by a server request. While
 * inflating, the base classes call getContentViewId, which also configures the bar. They then call
 * iniViewChild to find the list and add the header, and call initData and initEvent once the page
 * is visible. initData builds the result picker before sending the industry-list request, and a
 * successful response fills repairArrayList, which the repair tap passes to the next activity. The
 * list rows come from the fixed names and contents arrays, appended by getData.
 */
package com.obnetor.anjuwang.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.HttpError;
import com.baidu.mapapi.BMapManager;
import com.lanravio.framework.utils.ImageUtils;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.widget.ActionBar;
import com.lanravio.framework.widget.LinearRippleView;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.activity.CommunityChooseGoodsAddressActivity;
import com.obnetor.anjuwang.activity.CommunityOnsiteRepairActivity;
import com.obnetor.anjuwang.activity.CommunityTotalStationSearchActivity;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.request.OnSiteRepairServiceRequestData;
import com.obnetor.anjuwang.api.response.CommunityTradelistResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.customview.listviewshangxia.XListView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

public class CommunityFragment extends CustomNetWorkFragment {

    private BMapManager mapManager;

    private TextView mTv_middle_community;
    private XListView mListView;

    /**
     * Set false after the header is added in iniViewChild, so the list never receives a second
     * header.
     */
    private boolean isFirstAddHeader = true;
    /**
     * Set false after the first getContentViewId call, which inflate makes twice when the id is
     * nonzero; without it the middle layout would be added to the bar twice.
     */
    private boolean initActionBar = true;

    private List<CommunityTradelistResponse> mData;
    /**
     * Holds a synthetic "全部" entry followed by every response item whose parent id is 6; filled in
     * handlerResponseData and sent to the repair activity on tap.
     */
    private List<CommunityTradelistResponse> repairArrayList = new ArrayList<CommunityTradelistResponse>();

    private List<CommunityTradelistResponse> mCommunityTradelistData = new ArrayList<CommunityTradelistResponse>();

    /**
     * Built in initGetData and passed with the request; its method-path check must match the path
     * set in sendGetDataRequest.
     */
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;


    private String mMetaDataString;

    /**
     * Rows for mAdapter; each map carries the keys "name", "img" and "content" that the adapter
     * binds.
     */
    private ArrayList<HashMap<String, Object>> dlist;

    private SimpleAdapter mAdapter;// listview的适配器

    @Override
    protected void iniViewChild(View view) {
        final SoftReference<View> srView = new SoftReference<>(view);

        // Runs inside onCreateView, so the list exists before initData uses it.
        mListView = (XListView) srView.get().findViewById(R.id.community_xListView);
        mListView.setPullLoadEnable(true);
        if (isFirstAddHeader) {
            final SoftReference<View> mTopView = new SoftReference<>(View.inflate(mActivity, R.layout.community_header, null));

            final SoftReference<ImageView> iv_community_banner = new SoftReference<>((ImageView) mTopView.get().findViewById(R.id.iv_community_banner));
            SoftReference<Bitmap> sr = new SoftReference<>(ImageUtils.decodeFromResources(mActivity,
                    R.mipmap.communty_banner));
            iv_community_banner.get().setImageBitmap(sr.get());
            //------------------------------修理 模块------------------------------------------
            final SoftReference<RelativeLayout> Rl_community_repair_module = new SoftReference<>((RelativeLayout) mTopView.get().findViewById(R.id.rl_community_repair_module));

            // The tap sends whatever repairArrayList holds at that moment; before the response
            // arrives it has no entries.
            Rl_community_repair_module.get().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, CommunityOnsiteRepairActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("repair_arraylist", (ArrayList) repairArrayList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            mListView.addHeaderView(mTopView.get());
            isFirstAddHeader = false;
        }
        System.gc();
    }
    @Override
    public void initData() {

        // The picker must exist before the request is sent, because sendGetDataRequest passes
        // mTaskResultPicker as it stands at that call.
        initGetData();

        sendGetDataRequest();

        // dlist must be created before getData, which appends to it; the adapter then shares this
        // same list, so later appends show up after notifyDataSetChanged.
        dlist = new ArrayList<HashMap<String, Object>>();


        // SimpleAdapter binds the key "name" to R.id.title, "img" to R.id.img and "content" to
        // R.id.content.
        mAdapter = new SimpleAdapter(mActivity, getData(),
                R.layout.scenic_item_list, new String[]{"name", "img",
                "content"}, new int[]{R.id.title, R.id.img, R.id.content});
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The refresh finishes 2000 ms later. It runs on the base fragment's handler, and
                // does nothing once onDestroyView has released the list.
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListView == null) {
                            return;
                        }
                        // getData appends six more rows rather than replacing them, so after one
                        // refresh the list holds 12.
                        getData();
                        mListView.setAdapter(mAdapter);
                        onLoad();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore() {
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListView == null) {
                            return;
                        }
                        // The adapter already wraps dlist, so notifying it is enough to show the
                        // six appended rows.
                        getData();
                        mAdapter.notifyDataSetChanged();
                        onLoad();
                    }
                }, 2000);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicks at positions 0 and 1 show nothing; any other position is shown as a toast
                // with its index.
                if(position!=0 && position!=1){
                    Toast.makeText(mActivity, "position"+position, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Sends an industry-list request built from a default-constructed
     * OnSiteRepairServiceRequestData, with a loading dialog, because the two-argument asynRequest
     * passes true for showDialog.
     */
    private void sendGetDataRequest() {
        OnSiteRepairServiceRequestData onSiteRepairServiceRequestData = new OnSiteRepairServiceRequestData();
        final AnJuWangSellerRequest anJuWangSellerRequest = new AnJuWangSellerRequest(onSiteRepairServiceRequestData);
        anJuWangSellerRequest.setMethod("/industry/IndustryList");
        asynRequest(anJuWangSellerRequest, mTaskResultPicker);
    }

    private void initGetData() {
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {

            @Override
            public void doStuffWithResult(ApiRequest apiRequest, ApiResponse<?> apiResponse) {
                // The response is cast to a list of trade entries only for the industry-list path.
                // Status 1 hands the data to handlerResponseData, status 0 is only logged, and any
                // other status toasts a load failure.
                if (apiRequest.getMethod().equals("/industry/IndustryList")) {
                    final Response<List<CommunityTradelistResponse>> obj = (Response<List<CommunityTradelistResponse>>) apiResponse;
                    if (obj.getBasic().getStatus() == 0) {
                        Logger.i("CommunityFragment++++getStatus() == 0",  1 + "+++++++++++++++++++++==>id" + String.valueOf(obj.getData()));
                    } else if (obj.getBasic().getStatus() == 1) {
                        Logger.i("CommunityFragment++++getStatus() == 1",  1 + "+++++++++++++++++++++==>id" + String.valueOf(obj.getData()));
                        Logger.i("CommunityFragment++++getStatus() == 1",  1 + "+++++++++++++++++++++==>id" + obj.getData().toString());
                        final List<CommunityTradelistResponse> data = obj.getData();
                        handlerResponseData(data);
                    } else {
                        ToastMaster.popToast(mActivity, getResources().getString(R.string.load_data_fail));
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest apiRequest, HttpError httpError) {
                // Failures are only logged, and only for this method path; the user sees no
                // message.
                if (apiRequest.getMethod().equals("/busi/searchInIndustry")) {
                    Logger.i("CommunityFragment", "2----" + httpError.getMessage());
                    Logger.i("CommunityFragment", "2----" + httpError.getCauseMessage());
                    Logger.i("CommunityFragment", "2----" + httpError.getErrorCode() + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("CommunityFragment", "2----" + httpError.getHttpStatusCode());
                }
            }
        };
    }

    /**
     * Example: items with parent ids 6, 3 and 6 give repairArrayList = [全部, first, third]. Each
     * call appends again, including another "全部" entry.
     */
    private void handlerResponseData(List<CommunityTradelistResponse> data) {
        mData = data;
        // The synthetic entry uses id 6 and parent id 6 and starts enabled, standing for all of
        // category 6.
        CommunityTradelistResponse communityTradelistResponse = new CommunityTradelistResponse();
                            communityTradelistResponse.setEnable(true);//默认选中全部
                            communityTradelistResponse.setIndustryId(6);
                            communityTradelistResponse.setParentId(6);
                            communityTradelistResponse.setIndustryName("全部");
                            repairArrayList.add(communityTradelistResponse);
        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getParentId()==6) {
                                repairArrayList.add(mData.get(i));
                                Log.d("repairArrayList","======repairArrayList==========="+mData.get(i).getIndustryName());
                            }
                        }

        Log.d("CommunityFragment+getId", "currentThread=============" + Thread.currentThread().getName());
    }

    @Override
    protected void initEvent() {
        // Runs after inflate, so the bar exists. It enables the middle and right views, then sets
        // a listener: middle (0) opens the address chooser and right (1) opens site search with
        // SEARCH_ALL; it has no branch for the left code -1.
        final SoftReference<ActionBar> mSupportedActionBar = new SoftReference<>(getSupportedActionBar());

        mSupportedActionBar.get().getMiddleView().setEnabled(true);
        mSupportedActionBar.get().getRightView().setEnabled(true);
        mSupportedActionBar.get().setOnActionBarListener(new ActionBar.OnActionBarListener() {

            @Override
            public void onActionBarItemClicked(int position) {
                if (position == 0) {
                    // 中跳转
                    Intent intent = new Intent(mActivity,CommunityChooseGoodsAddressActivity.class);
                    mActivity.startActivity(intent);
                } else if (position == 1) {
                    // 右跳转
                    //searchActivity to 全站搜索
                    Intent intent = new Intent(mActivity, CommunityTotalStationSearchActivity.class);
                    intent.putExtra(Contant.TOSEARCH_COMMUNITYTOTALSTATIONSEARCHACTIVITY,Contant.SEARCH_ALL);
                    mActivity.startActivity(intent);
                }
            }
        });
        System.gc();
    }

    /**
     * Called from inflate after the host is stored, so getSupportedActionBar works here. As a side
     * effect it hides the left image, sets the bar color from color_ffffff and puts a search icon
     * on the right, then returns the home layout.
     */
    @Override
    protected int getContentViewId() {
        final SoftReference<ActionBar> supportedActionBar = new SoftReference<>(getSupportedActionBar());

        supportedActionBar.get().getLeftImage().setVisibility(View.GONE);
        supportedActionBar.get().setActionBarColor(getResources().getColor(R.color.color_ffffff));

        supportedActionBar.get().setRightDrawable(R.mipmap.nav_ico_search);
        //===============主Actionbar的middlelayout========================
        
        final SoftReference<LinearRippleView> middleView = new SoftReference<>((LinearRippleView) supportedActionBar.get().getMiddleView());
        if (initActionBar) {
            View view = View.inflate(mActivity, R.layout.community_main_actionbar_middlelayout, null);

            mTv_middle_community = (TextView) view.findViewById(R.id.tv_middle_community);

            middleView.get().addView(view);
            initActionBar = false;
        }
        System.gc();
        return R.layout.community_home;
    }


    /**
     * names and contents must be the same length, because getData reads contents at each index of
     * names.
     */
    String names[] = {"好家电维修", "修电脑", "修冰箱", "修钢琴", "送水", "零食"};
    String contents[] = {"上门开锁", "小区超市 ", "五金店", "药店", "按摩休闲", "教育培训"};

    /**
     * Appends one map per name, so each call adds six rows to dlist and returns that same list;
     * dlist must already be non-null.
     */
    private ArrayList<HashMap<String, Object>> getData() {//模拟下载数据的过程

        for (int i = 0; i < names.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("name", names[i]);
            map.put("content", contents[i]);
            map.put("img", R.mipmap.onsite_repair_listview_item_ic);
            dlist.add(map);
        }
        return dlist;
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one started, and sets the
     * refresh time label to a fixed text.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }


    @Override
    public boolean setIsActionBarSupported() {
        return true;
    }


    @Override
    public void onDestroyView() {
        // super runs first, stopping the executor and clearing mActivity and the handler; the
        // listeners are then removed so the list holds no callbacks into this fragment.
        super.onDestroyView();
        mListView.setXListViewListener(null);
        mListView.setOnItemClickListener(null);
        mListView = null;
        mAdapter = null;
        dlist = null;
        mData = null;
        repairArrayList = null;
        System.gc();
    }


}
