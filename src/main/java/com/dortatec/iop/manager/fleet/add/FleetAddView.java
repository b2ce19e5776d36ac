/*
 * Builds a form for adding a fleet: the user picks a park, ticks any of its entrance and exit
 * channels, then commits. FleetAddViewBase wires the widgets in initViews, and updatePark loads a
 * chosen park into the form. Subclasses supply choosePark and submitFleet. The shared state is the
 * current park and the selected sets of two ChannelAdapter instances. Each change in a selection
 * refreshes the matching select-all box and the commit button, and the commit handler turns both
 * selections into request parameters.
 */
package com.dortatec.iop.manager.fleet.add;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.json.GsonHelper;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.api.services.advanced.request.ParkRequests;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 车队
 */

public interface FleetAddView extends LoadingView {
    void onSuccess();

    abstract class FleetAddViewBase extends ActivityLoadingView implements FleetAddView {

        private View chooseParkView;
        private TextView parkNameView;
        /**
         * Holds the park currently shown. It is null until updatePark first runs.
         */
        private FleetPark park;

        /**
         * This section holds its own select-all box and list, found by the same ids as the exit
         * section's.
         */
        private View inChannelChoose;
        private CheckBox inChannelAll;
        private RecyclerView inListView;
        private ChannelAdapter inAdapter;

        private View outChannelChoose;
        private CheckBox outChannelAll;
        private RecyclerView outListView;
        private ChannelAdapter outAdapter;

        private Button commitButton;

        @Override
        public void initViews(@NonNull View view) {
            chooseParkView = view.findViewById(R.id.choose_park);
            parkNameView = (TextView) view.findViewById(R.id.park_name);
            inChannelChoose = view.findViewById(R.id.in_channel_choose);
            outChannelChoose = view.findViewById(R.id.out_channel_choose);
            commitButton = (Button) view.findViewById(R.id.commit);

            inChannelAll = (CheckBox) inChannelChoose.findViewById(R.id.fleet_channel_all);
            inListView = (RecyclerView) inChannelChoose.findViewById(R.id.fleet_channel_check);

            outChannelAll = (CheckBox) outChannelChoose.findViewById(R.id.fleet_channel_all);
            outListView = (RecyclerView) outChannelChoose.findViewById(R.id.fleet_channel_check);

            // Passes the current park, which is null before the first choice.
            chooseParkView.setOnClickListener($ -> choosePark(park));

            parkNameView.setText(R.string.fleet_add_choose);

            setupList(inListView);
            setupList(outListView);

            inChannelAll.setText(R.string.all_entrances);
            outChannelAll.setText(R.string.all_exits);

            // Collects the ids of the selected channels on each side and wraps them, with the park
            // code, in one bindChannels entry. The one-entry list is serialized to JSON for
            // queryByChannel. For example, entrances A and B ticked with no exits give id lists
            // [A, B] and [] in a single entry.
            commitButton.setOnClickListener($ -> {
                String parkId = park.getParkCode();
                List<String> inChannelIds = new ArrayList<>();
                for (FleetPark.Channel channel : inAdapter.getSelectedChannels()) {
                    inChannelIds.add(channel.getId());
                }
                List<String> outChannelIds = new ArrayList<>();
                for (FleetPark.Channel channel : outAdapter.getSelectedChannels()) {
                    outChannelIds.add(channel.getId());
                }
                ArrayList<Params> channelParams = new ArrayList<>();
                channelParams.add(ParkRequests.INSTANCE.bindChannels(parkId, inChannelIds, outChannelIds));
                Params fleetParams = ParkRequests.INSTANCE.queryByChannel(GsonHelper.INSTANCE.toJson(channelParams));
                submitFleet(fleetParams);
            });

            // The adapters are made here but attached to their lists only in updatePark, and only
            // for a side that has channels.
            inAdapter = new ChannelAdapter(view.getContext());
            // Each row toggle syncs the select-all box with the set and re-checks the commit
            // button. The lambda returns Unit.INSTANCE because the listener is a Kotlin
            // Function0<Unit>.
            inAdapter.setSelectionListener(() -> {
                inChannelAll.setChecked(inAdapter.isAllSelected());
                updateCommitButton();
                return Unit.INSTANCE;
            });

            outAdapter = new ChannelAdapter(view.getContext());
            outAdapter.setSelectionListener(() -> {
                outChannelAll.setChecked(outAdapter.isAllSelected());
                updateCommitButton();
                return Unit.INSTANCE;
            });

            // The isPressed guard keeps the setChecked calls from the selection listeners and
            // updatePark from feeding back into the adapters. Without it, unticking one row of a
            // fully selected list would uncheck the box and clear every row.
            inChannelAll.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                        // 只在手动选择时响应点击事件
                        if (!compoundButton.isPressed()) {
                            return;
                        }
                        if (isChecked) {
                            inAdapter.selectAll();
                        } else {
                            inAdapter.clearSelection();
                        }
                        updateCommitButton();
                    }
            );

