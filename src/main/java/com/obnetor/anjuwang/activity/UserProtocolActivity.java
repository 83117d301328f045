/*
 * Shows the service agreement layout and styles the action bar with the userprotocol title through
 * ComputeAndActionBarStyleUtils.setup, using its three-argument form with 0.
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;

import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

/**
 * @描述 服务协议NetworkActivity
 */

public class UserProtocolActivity extends NetworkActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        ComputeAndActionBarStyleUtils.setup(this,R.string.userprotocol,0);
    }
}
