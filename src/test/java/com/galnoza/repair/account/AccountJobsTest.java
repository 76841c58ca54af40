package com.galnoza.repair.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galnoza.repair.R;
import com.galnoza.repair.TestServer;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.module.account.activity.LoginActivity;
import com.galnoza.repair.module.main.activity.MainActivity;
import com.galnoza.repair.provider.db.DatabaseHelper;
import com.galnoza.repair.provider.db.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs of issue 6, each driven from its screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.dropSession();
    }

    static void until(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 500 && !ok.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(ok.getAsBoolean());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void login() throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        type(a, R.id.phone, "13800000001");
        type(a, R.id.password, "123456");
        a.findViewById(R.id.btnSure).performClick();
        until(() -> EntityConstants.checkLogInfo());
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("登陆成功", toast());
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        User row = DatabaseHelper.gainInstance(a, "truckRoad", 1).getDao(User.class).queryBuilder().query().get(0);
        assertEquals("13800000001", row.getAccountname());
        assertEquals(String.valueOf(EntityConstants.uid), row.getUid());
    }
}
