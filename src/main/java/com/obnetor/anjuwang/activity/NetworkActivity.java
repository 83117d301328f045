package com.obnetor.anjuwang.activity;

import android.os.Bundle;

import com.lanravio.framework.activity.ActionBarActivity;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.toolbox.HttpTaskExecutor;
import org.fans.http.frame.toolbox.HttpTaskExecutor.TaskResultPicker;

/**
 * Base activity which extends {@link ActionBarActivity}, and has functions for
 * subclasses to do asynchronous http request.<br>
 * 
 * 网络请求
 */
public abstract class NetworkActivity extends ActionBarActivity {

	/**
	 * The shared instance from getInstance, set in onCreate. Subclasses must call super.onCreate
	 * before any request.
	 */
	private HttpTaskExecutor executor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		executor = HttpTaskExecutor.getInstance();

	}

	/**
	 * Implement asynchronous request.
	 * 
	 * @param needDialog
	 *            a flag indicates whether a progress dialog should be shown
	 *            during the request
	 * @param dialogContent
	 *            tag passed on to the executor
	 * @param request
	 *            request object
	 * @param picker
	 *            implement callback interface
	 */
	public void asynRequest(boolean needDialog, String dialogContent,
			ApiRequest request, TaskResultPicker picker) {

		// The activity is passed as dialog owner only when a dialog is wanted, otherwise null.
		executor.execute(needDialog ? this : null, needDialog, request,
				dialogContent, picker);
	}

	/**
	 * The parameter needDialog of this method will be 'true'
	 * 
	 * @param request
	 *            request object
	 * @param picker
	 *            request result callback
	 * @see #asynRequest(boolean, String, ApiRequest, TaskResultPicker)
	 */
	public void asynRequest(ApiRequest request, TaskResultPicker picker) {
		// Dialog always on, no tag.
		asynRequest(true, request, picker);
	}

	/**
	 * The parameter needDialog of this method will be 'true'
	 * 
	 * @param request
	 *            request object
	 * @param picker
	 *            request result callback
	 * @see #asyncRequest(boolean, ApiRequest, TaskResultPicker)
	 */
	public void asyncRequest(ApiRequest request, TaskResultPicker picker) {
		// The asyncRequest family goes to executor.implement, while asynRequest goes to
		// executor.execute.
		asyncRequest(true, request, picker);
	}

	/**
	 * Asynchronous request without a tag.
	 * 
	 * @param showDialog
	 *            <code>true</code> if you want a progress dialog to be shown
	 *            during request
	 * @param request
	 *            request object
	 * @param picker
	 *            request result callback
	 * @see #asynRequest(boolean, String, ApiRequest, TaskResultPicker)
	 */
	public void asynRequest(boolean showDialog, ApiRequest request,
			TaskResultPicker picker) {
		executor.execute(showDialog ? this : null, showDialog, request, null,
				picker);
	}

	public void asyncRequest(boolean showDialog, ApiRequest request,
			TaskResultPicker picker) {
		executor.implement(showDialog ? this : null, showDialog, request, null,
				picker);
	}

	/**
	 * Hook for preparing data; does nothing by default.
	 */
	public void onPrepareData() {
		// to prepare data
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs on every onStop, including when another activity covers this one.
		executor.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any request made after onDestroy throws NullPointerException here.
		executor = null;

		System.gc();
	}
}
