/*
 * Shows a full-width drop-down list that is either industry rows (type 0) or fixed sort or filter
 * labels (types 1 and 2), with a tick on the row whose position was last saved in preferences.
 * Each constructor inflates the layout, binds the views, wires the tab clicks and attaches the
 * adapter for its type. The caller must then call onExecuteClickMessage, which stores the callback
 * and installs the row listener. Tapping a row saves its position under a per-type key, dismisses
 * the popup and reports the choice through FilterDialogCallBack. The six tab texts act as a
 * single-choice group, and tapping the outer frame closes the popup.
 */
package com.obnetor.anjuwang.customview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanravio.framework.utils.Logger;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.response.CommunityTradelistResponse;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.interfac.FilterDialogCallBack;
import com.obnetor.anjuwang.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupWindow extends PopupWindow implements View.OnClickListener {

	private ListView repair_dialog_listview;
	private RepairDialogListviewAdapter mRepairDialogListviewAdapter;
	private FilterDialogCallBack mCallBack;
	/**
	 * Rows for type 0; replaced by the second constructor's list or by non-null data passed to
	 * onExecuteClickMessage.
	 */
	private List<CommunityTradelistResponse> mData = new ArrayList<CommunityTradelistResponse>();
	/**
	 * Labels for types 1 and 2, copied from sort or screen by the first constructor; stays empty
	 * for any other type.
	 */
	private List<String> mDataSort = new ArrayList<String>();
	/**
	 * Index 0 of sort and screen is a heading label, yet it is a real row: tapping it saves and
	 * reports position 0 like any other.
	 */
	private String[] sort = {"排序", "时间最新", "时间最久", "价格最高", "价格最低", "销量最高", "销量最低"};
	private String[] screen = {"筛选", "价格排序", "更多服务"};
	private TextView mTv_dialog_pc;
	private TextView tv_cellphone;
	private TextView tv_fridge;
	private TextView tv_gas_burner;
	private TextView tv_water_dispenser;
	private TextView tv_moreservice;
	private Context mContext;
	private FrameLayout mPop_fl;
	private View mContentView;
	/**
	 * Picks which row listener onClickListenerFilterDialog installs and which preference key the
	 * sort adapter reads for its tick.
	 */
	private int mItemType = 0;

	/**
	 * Builds a type 1 or type 2 label list; theme is not read.
	 */
	public FilterPopupWindow(Activity context, int theme, int itemType) {
		mContext = context;
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		mContentView = inflater.inflate(R.layout.condition_filter_popupwindow, null);
		setContentView(mContentView);
		// 设置宽高
		context.getWindowManager().getDefaultDisplay().getHeight();
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		// Popup width is the display width in pixels, and the height fills the parent.
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置可获得焦点
		setFocusable(true);
		// 设置窗口外部是否可触摸
		setOutsideTouchable(false);
		// 更新状态
		update();
		
		// initView must run first, because initEvent and initAdapter dereference the views it
		// binds.
		initView();
		initEvent();
		initAdapter(itemType);
		
		mItemType = itemType;
		// Type 1 gets all seven sort labels and type 2 the three filter labels; any other type
		// leaves the list with no rows.
		if (itemType == 1) {
			for (int i = 0; i < sort.length; i++) {
				mDataSort.add(sort[i]);
			}
		} else if (itemType == 2) {
			for (int i = 0; i < screen.length; i++) {
				mDataSort.add(screen[i]);
			}
		}
		
	}
	
	/**
	 * Builds the industry list from data; unlike the other constructor it lets outside touches
	 * through.
	 */
	public FilterPopupWindow(Activity context, int theme, List<CommunityTradelistResponse> data, int itemType) {
		mContext = context;
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		mContentView = inflater.inflate(R.layout.condition_filter_popupwindow, null);
		setContentView(mContentView);
		// 设置宽高
		context.getWindowManager().getDefaultDisplay().getHeight();
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置可获得焦点
		setFocusable(true);
		// 设置窗口外部是否可触摸
		setOutsideTouchable(true);
		// 更新状态
		update();
		
		initView();
		mItemType = itemType;

		// Both branches end with mData pointing at the caller's list; a null list makes the
		// adapter report zero rows.
		if (mData != null) {
			mData = null;
			mData = data;
		} else {
			mData = data;
		}

		initEvent();
		initAdapter(itemType);
	}

	/**
	 * Must be called before any row tap, because row listeners are installed only here and they
	 * call mCallBack.
	 */
	public void onExecuteClickMessage(FilterDialogCallBack callback,List data) {
		this.mCallBack = callback;
		
		if (data != null) {
			mData = data;
			if (mRepairDialogListviewAdapter == null) {
				mRepairDialogListviewAdapter = new RepairDialogListviewAdapter();
			}
			// The adapter reads mData, so an attached list redraws with the new rows.
			mRepairDialogListviewAdapter.notifyDataSetChanged();
		}
		
		// Uses the type fixed at construction, so the listener always matches the adapter already
		// attached.
		onClickListenerFilterDialog(mItemType);
	}

	/**
	 * Type 1 stores the tapped row under Contant.itemType1 and type 2 under Contant.itemType2. The
	 * sort adapter reads its own type's key for its tick.
	 */
	private void onClickListenerFilterDialog(final int itemType) {

		// Type 0 saves under Contant.itemType0 and reports the tapped industry's id and name with
		// 2 as the third argument, while types 1 and 2 report 6, the label and its position.
		if (itemType == 0) {
			
			repair_dialog_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PreferenceUtils.putInt(mContext, Contant.itemType0, position);
					// The popup closes before the callback runs, so the caller reacts with the
					// list already gone.
					dismiss();
					// position indexes mData, so mData must still hold the rows on screen when the
					// tap lands.
					mCallBack.solveDialogCallBack(mData.get(position).getIndustryId(), mData.get(position).getIndustryName(), 2, itemType);
				}

			});
		} else if (itemType == 1) {
			repair_dialog_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PreferenceUtils.putInt(mContext, Contant.itemType1, position);
					dismiss();
					 // Example: the third row of a type 1 popup saves 2 and sends 6, sort[2], 2
					 // and 1.
					 mCallBack.solveDialogCallBack(6, mDataSort.get(position), position, itemType);
				}

			});
		}
		
		if (itemType == 2) {
			repair_dialog_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PreferenceUtils.putInt(mContext, Contant.itemType2, position);
					dismiss();
					mCallBack.solveDialogCallBack(6, mDataSort.get(position), position, itemType);
				}

			});
		}
		
	}
	
	/**
	 * Type 0 attaches the industry adapter, and types 1 and 2 each attach a new sort adapter over
	 * mDataSort.
	 */
	private void initAdapter(int itemType) {
		if (itemType == 0) {
			mRepairDialogListviewAdapter = new RepairDialogListviewAdapter();
			repair_dialog_listview.setAdapter(mRepairDialogListviewAdapter);
			// 定位到上次选中的位置
			repair_dialog_listview.setSelection(PreferenceUtils.getInt(mContext, Contant.itemType0, -1));

		} else if (itemType == 1) {
			RepairDialogSortAdapter repairDialogSortAdapter = new RepairDialogSortAdapter();
			repair_dialog_listview.setAdapter(repairDialogSortAdapter);
			repairDialogSortAdapter.notifyDataSetChanged();
		} else if (itemType == 2) {
			RepairDialogSortAdapter repairDialogSortAdapter = new RepairDialogSortAdapter();
			repair_dialog_listview.setAdapter(repairDialogSortAdapter);
			repairDialogSortAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * All six tab texts and the outer frame share onClick, which tells them apart by view id.
	 */
	private void initEvent() {
		mTv_dialog_pc.setOnClickListener(this);
		tv_cellphone.setOnClickListener(this);
		tv_fridge.setOnClickListener(this);
		tv_gas_burner.setOnClickListener(this);
		tv_water_dispenser.setOnClickListener(this);
		tv_moreservice.setOnClickListener(this);
		mPop_fl.setOnClickListener(this);
	}
	
	private void initView() {
		mTv_dialog_pc = (TextView)mContentView.findViewById(R.id.tv_dialog_pc);
		// The first tab starts selected, the same state its onClick case sets.
		mTv_dialog_pc.setSelected(true);
		tv_cellphone = (TextView) mContentView.findViewById(R.id.tv_cellphone);
		tv_fridge = (TextView) mContentView.findViewById(R.id.tv_fridge);
		tv_gas_burner = (TextView) mContentView.findViewById(R.id.tv_gas_burner);
		tv_water_dispenser = (TextView) mContentView.findViewById(R.id.tv_water_dispenser);
		tv_moreservice = (TextView) mContentView.findViewById(R.id.tv_moreservice);
		repair_dialog_listview = (ListView) mContentView.findViewById(R.id.repair_dialog_listview);
		mPop_fl = (FrameLayout)mContentView.findViewById(R.id.pop_fl);
	}
	
	@Override
	public void onClick(View view) {
		// Each tab case selects its own view and clears the other five, so exactly one tab is
		// selected after any tab tap.
		switch (view.getId()) {
			case R.id.tv_dialog_pc:
				mTv_dialog_pc.setSelected(true);
				tv_cellphone.setSelected(false);
				tv_fridge.setSelected(false);
				tv_gas_burner.setSelected(false);
				tv_water_dispenser.setSelected(false);
				tv_moreservice.setSelected(false);
				break;
			case R.id.tv_cellphone:
				mTv_dialog_pc.setSelected(false);
				tv_cellphone.setSelected(true);
				tv_fridge.setSelected(false);
				tv_gas_burner.setSelected(false);
				tv_water_dispenser.setSelected(false);
				tv_moreservice.setSelected(false);
				break;
			case R.id.tv_fridge:
				mTv_dialog_pc.setSelected(false);
				tv_cellphone.setSelected(false);
				tv_fridge.setSelected(true);
				tv_gas_burner.setSelected(false);
				tv_water_dispenser.setSelected(false);
				tv_moreservice.setSelected(false);
				break;
			case R.id.tv_gas_burner:
				mTv_dialog_pc.setSelected(false);
				tv_cellphone.setSelected(false);
				tv_fridge.setSelected(false);
				tv_gas_burner.setSelected(true);
				tv_water_dispenser.setSelected(false);
				tv_moreservice.setSelected(false);
				break;
			case R.id.tv_water_dispenser:
				mTv_dialog_pc.setSelected(false);
				tv_cellphone.setSelected(false);
				tv_fridge.setSelected(false);
				tv_gas_burner.setSelected(false);
				tv_water_dispenser.setSelected(true);
				tv_moreservice.setSelected(false);
				break;
			case R.id.tv_moreservice:
				mTv_dialog_pc.setSelected(false);
				tv_cellphone.setSelected(false);
				tv_fridge.setSelected(false);
				tv_gas_burner.setSelected(false);
				tv_water_dispenser.setSelected(false);
				tv_moreservice.setSelected(true);
				break;
			// After dismissing, control falls through into default, which does nothing.
			case R.id.pop_fl:
				dismiss();
		
			default:
				break;
		}
	}
	
	/**
	 * Toggles the popup: the first call shows it under the anchor and the next call dismisses it.
	 */
	public void showPopupWindow(View view) {  
        // The x offset is half of the anchor's layout-params width, not its measured width: a
        // fixed 200 px width shifts 100 px, while MATCH_PARENT (-1) gives 0. The y offset is 18
        // px.
        if (!this.isShowing()) {  
            // 以下拉方式显示popupwindow  
            this.showAsDropDown(view, view.getLayoutParams().width / 2, 18);
        } else {  
            this.dismiss();
        }  
    }
	
	/**
	 * Draws mData rows, reading the field on every call, so swapping mData and notifying shows the
	 * new rows.
	 */
	class RepairDialogListviewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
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
			// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when the
			// row view is first inflated.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.community_repair_dialogitem, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				holder.itemImg = (ImageView) convertView.findViewById(R.id.item_icon);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CommunityTradelistResponse response = mData.get(position);
			holder.tv.setText(response.getIndustryName());
			// Only the row that matches the saved itemType0 position shows the icon, and INVISIBLE
			// keeps its space so the labels stay aligned.
			if (PreferenceUtils.getInt(mContext, Contant.itemType0, -1) == position) {
				holder.itemImg.setVisibility(View.VISIBLE);
			} else {
				holder.itemImg.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * Same as the list adapter, but over mDataSort, with the tick taken from the itemType1
	 * position, or the itemType2 one for type 2.
	 */
	class RepairDialogSortAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDataSort != null ? mDataSort.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mDataSort != null ? mDataSort.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.community_repair_dialogitem, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				holder.itemImg = (ImageView) convertView.findViewById(R.id.item_icon);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String label = mDataSort.get(position);
			// Logs each label as it is bound.
			Logger.i("position++++getView() == ", "1++++++++++response+++++++++++" + label);
			holder.tv.setText(label);
			// Any type other than 2, including 0, reads the itemType1 key.
			if (PreferenceUtils.getInt(mContext, mItemType == 2 ? Contant.itemType2 : Contant.itemType1, -1) == position) {
				holder.itemImg.setVisibility(View.VISIBLE);
			} else {
				holder.itemImg.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}
	
	/**
	 * Caches a row's label and tick icon, and both adapters use it.
	 */
	class ViewHolder {
		TextView tv;
		ImageView itemImg;
	}
	
}
