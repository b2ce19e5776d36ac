/*
 * Hosts one child page, chosen by how many parks are stored locally: a group page for several
 * parks, a single-park summary for exactly one, and nothing for none. popChildBackStack lets the
 * host spend a back press on the child pages first.
 */
package com.dortatec.iop.summary;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.base.fragment.ToolbarFragment;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.database.OrmDatabase;
import com.dortatec.iop.summary.detail.ParkSummaryFragment;
import com.dortatec.iop.summary.group.GroupFragments;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;

public final class SummaryContainerFragment extends ToolbarFragment {

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads every stored park when the view is created without a child page, so the choice follows
        // the current database contents.
        if (getChildFragmentManager().findFragmentById(R.id.child_fragment_container) != null) {
            return;
        }
        ArrayList<User.ParkInfo> parkList = OrmDatabase.instance.queryAll(User.ParkInfo.class);
        int parkCount = parkList.size();
        // For example, three stored parks give a group page created with a count of 3, while zero
        // parks leave the container empty.
        if (parkCount > 1) {
            // 多停车场
            getChildFragmentManager().beginTransaction()
                    .add(R.id.child_fragment_container, GroupFragments.Companion.newInstance(parkCount))
                    .commit();
        } else if(parkCount == 1) {
            // 单个停车场
            User.ParkInfo park = parkList.get(0);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.child_fragment_container,
                            ParkSummaryFragment.Companion.newInstance(park, true)
                    ).commit();
        }
    }

    @Override
    public int getToolbarBackgroundColor() {
        // The colour is taken through the skin library, so the toolbar follows the current skin.
        return solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme);
    }

    /**
     * Returns true only when this fragment is visible and its child back stack has an entry, which
     * tells the caller the back press was used up. False leaves the caller to handle it.
     */
    public final boolean popChildBackStack() {
        if (isVisible()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                // The pop is queued and runs when the manager next executes its pending
                // transactions.
                getChildFragmentManager().popBackStack();
                return true;
            }
        }
        return false;
    }

}
