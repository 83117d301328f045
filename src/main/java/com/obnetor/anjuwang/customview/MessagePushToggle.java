/*
 * Compound view that inflates its layout into itself and shows a switch image, with the image
 * hidden from layout when the toggleEnable attribute is false. setToggle swaps the image between
 * its two states.
 */
package com.obnetor.anjuwang.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnetor.anjuwang.R;

public class MessagePushToggle extends RelativeLayout {

	private ImageView mIvToggle;
	private TextView mTvText;

	public MessagePushToggle(Context context) {
	    // With null attrs the styled-attribute lookup falls back to defaults, so the switch is
	    // shown.
	    this(context, null);
	}

	public MessagePushToggle(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    
	    // 填充布局
	    View.inflate(context, R.layout.message_push_toggle_layout, this);
	    
	    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MessagePushToggle);
	    // When the attribute is absent, the toggle shows; false
	    // removes it from layout entirely.
	    boolean toggleEnable = typedArray.getBoolean(R.styleable.MessagePushToggle_toggleEnable, true);
	    // The TypedArray is released once the flag is read and is not touched afterwards.
	    typedArray.recycle();
	    
	    // 开关
	    mIvToggle = (ImageView) findViewById(R.id.iv_message_push_toggle);
	    mIvToggle.setVisibility(toggleEnable ? View.VISIBLE : View.GONE);
	    
	}

	// 更新组合控件选中状态
	public void setToggle(boolean opened) {
	    // true shows switch_n and false shows switch_h.
	    mIvToggle.setImageResource(opened ? R.mipmap.switch_n : R.mipmap.switch_h);
	}
}
