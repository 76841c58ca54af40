/*
 * Launch screen that shows a guide image, then on the main thread after a 1500 ms timer opens the
 * home screen through UIHelper and finishes itself. It registers a weak reference to itself with
 * GlobalApplication on create and forwards resume and pause to YouMeng and JPushInterface.
 */
package com.galnoza.repair.module;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.galnoza.repair.GlobalApplication;
import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.YouMeng;
import com.galnoza.repair.common.view.viewpagerindicator.CirclePageIndicator;
import com.galnoza.repair.module.ui.UIHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SplashActivity extends FragmentActivity {

    private ViewPager pager;
    private CirclePageIndicator indicator;
    private Button btnHome;

    private GlobalApplication mApplication = null;

    /**
     * Weak so the application's task list can hold it without keeping this activity alive.
     */
    private WeakReference<Activity> context = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        /***初始化全局变量**/
        mApplication = GlobalApplication.getInstance();
        context = new WeakReference<Activity>(this);
        mApplication.pushTask(context);
        initLaunchLogo();
    }

    /**
     * The Rx chain is cold, so nothing runs until the trailing subscribe(); the returned
     * Subscription is not stored.
     */
    private void initLaunchLogo() {
        ImageView imgGuide = (ImageView) findViewById(R.id.guideImage);
        imgGuide.setVisibility(View.VISIBLE);

        //1.5s后自动跳转首页

        Observable
                .timer(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(new Func1<Long, Object>() {
                    @Override
                    public Object call(Long aLong) {
                        // The navigation happens inside map because the timer emits a single
                        // value, 0L, on the main thread; the null return is discarded, since
                        // subscribe() has no callbacks.
                        UIHelper.showHome(SplashActivity.this);
                        finish();
                        return null;
                    }
                })
                .subscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouMeng.RESUME();
        JPushInterface.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMeng.PAUSE();
        JPushInterface.onPause(this);
    }
}
