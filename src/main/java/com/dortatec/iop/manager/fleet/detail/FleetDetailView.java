/*
 * Detail screen for a single fleet record. initViews must run first, because it looks up the
 * DetailView rows, the two channel ViewStubs and the close button. showFleetRecord then fills the
 * rows from the record, shows the close button unless the status value is 2, and inflates the in
 * and out channel lists. Each of those lists is a RecyclerView with a ChannelAdapter. Pressing the
 * close button calls the abstract closeFleet, which subclasses are expected to forward to a
 * presenter.
 */
package com.dortatec.iop.manager.fleet.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.dortatec.iop.api.services.advanced.objects.FleetRecord;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Presenter View
 */
public interface FleetDetailView extends LoadingView {

    void showFleetRecord(FleetRecord fleetRecord);

    void onFleetClosed();

    abstract class AbstractFleetDetailView extends ActivityLoadingView implements FleetDetailView {

        private DetailView parkingName;
        private DetailView startTime;
        private DetailView endTime;
        private DetailView user;
        private DetailView status;
        private ViewStub inChannelList;
        private ViewStub outChannelList;
        private Button fleetClose;

        public abstract void closeFleet(FleetRecord fleetRecord);

        @Override
        public void initViews(final View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            parkingName = (DetailView) view.findViewById(R.id.parking_name);
            startTime = (DetailView) view.findViewById(R.id.fleet_start_time);
            endTime = (DetailView) view.findViewById(R.id.fleet_end_time);
            user = (DetailView) view.findViewById(R.id.fleet_user);
            status = (DetailView) view.findViewById(R.id.fleet_status);
            inChannelList = (ViewStub) view.findViewById(R.id.in_channel_list);
            outChannelList = (ViewStub) view.findViewById(R.id.out_channel_list);
            fleetClose = (Button) view.findViewById(R.id.fleet_close);
        }

        @Override
        public void showFleetRecord(final FleetRecord fleetRecord) {
            // Expects getParks() and getChannels() to each hold at least one entry. Only index 0
            // of each is used, and an empty list throws when get(0) runs.
            Intrinsics.checkParameterIsNotNull(fleetRecord, "fleetRecord");

            parkingName.setValueText(fleetRecord.getParks().get(0).getParkingName());
            startTime.setValueText(fleetRecord.getStartTime());
            endTime.setValueText(fleetRecord.getEndTime());
            // The status is shown through its resource id with setValue, so this row is always
            // visible. The other rows hide themselves when their text is empty.
            status.setValue(fleetRecord.getStatus().getResId());
            user.setValueText(fleetRecord.getOpName());
            fleetClose
                    .setVisibility(
                            fleetRecord.getStatus().getValue() == 2 ? View.GONE : View.VISIBLE);

            final ArrayList<String> inChannels =
                    fleetRecord.getChannels().get(0).getChannelList().getInChannel();
            showChannels(inChannels, inChannelList, true);
            final ArrayList<String> outChannels =
                    fleetRecord.getChannels().get(0).getChannelList().getOutChannel();
            showChannels(outChannels, outChannelList, false);

            // The listener is set again on every call, so a click closes the record passed most
            // recently.
            fleetClose.setOnClickListener(view -> closeFleet(fleetRecord));
        }

        /**
         * An empty channel list returns early, leaving its stub uninflated, so that section never
         * appears. Otherwise ViewStub.inflate puts the inflated layout in the stub's place in the
         * hierarchy. The title depends on in: true gives the in-channel title and false the
         * out-channel title.
         */
        private void showChannels(final ArrayList<String> channels, final ViewStub stubView,
                final boolean in) {
            if (channels.isEmpty()) {
                return;
            }
            final View view = stubView.inflate();
            final TextView title = (TextView) view.findViewById(R.id.fleet_left_title);
            final RecyclerView channelList = (RecyclerView) view
                    .findViewById(R.id.fleet_channel);

            title.setText(in ? R.string.colon_fleet_in_channel : R.string.colon_fleet_out_channel);
            final DataListAdapter<ChannelViewHolder, String> adapter =
                    createAdapter(stubView.getContext());
            // The layout manager and divider use the root view's context. Only the adapter's
            // inflater comes from the stub's context.
            channelList.setLayoutManager(new LinearLayoutManager(channelList.getRootView().getContext()));
            final DividerItemDecoration divider =
                    new DividerItemDecoration(channelList.getRootView().getContext(),
                            LinearLayoutManager.VERTICAL);
            divider.setDrawable(
                    AndroidExtensionsKt.getDrawable(R.drawable.divider_height_1px));
            channelList.addItemDecoration(divider);
            // Nested scrolling is turned off so the list does not scroll on its own inside the
            // enclosing screen.
            channelList.setNestedScrollingEnabled(false);
            channelList.setAdapter(adapter);
            // Items are set after the adapter is attached. Each string becomes one row, bound in
            // onBindViewHolder.
            adapter.setItems(channels);
        }

        private DataListAdapter<ChannelViewHolder, String> createAdapter(final Context context) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            return new ChannelAdapter(inflater);
        }


        /**
         * Adapter over channel-name strings. Each row inflates item_recycler_fleet_channel without
         * attaching it to the parent, as RecyclerView requires, and shows getItem(position) in the
         * holder's text view.
         */
        public final class ChannelAdapter extends DataListAdapter<ChannelViewHolder, String> {

            private final LayoutInflater inflater;

            ChannelAdapter(final LayoutInflater inflater) {
                this.inflater = inflater;
            }

            @Override
            public ChannelViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                final View view = inflater.inflate(R.layout.item_recycler_fleet_channel, parent, false);
                return new ChannelViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final ChannelViewHolder holder, final int position) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                holder.getChannelView().setText(getItem(position));
            }

        }
    }

}
