/*
 * Serves a fixed array of fragments to a view pager, one page per element, so the page count and
 * page order are the array's length and order.
 */
package com.ixdenex.wangwang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the main screen, one fragment each.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;

    public MyPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position comes from the pager and stays between 0 and the array's length minus one.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
