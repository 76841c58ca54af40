/*
 * Regions whose sortLetters is "#" sort after all others, and the rest follow String.compareTo on
 * sortLetters, e.g. "a" before "b"; a null sortLetters throws NullPointerException in compareTo.
 */
package com.galnoza.repair.common.utils;

import com.galnoza.repair.entity.param.RegionParam;

import java.util.Comparator;

/**
 * Orders regions by their index letter, "#" after the letters.
 */
public class PinyinComparator implements Comparator<RegionParam> {

    @Override
    public int compare(RegionParam o1, RegionParam o2) {
        boolean other1 = "#".equals(o1.sortLetters), other2 = "#".equals(o2.sortLetters);
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return o1.sortLetters.compareTo(o2.sortLetters);
    }
}
