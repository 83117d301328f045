/*
 * Displays one co-applicant row with name, identity number, relation and marital status. The
 * constructor maps numeric codes to Chinese labels, and the getters map the displayed labels back
 * to codes, so text on screen is the only stored state for those two fields. A click passes the
 * row's id to the delete listener, rate-limited to one call per second.
 */
package com.obnetor.anjuwang.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravio.framework.utils.ToastMaster;
import com.obnetor.anjuwang.R;

public class PartennerApplyCustomLinearLayout extends LinearLayout implements View.OnClickListener {
	
	/**
	 * -1 means never clicked; otherwise it holds the time in ms of the last click, whether
	 * accepted or rejected.
	 */
	private long lastClickTime = -1;
	private TextView tv_partenner_house_apply_relationship;
	private TextView tv_partenner_house_apply_marriage;
	/**
	 * Key handed to the delete listener; when null, clicks reach no listener.
	 */
	private String id;
	private TextView mTv_partenner_house_apply_name;
	private TextView tv_partenner_house_apply_id;

	private OnDelePartennerApplyListenner onDelePartennerApplyListenner;
	/**
	 * Inflates the row layout on its own and adds it as this LinearLayout's only child.
	 */
	public PartennerApplyCustomLinearLayout(Context context,AttributeSet attrs, String name, String identityNum, String partener_house_apply_relation_index, String partener_house_apply_marriage_index, String id){
		
        super(context, attrs);
        
        this.id = id;
        View view = View.inflate(context, R.layout.partenner_apply_custom_layout, null);
        mTv_partenner_house_apply_name = (TextView)view.findViewById(R.id.tv_partenner_house_apply_name);
        tv_partenner_house_apply_id = (TextView)view.findViewById(R.id.tv_partenner_house_apply_id);
        tv_partenner_house_apply_relationship = (TextView)view.findViewById(R.id.tv_partenner_house_apply_relationship);
        tv_partenner_house_apply_marriage = (TextView)view.findViewById(R.id.tv_partenner_house_apply_marriage);
        mTv_partenner_house_apply_name.setText(name);
        tv_partenner_house_apply_id.setText(identityNum);

        //配偶	1
        //子女	2
        //儿媳	3
        //女婿	4
        //孙子女	5
        //父母	6
        //岳父母	7
        //祖父母	8
        //兄弟姐妹	9
        String partener_house_apply_relation = null;
        // The code must be non-null, because a switch on a null String throws
        // NullPointerException. Codes outside 1 to 9 leave the label null, so the text shows empty
        // and the getter later returns "0". For example, "12" reads back as "0".
        switch (partener_house_apply_relation_index) {
			case "1":
				partener_house_apply_relation = "配偶";
				break;
			case "2":
				partener_house_apply_relation = "子女";
				break;
			case "3":
				partener_house_apply_relation = "儿媳";
				break;
			case "4":
				partener_house_apply_relation = "女婿";
				break;
			case "5":
				partener_house_apply_relation = "孙子女";
				break;
			case "6":
				partener_house_apply_relation = "父母";
				break;
			case "7":
				partener_house_apply_relation = "岳父母";
				break;
			case "8":
				partener_house_apply_relation = "祖父母";
				break;
			case "9":
				partener_house_apply_relation = "兄弟姐妹";
				break;
		}

		String partener_house_apply_marriage = null;
        // Same round trip as the relation code, for codes 1 to 4; anything else displays empty and
        // reads back as "0".
        switch(partener_house_apply_marriage_index) {
        	// 未婚(单身 尚未结婚)	1   已婚	2   离异	3   丧偶	4
			case "1":
				partener_house_apply_marriage = "未婚";
				break;
			case "2":
				partener_house_apply_marriage = "已婚";
				break;
			case "3":
				partener_house_apply_marriage = "离异";
				break;
			case "4":
				partener_house_apply_marriage = "丧偶";
				break;
		}

        tv_partenner_house_apply_relationship.setText(partener_house_apply_relation);
        tv_partenner_house_apply_marriage.setText(partener_house_apply_marriage);
        
        // The row's width fills the parent and its height wraps its content.
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        mParams.height = LayoutParams.WRAP_CONTENT;
        mParams.width = LayoutParams.FILL_PARENT;
        addView(view, mParams);
    }
	/**
	 * Convenience form with no XML attributes.
	 */
	public PartennerApplyCustomLinearLayout(Context context, String name, String identityNum, String partener_house_apply_relation_index, String partener_house_apply_marriage_index, String id) {
        this(context, null, name, identityNum, partener_house_apply_relation_index, partener_house_apply_marriage_index, id);
    }

