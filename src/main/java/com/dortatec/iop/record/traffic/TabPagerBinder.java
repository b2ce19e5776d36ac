/*
 * Connects a tab bar and a ViewPager, found by fixed ids, and fills the pager with fragments and
 * with titles from a string-array resource. The views are found either in an activity or in a
 * given root view. Both setup methods only locate the two views and pass them to bindTabsAndPager.
 * That method creates the adapter, keeps every page in memory and then links the tabs to the
 * pager.
 */
package com.dortatec.iop.record.traffic;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dortatec.iopcommon.R;

import java.util.List;

public final class TabPagerBinder {

    public static final TabPagerBinder INSTANCE = new TabPagerBinder();

    private TabPagerBinder() {
    }

    public final void setupTabs(AppCompatActivity activity, List<? extends Fragment> fragments, int titlesArrayRes) {
        final TabLayout tabLayout = activity.findViewById(R.id.tab_layout);
        final ViewPager viewPager = activity.findViewById(R.id.view_pager);

        // The activity path uses the activity's support fragment manager; callers of
        // setupTabsInView pass their own manager.
        final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        bindTabsAndPager(tabLayout, viewPager, supportFragmentManager, fragments, titlesArrayRes);
    }

    public final void setupTabsInView(View rootView, FragmentManager fragmentManager, List<? extends Fragment> fragments, int titlesArrayRes) {
        final TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        final ViewPager viewPager = rootView.findViewById(R.id.view_pager);

        bindTabsAndPager(tabLayout, viewPager, fragmentManager, fragments, titlesArrayRes);
    }

    public final void bindTabsAndPager(TabLayout tabLayout, ViewPager viewPager,
                                       FragmentManager fragmentManager,
                                       List<? extends Fragment> fragments,
                                       int titlesArrayRes) {
        final String[] titles = tabLayout.getResources().getStringArray(titlesArrayRes);
        // The same manager is passed for both manager parameters of the adapter.
        viewPager.setAdapter(new TabPagerAdapter(fragmentManager, fragments, titles, fragmentManager, tabLayout));
        // A limit of the page count minus one keeps every page loaded; for example, three
        // fragments give a limit of 2. ViewPager raises any limit below 1 to 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // This runs after the adapter is set, so the tabs are built from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }

}
