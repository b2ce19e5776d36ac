/*
 * Searches one park's application records by plate number. The park code comes from the
 * "extra-park-code" extra, and without it the activity finishes. The list callback and the
 * presenter are built in the constructor and use each other: a refresh request makes the presenter
 * query all records of the park filtered by the current input text, and clicking a record opens
 * its review detail. A search that is not from input stops the running query and empties the list
 * instead.
 */
package com.dortatec.iop.manager.mall.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.mall.objects.ApplyRecord;
import com.dortatec.iop.base.activity.SearchVehicleActivity;
import com.dortatec.iop.manager.MgtRouter;
import com.dortatec.iop.manager.mall.list.ApplyRecordListView;
import com.dortatec.iop.manager.mall.list.MallRecordQueryPresenter;
import com.dortatec.iopcommon.R;

/**
 * 入驻申请搜索车牌
 */
public final class ApplySearchActivity extends SearchVehicleActivity {
    private final ApplyRecordListView.ApplyRecordListViewImpl recordCallback;
    private final MallRecordQueryPresenter listPresenter;

    private String parkCode;

    public ApplySearchActivity() {
        // The callback is built before listPresenter is assigned, but it only reads listPresenter
        // when its methods run later, after the constructor has finished.
        recordCallback = new ApplyRecordListView.ApplyRecordListViewImpl() {
            @Override
            public void onRecordClick(ApplyRecord record) {
                Intrinsics.checkParameterIsNotNull(record, "record");
                MgtRouter.instance.showReviewDetail(ApplySearchActivity.this, record, null);
            }

            @Override
            public void setRefreshing(boolean refresh) {
                // Here a refresh request starts a query for the park code and the current input
                // text, with the refresh flag passed through.
                listPresenter.queryAllRecords(parkCode, refresh, ApplySearchActivity.this.getInputText());
            }

            @Override
            protected boolean canLoadData() {
                // Loading more is allowed only when the base list allows it and the current input
                // is also valid.
                return super.canLoadData() && ApplySearchActivity.this.isValidInput();
            }
        };
        listPresenter = (MallRecordQueryPresenter) new MallRecordQueryPresenter.MallRecordQueryPresenterImpl(recordCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final String parkCode = ((intent != null) ? intent.getStringExtra("extra-park-code") : null);
        if (parkCode != null) {
            this.parkCode = parkCode;
            final View view = inflateStub(R.layout.fragment_recycler_view);
            recordCallback.initViews(view);
            // Pull-to-refresh is turned off, so queries start only from search.
            recordCallback.setRefreshEnabled(false);

        } else {
            finish();
        }
    }

    @Override
    public void search(String plateNumber, boolean isInput) {
        Intrinsics.checkParameterIsNotNull(plateNumber, "vehicle");
        // Input searches start a fresh query with refresh true; any other call stops the running
        // query and clears the list.
        if (isInput) {
            // 在回调中已经验证plateNumber是否OK
            recordCallback.setRefreshing(true);
        } else {
            // 停止已有的查询
            listPresenter.unsubscribe();
            // 清空列表数据
            recordCallback.updateData(null, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any query still running before the screen is torn down.
        listPresenter.unsubscribe();
        super.onDestroy();
    }
}
