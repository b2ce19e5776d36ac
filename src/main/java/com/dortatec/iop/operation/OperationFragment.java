package com.dortatec.iop.operation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.api.services.message.objects.UnreadMessage;
import com.dortatec.iop.base.fragment.LoadingDialogFragment;
import com.dortatec.iop.base.fragment.ToolbarFragment;
import com.dortatec.iopcommon.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class OperationFragment extends ToolbarFragment {

    private final OperationContract.OperationPresenter presenter;

    private HashMap viewCache3;

    /**
     * The presenter reaches the fragment only through getLoadingDelegate. The cast requires this
     * fragment to be a LoadingDialogFragment.
     */
    public OperationFragment() {
        this.presenter = new OperationContract.OperationPresenter() {

            private final ToolbarFragment host = OperationFragment.this;

            @Override
            public LoadingDialogFragment getLoadingDelegate() {
                return (LoadingDialogFragment) this.getHost();
            }

            protected ToolbarFragment getHost() {
                return host;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_operation, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleResId(R.string.operation);

        // Views and badge drawables must exist before registering. The sticky UnreadMessage can be
        // delivered during register(), and setBadgeVisible would otherwise find nothing.
        presenter.initViews(view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with registering in onViewCreated, so a recreated view does not
        // register twice, which EventBus rejects.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        clearViewCache();
    }

    @Subscribe(sticky = true)
    public final void updateUnreadMessage(
          UnreadMessage message
    ) {
        // A count above zero shows the badge and zero hides it.
        presenter.setBadgeVisible(BadgeEvent.PARKING_MALL, message.getParkingMallCount() > 0);
        presenter.setBadgeVisible(BadgeEvent.WEEKLY_REPORT, message.getWeeklyReportCount() > 0);
        presenter.setBadgeVisible(BadgeEvent.DAILY_REPORT, message.getDailyReportCount() > 0);
    }

    @Override
    public View findCachedView(int id) {
        // The map is created lazily. An id not found is stored as null, so it is looked up again
        // on every call.
        if (viewCache3 == null) {
            viewCache3 = new HashMap();
        }
        View view = (View) viewCache3.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(id);
                viewCache3.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }

    @Override
    public void clearViewCache() {
        if (viewCache3 != null) viewCache3.clear();
    }

}
