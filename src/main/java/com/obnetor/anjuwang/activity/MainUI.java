/*
 * Hosts the app's tabbed main screen. A RadioGroup of tab buttons drives a NoScrollViewPager whose
 * four fragments sit in a SparseArray under keys 0–3, served by the inner ContentAdapter. onCreate
 * sets the layout, then on KitKat and up pads the root by the status-bar height and creates a
 * SystemBarTintManager, then runs initView before initData, which needs the pager found there. A
 * tab change stores the page index in mCurentIndex, and the adapter's finishUpdate reads it to
 * pick the status-bar tint. Activities started from here can select a tab by returning a
 * radio-button id in their result extras.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.lanravio.framework.activity.BaseActivity;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.utils.ViewUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.Fragment.CommunityFragment;
import com.obnetor.anjuwang.Fragment.CustomNetWorkFragment;
import com.obnetor.anjuwang.Fragment.HomeFragment;
import com.obnetor.anjuwang.Fragment.MyAccountFragment;
import com.obnetor.anjuwang.Fragment.ShoppingCarFragment;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.customview.NoScrollViewPager;
import com.obnetor.anjuwang.utils.Utils;

import java.lang.ref.SoftReference;

public class MainUI extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup mRadioGroup;
	private NoScrollViewPager mViewPager;
	private int mCurentIndex;
	private SystemBarTintManager mTintManager;
	private boolean isFirstBack = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_content);

		//设置应用的StatusBar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			// The root is padded by the status-bar height so content starts below the translucent
			// status bar enabled on the next lines.
			SoftReference<LinearLayout> linearLayout = new SoftReference<LinearLayout>((LinearLayout)findViewById(R.id.ll_ui_content));

			linearLayout.get().setPadding(0, ViewUtils.getStatusHeight(this), 0, 0);

			Utils.setTranslucentStatus(true, this);

			mTintManager = new SystemBarTintManager(this);

			mTintManager.setStatusBarTintEnabled(true);

			// mTintManager stays null below KitKat, which is why finishUpdate null-checks it
			// before every retint.
			mTintManager.setStatusBarTintResource(R.color.theme_color);

			System.gc();
		}
		initView();
		initData();
	}

	private void initView() {
		mViewPager = (NoScrollViewPager) findViewById(R.id.content_viewpager);
		mRadioGroup = (RadioGroup) findViewById(R.id.content_rg_tab);
		// Home is checked before the listener is registered, so this first selection does not
		// reach onCheckedChanged; the pager starts on item 0 anyway.
		mRadioGroup.check(R.id.content_rb_home);
		mRadioGroup.setOnCheckedChangeListener(this);
		System.gc();
	}

	/**
	 * Keys 0 to 3 must match the indexes set in onCheckedChanged, because getItem uses the pager
	 * position directly as the SparseArray key.
	 */
	private void initData() {
		SoftReference<SparseArray<CustomNetWorkFragment>> mPagerDatas = new SoftReference<SparseArray<CustomNetWorkFragment>>(
				new SparseArray<CustomNetWorkFragment>());

		SoftReference<HomeFragment> homeFragmentSoftReference = new SoftReference<HomeFragment>(new HomeFragment());
		mPagerDatas.get().put(0, homeFragmentSoftReference.get());

		SoftReference<CommunityFragment> communityFragmentSoftReference = new SoftReference<CommunityFragment>(new CommunityFragment());
		mPagerDatas.get().put(1, communityFragmentSoftReference.get());

		SoftReference<ShoppingCarFragment> shoppingCarFragmentSoftReference = new SoftReference<ShoppingCarFragment>(new ShoppingCarFragment());
		mPagerDatas.get().put(2, shoppingCarFragmentSoftReference.get());

		SoftReference<MyAccountFragment> myAccountFragmentSoftReference = new SoftReference<MyAccountFragment>(new MyAccountFragment());
		mPagerDatas.get().put(3, myAccountFragmentSoftReference.get());

		SoftReference<ContentAdapter> contentAdapter = new SoftReference<MainUI.ContentAdapter>(new ContentAdapter(getSupportFragmentManager(), mPagerDatas.get()));
		mViewPager.setAdapter(contentAdapter.get());
		System.gc();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab id maps to a pager index. The shopping-mall tab only shows a toast and leaves
		// mCurentIndex unchanged, so the pager is set back to the page already shown.
		switch (checkedId) {
			case R.id.content_rb_home:
				mCurentIndex = 0;
				break;
			case R.id.content_rb_community:
				mCurentIndex = 1;
				break;
			case R.id.content_rb_shoppingcar:
				mCurentIndex = 2;
				break;
			case R.id.content_rb_shoppingmall:
				ToastMaster.shortToast("功能正在开发中!");
				break;
			case R.id.content_rb_myaccount:
				// With no user id, the login screen opens and home is checked again. That check
				// calls this method with the home id, which sets index 0 and moves the pager, so
				// the return skips the second setCurrentItem.
				if (AnJuWangApplication.getInstance().getCurrentUser().getId() == null) {
					startActivity(new Intent(this, LoginOrRegisterActivity.class));
					mRadioGroup.check(R.id.content_rb_home);
					return;
				} else {
					mCurentIndex = 3;
				}
				break;
			default:
				break;
		}
		mViewPager.setCurrentItem(mCurentIndex);
	}

	@Override
	public void onBackPressed() {
		// isFirstBack is never set back to true, so after the first press shows the toast, every
		// later back press finishes the activity.
		if (isFirstBack) {
			ToastMaster.shortToast("再按一次就退出程序了!");
			isFirstBack = false;
		} else {
			finish();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The listener is removed before the fields are nulled, so a late check change cannot
		// reach onCheckedChanged with a null pager.
		mRadioGroup.setOnCheckedChangeListener(null);
		mViewPager = null;
		mTintManager = null;
		mRadioGroup = null;
		System.gc();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request codes 0 to 2, the extras carry a radio-button id. Checking it fires
		// onCheckedChanged, which switches the page and applies the same login check for the
		// account tab.
		if (data != null) {
			switch (requestCode) {
				case 0:
					Bundle my_home_extras = data.getExtras();
					if (my_home_extras != null) {
						int check_home = my_home_extras.getInt("check_home");
						mRadioGroup.check(check_home);
					}
					break;
				case 1:
					Bundle withdraw_extras = data.getExtras();
					if (withdraw_extras != null) {
						int check_home_WithdrawApplyData = withdraw_extras.getInt("check_home_WithdrawApplyData");
						mRadioGroup.check(check_home_WithdrawApplyData);
					}
					break;
				case 2:
					Bundle extras = data.getExtras();
					if (extras != null) {
						int check_home_WithdrawApplyData = extras.getInt("check_home_WithdrawApplyData");
						mRadioGroup.check(check_home_WithdrawApplyData);
					}
					break;
			}
		}
	}

	/**
	 * A non-static inner class, so it can read the activity's mCurentIndex and mTintManager.
	 */
	public class ContentAdapter extends FragmentPagerAdapter {
		private SparseArray<CustomNetWorkFragment> mPagerDatas;

		public ContentAdapter(FragmentManager fm, SparseArray<CustomNetWorkFragment> mPagerDatas) {
			super(fm);
			this.mPagerDatas = mPagerDatas;
		}

		@Override
		public Fragment getItem(int position) {
			return mPagerDatas.get(position);
		}

		@Override
		public int getCount() {
			return mPagerDatas.size();
		}

		/**
		 * Leaving this empty skips FragmentPagerAdapter's own destroyItem, so pages that move out
		 * of the offscreen range are not detached.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

		/**
		 * Runs after each pager update and retints from mCurentIndex. For example, picking the
		 * community tab sets index 1, giving a transparent bar; indexes 0, 2 and 3 use the theme
		 * color.
		 */
		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			switch (mCurentIndex) {
				case 0:
					if (mTintManager != null) {
						mTintManager.setStatusBarTintResource(R.color.theme_color);
					}


					break;
				case 1:
					if (mTintManager != null) {
						mTintManager.setStatusBarTintResource(R.color.transparent);
					}

					break;
				case 2:
					if (mTintManager != null) {
						mTintManager.setStatusBarTintResource(R.color.theme_color);
					}

					break;
				case 3:
					if (mTintManager != null) {
						mTintManager.setStatusBarTintResource(R.color.theme_color);
					}
					break;
			}
		}

	}
}
