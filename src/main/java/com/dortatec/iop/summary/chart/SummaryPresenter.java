/*
 * Chart presenter that draws nothing: render hides every section of its SummaryView, and any items
 * passed in are ignored.
 */
package com.dortatec.iop.summary.chart;

import android.view.LayoutInflater;

import com.dortatec.iop.api.services.park.model.AmountReport;

import kotlin.jvm.internal.Intrinsics;

/**
 * Summary Presenter
 */
public final class SummaryPresenter extends BaseSummaryChartPresenter<AmountReport.AmountItem> {

    public SummaryPresenter(SummaryView viewSet, LayoutInflater inflater) {
        super(viewSet, inflater);
        Intrinsics.checkParameterIsNotNull(viewSet, "viewSet");
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    }

    @Override
    public void render() {
        // hideAll leaves even the radio group hidden; nothing here calls showRadioGroup.
        getViewSet().hideAll();
    }

    @Override
    public void setItems(AmountReport.AmountItem[] report) {
        // doNothing
    }
}
