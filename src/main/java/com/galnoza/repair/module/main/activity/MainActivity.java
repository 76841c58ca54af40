/*
 * Hosts seven tab fragments in one container and switches between them through a static index, so
 * other screens can pick a tab without holding the activity. switchFragment stores the wanted
 * index and shows it at once only while the running instance is resumed; otherwise onResume
 * applies it. showTab creates the wanted fragment on its first visit under the tag "tab" plus its
 * index, and afterwards only shows and hides, so each tab keeps its state. Activity results are
 * passed to every tab created so far.
 */
package com.galnoza.repair.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.galnoza.repair.R;
import com.galnoza.repair.module.BaseFragmentActivity;
import com.galnoza.repair.module.account.fragment.AccountFragment;
import com.galnoza.repair.module.extendInsure.fragment.ExtendInsureFragment;
import com.galnoza.repair.module.insurance.fragment.InsuranceFragment;
import com.galnoza.repair.module.main.fragment.MainFragment;
import com.galnoza.repair.module.repair.fragment.RepairFragment;
import com.galnoza.repair.module.shop.fragment.ShopFragment;
import com.galnoza.repair.module.weibo.fragment.WBFragment;

/**
 * The home screen: one tab per top-level page. Tab 3 is the car circle (UIHelper.showCircle).
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * FRAGMENTS and TABS are parallel: the button at an index opens the fragment class at the same
     * index. That index is also the tag suffix and the value switchFragment takes.
     */
    private static final Class<?>[] FRAGMENTS = {MainFragment.class, RepairFragment.class,
            ExtendInsureFragment.class, WBFragment.class, ShopFragment.class, InsuranceFragment.class,
            AccountFragment.class};
    private static final int[] TABS = {R.id.tabMain, R.id.tabRepair, R.id.tabExtend, R.id.tabCircle,
            R.id.tabShop, R.id.tabInsurance, R.id.tabAccount};

    /**
     * The static instance lets switchFragment and setNewsNumber reach the live activity. onDestroy
     * clears it only while it still points at the activity being destroyed. So an older instance
     * destroyed after a newer one was created leaves the newer one reachable.
     */
    private static MainActivity instance;
    /** The tab to show on the next resume; switchFragment may set it before the activity starts. */
    private static int wanted = 0;

    private TextView newsNumber;
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        instance = this;
        newsNumber = (TextView) findViewById(R.id.newsNumber);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        showTab();
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
            wanted = 0;
        }
        super.onDestroy();
    }

    public static void switchFragment(int index) {
        wanted = index;
        // Outside the resumed state the index is only stored, so no fragment transaction runs
        // while the activity is paused or not yet started. The next onResume shows it.
        if (instance != null && instance.resumed) {
            instance.showTab();
        }
    }

    /**
     * The unread badge on the car circle tab; 0 hides it.
     */
    public static void setNewsNumber(int count) {
        if (instance != null) {
            instance.newsNumber.setText(String.valueOf(count));
            // A count of 0 or below hides the badge. Calls made while no instance exists are
            // dropped.
            instance.newsNumber.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId()) {
                switchFragment(i);
            }
        }
    }

    private void showTab() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            Fragment f = fm.findFragmentByTag("tab" + i);
            // On the first visit the fragment is created from its class name and added under its
            // tag. Later visits find it by that tag and only show it.
            if (i == wanted && f == null) {
                ft.add(R.id.content, Fragment.instantiate(this, FRAGMENTS[i].getName()), "tab" + i);
            } else if (i == wanted) {
                ft.show(f);
            } else if (f != null) {
                ft.hide(f);
            }
            ((TextView) findViewById(TABS[i])).setTextColor(i == wanted ? 0xFF1E88E5 : 0xFF757575);
        }
        // commitAllowingStateLoss does not throw if the state was already saved.
        // executePendingTransactions applies the change at once, so the fragment exists and is
        // shown when showTab returns.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * The tabs start screens through this activity (a new post, the shop's city), so their
     * results are handed on to them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (int i = 0; i < TABS.length; i++) {
            Fragment f = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
