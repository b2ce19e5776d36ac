/*
 * Supplies the list view behaviour for authorization logs: an adapter that inflates one row layout
 * per AuthRecord2 and binds it through AuthLogViewHolder, plus spacing, top padding and an
 * empty-list message. It stays abstract because setRefreshing, which starts a load, is left to the
 * fragment that owns the presenter.
 */
package com.dortatec.iop.record.tracking.detail.auth;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortatec.iop.api.services.auth.objects.AuthRecord2;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

public abstract class AuthLogListFragment extends PullRefreshListView.BasePullRefreshListView<AuthRecord2> {

    @SuppressWarnings("unchecked")
    @Override
    protected DataListAdapter<? extends RecyclerView.ViewHolder, AuthRecord2> createAdapter(Context context, LayoutInflater inflater) {
        return new AuthLogAdapter(inflater);
    }

    /**
     * Besides the divider, this hook also applies top padding and sets the text shown when the
     * list is empty.
     */
    @Override
    protected void addDivider(Context context, RecyclerView recyclerView) {
        addSpacingDivider(context, recyclerView);
        applyTopPadding(context, recyclerView);
        setEmptyText(R.string.empty_auth_log);
    }

    public final class AuthLogAdapter extends DataListAdapter<AuthLogViewHolder, AuthRecord2> {

        public AuthLogAdapter(LayoutInflater inflater) {
            super();
            this.inflater = inflater;
        }

        final LayoutInflater inflater;

        @Override
        public AuthLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored because every row uses the same layout. attachToRoot is false
            // because RecyclerView attaches the row itself.
            return new AuthLogViewHolder(inflater.inflate(R.layout.item_recycler_auth_log, parent, false));
        }

        @Override
        public void onBindViewHolder(AuthLogViewHolder holder, int position) {
            holder.bind(getItem(position));
        }
    }
}
