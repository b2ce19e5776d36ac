/*
 * Shows one coupon issue record that arrives as a parcelable under "extra-data" in the launching
 * intent, filling the detail layout once during onCreate. onCreate sets up the layout, back action
 * and title, then passes the record to showRecord, which writes each field into its own view.
 * Status chooses the state text colour, category chooses a badge background, and usage type
 * decides whether derate is shown as a scaled number or as a duration.
 */
package com.dortatec.iop.coupon.issuedetail

import android.os.Bundle
import android.widget.TextView
import com.githang.android.snippet.util.TextUtil
import com.dortatec.iop.api.services.coupon.objects.CouponCategory
import com.dortatec.iop.api.services.coupon.objects.CouponType
import com.dortatec.iop.api.services.coupon.objects.IssueRecord
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.support.AndroidExtensionsKt
import com.dortatec.iop.support.util.DateUtils
import com.dortatec.iop.support.util.NumberFormatter
import com.dortatec.iop.widgets.DetailItemView
import com.dortatec.iopcommon.R
import solid.ren.skinlibrary.utils.SkinResourcesUtils
import com.dortatec.iopcommon.R.id as ViewIds

class IssueDetailActivity : GeneralToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_issue_detail)
        enableLeftBackAction()
        setTitle(R.string.title_issue_coupon_detail)

        // If the extra is missing or null, showRecord never runs and every view keeps the content
        // it was inflated with.
        intent?.getParcelableExtra<IssueRecord>("extra-data")?.run {
            showRecord(this)
        }
    }


    private fun showRecord(record: IssueRecord) {
        findViewById<TextView>(ViewIds.vehicle).setText(record.vehicle)
        val status = record.status
        // Only HAD_ISSUED and HAD_USED get the skin's theme colour; every other status, including
        // null, falls to light grey.
        if (status == IssueRecord.IssueStatus.HAD_ISSUED || status == IssueRecord.IssueStatus.HAD_USED) {
            findViewById<TextView>(ViewIds.state).setTextColor(SkinResourcesUtils.getColor(R.color.theme))
        } else {
            findViewById<TextView>(ViewIds.state).setTextColor(AndroidExtensionsKt.getColor(R.color.text_light_grey))
        }
        // A null status clears the text rather than leaving the previous text.
        findViewById<TextView>(ViewIds.state).text = status?.let { getText(it.text) } ?: ""

        findViewById<TextView>(ViewIds.category).apply {
            text = record.category?.typeName
            // A null category or any value other than CUSTOM and PREDEFINE passes 0, which removes
            // the background.
            setBackgroundResource(when (record.category) {
                CouponCategory.CUSTOM -> R.drawable.bg_coupon_custom
                CouponCategory.PREDEFINE -> R.drawable.bg_coupon_predefine
                else -> 0
            })
        }

        findViewById<TextView>(ViewIds.denomination).setText(record.validPeriod)

        findViewById<DetailItemView>(ViewIds.issuer).setTextWithDefault(record.merchant)

        // A null mode passes null, so the item shows its default text instead of a resolved
        // string.
        findViewById<DetailItemView>(ViewIds.issue_mode).setTextWithDefault(record.mode?.run { AndroidExtensionsKt.getString2(this.testId) })

        findViewById<DetailItemView>(ViewIds.issue_time).setTextWithDefault(record.issueTime)
        // The three memo fields are joined with ";" into one line.
        findViewById<DetailItemView>(ViewIds.memo).setTextWithDefault(TextUtil.join(";", record.memo1, record.memo2, record.memo3))

        findViewById<DetailItemView>(ViewIds.in_time).setTextWithDefault(record.inTime)

        findViewById<DetailItemView>(ViewIds.out_time).setTextWithDefault(record.outTime)

        // stayMinutes is multiplied by 60.0 before formatting, so a stay of 90 minutes is passed
        // as 5400.0.
        findViewById<DetailItemView>(ViewIds.park_time).setTextWithDefault(DateUtils.daysUnit.format(record.stayMinutes * 60.0))
        findViewById<DetailItemView>(ViewIds.derate_detail).setTextWithDefault(when (record.usageType) {
            // For MONEY and DISCOUNT, derate is divided by 100 first, so 1250 is formatted as
            // 12.5.
            CouponType.MONEY, CouponType.DISCOUNT -> NumberFormatter.plainFormat2.format(record.derate.toDouble() / 100.0)
            // Time-based types format derate unscaled; a null or unlisted usage type passes null
            // to get the default text.
            CouponType.TIME, CouponType.HOUR, CouponType.TIMES -> DateUtils.secondsUnit.format(record.derate.toDouble())
            else -> null
        })
    }
}
