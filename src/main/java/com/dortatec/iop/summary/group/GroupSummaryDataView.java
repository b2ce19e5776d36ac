/*
 * View contract through which a loaded ChargeInfo summary is pushed into the page header.
 */
package com.dortatec.iop.summary.group;

import com.dortatec.iop.api.services.park.model.ChargeInfo;
import com.dortatec.iop.base.list.ViewInitializer;

public interface GroupSummaryDataView extends ViewInitializer {

    void configureHeader(ChargeInfo data);
}
