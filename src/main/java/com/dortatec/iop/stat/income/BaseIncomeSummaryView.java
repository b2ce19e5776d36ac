/*
 * Gives the stat.income package an abstract base for income summary views by extending
 * IncomeSummaryViewBase unchanged.
 */
package com.dortatec.iop.stat.income;

import com.dortatec.iop.summary.stat.income.IncomeSummaryView;

public abstract class BaseIncomeSummaryView extends IncomeSummaryView.IncomeSummaryViewBase {
}
