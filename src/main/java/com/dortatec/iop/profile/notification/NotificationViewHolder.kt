/*
 * Binds one Message to a list row. The publish time uses one format when it falls on today's date
 * and another otherwise. If the HTML content holds a link, the row shows the link text in the
 * theme colour and opens the report detail screen on click. Otherwise it shows the trimmed content
 * in the default text colour.
 */
package com.dortatec.iop.profile.notification

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.dortatec.iop.api.services.message.objects.Message
import com.dortatec.iop.report.ReportRouter
import com.dortatec.iop.support.AndroidExtensionsKt
import com.dortatec.iop.support.util.DateUtils
import com.dortatec.iopcommon.R
import org.jsoup.Jsoup
import solid.ren.skinlibrary.utils.SkinResourcesUtils

class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val timeView: TextView = itemView.findViewById(R.id.time)
    private val contentView: TextView = itemView.findViewById(R.id.content)

    fun bind(message: Message) {

        // Both today and the publish time are formatted with the same year-month-day formatter, so
        // equal strings mean the same calendar day.
        val nowTimeString = DateUtils.ymdFormatter.formatMillis(System.currentTimeMillis())
        val parsedTime = DateUtils.dateTimeFormatter.parseDate(message.publishTime)

        // 判断是否是同一天
        val timeString = DateUtils.ymdFormatter.formatDate(parsedTime)
        timeView.text = if (nowTimeString == timeString) {
            DateUtils.formatter6.formatDate(parsedTime)
        } else {
            DateUtils.minuteFormatter.formatDate(parsedTime)
        }

        // 解析link
        val doc = Jsoup.parse(message.content)
        val anchors = doc.select("a[href]")
        // On the matched set, attr gives the href of the first anchor that has one, or an empty
        // string when there are no anchors. text joins the text of all matched anchors.
        val link = anchors.attr("href")
        val desc = anchors.text()

        if (TextUtils.isEmpty(link)) {
            contentView.text = message.content?.trim()
            contentView.setTextColor(AndroidExtensionsKt.getColor(R.color.text_default_black))
        } else {
            contentView.text = desc
            contentView.setTextColor(SkinResourcesUtils.getColor(R.color.theme))
            contentView.setOnClickListener {
                // The extracted href is stored in lastPart before the message is handed to
                // createReportDetailIntent.
                message.lastPart = link
                itemView.context.apply {
                    startActivity(ReportRouter.instance.createReportDetailIntent(this, message))
                }
            }
        }
    }
}
