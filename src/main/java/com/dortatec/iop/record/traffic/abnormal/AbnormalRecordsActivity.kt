/*
 * Shows abnormal records for one park and one date as three tabs. One AbnormalRecordsFragment is
 * built for each query type from the intent's park code and date, and the tabs are bound with
 * titles from an array resource.
 */
package com.dortatec.iop.record.traffic.abnormal

import android.os.Bundle
import com.dortatec.iop.api.services.traffic.params.ParkQueryType
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.record.traffic.TabPagerBinder
import com.dortatec.iopcommon.R

/**
 *
 * 异常记录页面，包含3个子页面
 */
class AbnormalRecordsActivity : GeneralToolbarActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_traffic_abnormal)

        enableLeftBackAction()
        setTitle(R.string.abnormal_records)

        loadRecords()
    }

    private fun loadRecords() {
        val extra = intent.extras
        val parkCode = extra.getString("extra-park-code")
        // The date is passed on unchanged, and each fragment expands it into a whole day.
        val queryDate = extra.getString("extra-date")

        // 依次获取不同类型的记录并加载到列表

        val fragments = arrayOf(
            ParkQueryType.ABNORMAL, // 异常
            ParkQueryType.ONLY_OUT, // 异常（有出无入）
            ParkQueryType.FREE // 免费
        ).map { AbnormalRecordsFragment.newInstance(parkCode, it, queryDate) }
        // 加载到ViewPage
        TabPagerBinder.INSTANCE.setupTabs(this, fragments, R.array.abnormal_traffic_tabs)
    }
}
