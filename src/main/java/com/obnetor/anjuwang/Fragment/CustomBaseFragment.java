/*
 * Base fragment that builds its view once and waits until the page is visible to load data.
 * onCreate keeps the activity and a Handler, and onCreateView calls inflate and iniViewChild the
 * first time only. initData and initEvent run from onActivityCreated when the visible hint is
 * already true, or from setUserVisibleHint when the page becomes visible later. onDestroyView
 * clears the activity and the handler, so subclasses must not use them afterwards.
 */
package com.obnetor.anjuwang.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.NetworkUtil;
import com.lanravio.framework.widget.LoadingDialog;

import java.lang.ref.SoftReference;

public abstract class CustomBaseFragment extends Fragment {

    protected Activity mActivity;
    /**
     * Created in onCreate, so it runs posted work on the main thread; subclasses post delayed work
     * on it.
     */
    protected Handler mBaseFragmentHandler;

    /**
     * 用于判断该fragment的数据是否加载Ok.
     */
    private Boolean hasInitData = false;
    /**
     * 是否已经初始化组件
     */
    private boolean hasInitChild = false;
    private Boolean hasLoadData = false;

    protected abstract int getContentViewId();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mBaseFragmentHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view;
        // Only the first call builds a layout; every later call returns null instead of a new
        // view.
        if (!hasInitChild) {
            final SoftReference<View> mLayoutViewSoftReference = new SoftReference<>(inflate());
            iniViewChild(mLayoutViewSoftReference.get());
            hasInitChild = true; //初始化了child,下次进来时不在此处初始化。

            view = mLayoutViewSoftReference.get();
        } else {
            System.gc();

            view = null;
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded by hasInitData, while setUserVisibleHint keeps its own flag hasLoadData, so each
        // path can run initData and initEvent once.
        if (getUserVisibleHint() && !hasInitData) {
            initData();
            initEvent();
            hasInitData = true;
        }
    }

    /**
     * 注册事件侦听等
     */
    protected void initEvent() {
    }

    /**
     * 加载网络数据.
     */
    public void initData() {
    }

    /**
     * 获取布局的view对象之后。初始化。
     *
     * @param view
     */
    protected void iniViewChild(View view) {
    }

    /**
     * A zero id means the subclass supplies its view through setContentView, which may return
     * null; otherwise the layout is inflated with no parent.
     */
    public View inflate() {
        final SoftReference<View> view;
        if (getContentViewId() == 0) {
            view = new SoftReference<>(setContentView());
        } else {
            view = new SoftReference<>(View.inflate(mActivity, getContentViewId(), null));
        }
        return view.get();
    }

    protected View setContentView() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public final boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(getActivity());
    }

    public void logI(Object info) {
        Logger.i(getClass(), String.valueOf(info));
    }

    public void logE(Object info) {
        Logger.e(getClass(), String.valueOf(info));
    }

    protected Dialog createDialog() {
        return new LoadingDialog(getActivity());
    }

    /**
     * Pops the fragment manager's back stack; reached from the left action-bar item.
     */
    protected void back() {
        SoftReference<FragmentManager> fragmentManager = new SoftReference<>(getFragmentManager());
        fragmentManager.get().popBackStack();
        System.gc();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // hasLoadData is set by the first call that finds the page visible, which loads it.
        if (!hasLoadData) {
            // isVisible() is false before the view is attached, so a hint that arrives that early
            // leaves loading to onActivityCreated.
            if (isVisibleToUser && isVisible()) {
                initData();
                initEvent();
                hasLoadData = true;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivity = null;
        mBaseFragmentHandler = null;
        System.gc();
    }
}
