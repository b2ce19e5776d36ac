/*
 * Lets the user pick a fleet park and returns the choice to the caller. An anonymous view is bound
 * to the window's decor view and handed to a presenter that loads the parks. When the view reports
 * a selection, the park is set as the RESULT_OK data under "extra-data" and the activity finishes.
 * The same key brings the earlier choice in, so callers read and write one key.
 */
package com.dortatec.iop.manager.fleet.parks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.api.services.advanced.objects.FleetPark
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iopcommon.R

class FleetChooseParkActivity : GeneralToolbarActivity() {

    /**
     * Declared before presenter, because presenter's initializer passes this view to its
     * constructor during property initialization.
     */
    private val selectorView = object : FleetParksView.FleetParksViewBase() {
        override fun getActivity(): FleetChooseParkActivity = this@FleetChooseParkActivity

        override fun onParkSelected(park: FleetPark) {
            setResult(Activity.RESULT_OK, Intent().putExtra("extra-data", park))
            finish()
        }

    }

    private val presenter = FleetParksPresenter.FleetParksPresenterImpl(selectorView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_park)
        setTitle(R.string.title_choose_park)
        enableLeftBackAction()
        selectorView.initViews(window.decorView)
        // The previously chosen park, if any, is passed in to be marked as current.
        val lastPark = intent.getParcelableExtra<FleetPark?>("extra-data")
        selectorView.setCurrentId(lastPark?.parkCode)
        presenter.loadParks()
    }

}
