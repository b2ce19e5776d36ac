/*
 * Shows the authorization log list for one plate and park code taken from the fragment arguments.
 * An anonymous list view turns each refresh or load-more into presenter.loadLogs, and the
 * presenter writes results back into that same view. onDestroy unsubscribes the presenter before
 * the fragment goes away.
 */
package com.dortatec.iop.record.tracking.detail.auth;

import android.os.Bundle;

import com.dortatec.iop.api.services.auth.objects.AuthRecord2;
import com.dortatec.iop.base.fragment.RecyclerViewFragment;
import com.dortatec.iop.base.list.PullRefreshListView;

/**
 * 授权业务记录列表
 */
public final class AuthLogFragment extends RecyclerViewFragment<AuthRecord2> {

    private String plate;
    private String parkCode;
    private final AuthLogListFragment callback = new AuthLogListFragment() {
        @Override
        public void setRefreshing(boolean refresh) {
            // presenter, plate and parkCode are read when this is called, not at construction, so
            // it works even though presenter is declared after this field and the arguments only
            // arrive in onCreate.
            presenter.loadLogs(plate, parkCode, refresh);
        }
    };
    private final PullRefreshListView<AuthRecord2> view = callback;

    private final AuthLogContract.AuthLogPresenter presenter = new AuthLogContract.AuthLogPresenter(callback);

    @Override
    protected PullRefreshListView<AuthRecord2> getPullRefreshListView() {
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            parkCode = bundle.getString("extra-park-code");
            plate = bundle.getString("extra-data");
        }
    }

    @Override
    public void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }
}
