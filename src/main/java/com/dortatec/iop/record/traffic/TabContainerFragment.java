/*
 * Hosts child fragments behind a tab bar and shows one of them at a time in a shared container.
 * Subclasses supply the fragments and the tab titles. onViewCreated wires the tab listener first,
 * then adds the tabs, then selects the first one, so the first fragment is shown through the same
 * listener path. Switching tabs adds the target fragment the first time and hides all others,
 * which keeps added fragments alive instead of replacing them.
 */
package com.dortatec.iop.record.traffic;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.widgets.TabSelectedAdapter;
import com.dortatec.iopcommon.R;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：子视图的容器
 * <p>
 */
public abstract class TabContainerFragment extends solid.ren.skinlibrary.base.SkinBaseFragment {

    public abstract List<Fragment> getFragments();

    public abstract String[] getTabTitles();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_container, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final List<Fragment> fragments = getFragments();
        // With no fragment list, no tabs are wired or added, so the view stays empty.
        if(null == fragments){
            return;
        }
        final TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // The listener is attached before any tab is added so that the first selection is not
        // missed.
        tabLayout.addOnTabSelectedListener(new TabSelectedAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int pos = tab.getPosition();
                // A tab with no matching fragment, such as the fourth of four titles when there
                // are three fragments, leaves the current content unchanged.
                if (pos >= fragments.size()) {
                    return;
                }
                final Fragment targetFragment = fragments.get(pos);
                final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                for (Fragment fragment : fragments) {
                    if (fragment == targetFragment) {
                        if (!fragment.isAdded()) {
                            // Each fragment is added only once and is then only shown or hidden,
                            // so it keeps its state across tab switches.
                            transaction.add(R.id.fragment_container, fragment, fragment.getTag());
                        }
                        transaction.show(fragment);
                    } else {
                        if (fragment.isAdded()) {
                            transaction.hide(fragment);
                        }
                    }
                }
                transaction.commit();
            }
        });
        final String[] titles = getTabTitles();
        if (null != titles) {
            for (String str : titles) {
                final TabLayout.Tab tab = tabLayout.newTab().setText(str);
                tabLayout.addTab(tab);
            }
        }
        // getTabAt returns null when no titles were given, in which case nothing is selected.
        final TabLayout.Tab one = tabLayout.getTabAt(0);
        if (null != one) {
            one.select();
        }
    }


    private HashMap cache;

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
