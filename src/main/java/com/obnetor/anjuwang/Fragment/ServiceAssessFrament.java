/*
 * Shows a list of ten locally built comment rows on the service detail screen. initlist and
 * initData each fill the shared row list by writing five keys into one scratch map and adding a
 * copy of it for each row. An AssessAdapter over that list turns each row into an item showing its
 * time, name and content. The adapter is attached in both initlist and initEvent, and since it
 * reads the list field directly, whichever instance is attached sees the current rows. onDestroy
 * drops the view references.
 */
package com.obnetor.anjuwang.Fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravio.framework.utils.Logger;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.activity.CommunityServiceDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 现场维修详情界面的 评论FragMent
 * 
 */
public class ServiceAssessFrament extends NetWorkFragment {

    private String TAG = "ServiceAssessFrament";

    private LinearLayout mLlAssessClassify;

    private Button mLlAssessClassifyBad;

    private Button mLlAssessClassifyGeneral;

    private Button mLlAssessClassifyGood;

    private Button mLlAssessClassifyAll;

    private LinearLayout mLlSaaessGrade;

    private LinearLayout mLlAssessGoodreputation;

    private LinearLayout mLlAssessComprehensiveGeade;

    private ListView mLvAssessDetails;

    /** 此Fragment 依赖的Activity */
    private CommunityServiceDetailActivity activity;

    /**
     * Scratch map overwritten on each loop pass with the same five keys, so it never holds more
     * than five entries; only copies of it are kept in list.
     */
    private Map mData = new HashMap();

    /**
     * Rows read by AssessAdapter, one map per comment with keys photo, name, lv, content and time;
     * getView shows only time, name and content.
     */
    private ArrayList<HashMap> list = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        Logger.e(TAG, "getContentViewId");
        return R.layout.service_detail_assess_fragment_seller_layout;
    }

    @Override
    protected void iniViewChild() {
        Logger.e(TAG, "iniViewChild");
        View view = getContentView();
        // Each lookup assumes the inflated layout holds a view of that id and type: a missing id
        // leaves the field null, and a view of another type fails the cast at once.
        mLvAssessDetails = (ListView) view.findViewById(R.id.lv_assess_details);
        mLlAssessClassify = (LinearLayout) view.findViewById(R.id.ll_assess_classify);
        mLlAssessClassifyBad = (Button) view.findViewById(R.id.ll_assess_classify_bad);
        mLlAssessClassifyGeneral = (Button) view.findViewById(R.id.ll_assess_classify_general);
        mLlAssessClassifyGood = (Button) view.findViewById(R.id.ll_assess_classify_good);
        mLlAssessClassifyAll = (Button) view.findViewById(R.id.ll_assess_classify_all);
        // 评化等级
        mLlSaaessGrade = (LinearLayout) view.findViewById(R.id.ll_saaess_grade);
        // 好评度
        mLlAssessGoodreputation = (LinearLayout) view.findViewById(R.id.ll_assess_goodreputation);
        // 综合评定
        mLlAssessComprehensiveGeade = (LinearLayout) view
                .findViewById(R.id.ll_assess_comprehensive_geade);

        // initlist sets the adapter on mLvAssessDetails, so that list must be found above before
        // this call.
        initlist();
    }

    /**
     * 初始化数据 加载到list 集合中去
     */

    private void initlist() {
        activity = (CommunityServiceDetailActivity) getActivity();
        Logger.e(TAG, "initlist");
        // Row i gets lv 3.0 + i and time 1990 + i, so row 3 holds lv 6.0 and time 1993, and its
        // name and content end with the digit 3.
        for (int i = 0; i < 10; i++) {
            mData.put("photo", R.mipmap.head_portrait1);
            mData.put("name", "\u6765\u6253\u6211\u5416" + i);
            mData.put("lv", 3.0 + i);
            mData.put("content", "\u8fd9\u4e2a\u4e1c\u6d77\u8fd8\u662f\u542c\u5471\u5471\u5471\u7684\uff0c\u5c31\u662f\u7528\u8d77\u6765\u592a\u55e8\u4e86" + i);
            mData.put("time", 1990 + i);
            // Copying the map keeps the rows distinct: adding mData itself ten times would make
            // every row the same map, all showing the values from the last pass (i = 9).
            list.add(new HashMap(mData));
        }
        mLvAssessDetails.setAdapter(new AssessAdapter());
    }

    @Override
    protected void initData() {
        // 找到依赖的Activity
        activity = (CommunityServiceDetailActivity) getActivity();
        Logger.e(TAG, "initData");
        // initlist has already filled the list for this view; start over so each comment shows once.
        list.clear();
        // Builds the same ten rows as initlist, so after the clear the list again holds exactly
        // ten entries.
        for (int i = 0; i < 10; i++) {
            mData.put("photo", R.mipmap.head_portrait1);
            mData.put("name", "\u6765\u6253\u6211\u5416" + i);
            mData.put("lv", 3.0 + i);
            mData.put("content", "\u8fd9\u4e2a\u4e1c\u6d77\u8fd8\u662f\u542c\u5471\u5471\u5471\u7684\uff0c\u5c31\u662f\u7528\u8d77\u6765\u592a\u55e8\u4e86" + i);
            mData.put("time", 1990 + i);
            list.add(new HashMap(mData));
        }
    }

    @Override
    protected void initEvent() {
        Logger.e(TAG, "initEvent");
        // A new adapter over the same list field; attaching it makes the list redraw from whatever
        // rows list holds now.
        mLvAssessDetails.setAdapter(new AssessAdapter());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view references so the fragment no longer keeps the destroyed views
        // reachable.
        mLlAssessComprehensiveGeade = null;
        mLlAssessGoodreputation = null;
        mLlSaaessGrade = null;
        mLlAssessClassifyAll = null;
        mLlAssessClassifyGood = null;
        mLlAssessClassifyGeneral = null;
        mLlAssessClassifyBad = null;
        mLlAssessClassify = null;
        mLvAssessDetails = null;
    }

    /** 评论item的Holder */
    private class ViewHolder {
        private TextView tv_content;

        private TextView tv_name;

        private TextView tv_time;
    }

    /**
     * 评论详情的Adapter
     */
    private class AssessAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            // Reads the fragment's list at call time, so clearing and refilling it changes what
            // the next layout pass shows.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** 用户评论item 布局 */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Items are inflated only when the list has no view to recycle; the holder is
                // stored as the view's tag so the else branch can get it back.
                convertView = View.inflate(mActivity, R.layout.assess_details_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_observer_content);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_observer_name);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_observer_time);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HashMap hashMap = list.get(position);
            // time was stored as an int, so it is turned into text with toString, while name and
            // content were stored as strings and are cast directly; a row without a time would
            // throw here.
            holder.tv_time.setText(hashMap.get("time").toString());
            holder.tv_name.setText((String) hashMap.get("name"));
            holder.tv_content.setText((String) hashMap.get("content"));
            return convertView;
        }
    }
}
