package com.galnoza.repair.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnoza.repair.R;
import com.galnoza.repair.entity.param.ArticleParam;
import com.galnoza.repair.home.Screens;
import com.galnoza.repair.module.SplashActivity;
import com.galnoza.repair.entity.param.RegionParam;
import com.galnoza.repair.module.account.fragment.AccountFragment;
import com.galnoza.repair.module.extendInsure.fragment.ExtendInsureFragment;
import com.galnoza.repair.module.insurance.fragment.InsuranceFragment;
import com.galnoza.repair.module.main.activity.MainActivity;
import com.galnoza.repair.module.main.fragment.MainFragment;
import com.galnoza.repair.module.repair.fragment.RepairFragment;
import com.galnoza.repair.module.shop.fragment.ShopFragment;
import com.galnoza.repair.module.weibo.fragment.WBFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start from the launcher to the home tab filled from the server. The home screen: switchFragment(3) before the start opens on the car circle, each tab shows its
 * page alone, the unread badge, and a screen's result handed on to the tab that asked (the city).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final int[] TABS = {R.id.tabMain, R.id.tabRepair, R.id.tabExtend, R.id.tabCircle,
            R.id.tabShop, R.id.tabInsurance, R.id.tabAccount};
    private static final Class<?>[] PAGES = {MainFragment.class, RepairFragment.class, ExtendInsureFragment.class,
            WBFragment.class, ShopFragment.class, InsuranceFragment.class, AccountFragment.class};
    @Test
    public void appStartsOnTheHomeTabWithTheServersData() throws Exception {
        Screens.fresh();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        MainActivity home = Screens.open(MainActivity.class, Screens.next(splash, MainActivity.class));
        assertShown(home, 0);
        ListView articles = (ListView) home.findViewById(R.id.listView);
        Screens.until(() -> articles.getAdapter().getCount() > 0);
        assertEquals(((ArticleParam) articles.getAdapter().getItem(0)).title, Screens.text(articles.getAdapter().getView(0, null, articles).findViewById(R.id.title)));
    }

    @Test
    public void tabsBadgeAndResults() throws Exception {
        Screens.fresh();
        MainActivity.switchFragment(3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        assertShown(home, 3);
        for (int i = 0; i < TABS.length; i++) {
            home.findViewById(TABS[i]).performClick();
            idle();
            assertShown(home, i);
        }

        TextView badge = (TextView) home.findViewById(R.id.newsNumber);
        MainActivity.setNewsNumber(2);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        MainActivity.setNewsNumber(0);
        assertEquals(View.GONE, badge.getVisibility());

        home.findViewById(R.id.tabShop).performClick();
        idle();
        TextView city = (TextView) home.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.btnCity);
        Screens.tap(city);
        Intent asked = shadowOf(home).getNextStartedActivity();
        RegionParam region = new RegionParam("杭州市", 1);
        region.code = "330100";
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("city", region));
        assertEquals("杭州市", city.getText().toString());
        controller.pause().stop().destroy();
    }

    private static void assertShown(MainActivity home, int index) {
        for (int i = 0; i < TABS.length; i++) {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (i == index) {
                assertTrue(PAGES[i].isInstance(f) && f.isVisible());
            } else {
                assertTrue(f == null || f.isHidden());
            }
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
