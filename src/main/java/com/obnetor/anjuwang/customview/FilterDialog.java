/*
 * Shows a dialog pinned to the top of the screen, with a row of six tab labels above a list. The
 * list holds either industry rows from a trade list (type 0), sort labels (type 1) or filter
 * labels (type 2). onCreate sizes the window, finds the views, wires the tabs and picks the
 * adapter by mItemType. onExecuteClickMessage then stores the callback and installs the row click
 * handler for that same type. Tapping a row saves its position in preferences, closes the dialog
 * and reports the choice through the callback, and the adapters read that saved position back to
 * mark the row with an icon.
 */
package com.obnetor.anjuwang.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravio.framework.utils.Logger;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.response.CommunityTradelistResponse;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.interfac.FilterDialogCallBack;
import com.obnetor.anjuwang.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterDialog extends Dialog implements View.OnClickListener {
	private ListView repair_dialog_listview;
	private List<CommunityTradelistResponse> mData = new ArrayList<CommunityTradelistResponse>();
	private FilterDialogCallBack mCallBack;
	private RepairDialogListviewAdapter mRepairDialogListviewAdapter;
	private Context mContext;
	private TextView mTv_dialog_pc;
	private TextView tv_cellphone;
	private TextView tv_fridge;
	private TextView tv_gas_burner;
	private TextView tv_water_dispenser;
	private TextView tv_moreservice;
	/**
	 * Labels for types 1 and 2, copied from sort or screen by the three-int constructor; for any
	 * other type it stays empty, so the sort adapter shows no rows.
	 */
	private List<String> mDataSort = new ArrayList<String>();
	private String[] sort = { "排序", "时间最新", "时间最久", "价格最高", "价格最低",
			"销量最高", "销量最低" };
	private String[] screen = { "筛选", "价格排序", "更多服务" };
	/**
	 * Picks both adapter and click handler: 0 lists mData rows, 1 and 2 list mDataSort, and any
	 * other value gets neither an adapter nor a click handler.
	 */
	private int mItemType = 0;// 记录当前选择的分类 1 排序 2 筛选

	public FilterDialog(Context context) {
		super(context);
		mContext = context;
	}

	public FilterDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	public FilterDialog(Context context, int theme, int itemType) {
		super(context, theme);
		mContext = context;
		this.mItemType = itemType;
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
	 * Keeps the given list for type 0 use; if data is null the adapter counts zero rows and the
	 * list stays empty.
	 */
	public FilterDialog(Context context, int theme,
			List<CommunityTradelistResponse> data, int itemType) {
		super(context, theme);
		mContext = context;
		this.mItemType = itemType;
		if (mData != null) {
			mData = null;
			mData = data;
		} else {
			mData = data;
		}
	}

	protected FilterDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because a window feature has to be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.condition_filter_dialog);
		// 获得当前窗体
		Window window = this.getWindow();
		// 获取窗体管理者
		WindowManager m = window.getWindowManager();
		// 获取屏幕得宽和高
		Display d = m.getDefaultDisplay();
		// 获取当前窗体的参数
		WindowManager.LayoutParams p = window.getAttributes();
		// 设置窗体在屏幕顶部,宽度为当前屏幕宽度
		window.setGravity(Gravity.TOP);
		p.width = d.getWidth();
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Adding 0.5 before the int cast rounds to the nearest pixel, e.g. a dimension of 229.6
		// gives 230.1, truncated to 230; with TOP gravity this is the offset from the top edge.
		p.y = (int) (getContext().getResources().getDimension(R.dimen.h230) + 0.5f);
		window.setAttributes(p);
		// initView has to run first, since initEvent and initAdapter use the views it looks up.
		initView();
		initEvent();
		initAdapter(mItemType);
	}

	/**
	 * Call only after the dialog has been created (for example after show()), because
	 * repair_dialog_listview is found in initView and is used here to set the click handler.
	 */
	public void onExecuteClickMessage(FilterDialogCallBack callback, List data) {
		this.mCallBack = callback;
		if (data != null) {
			mData = data;
			if (mRepairDialogListviewAdapter == null) {
				mRepairDialogListviewAdapter = new RepairDialogListviewAdapter();
			}
			// The adapter reads mData, so an attached list redraws with the new rows.
			mRepairDialogListviewAdapter.notifyDataSetChanged();
		}
		// Until this runs, rows have no click handler; mCallBack is only read when a row is
		// tapped.
		onClickListenerFilterDialog(mItemType);
	}

	private void onClickListenerFilterDialog(final int itemType) {
		if (itemType == 0) {
			repair_dialog_listview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Saves the position before dismissing so the industry adapter marks
							// this row the next time it draws; the callback receives the row's
							// industry id and name, the constant 2 and the type.
							PreferenceUtils.putInt(getContext(),
									Contant.itemType0, position);
							dismiss();
							mCallBack
									.solveDialogCallBack(mData.get(position)
											.getIndustryId(), mData
											.get(position).getIndustryName(),
											2,
											itemType);
						}
					});
		} else if (itemType == 1) {
			repair_dialog_listview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							PreferenceUtils.putInt(getContext(),
									Contant.itemType1, position);
							dismiss();
							// Passes the constant 6, the tapped label and its index, e.g. tapping
							// index 3 of the sort list sends sort[3] and 3.
							mCallBack
									.solveDialogCallBack(
											6,
											mDataSort.get(position), position,
											itemType);
						}
					});
		}
		if (itemType == 2) {
			repair_dialog_listview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Uses the same stored key as the type 1 list, so both label lists
							// read and mark one shared saved position.
							PreferenceUtils.putInt(getContext(),
									Contant.itemType1, position);
							dismiss();
							mCallBack
									.solveDialogCallBack(
											6,
											mDataSort.get(position), position,
											itemType);
						}
					});
		}
	}

	private void initAdapter(int itemType) {
		if (itemType == 0) {
			mRepairDialogListviewAdapter = new RepairDialogListviewAdapter();
			repair_dialog_listview.setAdapter(mRepairDialogListviewAdapter);
			// Scrolls to the saved row; -1 is the default when no position has been saved yet.
			repair_dialog_listview.setSelection(PreferenceUtils.getInt(
					getContext(), Contant.itemType0, -1));
		} else if (itemType == 1) {
			// Types 1 and 2 share one adapter over mDataSort; what differs between them is only
			// which labels the constructor copied in.
			RepairDialogSortAdapter repairDialogSortAdapter = new RepairDialogSortAdapter();
			repair_dialog_listview
					.setAdapter(repairDialogSortAdapter);
			repairDialogSortAdapter.notifyDataSetChanged();
		} else if (itemType == 2) {
			RepairDialogSortAdapter repairDialogSortAdapter = new RepairDialogSortAdapter();
			repair_dialog_listview
					.setAdapter(repairDialogSortAdapter);
			repairDialogSortAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置事件
	 * */
	private void initEvent() {
		mTv_dialog_pc.setOnClickListener(this);
		tv_cellphone.setOnClickListener(this);
		tv_fridge.setOnClickListener(this);
		tv_gas_burner.setOnClickListener(this);
		tv_water_dispenser.setOnClickListener(this);
		tv_moreservice.setOnClickListener(this);
	}

	/**
	 * 设置View
	 * */
	private void initView() {
		// The first tab starts selected, and onClick keeps exactly one of the six tabs selected
		// afterwards.
		mTv_dialog_pc = (TextView) findViewById(R.id.tv_dialog_pc);
		mTv_dialog_pc.setSelected(true);
		tv_cellphone = (TextView) findViewById(R.id.tv_cellphone);
		tv_fridge = (TextView) findViewById(R.id.tv_fridge);
		tv_gas_burner = (TextView) findViewById(R.id.tv_gas_burner);
		tv_water_dispenser = (TextView) findViewById(R.id.tv_water_dispenser);
		tv_moreservice = (TextView) findViewById(R.id.tv_moreservice);
		repair_dialog_listview = (ListView) findViewById(R.id.repair_dialog_listview);
	}

	@Override
	public void onClick(View v) {
		// Each case selects the tapped tab and clears the other five; it changes only the selected
		// state and leaves the list untouched.
		switch (v.getId()) {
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
		default:
			break;
		}
	}

	/**
	 * Caches a row's views in its tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView itemImg;// 表示图标
		TextView tv;
	}

	class RepairDialogListviewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null mData counts as zero rows, so the list simply stays empty.
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData == null ? null : mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches child views only for new rows; a recycled row reuses the holder
			// stored in its tag.
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.community_repair_dialogitem, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				holder.itemImg = (ImageView) convertView
						.findViewById(R.id.item_icon);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CommunityTradelistResponse response = mData.get(position);
			holder.tv.setText(response.getIndustryName());
			// Shows the icon only on the row whose index equals the saved position; the default -1
			// matches no row. INVISIBLE keeps the icon's space, so every row keeps the same
			// layout.
			if (PreferenceUtils
					.getInt(getContext(), Contant.itemType0, -1) == position) {
				holder.itemImg.setVisibility(View.VISIBLE);
			} else {
				holder.itemImg.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

	}

	/**
	 * 自定义listview 适配器
	 */
	class RepairDialogSortAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mDataSort == null ? 0 : mDataSort.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataSort == null ? null : mDataSort.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.community_repair_dialogitem, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				holder.itemImg = (ImageView) convertView
						.findViewById(R.id.item_icon);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Labels come from mDataSort, the list filled by the constructor for types 1 and 2.
			String label = mDataSort.get(position);
			Logger.i("position++++getView() == ", "1++++++++++response+++++++++++" + label);
			holder.tv.setText(label);// 显示分类名

			// Reads the key shared by types 1 and 2, so the same index is marked in whichever
			// label list is shown.
			if (PreferenceUtils
					.getInt(getContext(), Contant.itemType1, -1) == position) {
				holder.itemImg.setVisibility(View.VISIBLE);
			} else {
				holder.itemImg.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}
}
