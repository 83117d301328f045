/*
 * Lets fragments send API requests through an HttpTaskExecutor that is obtained when the view is
 * created and stopped and dropped when the view is destroyed. Requests may therefore be issued
 * only between those two callbacks.
 */
package com.obnetor.anjuwang.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * Http异步请求
 */
public abstract class NetWorkFragment extends ActionBarFragment {

	private HttpTaskExecutor executor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		executor = HttpTaskExecutor.getInstance();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * When showDialog is true the activity is handed to the executor for its dialog; otherwise
	 * null is passed.
	 */
	public void asynRequest(boolean showDialog, ApiRequest apiRequests, HttpTaskExecutor.TaskResultPicker picker) {
		executor.execute( showDialog ?mActivity : null,showDialog, apiRequests, null, picker);
	}

	public void asyncRequest(ApiRequest request, HttpTaskExecutor.TaskResultPicker picker) {
		asyncRequest(true, request, picker);
	}

	public void asynRequest(ApiRequest apiRequests, HttpTaskExecutor.TaskResultPicker picker) {
		asynRequest(true, apiRequests, picker);	
	}
	
	/**
	 * Takes the same arguments as asynRequest, but dispatches through implement instead of
	 * execute.
	 */
	public void asyncRequest(boolean showDialog, ApiRequest request, HttpTaskExecutor.TaskResultPicker picker) {
		executor.implement( showDialog ?mActivity : null,showDialog, request, null, picker);		
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		executor.stop();
		executor = null;
		System.gc();
	}

}
