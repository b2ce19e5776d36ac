/*
 * Shows one unhealthy car's plate, type text, creation time and memo. They are read from the
 * intent's "extra-data" parcel into read-only text views.
 */
package com.dortatec.iop.manager.unhealthycar.unhealthy.detail

import android.os.Bundle
import android.widget.TextView
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iopcommon.R

class UnhealthyCarDetailActivity : GeneralToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unhealthy_car_detail)
        enableLeftBackAction()
        setTitle(R.string.title_unhealthy_car_detail)

        // Without the extra, the screen finishes at once and returns before touching any view.
        val record = intent?.getParcelableExtra<UnhealthyCar>("extra-data") ?: let {
            finish()
            return
        }

        findViewById<TextView>(R.id.plate).text = record.vplNumber
        // A car with no type shows null text.
        findViewById<TextView>(R.id.type).text = record.type?.text
        findViewById<TextView>(R.id.time).text = record.createTime
        findViewById<TextView>(R.id.memo).text = record.memo
    }
}
