/*
 * Binds one report message to a list row: the title, a publish time whose format depends on how
 * recent it is, and an unread marker. The description text depends only on the report type, so it
 * is set once in the constructor rather than in bind.
 */
package com.dortatec.iop.report.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.api.services.message.objects.Message;
import com.dortatec.iop.api.services.message.params.MessageType;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iopcommon.R;

import java.util.Calendar;
import java.util.Date;

public final class ReportViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;
    private final TextView descriptionView;
    private final TextView timeView;
    private final View unreadView;

    public ReportViewHolder(View view, MessageType type) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.title);
        descriptionView = (TextView) view.findViewById(R.id.description);
        timeView = (TextView) view.findViewById(R.id.time);
        unreadView = view.findViewById(R.id.unread);

        if (type == MessageType.WEEKLY_REPORT) {
            descriptionView.setText(R.string.description_weekly_report);
        } else if (type == MessageType.DAILY_REPORT) {
            descriptionView.setText(R.string.description_daily_report);
        }
    }

    public void bind(Message message) {
        titleView.setText(message.getTitle());
        final Date date = DateUtils.INSTANCE.getDateTimeFormatter().parseDate(message.getPublishTime());

        final Calendar now = Calendar.getInstance();
        final int nowYear = now.get(Calendar.YEAR);
        final int nowMonth = now.get(Calendar.MONTH);
        final int nowDay = now.get(Calendar.DATE);

        // target is the same Calendar object as now, so today's year, month and day must already
        // be copied into ints before setTime overwrites them.
        final Calendar target = now;
        target.setTime(date);
        final int targetYear = target.get(Calendar.YEAR);
        // Same year, month and day uses formatter6; same year but another day uses formatter4; any
        // other year uses the year-month-day formatter. Month and day are compared together, so
        // the same day-of-month in another month still counts as another day.
        if (nowYear == targetYear) {
            if (nowMonth == target.get(Calendar.MONTH) && nowDay == target.get(Calendar.DATE)) {
                timeView.setText(DateUtils.INSTANCE.getFormatter6().formatDate(date));
            } else {
                timeView.setText(DateUtils.INSTANCE.getFormatter4().formatDate(date));
            }
        } else {
            timeView.setText(DateUtils.INSTANCE.getYmdFormatter().formatDate(date));
        }
        unreadView.setVisibility(message.getReceiveStatus() ? View.GONE : View.VISIBLE);
    }

}
