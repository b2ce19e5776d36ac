/*
 * Shows a single VehicleBasicInfo record. start() puts the record into the Intent under
 * "basic_info". onCreate reads it back and hands it to a BasicInfoFragment placed in
 * child_fragment_container.
 */
package com.dortatec.iop.record.tracking.detail.basic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iopcommon.R

class BasicInfoDetailActivity : GeneralToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basic_info_detail)
        title = "记录详情"
        enableLeftBackAction()

        // Null if the activity was launched without this extra; the value is passed on to the
        // fragment unchecked.
        val park = intent.getParcelableExtra<VehicleBasicInfo>("basic_info")

        // Adds the fragment on first creation only; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            supportFragmentManager
                ?.beginTransaction()
                ?.add(R.id.child_fragment_container, BasicInfoFragment.factory.newInstance(park))
                ?.commit()
        }
    }

    companion object {
        fun start(context: Context, park: VehicleBasicInfo) {
            val intent = Intent(context, BasicInfoDetailActivity::class.java)
            // The key must match the one read in onCreate.
            intent.putExtra("basic_info", park)
            context.startActivity(intent)
        }
    }
}
