/*
 * Pages a fixed list of fragments, using the titles array for the tab labels by position.
 */
package cn.belreren.eds.adapter.buy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class ProductFragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
   protected List<Fragment> fragments;
   protected String[] titles;

  public ProductFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
    super(fm);
    // A null list becomes empty, and isEmpty checks only for null, so getCount returns
    // fragments.size(), which is zero in that case.
    this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
    this.titles = titles;
  }

  @Override
  public Fragment getItem(int position) {
    return isEmpty() ? null : this.fragments.get(position);
  }

  @Override
  public int getCount() {
    return isEmpty() ? 0 : this.fragments.size();
  }

  public boolean isEmpty() {
    return this.fragments == null;
  }

  /**
   * 此方法用来显示tab上的名字
   */
  @Override
  public CharSequence getPageTitle(int position) {
    // titles must have an entry for every page, because titles[position] is read without a bounds
    // check.
    return titles[position];
  }
}
