/*
 * Serves a caller-supplied list of fragments to a pager, position for position.
 */
package com.seldato.expressionpackage.android.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seldato.expressionpackage.android.ui.base.BaseFragment;

import java.util.List;

/**
 * The pages of a tabbed pager: one fragment per tab, in the order they were added.
 */
public class TabAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> mFragments;

    public TabAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // The list is kept, not copied. FragmentPagerAdapter calls getItem only for positions it
        // has not created yet, so each entry is attached once and then reused.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
