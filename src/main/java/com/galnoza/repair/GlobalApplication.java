/*
 * Sets up the libraries the screens rely on once, in onCreate, and keeps static handles to itself
 * and to the WeChat API. It also keeps a list of open activities as weak references, so the list
 * never holds a closed activity in memory, and finishActivity closes every live entry of one
 * class. removeTask must get the very WeakReference that was passed to pushTask, because
 * WeakReference compares by identity.
 */
package com.galnoza.repair;

import android.app.Activity;
import android.app.Application;

import com.esay.common.utils.ReservoirUtils;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.module.GDLocation;
import com.galnoza.repair.module.weibo.adapter.CLT;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.x;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: start-up of the services the screens use, and the stack of open activities.
 */
public class GlobalApplication extends Application {

    /**
     * Set in onCreate and null until then, so static helpers that call getInstance work only once
     * the application has been created.
     */
    private static GlobalApplication instance;

    public static WeiXin weixin;

    private final List<WeakReference<Activity>> tasks = new ArrayList<>();

    /**
     * WeChat's API, registered with the app id of the wx_app_id setting; used for payment.
     */
    public static class WeiXin {
        public IWXAPI api;
    }

    public static GlobalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        EntityConstants.init();
        ReservoirUtils.init(this);
        CLT.Init(this);
        JPushInterface.init(this);
        // Must come after JPushInterface.init; the id is read once here and not refreshed later.
        EntityConstants.registrationID = JPushInterface.getRegistrationID(this);
        GDLocation.initNavigation(this);
        weixin = new WeiXin();
        // The same wx_app_id string both creates the API and registers the app with WeChat.
        weixin.api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        weixin.api.registerApp(getString(R.string.wx_app_id));
    }

    public void pushTask(WeakReference<Activity> task) {
        tasks.add(task);
    }

    public void removeTask(WeakReference<Activity> task) {
        tasks.remove(task);
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy so that removing from tasks inside the loop does not throw; == matches
        // the exact class only, not subclasses, and entries whose activity was collected are
        // skipped but stay in the list.
        for (WeakReference<Activity> task : new ArrayList<>(tasks)) {
            Activity activity = task.get();
            if (activity != null && activity.getClass() == cls) {
                activity.finish();
                tasks.remove(task);
            }
        }
    }
}
