/*
 * Defines the view contract for the tabbed summary screen and a base implementation that drives
 * one shared line chart and one shared pie/table area from three tabs. Each show method stores a
 * report in its line provider and table provider, then redraws only if its own tab is selected.
 * Switching tabs reapplies the stored providers, so every tab shows the last data received for it.
 * Subclasses supply getLayoutInflater and must call initViews before any show method or selectTab.
 */
package com.dortatec.iop.summary.detail;

import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.api.services.park.model.AmountReport;
import com.dortatec.iop.api.services.park.model.FlowStats;
import com.dortatec.iop.api.services.park.model.PayReport;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.summary.chart.BaseSummaryChartPresenter;
import com.dortatec.iop.summary.chart.PieSummaryPresenter;
import com.dortatec.iop.summary.chart.SummaryPieChartPresenter;
import com.dortatec.iop.summary.line.DoubleLineSummary;
import com.dortatec.iop.summary.line.ParkSummaryChart;
import com.dortatec.iop.summary.line.SingleLineSummary;
import com.dortatec.iop.widgets.TabSelectedAdapter;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;
import com.dortatec.iopcommon.R;

/**
 * <p>
 * 车位数据概要.
 * </p>
 */
public interface SummaryView extends ViewInitializer {

    /**
     * Called from SummaryViewImpl.initViews to build the table presenters, so it must already work
     * when initViews runs.
     */
    LayoutInflater getLayoutInflater();

    /**
     * 刷新收入详情数据.
     */
    void showIncome(PayReport payReport);

    /**
     * 刷新流量详情数据.
     */
    void showFlow(FlowStats flowStats);

    /**
     * 刷新饱和度详情数据.
     */
    void showSaturation(AmountReport amountReport);

    void hideLoading();

    /**
     * Has no members and can only be constructed from inside itself.
     */
    static final class Companion {

        private Companion() {
        }
    }

    /**
     * 为Tab页面服务的{@link SummaryView}实现。
     * 具有简单的不固定的状态管理的功能。
     */
    abstract class SummaryViewImpl implements SummaryView {

        // 三个按钮按顺序：收入/流量/饱和度
        private TabLayout tabLayout;

        /**
         * One chart is shared by all three tabs; each tab swaps in its own provider with
         * applyProvider.
         */
        private DoubleYAxisLineChart doubleLineChart;
        private SingleLineSummary incomeLinesProvider;
        private DoubleLineSummary flowLinesProvider;
        private ParkSummaryChart saturationLinesProvider;

        /**
         * Fully qualified because it shares its simple name with this interface; it is the bottom
         * area that whichever table presenter renders last draws into.
         */
        private com.dortatec.iop.summary.chart.SummaryView percentageViewSet;
        private BaseSummaryChartPresenter<PayReport.PayItem> incomePieTableProvider;
        private BaseSummaryChartPresenter<FlowStats.Row> flowPieTableProvider;
        private BaseSummaryChartPresenter<AmountReport.AmountItem> saturationTableProvider;

        @Override
        public void initViews(View view) {
            // 上侧tab切换.
            tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
            // 折线图
            doubleLineChart = (DoubleYAxisLineChart) view.findViewById(R.id.double_line_chart);
            // 收入数据源.
            incomeLinesProvider = new SingleLineSummary(doubleLineChart);
            // 流量数据源.
            flowLinesProvider = new DoubleLineSummary(doubleLineChart);
            // 饱和度数据源.
            saturationLinesProvider = new ParkSummaryChart(doubleLineChart);
            // 下侧数据部分.
            percentageViewSet = new com.dortatec.iop.summary.chart.SummaryView(view);
            // 合并的数据源.
            final LayoutInflater inflater = getLayoutInflater();
            // All three table presenters get the same view set and inflater, so each render
            // overwrites the previous one's output.
            incomePieTableProvider = new SummaryPieChartPresenter(percentageViewSet, inflater);
            flowPieTableProvider = new PieSummaryPresenter(percentageViewSet, inflater);
            saturationTableProvider = new com.dortatec.iop.summary.chart.SummaryPresenter(percentageViewSet, inflater);
            // 安装Tab变化.
            setupTabs();

            // 初始化占位饼状图.
            percentageViewSet.setPieData(null, null);
        }

        private void setupTabs() {
            // The listener is added before the tabs, so adding the income tab as selected reaches
            // dispatchTabSelected for position 0 and shows the income chart before any data is
            // loaded.
            tabLayout.addOnTabSelectedListener(new TabSelectedAdapter() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab != null) {
                        dispatchTabSelected(tab.getPosition());
                    }
                }
            });
            // This order fixes the positions compared elsewhere: 0 income, 1 flow, 2 saturation.
            tabLayout.addTab(tabLayout.newTab().setText(R.string.income), true);
            tabLayout.addTab(tabLayout.newTab().setText(R.string.flow));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.saturation));
        }

        /**
         * An index outside the tab count gives null from getTabAt and is ignored.
         */
        public void selectTab(int posotion) {
            TabLayout.Tab tab = tabLayout.getTabAt(posotion);
            if (tab != null) {
                tab.select();
            }
        }

        private void dispatchTabSelected(int pos) {
            switch (pos) {
                case 0:
                    showIncomeChart();
                    break;
                case 1:
                    showFlowChart();
                    break;
                // Any position other than 0 or 1 shows saturation, which covers position 2.
                default:
                    showSaturationChart();
                    break;
            }
        }

        @Override
        public void showIncome(PayReport payReport) {
            // Data is stored before the tab check so it is ready when the income tab is chosen
            // later.
            incomeLinesProvider.loadData(payReport);
            incomePieTableProvider.setItems(payReport == null ? null : payReport.getTableData());
            // Example: income data arriving while tab 1 is selected is only stored, and appears
            // once the user picks tab 0.
            if (tabLayout.getSelectedTabPosition() == 0) {
                showIncomeChart();
            }
        }

        private void showIncomeChart() {
            doubleLineChart.applyProvider(incomeLinesProvider);
            incomePieTableProvider.render();
        }

        @Override
        public void showFlow(FlowStats flowStats) {
            flowLinesProvider.showData(flowStats);
            flowPieTableProvider.setItems(flowStats == null ? null : flowStats.getTableData());
            // Flow data is shown at once only when tab 1 is selected; otherwise it waits for that
            // tab.
            if (tabLayout.getSelectedTabPosition() == 1) {
                showFlowChart();
            }
        }

        private void showFlowChart() {
            doubleLineChart.applyProvider(flowLinesProvider);
            flowPieTableProvider.render();
        }

        @Override
        public void showSaturation(AmountReport amountReport) {
            saturationLinesProvider.updateData(amountReport);
            saturationTableProvider.setItems(amountReport == null ? null : amountReport.getTableData());
            // Saturation data is shown at once only when tab 2 is selected.
            if (tabLayout.getSelectedTabPosition() == 2) {
                showSaturationChart();
            }
        }

        private void showSaturationChart() {
            doubleLineChart.applyProvider(saturationLinesProvider);
            saturationTableProvider.render();
        }

        /**
         * Does nothing here; a subclass overrides it to react when SummaryPresenterImpl finishes
         * the income query.
         */
        @Override
        public void hideLoading() {
        }
    }
}
