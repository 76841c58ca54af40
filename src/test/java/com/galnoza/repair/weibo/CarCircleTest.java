package com.galnoza.repair.weibo;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.galnoza.repair.module.main.activity.MainActivity;
import com.galnoza.repair.module.weibo.fragment.WBFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarCircleTest {

    @Test
    public void feed() {
        Circle.user();
        MainActivity.switchFragment(3);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        WBFragment f = (WBFragment) home.getSupportFragmentManager().findFragmentByTag("tab3");
        ListView list = (ListView) f.getView().findViewById(android.R.id.list);
        Circle.until(() -> list.getChildCount() > 2);
        System.out.println("TEXTS " + Circle.texts(f.getView()));
    }
}
