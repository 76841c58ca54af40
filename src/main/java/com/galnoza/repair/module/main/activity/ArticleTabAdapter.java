/*
 * Supplies the pager with one ArticleTabFragment per ArticleTabParam, titled by its catName, and
 * stores each fragment it creates in fms at its page index so the hosting activity can reach it.
 */
package com.galnoza.repair.module.main.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galnoza.repair.entity.param.ArticleTabParam;
import com.galnoza.repair.module.main.fragment.ArticleTabFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArticleTabAdapter extends FragmentPagerAdapter {

    private List<ArticleTabParam> list;
    /**
     * The fragment getItem created for each page, at that page's index (null until it is built).
     */
    public List<Fragment> fms;

    public ArticleTabAdapter(FragmentManager fm, List<ArticleTabParam> list) {
        super(fm);
        this.list = list;
        // The list is pre-filled with nulls so that set(position, …) in getItem works for any
        // index; set on an empty list would throw.
        fms = new ArrayList<>(Collections.<Fragment>nCopies(list.size(), null));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).catName;
    }

    @Override
    public Fragment getItem(int position) {
        ArticleTabParam itemTemp = list.get(position);
        // Stamps the shared param object with its page index before the fragment is built from it.
        itemTemp.position = position;

        Fragment item = ArticleTabFragment.newInstance(itemTemp);
        fms.set(position, item);
        return item;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
