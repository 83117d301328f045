/*
 * Entry screen that offers a login button and a register button under a transparent action bar.
 * initView finds both buttons, marks login as selected, and decodes the logo and the bottom
 * background into their ImageViews. Tapping register always opens the register screen and finishes
 * this one. Tapping login opens the login screen and finishes this one only when the current user
 * has no id; otherwise the tap does nothing. onDestroy removes both listeners.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lanravio.framework.activity.ActionBarActivity;
import com.lanravio.framework.utils.ImageUtils;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.R;

import java.lang.ref.SoftReference;

/**
 * 类名称：LoginOrRegisterActivity 
 * 类描述：登录或者注册时候的选择界面
 */
public class LoginOrRegisterActivity extends ActionBarActivity {
	
	/**
	 * Both button fields are set in initView, used by onClick for the selected state, and nulled
	 * in onDestroy.
	 */
	private Button mBt_choose_login;
	private Button bt_choose_register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_or_register);

		setUp();

		initView();
		initEvent();
	}

	private void initEvent() {
		mBt_choose_login.setOnClickListener(this);
		bt_choose_register.setOnClickListener(this);
	
	}

	private void setUp() {
		
		// The bar is made transparent; setIsFloatActionBar below also returns true for this
		// screen.
		getSupportedActionBar().setActionBarColor(getResources().getColor(R.color.transparent));
		System.gc();
	}

	private void initView() {
		mBt_choose_login = (Button) findViewById(R.id.bt_choose_login);
		// Login starts selected and register unselected, so login is the default choice on entry.
		mBt_choose_login.setSelected(true);
		
		bt_choose_register = (Button) findViewById(R.id.bt_choose_register);
		bt_choose_register.setSelected(false);
		
		SoftReference<ImageView> ivAnjuwangLogo = new SoftReference<ImageView>((ImageView)findViewById(R.id.iv_anjuwang_logo));
		// The logo and the bottom background are decoded from mipmap resources through ImageUtils
		// and set in code rather than by the layout.
		SoftReference<Bitmap> srAnjuwang_logo = new SoftReference<Bitmap>(ImageUtils.decodeFromResources(LoginOrRegisterActivity.this, R.mipmap.anjuwang_logo));
		ivAnjuwangLogo.get().setImageBitmap(srAnjuwang_logo.get());
		
		SoftReference<ImageView> iv_anjuwang_bottom_bg = new SoftReference<ImageView>((ImageView)findViewById(R.id.iv_anjuwang_bottom_bg));
		SoftReference<Bitmap> srAnjuwang_bottom_bg = new SoftReference<Bitmap>(ImageUtils.decodeFromResources(LoginOrRegisterActivity.this, R.mipmap.anjuwang_bottom_bg));
		iv_anjuwang_bottom_bg.get().setImageBitmap(srAnjuwang_bottom_bg.get());

		System.gc();
	}

	@Override
	protected boolean setIsFloatActionBar() {
		// Returning true asks the base ActionBarActivity for its floating action bar mode.
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()){
		case R.id.bt_choose_login:	
			// Only a user whose id is null is sent to login; if an id is already present, this
			// screen stays open and nothing changes.
			if(AnJuWangApplication.getInstance().getCurrentUser().getId()==null){
				mBt_choose_login.setSelected(true);
				bt_choose_register.setSelected(false);
				Intent intent = new Intent(LoginOrRegisterActivity.this, AnJuWangLoginActivity.class);
				startActivity(intent);
				// finish removes this chooser from the back stack, so pressing Back on the login
				// screen does not return here.
				finish();
			}
			
			break;
			
		case R.id.bt_choose_register:
			// Register is marked selected before leaving, mirroring the login branch.
			mBt_choose_login.setSelected(false);
			bt_choose_register.setSelected(true);
			Intent intent1 = new Intent(LoginOrRegisterActivity.this, AnJuWangRegisterActivity.class);
			startActivity(intent1);
			finish();
			break;
			
		default:break;
		}
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Listeners are cleared before the fields are nulled, so the buttons no longer refer back
		// to this activity.
		mBt_choose_login.setOnClickListener(null);
		bt_choose_register.setOnClickListener(null);
		
		mBt_choose_login = null;
		bt_choose_register = null;
		System.gc();
	}
}
