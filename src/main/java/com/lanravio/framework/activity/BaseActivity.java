/*
 * Sets up the window for screens that extend it: a theme, no title bar, portrait orientation, a
 * Handler on the creating thread, and the Session from the application instance. The first
 * activity created stores the screen's DisplayMetrics in that Session, and the screen-size getters
 * read them from there. After each content change, the concrete class's NavigationConfig
 * annotation, if present, sets the title. Two Observer fields show a toast or close the activity
 * when notified.
 */
package com.lanravio.framework.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import com.lanravio.framework.BaseApplaction;
import com.lanravio.framework.R;
import com.lanravio.framework.Session;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.NetworkUtil;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.utils.ViewUtils;

import java.lang.ref.SoftReference;
import java.util.Observable;
import java.util.Observer;

@SuppressLint("NewApi")
public class BaseActivity extends FragmentActivity implements View.OnClickListener {


    public static final String DATA_FINISH_ALL = "finish_all";


    public static final String ACTION_FINISH = "com.lanravio.framework.finish_all_action";
    public static final String ACTION_TOAST="action_toast";

    private Session session;

    protected Handler activityHandler;


    /**
     * Shows the notification's data as a toast on this activity, turned into text with
     * String.valueOf.
     */
    private Observer toastListner = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            ToastMaster.popToast(BaseActivity.this, String.valueOf(data));
        }
    };

    private Observer closeListener = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            onNotifyClosed(data);
        }
    };


    public void onNotifyClosed(Object data) {
        // Only the exact string "finish_all" closes the activity. Any other data, including null,
        // is ignored.
        if (DATA_FINISH_ALL.equals(data)) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHandler = new Handler();
        setTheme(getActivityTheme());
        // requestWindowFeature must run before any content is set, so subclasses have to call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SoftReference<BaseApplaction> application = new SoftReference<BaseApplaction>(
                BaseApplaction.getInstance());
        session = application.get().getSession();


        // Metrics are measured once and then shared through the Session. Later activities and the
        // screen-size getters reuse that first value.
        if (session.getDisplayMetrics() == null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            session.setDisplayMetrics(metrics);
        }


        System.gc();
    }

    protected int getActivityTheme() {
        return R.style.ThemeActivity;
    }


    @Override
    protected void onResume() {

        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initNavigation();
    }


    private void initNavigation() {
        NavigationConfig config = getClass().getAnnotation(NavigationConfig.class);
        if (config != null) {
            // A resId other than -1 takes precedence over value.
            if (config.resId() != -1) {
                setTitle(config.resId());
            } else if (config.value() != null) {
                setTitle(config.value());
            }
        }
    }

    public boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(this);
    }


    public Session getSession() {
        return session;
    }


    @Override
    public void onClick(View v) {

    }


    public int getScreenWidth() {
        // Depends on onCreate having filled the Session metrics, and fails once onDestroy has
        // cleared the session.
        return session.getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return session.getDisplayMetrics().heightPixels;
    }


    public void logI(Object str) {
        Logger.i(getClass(), String.valueOf(str));
    }

    public void logE(Object str) {
        Logger.e(getClass(), String.valueOf(str));
    }

    protected void back() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public int getContentViewHeight() {
        // A fixed default of 50dp converted to pixels. ActionBarActivity overrides it with a
        // measured height.
        return ViewUtils.dip2px(50);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These references are dropped after super.onDestroy, so getSession and the screen-size
        // getters must not be used once the activity is destroyed.
        session = null;
        toastListner = null;
        closeListener = null;
        activityHandler = null;
        toastListner = null;
        closeListener = null;
        System.gc();
    }

}
