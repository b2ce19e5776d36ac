/*
 * Defines the list view and row binding for park records. ParkRecordListView sets the empty-list
 * text and builds a ParkRecordAdapter whose rows open the traffic detail screen when clicked. It
 * also pads the RecyclerView, adds a 1px divider and turns off automatic refresh, leaving
 * setRefreshing for subclasses to decide how data is fetched. ParkRecordViewHolder binds each
 * ParkRecord into a row: the plate or an unlicensed label, a charge type chosen from status and
 * charges, the reformatted out time, and receivable and paid amounts divided by 100.
 */
package com.dortatec.iop.record.personnelaccount;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.githang.android.snippet.graphics.DrawableUtils;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.record.RecordRouter;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.clipboard.ClipboardHelperKt;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iop.widgets.adapter.InflatingClickAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;
import com.dortatec.iopcommon.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public interface ParkRecordView extends PullRefreshListView<ParkRecord> {

    abstract class ParkRecordListView extends BasePullRefreshListView<ParkRecord>
            implements ParkRecordView {

        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            super.initViews(view);
            setEmptyText(R.string.empty_charge_record);
        }

        @Override
        protected DataListAdapter<? extends RecyclerView.ViewHolder, ParkRecord>
        createAdapter(Context context, LayoutInflater inflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
            // The adapter keeps the first inflater and hands the second, together with the row
            // layout, to InflatingClickAdapter.
            final ParkRecordAdapter adapter =
                    new ParkRecordAdapter(inflater, inflater, R.layout.item_recycler_charge);
            // Row clicks go to RecordClickAction, which ignores the position and opens the
            // record's traffic detail.
            adapter.setOnItemClick(new RecordClickAction(context));
            return adapter;
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
            // 12dp of top and bottom padding with clipping turned off lets rows scroll through the
            // padded area instead of being cut at its edge.
            final int padding = (int) AndroidExtensionsKt.dpToPx(12f);
            recyclerView.setPadding(0, padding, 0, padding);
            recyclerView.setClipToPadding(false);
            final DividerItemDecoration decoration = new DividerItemDecoration(context, 1);
            final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_height_1px);
            // A missing divider drawable throws here instead of a decoration being added with no
            // drawable.
            if (drawable == null) {
                Intrinsics.throwNpe();
            }
            decoration.setDrawable(drawable);
            recyclerView.addItemDecoration(decoration);
        }

        @Override
        protected boolean shouldAutoRefresh() {
            return false;
        }

        /**
         * Click callback that takes a position and a record. invoke unboxes the position, casts
         * the record and returns Unit as the function contract requires.
         */
        public static final class RecordClickAction extends Lambda implements Function2 {

            final Context context;

            @Override
            public Object invoke(Object obj, Object obj2) {
                onRecordClick(((Number) obj).intValue(), (ParkRecord) obj2);
                return Unit.INSTANCE;
            }

            public void onRecordClick(int i, ParkRecord parkRecord) {
                Intrinsics.checkParameterIsNotNull(parkRecord, "data");
                RecordRouter.INSTANCE.openTrafficDetail(context, parkRecord);
            }

            RecordClickAction(Context context) {
                super(2);
                this.context = context;
            }
        }

        /**
         * Creates a ParkRecordViewHolder for each inflated row; newHolder delegates to
         * createHolder.
         */
        public static final class ParkRecordAdapter extends InflatingClickAdapter<ParkRecord> {

            final LayoutInflater inflater;

            @Override
            public ItemViewHolder newHolder(View view) {
                return createHolder(view);
            }

            public ParkRecordViewHolder createHolder(View view) {
                return new ParkRecordViewHolder(view);
            }

            ParkRecordAdapter(LayoutInflater layoutInflater, LayoutInflater layoutInflater2, int i) {
                super(layoutInflater2, i);
                this.inflater = layoutInflater;
            }
        }
    }

    /**
     * Holds the six text views of one row. The constructor's lookups run once per holder, and
     * bindRecord runs for each record shown in it.
     */
    public static final class ParkRecordViewHolder extends ItemViewHolder {

        private final TextView vehicleView;
        private final TextView chargeTypeView;
        private final TextView accountLabelView;
        private final TextView accountView;
        private final TextView receivableView;
        private final TextView paidInView;

        @Override
        public void bind(Object obj) {
            bindRecord((ParkRecord) obj);
        }

        public void bindRecord(ParkRecord parkRecord) {
            Intrinsics.checkParameterIsNotNull(parkRecord, "record");

            // A plate judged invalid shows the unlicensed label instead of the raw plate text.
            if (ClipboardHelperKt.isInvalidPlate(parkRecord.getVplNumber())) {
                vehicleView.setText(R.string.unlicensed_car);
            } else {
                vehicleView.setText(parkRecord.getVplNumber());
            }
            // For records that are out, a free lift is checked first, then zero calculated and
            // zero paid charges mean free pass, and anything else is normal charge. For example,
            // calc 500 and paid 0 gives normal charge. Other statuses show the vehicle type text.
            if (parkRecord.getStatus() == ParkRecord.ParkRecordStatus.OUT) {
                if (parkRecord.isFreeLift()) {
                    chargeTypeView.setText(R.string.free_leave_park);
                } else if (parkRecord.getCalcCharge() == 0 && parkRecord.getParkingCharge() == 0) {
                    chargeTypeView.setText(R.string.free_pass);
                } else {
                    chargeTypeView.setText(R.string.normal_charge);
                }
            } else {
                chargeTypeView.setText(parkRecord.getVplType());
            }
            // The out time is parsed with the date-time formatter and rewritten with formatter7
            // into the account field.
            accountView.setText(DateUtils.INSTANCE.reformat(parkRecord.getOutTime(),
                    DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getFormatter7()));
            // Charges are divided by 100 before formatting; for example, 1250 becomes 12.5 and is
            // then rendered by the formatter.
            receivableView.setText(NumberFormatter.INSTANCE.getPlainFormat2().format(parkRecord.getCalcCharge() / 100d));
            paidInView.setText(NumberFormatter.INSTANCE.getPlainFormat2().format(parkRecord.getParkingCharge() / 100d));
        }

        public ParkRecordViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.vehicle);
            // Each lookup throws, with the lookup expression in the message, if the row layout
            // lacks that view.
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.vehicle)");
            vehicleView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.charge_type);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.charge_type)");
            chargeTypeView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.label_account);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.label_account)");
            accountLabelView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.account);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.account)");
            accountView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.amount_receivable);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.amount_receivable)");
            receivableView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.paid_in);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.paid_in)");
            paidInView = (TextView) findViewById;

            // The account label is hidden, and the out icon is placed left of the time text
            // instead. SRC_IN tinting gives the icon's shape the skin's theme color.
            accountLabelView.setVisibility(View.GONE);
            final Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_record_out);
            // Throws if the out icon drawable cannot be loaded.
            if (drawable == null) {
                Intrinsics.throwNpe();
            }
            final int themeColor = SkinResourcesUtils.getColor(R.color.theme);
            DrawableUtils.tint(drawable, PorterDuff.Mode.SRC_IN, themeColor);
            accountView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }
}
