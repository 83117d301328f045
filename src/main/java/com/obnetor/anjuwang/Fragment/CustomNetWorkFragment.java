/*
 * Adds request sending on top of the action-bar fragment. The executor is fetched in onCreateView
 * and stopped and cleared in onDestroyView, so requests only work between those two calls. The
 * asynRequest forms go through the executor's execute, the asyncRequest forms through implement,
 * and the two-argument forms show a loading dialog.
 */
package com.obnetor.anjuwang.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

public abstract class CustomNetWorkFragment extends CustomActionBarFragment {
    private HttpTaskExecutor executor;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched before super.onCreateView, so requests sent from iniViewChild already have an
        // executor.
        executor = HttpTaskExecutor.getInstance();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Send request, popping a loading dialog when showDialog is true.
     */
    public void asynRequest(boolean showDialog, ApiRequest apiRequests, HttpTaskExecutor.TaskResultPicker picker) {
        // Without a dialog no activity is passed, only null.
        executor.execute(showDialog ? mActivity : null, showDialog, apiRequests, null, picker);
    }

    public void asyncRequest(ApiRequest request, HttpTaskExecutor.TaskResultPicker picker) {
        asyncRequest(true, request, picker);
    }

    /**
     * Send request, and pop loading dialog.
     */
    public void asynRequest(ApiRequest apiRequests, HttpTaskExecutor.TaskResultPicker picker) {
        asynRequest(true, apiRequests, picker);
    }

    /**
     * Send request through the executor's implement path.
     */
    public void asyncRequest(boolean showDialog, ApiRequest request, HttpTaskExecutor.TaskResultPicker picker) {
        executor.implement(showDialog ? mActivity : null, showDialog, request, null, picker);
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
