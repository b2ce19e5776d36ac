/*
 * Shows a charge summary through an ActualIncomeHolder: initViews creates the holder from the root
 * view and configureHeader binds each summary into it, so initViews has to run first.
 */
package com.dortatec.iop.stat.income;

import android.support.annotation.NonNull;
import android.view.View;

import com.dortatec.iop.api.services.park.model.ChargeInfo;
import com.dortatec.iop.stat.summary.ActualIncomeHolder;
import com.dortatec.iop.summary.group.GroupSummaryDataView;
import com.dortatec.iop.summary.group.IncomeSummaryHolder;

public final class IncomeSummaryViewImpl implements GroupSummaryDataView {

  private IncomeSummaryHolder summaryHeader;

  @Override
  public void initViews(@NonNull final View view) {
    this.summaryHeader = new ActualIncomeHolder(view);
  }

  @Override
  public void configureHeader(@NonNull final ChargeInfo data) {
    summaryHeader.bindWithAnimation(data, false);
  }
}
