/*
 * Serves a fixed list of fragments and their matching titles to a ViewPager by position. The page
 * count comes from the fragment list alone, so the titles array needs at least as many entries as
 * there are fragments, or getPageTitle throws for the extra positions. The second fragment manager
 * and the tab layout are only stored.
 */
package com.dortatec.iop.record.traffic;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * This is a raw list, so getItem casts each element to Fragment.
     */
    final List fragments;

    final String[] titles;

    final FragmentManager fragmentManager;

    final TabLayout tabLayout;

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence)this.getTabTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment)this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    public String getTabTitle(int position) {
        return this.titles[position];
    }

    TabPagerAdapter(FragmentManager manager, List fragments, String[] titles, FragmentManager fragmentManager, TabLayout tabLayout) {
        super(manager);
        this.fragments = fragments;
        this.titles = titles;
        this.fragmentManager = fragmentManager;
        this.tabLayout = tabLayout;
    }

}
