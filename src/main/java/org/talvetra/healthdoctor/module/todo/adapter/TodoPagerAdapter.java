/*
 * Serves a fixed, pre-built list of lazy fragments to a ViewPager. getItem returns the stored
 * instance for a position, and FragmentPagerAdapter calls it only when its FragmentManager holds
 * no fragment for that position yet.
 */
package org.talvetra.healthdoctor.module.todo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.briroro.healthdoctor.common.base.BaseLazyFragment;

import java.util.List;

public final class TodoPagerAdapter extends FragmentPagerAdapter {
    private List<BaseLazyFragment> fragments;

    public TodoPagerAdapter(FragmentManager fm, List<BaseLazyFragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
