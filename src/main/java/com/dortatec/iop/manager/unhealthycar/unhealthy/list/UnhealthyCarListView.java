/*
 * List view for cars needing attention, joining the loading and pull-refresh contracts with a
 * search-mode flag and a full reload. The abstract delegate builds the row adapter and turns a tap
 * into onRecordClick. Outside search mode, it turns a long press into a confirmation dialog that
 * calls onRecordDelete once confirmed. A subclass supplies those two methods and the search state.
 */
package com.dortatec.iop.manager.unhealthycar.unhealthy.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iop.widgets.dialog.ConfirmDialog;
import com.dortatec.iopcommon.R;

public interface UnhealthyCarListView extends LoadingView, PullRefreshListView<UnhealthyCar> {
    boolean isSearchMode();

    void reloadRecords();

    abstract class UnhealthyCarListDelegate extends BasePullRefreshListView<UnhealthyCar>
            implements UnhealthyCarListView {

        /**
         * Subclasses decide what tapping a row does.
         */
        public abstract void onRecordClick(UnhealthyCar record);

        /**
         * Called only after the user confirms the dialog.
         */
        public abstract void onRecordDelete(UnhealthyCar record);

        @Override
        protected DataListAdapter<? extends RecyclerView.ViewHolder, UnhealthyCar> createAdapter(Context context, LayoutInflater inflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
            UnhealthyCarItemAdapter adapter = new UnhealthyCarItemAdapter(inflater, inflater, R.layout.item_recycler_unhealthy_car);
            adapter.setOnItemClick(new RecordClickHandler());

            // Deleting by long click is only offered outside search mode
            if (!isSearchMode()) {
                adapter.setOnItemLongClick(new RecordDeleteHandler(context));
            }
            return adapter;
        }

        @Override
        protected void addDivider(Context context, RecyclerView rv) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(rv, "recyclerView");
            super.addDivider(context, rv);
            // Adds top and bottom padding to the list. With clipping turned off, the first and
            // last rows can scroll through that padding instead of being cut off at it.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.common_padding);
            rv.setPadding(0, padding, 0, padding);
            rv.setClipToPadding(false);
            // The text shown when the list has no rows is set here as well, next to the divider
            // setup.
            setEmptyText(R.string.empty_unhealthy_car);
        }

        /**
         * Adapts the adapter's boxed two-argument callback to onRecordClick. The row index is
         * ignored.
         */
        class RecordClickHandler extends Lambda<Unit> implements Function2<Integer, UnhealthyCar, Unit> {
            @Override
            public Unit invoke(Integer num, UnhealthyCar unhealthyCar) {
                invoke(num.intValue(), unhealthyCar);
                return Unit.INSTANCE;
            }

            public final void invoke(int i, UnhealthyCar unhealthyCar) {
                Intrinsics.checkParameterIsNotNull(unhealthyCar, "record");
                onRecordClick(unhealthyCar);
            }

            RecordClickHandler() {
                super(2);
            }
        }

        class RecordDeleteHandler extends Lambda<Boolean> implements Function2<Integer, UnhealthyCar, Boolean> {
            private final Context context;

            RecordDeleteHandler(Context context) {
                super(2);
                this.context = context;
            }

            /**
             * Always returns true as soon as the dialog is shown, whether or not the user later
             * confirms.
             */
            public final boolean invoke(int i, UnhealthyCar unhealthyCar) {
                Intrinsics.checkParameterIsNotNull(unhealthyCar, "record");
                // The dialog message is formatted with the car's plate number.
                ConfirmDialog dialog = new ConfirmDialog(context, AndroidExtensionsKt.getFormattedString(R.string.msg_fmt_delete_unhealthy_car, unhealthyCar.getVplNumber()));
                dialog.showWithListener(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Deletion happens only from the confirm listener, so a cancelled dialog
                        // leaves the record alone.
                        delete();
                        return Unit.INSTANCE;
                    }

                    private final void delete() {
                        onRecordDelete(unhealthyCar);
                    }
                });
                return true;
            }

            @Override
            public Boolean invoke(Integer num, UnhealthyCar vehicle) {
                return Boolean.valueOf(invoke(num.intValue(), vehicle));
            }

        }
    }
}
