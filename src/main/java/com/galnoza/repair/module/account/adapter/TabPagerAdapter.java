/*
 * Supplies one InsureStatusFragment per InsureStatusParam to a view pager, titles each tab with
 * that param's name, and records each fragment it creates in fms at the page's index.
 */
package com.galnoza.repair.module.account.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galnoza.repair.entity.param.InsureStatusParam;
import com.galnoza.repair.module.account.fragment.InsureStatusFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<InsureStatusParam> list;
    public List<Fragment> fms;

    public TabPagerAdapter(FragmentManager fm, List<InsureStatusParam> list) {
        super(fm);
        this.list = list;
        // fms is pre-filled with nulls so that fms.set(position, ...) in getItem works for any
        // valid position; a page that has not been created yet reads as null.
        fms = new ArrayList<>(Collections.<Fragment>nCopies(list.size(), null));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).name;
    }

    @Override
    public Fragment getItem(int position) {
        InsureStatusParam itemTemp = list.get(position);
        itemTemp.position = position;
        Fragment item = InsureStatusFragment.newInstance(itemTemp);
        // Kept at the page's position; a recreated page replaces its entry.
        fms.set(position, item);
        return item;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
