package com.galnoza.repair.weibo;

import static com.galnoza.repair.TestServer.await;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galnoza.repair.TestServer;
import com.galnoza.repair.data.DataManager;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.UserParam;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Shared steps of the car circle tests: a fresh logged-in user, waiting for the screens. */
class Circle {
    private static int next = (int) (System.nanoTime() % 90000000);

    /** Registers a fresh user (session cookie and saved login, as the login screen leaves them). */
    static UserParam user() {
        TestServer.start();
        TestServer.dropSession();
        DataManager dm = DataManager.getInstance();
        UserParam u = new UserParam();
        u.username = "137" + String.format("%08d", ++next);
        u.password = "pw";
        UserParam me = await(dm.doReg(u, await(dm.getValidCode(u)).data.validateCode)).data;
        EntityConstants.saveLogInfo(me);
        return me;
    }

    static void until(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) b.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
