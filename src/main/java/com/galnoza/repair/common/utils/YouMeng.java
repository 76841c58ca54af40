/*
 * Passes each call to UMeng's MobclickAgent unchanged. RESUME and PAUSE always pass the
 * application object rather than the screen, so they need GlobalApplication.onCreate to have run
 * first.
 */
package com.galnoza.repair.common.utils;

import android.content.Context;

import com.galnoza.repair.GlobalApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Usage statistics over UMeng: event ids and their attribute keys, screen resume and pause.
 */
public class YouMeng {

    /**
     * Event ids are sent exactly as these strings.
     */
    public static final String FACTORY_ACCESS = "factory_access";
    public static final String NAV_ACCESS = "nav_access";
    public static final String CALL_ACCESS = "call_access";
    public static final String COMMENT_ACCESS = "comment_access";
    public static final String CIRCLE_ACCESS = "circle_access";
    public static final String FM_ACCESS = "fm_access";

    public static final String FACTORY = "factory";
    public static final String USER = "user";
    public static final String FM = "fm";

    public static void RESUME() {
        MobclickAgent.onResume(GlobalApplication.getInstance());
    }

    public static void PAUSE() {
        MobclickAgent.onPause(GlobalApplication.getInstance());
    }

    public static void EVENT(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void EVENT(Context context, String eventId, HashMap<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }
}
