/*
 * Screen for creating a fleet. An anonymous view object runs the form, passes the submitted params
 * to the presenter, and on success returns RESULT_OK and closes the screen. A park can be preset
 * from the launching intent, or picked in a chooser screen whose result is fed back into the form.
 */
package com.dortatec.iop.manager.fleet.add

import android.app.Activity
import android.os.Bundle
import com.dortatec.iop.api.core.Params
import com.dortatec.iop.api.services.advanced.objects.FleetPark
import com.dortatec.iop.base.ToastHelper
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.manager.MgtRouter
import com.dortatec.iopcommon.R

class FleetAddActivity : GeneralToolbarActivity() {

    /**
     * Declared before presenter because the presenter is built from this object while properties
     * are initialized.
     */
    private val addView = object : FleetAddView.FleetAddViewBase() {

        private val hostActivity = this@FleetAddActivity

        override fun submitFleet(addFleetParams: Params) {
            presenter.addFleet(addFleetParams)
        }

        override fun choosePark(park: FleetPark?) {
            val intent = MgtRouter.instance.buildFleetChooseParkIntent(this@FleetAddActivity, park)
            startActivityForOkResult(intent) {
                it?.run {
                    // Only a returned intent that carries a park under "extra-data" updates the
                    // form; a null intent or a missing extra leaves it unchanged.
                    getParcelableExtra<FleetPark>("extra-data")?.let { realPark ->
                        updatePark(realPark)
                    }
                }
            }
        }

        override fun onSuccess() {
            ToastHelper.INSTANCE.showSuccess(R.string.fleet_add_success_tip)
            setResult(Activity.RESULT_OK)
            finish()
        }

        override fun getActivity(): BaseActivity = hostActivity
    }

    private var presenter: FleetAddPresenter = FleetAddPresenter.FleetAddPresenterImpl(addView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fleet_add)
        setTitle(R.string.title_fleet_add)
        enableLeftBackAction()
        addView.initViews(window.decorView)
        intent?.run {
            getParcelableExtra<FleetPark>("extra-data")?.let {
                // A preset park with an empty code is ignored.
                if (it.parkCode.isNotEmpty()) {
                    addView.updatePark(it)
                }
            }
        }
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }
}
