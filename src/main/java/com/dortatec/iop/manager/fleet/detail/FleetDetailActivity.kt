/*
 * Screen that shows one fleet record, passed in the intent under "extra-data", and lets the user
 * close it. The view passes the close request to the presenter; on success the activity returns
 * RESULT_OK so the caller can refresh.
 */
package com.dortatec.iop.manager.fleet.detail

import android.app.Activity
import android.os.Bundle
import com.dortatec.iop.api.services.advanced.objects.FleetRecord
import com.dortatec.iop.base.ToastHelper
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iopcommon.R

class FleetDetailActivity : GeneralToolbarActivity() {

    var fleetDetailView: FleetDetailView = object : FleetDetailView.AbstractFleetDetailView() {

        private val hostActivity = this@FleetDetailActivity

        override fun closeFleet(fleetRecord: FleetRecord) {
            presenter.closeFleet(fleetRecord)
        }

        override fun onFleetClosed() {
            ToastHelper.INSTANCE.showSuccess(R.string.fleet_close_success_tip)
            setResult(Activity.RESULT_OK)
            finish()
        }

        override fun getActivity(): BaseActivity = hostActivity
    }

    /**
     * Built from fleetDetailView, so it must stay declared after that property.
     */
    var presenter: DetailPresenter = DetailPresenter.DetailPresenterImpl(fleetDetailView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fleet_detail)
        setTitle(R.string.title_fleet_detail)
        enableLeftBackAction()
        // Views are bound on the decor view only after setContentView has inflated the layout.
        fleetDetailView.initViews(window.decorView)
        val record = intent.getParcelableExtra<FleetRecord>("extra-data")
        fleetDetailView.showFleetRecord(record)
    }

    override fun onDestroy() {
        // The presenter's subscriptions are released before the activity is torn down.
        presenter.unsubscribe()
        super.onDestroy()
    }
}
