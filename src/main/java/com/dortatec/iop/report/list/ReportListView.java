/*
 * Declares the read-marking callbacks a report list screen needs and supplies an abstract
 * pull-to-refresh fragment that renders Message items with ReportViewHolder. The fragment's type
 * must be set before its adapter creates holders and before addDivider runs, because both read it
 * to pick type-specific texts. Clicks go to a Kotlin two-argument callback with the adapter
 * position and the item. markRead and markAllRead change the loaded items in place and then notify
 * the adapter.
 */
package com.dortatec.iop.report.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.dortatec.iop.api.services.message.objects.Message;
import com.dortatec.iop.api.services.message.params.MessageType;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

public interface ReportListView extends PullRefreshListView<Message> {

    /**
     * 标记指定条目为已读
     *
     * @param position 指定条目的位置
     */
    void markRead(int position);

    /**
     * 标记所有为已读
     */
    void markAllRead();

    abstract class ReportListFragment extends BasePullRefreshListView<Message> implements ReportListView {

        private MessageType type;

        /**
         * Called with the position and item on each row tap; it is invoked without a null check,
         * so it has to be set before rows can be clicked.
         */
        private Function2<? super Integer, ? super Message, Unit> itemClickListener;

        public void setType(MessageType type) {
            this.type = type;
        }

        @Override
        protected DataListAdapter<? extends RecyclerView.ViewHolder, Message> createAdapter(final Context context, final LayoutInflater inflater) {
            return new DataListAdapter<ReportViewHolder, Message>() {
                @Override
                public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    final View view = inflater.inflate(R.layout.item_park_report, parent, false);
                    final ReportViewHolder holder = new ReportViewHolder(view, type);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Read at click time rather than bind time because the row may have
                            // moved; NO_POSITION means the holder is no longer bound to an item,
                            // so the tap is ignored.
                            final int adapterPosition = holder.getAdapterPosition();
                            if (adapterPosition == RecyclerView.NO_POSITION) {
                                return;
                            }
                            itemClickListener.invoke(adapterPosition, getItem(adapterPosition));
                        }
                    });
                    return holder;
                }

                @Override
                public void onBindViewHolder(ReportViewHolder holder, int position) {
                    holder.bind(getItem(position));
                }
            };
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            super.addDivider(context, recyclerView);
            super.applyTopPadding(context, recyclerView);
            // Only weekly and daily reports get their own empty-state text; any other type keeps
            // whatever the base class shows.
            if (type == MessageType.WEEKLY_REPORT) {
                setEmptyText(R.string.empty_weekly_report);
            } else if (type == MessageType.DAILY_REPORT) {
                setEmptyText(R.string.empty_daily_report);
            }
        }

        public void setItemClickListener(Function2<? super Integer, ? super Message, Unit> listener) {
            this.itemClickListener = listener;
        }

        @Override
        public void markRead(int position) {
            // A position at or past the current item count is ignored, for example when a refresh
            // shrank the list before the read response arrived.
            if (position >= getAdapter().getItemCount()) {
                return;
            }
            getAdapter().getItem(position).setReceiveStatus(true);
            getAdapter().notifyItemChanged(position);
        }

        @Override
        public void markAllRead() {
            for (Message vo : getAdapter().getItems()) {
                vo.setReceiveStatus(true);
            }
            getAdapter().notifyDataSetChanged();
        }
    }

}
