/*
 * Shows current saturation for one park, whose code comes from the "extra-park-code" intent extra.
 * The listener's refreshData sends that code to the presenter, and the presenter reports back
 * through the listener.
 */
package com.dortatec.iop.summary.saturation

import android.os.Bundle
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iopcommon.R

class SaturationActivity : GeneralToolbarActivity() {

    /**
     * Set only after the extra is found, so a refreshData call before that would throw.
     */
    private lateinit var parkCode: String

    private val listener: SaturationView = object : SaturationView.AbstractSaturationView() {
        override fun refreshData() {
            presenter.loadSaturation(parkCode)
        }
    }
    private val presenter = SaturationPresenter.SaturationPresenterImpl(listener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saturation)
        enableLeftBackAction()
        setTitle(R.string.title_current_park_inside)

        // A missing park code closes the screen and returns before initViews, so no load can
        // start.
        val code = intent?.getStringExtra("extra-park-code") ?: run {
            finish()
            return
        }
        parkCode = code
        listener.initViews(window.decorView)
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }
}