	public String getTv_partenner_house_apply_name() {
		return mTv_partenner_house_apply_name.getText().toString();
	}

	public String getTv_partenner_house_apply_id() {
		return tv_partenner_house_apply_id.getText().toString();
	}

	/**
	 * Reverses the constructor's mapping from the shown label. Empty text gives "0", and any
	 * unlisted text gives "" rather than null.
	 */
	public String getPartener_house_apply_relation(){

		String partener_house_apply_relation_index = "";
        switch(tv_partenner_house_apply_relationship.getText().toString()){
			case "":
				partener_house_apply_relation_index = "0";
				break;
			case "配偶":
				partener_house_apply_relation_index = "1";
				break;
			case "子女":
				partener_house_apply_relation_index = "2";
				break;
			case "儿媳":
				partener_house_apply_relation_index = "3";
				break;
			case "女婿":
				partener_house_apply_relation_index = "4";
				break;
			case "孙子女":
				partener_house_apply_relation_index = "5";
				break;
			case "父母":
				partener_house_apply_relation_index = "6";
				break;
			case "岳父母":
				partener_house_apply_relation_index = "7";
				break;
			case "祖父母":
				partener_house_apply_relation_index = "8";
				break;
			case "兄弟姐妹":
				partener_house_apply_relation_index = "9";
				break;
        }
		return partener_house_apply_relation_index;
	}

	/**
	 * Like the relation getter, but unlisted text returns null, because the starting value is
	 * null.
	 */
	public String getTv_partenner_house_apply_marriage(){
		String partenner_house_apply_marriage_index = null;
		switch(tv_partenner_house_apply_marriage.getText().toString()){
			case "":
				partenner_house_apply_marriage_index = "0";
				break;
			case "未婚":
				partenner_house_apply_marriage_index = "1";
				break;
			case "已婚":
				partenner_house_apply_marriage_index = "2";
				break;
			case "离异":
				partenner_house_apply_marriage_index = "3";
				break;
			case "丧偶":
				partenner_house_apply_marriage_index = "4";
				break;
			default:
				break;
		}
		return partenner_house_apply_marriage_index;
	}



	public String getUserId() {
		return id;
	}

	@Override
	public void onClick(View v) {

		String id = getUserId();
		// Example: clicks at 0, 800 and 1700 ms. The first fires; the second (800 ≤ 1000) is
		// rejected and resets the timer to 800; the third (900 after that) is rejected too, so
		// steady rapid tapping never fires.
		long timePassed = System.currentTimeMillis() - lastClickTime;
		if(lastClickTime != -1 && timePassed <= 1000) {
			ToastMaster.shortToast("操作过于频繁，请稍后在试!");
			lastClickTime = System.currentTimeMillis();
		} else {
			if(id != null){
				// A listener must be set before any click with a non-null id, or this call throws.
				onDelePartennerApplyListenner.DelePartennerApply(id);
			}
			lastClickTime = System.currentTimeMillis();
		}
	}

	public void setOnDelePartennerApplyListenner(OnDelePartennerApplyListenner onDelePartennerApplyListenner) {
		this.onDelePartennerApplyListenner = onDelePartennerApplyListenner;
	}

	/**
	 * Receives the id of the row whose click was accepted.
	 */
	public interface OnDelePartennerApplyListenner {
		void DelePartennerApply(String id);
	}
}
