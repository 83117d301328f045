/*
 * Defines a broadcast receiver whose onReceive takes no action on any intent.
 */
package com.obnetor.anjuwang.breadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OrderBroadCastReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