            outChannelAll.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                        if (!compoundButton.isPressed()) {
                            return;
                        }
                        if (isChecked) {
                            outAdapter.selectAll();
                        } else {
                            outAdapter.clearSelection();
                        }
                        updateCommitButton();
                    }
            );
        }

        /**
         * Receives the current park, or null if none has been chosen yet.
         */
        public abstract void choosePark(FleetPark park);

        /**
         * Picking an equal park returns early and keeps the existing ticks. A different park first
         * resets both sides, which disables the commit button, and only then loads the new
         * channels. Unchecking the boxes here does not reach their listeners, because they are not
         * pressed.
         */
        public void updatePark(@NonNull FleetPark newPark) {
            if (newPark.equals(park)) {
                return;
            }
            inChannelAll.setChecked(false);
            outChannelAll.setChecked(false);
            inAdapter.clearSelection();
            outAdapter.clearSelection();
            updateCommitButton();

            this.park = newPark;
            parkNameView.setText(newPark.getParkName());
            // A side whose list is null or empty is hidden, and its adapter is neither attached
            // nor refilled.
            if (newPark.getInChannels() != null && newPark.getInChannels().size() > 0) {
                inChannelChoose.setVisibility(View.VISIBLE);
                inListView.setAdapter(inAdapter);
                inAdapter.setItems(newPark.getInChannels());

            } else {
                inChannelChoose.setVisibility(View.GONE);
            }

            if (newPark.getOutChannels() != null && newPark.getOutChannels().size() > 0) {
                outChannelChoose.setVisibility(View.VISIBLE);
                outListView.setAdapter(outAdapter);
                outAdapter.setItems(newPark.getOutChannels());

            } else {
                outChannelChoose.setVisibility(View.GONE);

            }
        }

        /**
         * The button is enabled when either side has a selection, so a commit may carry an empty
         * id list for one side.
         */
        private void updateCommitButton() {
            commitButton.setEnabled(inAdapter.hasSelection() || outAdapter.hasSelection());
        }

        private void setupList(RecyclerView recyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getRootView().getContext()));
            DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getRootView().getContext(), 1);
            decoration.setDrawable(AndroidExtensionsKt.getDrawable(R.drawable.divider_height_1px));
            recyclerView.addItemDecoration(decoration);
            // Turned off so the list does not run nested scrolling of its own inside the form.
            recyclerView.setNestedScrollingEnabled(false);
        }

        /**
         * Receives the JSON-wrapped channel binding built by the commit handler.
         */
        public abstract void submitFleet(Params fleetParams);

        /**
         * Keeps the ticked channels in a set apart from the rows, so ticks survive row recycling
         * and are restored in bindChannel.
         */
        private static final class ChannelAdapter extends DataListAdapter<ChannelViewHolder, FleetPark.Channel> {

            private final LayoutInflater inflater;
            /**
             * Stores the channel objects themselves, so membership depends on the equals and
             * hashCode of FleetPark.Channel.
             */
            private final Set<FleetPark.Channel> selectedChannels;

            private Function0<Unit> selectionListener;

            public ChannelAdapter(@NonNull Context context) {
                super();
                inflater = LayoutInflater.from(context);
                selectedChannels = new HashSet<FleetPark.Channel>();
            }

            public void setSelectionListener(Function0<Unit> listener) {
                this.selectionListener = listener;
            }

            @Nullable
            public Function0<Unit> getSelectionListener() {
                return selectionListener;
            }

            @NonNull
            public Set<FleetPark.Channel> getSelectedChannels() {
                // Returns the live set, not a copy.
                return selectedChannels;
            }

            @NonNull
            public ChannelViewHolder createChannelHolder(@NonNull ViewGroup parent, int viewType) {
                final View view = inflater.inflate(R.layout.item_recycler_fleet_choose_channel, parent, false);
                final ChannelViewHolder holder = new ChannelViewHolder(view);
                // The listener is set once per holder and looks up the row's current channel
                // through getAdapterPosition. It therefore follows the holder when it is rebound
                // to another position.
                holder.getCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
                    final FleetPark.Channel channel = (FleetPark.Channel) getItem(holder.getAdapterPosition());
                    if (isChecked) {
                        selectedChannels.add(channel);
                    } else {
                        selectedChannels.remove(channel);
                    }

                    if (selectionListener != null) {
                        selectionListener.invoke();
                    }
                });
                return holder;
            }

            public void bindChannel(final ChannelViewHolder holder, int position) {
                final FleetPark.Channel channel = (FleetPark.Channel) getItem(position);
                holder.getCheckBox().setText(channel.getName());
                // The tick comes from the set rather than from the view, because a recycled check
                // box still shows its previous row's state.
                holder.getCheckBox().setChecked(selectedChannels.contains(channel));
            }

            public boolean hasSelection() {
                return !selectedChannels.isEmpty();
            }

            /**
             * Compares counts: with 4 channels and 4 selected, it returns true. With no items it
             * also returns true, since 0 equals 0.
             */
            public boolean isAllSelected() {
                return selectedChannels.size() == getItemCount();
            }

            /**
             * notifyDataSetChanged rebinds the rows, so their boxes show the new selection.
             */
            public void selectAll() {
                selectedChannels.addAll(getItems());
                notifyDataSetChanged();
            }

            public void clearSelection() {
                selectedChannels.clear();
                notifyDataSetChanged();
            }

            @Override
            public void onBindViewHolder(ChannelViewHolder holder, int position) {
                bindChannel(holder, position);
            }

            @Override
            public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createChannelHolder(parent, viewType);
            }
        }
    }
}
