/*
 * Declares the list view for authorization records and a fragment base that builds the adapter and
 * handles row actions. Tapping a record opens its detail screen, and the list refreshes when that
 * screen returns a result. A long press asks for confirmation and then passes the record to
 * onItemEdit, which subclasses implement together with getBaseActivity. After a successful delete
 * the fragment shows a toast and refreshes.
 */
package com.dortatec.iop.manager.auth.list;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.base.ToastHelper;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.manager.MgtRouter;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iop.widgets.dialog.ConfirmDialog;
import com.dortatec.iopcommon.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * 授权记录列表视图
 *
 */
public interface AuthListView extends PullRefreshListView<AuthRecord> {

    /**
     * 删除授权记录成功回调
     */
    void onDeleteSuccess();

    abstract class AuthListFragment extends BasePullRefreshListView<AuthRecord> implements AuthListView {

        @Override
        protected DataListAdapter<? extends RecyclerView.ViewHolder, AuthRecord> createAdapter(
                Context context, LayoutInflater inflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");

            AuthRecordAdapter adapter = new AuthRecordAdapter(inflater);
            adapter.setOnItemClick(new Function2<Integer, AuthRecord, Unit>() {

                @Override
                public Unit invoke(Integer index, final AuthRecord record) {
                    Intrinsics.checkParameterIsNotNull(record, "record");
                    Intent intent = MgtRouter.instance.buildAuthDetailIntent((Context) getBaseActivity(), record);
                    // The list reloads from the callback given to startActivityForOkResult, after
                    // the detail screen returns, not when it opens.
                    getBaseActivity().startActivityForOkResult(intent, new Function1<Intent, Unit>() {

                        @Override
                        public Unit invoke(Intent data) {
                            autoRefresh();
                            return Unit.INSTANCE;
                        }
                    });
                    return Unit.INSTANCE;
                }
            });
            adapter.setOnItemLongClick(new Function2<Integer, AuthRecord, Boolean>() {

                @Override
                public Boolean invoke(Integer index, final AuthRecord record) {
                    Intrinsics.checkParameterIsNotNull(record, "record");
                    // joinTo writes the plate numbers separated by "/" and appends the delete tip
                    // string as the postfix, so plates ["A1","B2"] produce "A1/B2" followed by the
                    // tip; a limit of -1 keeps every plate.
                    StringBuilder builder = (StringBuilder) CollectionsKt.joinTo((Iterable) record.getVplNumbers(), new StringBuilder(), "/",
                            "", AndroidExtensionsKt.getString2(R.string.message_delete_auth_record_tip), -1, "...", null);
                    String message = builder.toString();
                    Intrinsics.checkExpressionValueIsNotNull(message, "message.toString()");
                    // The record reaches onItemEdit from the dialog's confirm listener.
                    new ConfirmDialog((Context) getBaseActivity(), message).showWithListener(new Function0<Unit>() {

                        @Override
                        public Unit invoke() {
                            onItemEdit(record);
                            return Unit.INSTANCE;
                        }
                    });
                    return true;
                }
            });
            return adapter;
        }

        @Override
        protected int getPageSize() {
            // Fifteen rows per page, the same size the list presenter requests with
            // setPageItems(15).
            return 15;
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
            // Besides adding spacing and top padding, this hook sets the empty-list text, so the
            // empty message is set up together with the divider.
            addSpacingDivider(context, recyclerView);
            applyTopPadding(context, recyclerView);
            setEmptyText(R.string.empty_auth_record);
        }

        /**
         * Supplies the activity used to build the detail intent, launch it for a result and host
         * the confirm dialog.
         */
        public abstract BaseActivity getBaseActivity();

        /**
         * 确认删除授权记录时回调
         *
         * @param record 授权记录
         */
        public abstract void onItemEdit(AuthRecord record);

        @Override
        public void onDeleteSuccess() {
            ToastHelper.INSTANCE.showSuccess(R.string.msg_delete_success);
            // The list is reloaded after the success toast.
            autoRefresh();
        }
    }

}
