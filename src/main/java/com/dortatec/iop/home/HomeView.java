/*
 * initViews listens on the tab RadioGroup, maps the checked id to its index in TAB_IDS, and then
 * checks the summary tab so the first fragment is built at once. showTab keeps each tab's fragment
 * in fragments, indexed like TAB_IDS, and keeps the visible one in current. Each switch is one
 * transaction that hides current and either adds or shows the target. createTab's cases must
 * follow the order of TAB_IDS.
 */
package com.dortatec.iop.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.operation.OperationFragment;
import com.dortatec.iop.profile.ProfileFragment;
import com.dortatec.iop.summary.SummaryContainerFragment;
import com.dortatec.iopcommon.R;

/**
 * The home screen: a bottom tab bar (summary, operation, profile) switching the fragment shown
 * in the container; a tab's fragment is created when first chosen and hidden, not removed, when
 * another tab is chosen.
 */
public interface HomeView extends ViewInitializer {

    AppCompatActivity getActivity();

    abstract class HomeViewBase implements HomeView {

        private static final int[] TAB_IDS = {R.id.tab_summary, R.id.tab_operation, R.id.tab_profile};

        /**
         * Slot i holds tab i's fragment once it has been created and stays null until then.
         */
        private final Fragment[] fragments = new Fragment[TAB_IDS.length];

        private Fragment current;

        @Override
        public void initViews(View view) {
            RadioGroup tabs = view.findViewById(R.id.tabs);
            tabs.setOnCheckedChangeListener((group, checkedId) -> {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            });
            // check fires the listener set just above, so this line must stay after it; it opens
            // the summary tab.
            tabs.check(R.id.tab_summary);
        }

        private void showTab(int index) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (current != null) {
                transaction.hide(current);
            }
            Fragment fragment = fragments[index];
            if (fragment == null) {
                fragment = createTab(index);
                fragments[index] = fragment;
                transaction.add(R.id.fragment_container, fragment);
            } else {
                transaction.show(fragment);
            }
            // commitNow runs the transaction immediately, so current is correct before the next
            // tab change; the AllowingStateLoss variant also runs after the activity's state has
            // been saved.
            transaction.commitNowAllowingStateLoss();
            current = fragment;
        }

        private Fragment createTab(int index) {
            switch (index) {
                case 0:
                    return new SummaryContainerFragment();
                case 1:
                    return new OperationFragment();
                default:
                    // Any index past 1 gives the profile fragment, which matches TAB_IDS[2].
                    return new ProfileFragment();
            }
        }

        /**
         * @return true when the back press was consumed here
         */
        public boolean handleBackPress() {
            // Returns false unconditionally, so this view never consumes a back press.
            return false;
        }

        public void onDestroy() {
            // Only current is cleared; fragments keeps its entries.
            current = null;
        }
    }
}
