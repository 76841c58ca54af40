/*
 * Pages one FMTabFragment per tab definition, titled by each definition's name, and records every
 * fragment it creates in fms by position so the activity can reach them.
 */
package com.galnoza.repair.module.fm.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galnoza.repair.entity.param.FmTabParam;
import com.galnoza.repair.module.fm.fragment.FMTabFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FMTabAdapter extends FragmentPagerAdapter {

    private List<FmTabParam> list;

    public List<Fragment> fms;

    public FMTabAdapter(FragmentManager fm, List<FmTabParam> list) {
        super(fm);
        this.list = list;
        // Pre-filled with one null per tab so set(position) works in any order; an entry stays
        // null until the pager first asks for that page.
        fms = new ArrayList<>(Collections.<Fragment>nCopies(list.size(), null));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).name;
    }

    @Override
    public Fragment getItem(int position) {
        FmTabParam itemTemp = list.get(position);
        // Stores the page index in the shared definition before the fragment is built from it.
        itemTemp.position = position;
        Fragment item = FMTabFragment.newInstance(itemTemp);
        // Kept at the page's position, so fms matches the page positions.
        fms.set(position, item);
        return item;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
