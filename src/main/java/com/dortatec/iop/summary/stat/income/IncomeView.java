/*
 * Forms the list side of the income screen. IncomeListViewBase is a pull-refresh fragment of
 * IncomeItem rows, and IncomeAdapter renders each row plus a header for its month. The adapter
 * reads per-day values from the item and group totals from the shared MonthlyIncome, formatting
 * amounts with NumberFormatter. Subclasses decide through onItemClick what a row click does.
 */
package com.dortatec.iop.summary.stat.income;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.summary.stat.HeaderHolder;
import com.dortatec.iop.summary.stat.StatAdapter;
import com.dortatec.iop.summary.stat.StatListFragment;
import com.dortatec.iop.summary.stat.StatViewHolder;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface IncomeView extends PullRefreshListView<IncomeItem> {


    /**
     * 列表基类
     *
     */
    abstract class IncomeListViewBase extends StatListFragment<IncomeItem>
            implements IncomeView {


        /**
         * The base views are set up before the empty text and the column headers are applied. The
         * headers follow the adapter's column order of date, count and amount.
         */
        @Override
        public void initViews(View view) {
            super.initViews(view);
            setEmptyText(R.string.empty_data);
            setHeaderTexts(R.string.date, R.string.pay_times, R.string.paid_in_amount);
        }

        /**
         * The group-mode supplier calls isEnterIconHidden on each invocation, so the adapter
         * always sees the fragment's current value. The click callback forwards to onItemClick and
         * returns Unit, as the Kotlin function type requires.
         */
        @Override
        protected DataListAdapter<? extends RecyclerView.ViewHolder, IncomeItem> createAdapter(
                final Context context,
                LayoutInflater inflater) {
            return new IncomeAdapter(inflater, () -> {
                return isEnterIconHidden();
            }, item -> {
                onItemClick(item);
                return Unit.INSTANCE;
            });
        }

        /**
         * Receives the tapped row from the adapter's click callback.
         */
        public abstract void onItemClick(IncomeItem item);
    }


    /**
     * 适配器
     *
     */
    final class IncomeAdapter extends StatAdapter<MonthlyIncome, IncomeItem> {

        public IncomeAdapter(LayoutInflater inflater, Function0<Boolean> isGroupMode, Function1<? super IncomeItem, Unit> onItemClickListener) {
            super(inflater, isGroupMode, onItemClickListener);
        }

        /**
         * Header rows show the month label and its accumulated totals. Because all rows of one
         * response share one MonthlyIncome, any row of the group yields the same header values.
         */
        @Override
        protected void bindHeaderHolder(HeaderHolder holder, IncomeItem value) {
            MonthlyIncome income = value.getMonth();
            holder.bindValues(
                    income.getMonthLabel(),
                    String.valueOf(income.getPayCount()),
                    NumberFormatter.INSTANCE.formatPrice(income.getPayAmount(), "")
            );
        }

        /**
         * Item rows pass the day's already formatted strings; holidayName and weekday may be null.
         */
        @Override
        protected void bindItemHolder(StatViewHolder holder, IncomeItem value, int position) {
            holder.bind(
                    value.getDisplayDate(),
                    value.getPayTimes(),
                    value.getPayAmounts(),
                    value.getHolidayName(),
                    value.getWeekday()
            );
        }
    }

}
