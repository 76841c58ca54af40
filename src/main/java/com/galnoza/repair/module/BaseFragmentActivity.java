/*
 * Shared base for fragment activities. On create, each instance registers a weak reference to
 * itself with the GlobalApplication task list, and it removes that same reference on destroy.
 * Resume and pause are forwarded to YouMeng. On API 19 and above it makes the status and
 * navigation bars translucent before the status bar is tinted with a color resource.
 */
package com.galnoza.repair.module;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.galnoza.repair.GlobalApplication;
import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.YouMeng;

import java.lang.ref.WeakReference;

/**
 * 通用的activity父类
 */
public class BaseFragmentActivity extends FragmentActivity {

    private GlobalApplication mApplication = null;
    /**
     * Kept so that onDestroy passes removeTask the identical object given to pushTask; being weak,
     * it lets the application hold the entry without keeping the activity alive.
     */
    private WeakReference<Activity> context = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = GlobalApplication.getInstance();
        context = new WeakReference<Activity>(this);
        mApplication.pushTask(context);

        // The translucent window flags exist only from API 19, so this guard matches the
        // @TargetApi(19) on setTranslucentStatus.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus();
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.status_bar_bg);
    }



    @Override
    protected void onResume() {
        super.onResume();
        YouMeng.RESUME();
    }




    @Override
    protected void onPause() {
        super.onPause();
        YouMeng.PAUSE();
    }

    /**
     * 销毁时调用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mApplication.removeTask(context);
    }

    @TargetApi(19)
    protected void setTranslucentStatus() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
}
