/*
 * Pull-to-refresh list of per-charger statistics with one summary header row. Each row shows the
 * charger account, a from–to time span, and a free count with calculated and paid-in amounts. The
 * header shows the same three figures from the stored summary; both go through bindSummary, so
 * their cells match. addDivider also wraps the list adapter in a header-adding adapter, and
 * setSummary stores totals that the header reads on its next bind.
 */
package com.dortatec.iop.record.personnelaccount;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.api.services.bill.objects.ChargerStat;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.CachedViewHolder;
import com.dortatec.iop.widgets.adapter.DataBindingAdapter;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

public interface ChargeSummaryView extends PullRefreshListView<ChargerStat.ChargerStatItem> {

    /**
     * Supplies the totals that the header row displays.
     */
    void setSummary(ChargerStat.ChargerStatSummary responseData);

    abstract static class ChargeSummaryViewImpl
            extends PullRefreshListView.BasePullRefreshListView<ChargerStat.ChargerStatItem>
            implements ChargeSummaryView {

        /**
         * Null until setSummary is called; while null, the header binds nothing and keeps its
         * layout defaults.
         */
        private ChargerStat.ChargerStatSummary summary;

        @Override
        public void initViews(View view) {
            super.initViews(view);
            setEmptyText(R.string.empty_charger_stat);
        }

        @Override
        protected DataListAdapter<? extends RecyclerView.ViewHolder, ChargerStat.ChargerStatItem> createAdapter(Context context, LayoutInflater inflater) {
            return new DataBindingAdapter<ChargerStat.ChargerStatItem>(inflater, R.layout.item_recycler_charger_stat, new java.util.ArrayList<ChargerStat.ChargerStatItem>()) {
                @Override
                public void bindItem(CachedViewHolder holder, int position, ChargerStat.ChargerStatItem record) {
                    holder.setText2(R.id.account, record.getChargerAccount());
                    // The time cell fills the from–to format string with the record's start and
                    // end times.
                    holder.setText2(R.id.time, AndroidExtensionsKt.getFormattedString(R.string.format_symbol_from_to, record.getStartTime(),
                            record.getEndTime()));
                    // The row's free times, calculated charge and parking charge fill the same
                    // three cells as the header's free open count, receivable and received.
                    bindSummary(holder, record.getFreeTimes(), record.getCalcCharge(), record.getParkingCharge());
                }
            };
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            // The transparent 12dp drawable does double duty: its intrinsic height becomes the top
            // padding, and it also spaces the rows.
            Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_height_12dp_transparent);
            if (dividerDrawable == null) {
                throw new NullPointerException();
            }
            // Only top padding is set, so the first row sits one gap below the edge, like the gaps
            // between rows.
            recyclerView.setPadding(0, dividerDrawable.getIntrinsicHeight(), 0, 0);
            recyclerView.setClipToPadding(false);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
            dividerItemDecoration.setDrawable(dividerDrawable);
            recyclerView.addItemDecoration(dividerItemDecoration);

            // This wraps whatever adapter recyclerView holds when addDivider runs, so the header
            // appears only above an adapter that is already set by then.
            recyclerView.setAdapter(new com.githang.recycleradapter.HiRecyclerAdapter(recyclerView.getAdapter()) {
                @Override
                protected RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent, int viewType) {
                    return new CachedViewHolder(context, parent, R.layout.item_recycler_charger_stat_header);
                }

                @Override
                protected void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
                    // Holders of any other type are left unbound.
                    if (!(holder instanceof CachedViewHolder)) {
                        return;
                    }
                    // The field is read once into a local, so the null check and the bind use the
                    // same summary.
                    final ChargerStat.ChargerStatSummary summary = ChargeSummaryViewImpl.this.summary;
                    if (summary != null) {
                        bindSummary((CachedViewHolder) holder,
                                summary.getFreeOpenCount(),
                                summary.getReceivable(),
                                summary.getReceived());
                    }
                }

                @Override
                protected void onBindFooterHolder(RecyclerView.ViewHolder holder, int position) {
                    // Do nothing.
                }

                @Override
                protected RecyclerView.ViewHolder onCreateFooterHolder(ViewGroup parent, int viewType) {
                    return null;
                }

                // The header counts only while the wrapped list has items, so an empty list shows
                // no header row.
                @Override
                public int getHeaderCount() {
                    return !ChargeSummaryViewImpl.this.getAdapter().isEmpty() ? 1 : 0;
                }
            });
        }

        /**
         * Shared by rows and the header. The free count is shown as a plain integer, and both
         * amounts go through formatCurrency.
         */
        public final void bindSummary(CachedViewHolder holder,
                                      int freeTimes, int calcCharge, int paidIn) {
            holder.setText2(R.id.free_times, String.valueOf(freeTimes));
            holder.setText2(R.id.calc_charge, NumberFormatter.INSTANCE.formatCurrency(calcCharge));
            holder.setText2(R.id.paid_in, NumberFormatter.INSTANCE.formatCurrency(paidIn));
        }

        /**
         * This only stores the totals and redraws nothing, so new values show once the header is
         * bound again.
         */
        @Override
        public void setSummary(ChargerStat.ChargerStatSummary responseData) {
            this.summary = responseData;

        }
    }
}
