package com.dortatec.iop.summary.detail;

import com.dortatec.iop.api.services.park.model.ParkingStats;
import com.dortatec.iop.base.list.ViewInitializer;

/**
 * <p>
 *     车位数据概要.
 * </p>
 *
 */
public interface SummaryDetailView extends ViewInitializer {

    // 刷新ui.
    void showSummaryDetail(ParkingStats data, String queryDate);
}
