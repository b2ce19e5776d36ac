/*
 * Android fragment page that lists parks under a single summary header and refreshes itself on a
 * timer. A DataListAdapter holds the park rows and is wrapped by GroupHeaderAdapter, which adds
 * one header row bound to the last ChargeInfo given to configureHeader; the wrapper is what the
 * RecyclerView uses. Tapping a park row builds a ParkInfo from its code and name and passes it to
 * showParkInfo. A one-shot 60-second timer, kept in timerSubscription and gated by
 * autoRefreshEnabled, calls autoRefresh; onResume and startAutoRefresh arm it and stopAutoRefresh
 * disarms it.
 */
package com.dortatec.iop.summary.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.githang.recycleradapter.HiRecyclerAdapter;
import com.dortatec.iop.api.services.park.model.ChargeInfo;
import com.dortatec.iop.api.services.park.model.ParkSummary;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.Permission;
import com.dortatec.iop.base.network.ErrorHandlingSubscriber;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.summary.BaseRefreshPage;
import com.dortatec.iop.summary.SummaryProtocol;
import com.dortatec.iop.summary.SummaryRouter;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import rx.Subscription;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface GroupSummaryView extends GroupSummaryDataView {

    /**
     * 显示停车场列表
     */
    void showParkList(List<ParkSummary> list);


    /**
     * 显示“停车场内车辆”块
     */
    void showParkInfo(User.ParkInfo parkInfo);

    void onResume();

    Fragment getFragment();

    abstract class BaseGroupSummaryFragment extends BaseRefreshPage implements GroupSummaryView {

        public static final Companion Companion = new Companion();


        /**
         * Last summary from configureHeader; it stays null until the first load, and the header is
         * not bound before then.
         */
        private ChargeInfo summary;
        /**
         * Wraps dataAdapter and is the adapter set on the RecyclerView, so its positions include
         * the header row.
         */
        private GroupHeaderAdapter headerWrapperAdapter;
        private RecyclerView recyclerView;
        private DataListAdapter<ParkSummaryHolder, ParkSummary> dataAdapter;

        @Override
        public void initViews(View view) {
            super.initViews(view);
            final Context context = view.getContext();
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_height_12dp_transparent);
            // The divider needs a real drawable, so a missing resource fails here during setup
            // instead of later while drawing.
            if (drawable == null) {
                throw new NullPointerException();
            }
            divider.setDrawable(drawable);
            recyclerView.addItemDecoration(divider);
            recyclerView.setAdapter(createAdapter(context));
        }

        private RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(final Context context) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            dataAdapter = new DataListAdapter<ParkSummaryHolder, ParkSummary>(null, 1, null) {

                @Override
                public ParkSummaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = inflater.inflate(R.layout.item_recycler_summary_group_child, parent, false);
                    final ParkSummaryHolder holder = new ParkSummaryHolder(view);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // Adapter positions count the header, so the clicked row is mapped to
                            // an index in the park list; a negative index means the click matches
                            // no park item and is ignored.
                            int position = headerWrapperAdapter.getContentPosition(holder.getAdapterPosition());
                            if (position < 0) {
                                return;
                            }
                            ParkSummary parkSummary = getItem(position);
                            User.ParkInfo parkInfo = new User.ParkInfo(parkSummary.getParkCode(),
                                    parkSummary.getParkName());

                            showParkInfo(parkInfo);
                        }
                    });
                    return holder;
                }

                @Override
                public void onBindViewHolder(ParkSummaryHolder holder, int position) {
                    holder.bind(getItem(position));
                }
            };

            // createAdapter must run before configureHeader or showParkList, since both use fields
            // that are assigned here.
            headerWrapperAdapter = new GroupHeaderAdapter(dataAdapter, inflater);
            return headerWrapperAdapter;
        }

        @Override
        protected void autoRefresh() {
            // The pending timer is cancelled first so that it cannot fire a second refresh right
            // after this one.
            unsubscribe(timerSubscription);
            super.autoRefresh();
        }

        @Override
        public void configureHeader(ChargeInfo data) {
            this.summary = data;
            // The header is always row 0 because getHeaderCount returns 1, so this rebinds it with
            // the stored summary.
            headerWrapperAdapter.notifyItemChanged(0);
        }

        @Override
        public void showParkList(List<ParkSummary> list) {
            dataAdapter.setItems(list);
        }

        @Override
        public void onResume() {
            // Ends any refresh state that is in progress and then arms the timer, as long as auto
            // refresh has not been stopped.
            super.refreshComplete();
            scheduleRefresh();
        }

        public void startAutoRefresh() {
            autoRefreshEnabled = true;
            scheduleRefresh();
        }

        /**
         * It starts as true, so onResume arms the timer even if startAutoRefresh is never called.
         */
        private boolean autoRefreshEnabled = true;
        private Subscription timerSubscription;

        private void scheduleRefresh() {
            if (!autoRefreshEnabled) {
                return;
            }
            // Any earlier timer is cancelled, so at most one refresh is ever pending.
            unsubscribe(timerSubscription);
            // Emits once after 60 seconds and then calls autoRefresh; this method does not repeat
            // the timer by itself.
            timerSubscription = rx.Observable.just(0).delay(60L, TimeUnit.SECONDS).subscribe(
                    new ErrorHandlingSubscriber<Integer>(false) {
                        @Override
                        public void handleResponse(Integer response) {
                            BaseGroupSummaryFragment.this.autoRefresh();
                        }
                    });
        }

        public void stopAutoRefresh() {
            autoRefreshEnabled = false;
            // Clearing the flag as well as the timer stops later onResume calls from arming it
            // again until startAutoRefresh runs.
            unsubscribe(timerSubscription);
        }

        private void unsubscribe(Subscription sub) {
            // Accepts null, for when no timer was ever set, and a subscription that has already
            // ended, so callers need no checks.
            if (sub != null && !sub.isUnsubscribed()) {
                sub.unsubscribe();
            }
        }


        public final class GroupHeaderAdapter extends HiRecyclerAdapter {

            private final LayoutInflater inflater;

            public GroupHeaderAdapter(RecyclerView.Adapter<?> original, LayoutInflater inflater) {
                super(original);
                this.inflater = inflater;
            }


            @Override
            protected RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent, int viewType) {
                View view = inflater.inflate(R.layout.item_recycler_summary_group_header, parent, false);

                // Without the income permission the entry icon stays in its inflated state and the
                // header gets no click handler.
                if (UserPreferences.INSTANCE.hasPermission(Permission.GeneralPermission.INCOME)) {
                    view.findViewById(R.id.enter_icon).setVisibility(View.VISIBLE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            SummaryRouter router = SummaryRouter.instance;
                            Context context = getFragment().getContext();
                            // Clicks can arrive after the fragment is detached, when it has no
                            // context; such a click is ignored.
                            if (context == null) {
                                return;
                            }
                            router.showRecentlyIncomeStat(context, null);
                        }
                    });
                }
                return new IncomeSummaryHolder(view);
            }

            @Override
            protected void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
                // Binding is skipped until a summary exists, so the header shows its inflated
                // layout until data arrives.
                if (holder instanceof IncomeSummaryHolder) {
                    ChargeInfo summary = BaseGroupSummaryFragment.this.summary;
                    if (summary == null) {
                        return;
                    }
                    ((IncomeSummaryHolder) holder).bind(summary);
                }
            }

            @Override
            public int getHeaderCount() {
                return 1;
            }

            @Override
            protected RecyclerView.ViewHolder onCreateFooterHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            protected void onBindFooterHolder(RecyclerView.ViewHolder holder, int position) {
            }
        }


        public static final class Companion {

            private Companion() {
            }
        }
    }
}
