/*
 * Builds and immediately shows a short, centered toast whose custom layout displays the given
 * message, so each constructor call shows one toast.
 */
package com.obnetor.anjuwang.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obnetor.anjuwang.R;

// 新增地址吐丝
public class NewAddressToast {

	Context mContext;
	String mMessage;

	public NewAddressToast(Context c, String message) {
		mContext = c;
		mMessage = message;
		initView();
	}

	public NewAddressToast(Context c, int manageType) {
		mContext = c;
		// The int is shown as its decimal text, so 3 displays as "3" rather than being looked up
		// as a string resource.
		mMessage = String.valueOf(manageType);
		initView();
	}

	private void initView() {
		// The view is inflated without a parent because the toast takes it over as its own view.
		View layout = LayoutInflater.from(mContext).inflate(R.layout.newaddress_show, null);
		TextView text = (TextView) layout.findViewById(R.id.newaddress_show_tv);
		text.setText(mMessage);

		Toast toast = new Toast(mContext);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
}
