/*
 * Feeds a view pager from fragment and title lists that the caller owns and passes in. The
 * fragment list alone sets the page count, and each position returns the fragment at that index.
 */
package org.talvetra.healthdoctor.module.patientcase.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class CasePagerAdapter extends FragmentPagerAdapter {

  private List<String> titles;
  private List<Fragment> fragments;

  public CasePagerAdapter(FragmentManager fm, List<Fragment> mFragments, List<String> mTitles) {
    super(fm);
    this.fragments = mFragments;
    this.titles = mTitles;
  }

  @Override public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override public int getCount() {
    return fragments.size();
  }

  @Override public CharSequence getPageTitle(int position) {
    // Wraps the index by the title count, so with 3 fragments and 2 titles page 2 gets title 0; an
    // empty title list makes the modulo throw ArithmeticException.
    return titles.get(position % titles.size());
  }
}
