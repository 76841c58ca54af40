/*
 * Robolectric tests of the app's start and of the main screen's tabs. One test goes from the
 * splash screen to the main screen's first tab filled from the server. The other selects the
 * starting tab statically, clicks through every tab and passes a city result back to the tab that
 * asked for it. `shown` reads the fragments by the tags "tab0" to "tab6", and the index in `TABS`
 * and `PAGES` is the same as the number in the tag.
 */
package com.galnoza.repair.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.galnoza.repair.R;
import com.galnoza.repair.entity.param.ArticleParam;
import com.galnoza.repair.Screens;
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
 * page alone, and a screen's result handed on to the tab that asked (the city).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Tab buttons in order; index `i` must match `PAGES[i]` and the fragment tag "tab" + `i`.
     */
    private static final int[] TABS = {R.id.tabMain, R.id.tabRepair, R.id.tabExtend, R.id.tabCircle,
            R.id.tabShop, R.id.tabInsurance, R.id.tabAccount};
    /**
     * The fragment class each tab is expected to show.
     */
    private static final Class<?>[] PAGES = {MainFragment.class, RepairFragment.class, ExtendInsureFragment.class,
            WBFragment.class, ShopFragment.class, InsuranceFragment.class, AccountFragment.class};
    @Test
    public void appStartsOnTheHomeTabWithTheServersData() throws Exception {
        Screens.fresh();
        // `setup()` runs the splash screen through create, start and resume. Idling 1.5 seconds
        // lets its delay pass so that it starts the main screen and finishes.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        // The intent the splash screen started is used to build the main screen.
        MainActivity home = Screens.open(MainActivity.class, Screens.next(splash, MainActivity.class));
        assertTrue(shown(home, 0));
        ListView articles = (ListView) home.findViewById(R.id.listView);
        Screens.until(() -> articles.getAdapter().getCount() > 0);
        // The first row's title view must show the first article's title.
        assertEquals(((ArticleParam) articles.getAdapter().getItem(0)).title, Screens.text(articles, 0, R.id.title));
    }

    @Test
    public void tabsAndResults() throws Exception {
        Screens.fresh();
        // Called before the activity is built, so the screen opens on tab 3 instead of tab 0.
        MainActivity.switchFragment(3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        assertTrue(shown(home, 3));
        for (int i = 0; i < TABS.length; i++) {
            home.findViewById(TABS[i]).performClick();
            // The loop index is copied into a local, because the lambda can only capture an
            // effectively final variable.
            int tab = i;
            Screens.until(() -> shown(home, tab));
        }

        home.findViewById(R.id.tabShop).performClick();
        Screens.until(() -> shown(home, 4));
        TextView city = (TextView) home.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.btnCity);
        // Tapping the shop tab's city button starts a picker; the test takes that intent and
        // answers it directly.
        Screens.tap(city);
        Intent asked = shadowOf(home).getNextStartedActivity();
        RegionParam region = new RegionParam("杭州市", 1);
        region.code = "330100";
        // The result is delivered to the activity, and the text is then checked on the fragment's
        // button, so the activity must hand the result on to the tab.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("city", region));
        assertEquals("杭州市", city.getText().toString());
        // Runs the rest of the lifecycle so that destroy handling is also exercised.
        controller.pause().stop().destroy();
    }

    /** Only this tab's page is shown. */
    private static boolean shown(MainActivity home, int index) {
        // Walks all seven tags. The selected tab must hold a visible fragment of its expected
        // class, and every other tab must be either not added or hidden.
        for (int i = 0; i < TABS.length; i++) {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag("tab" + i);
            // `isInstance(null)` is false, so a missing selected fragment fails, while a null
            // fragment at any other index passes.
            if (i == index ? !(PAGES[i].isInstance(f) && f.isVisible()) : f != null && !f.isHidden()) return false;
        }
        return true;
    }
}
