/*
 * Lets the user pick a park and returns it to the caller as a Parcelable under "extra-data" with
 * RESULT_OK. When the launching intent's "extra-boolean" is true, a right toolbar action switches
 * between sort and save. Sort puts the list in edit mode. Save passes the list's current parks to
 * the presenter and returns to normal mode. The presenter is unsubscribed in onDestroy.
 */
package com.dortatec.iop.home.park

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iopcommon.R

class ChooseParkActivity : GeneralToolbarActivity() {

    private val parkHost = object : ParkListView.ParkListViewBase() {
        override fun onParkClicked(park: User.ParkInfo) {
            // The cast chooses putExtra's Parcelable overload, so User.ParkInfo must implement
            // Parcelable or the cast throws.
            setResult(Activity.RESULT_OK, Intent().putExtra("extra-data", park as Parcelable))
            finish()
        }
    }

    private val presenter: ParkSortContract = ParkSortContract.ParkSortPresenter(parkHost)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_choose_park)
        setTitle(R.string.title_choose_park)
        enableLeftBackAction()

        //需要排序，则显示
        if (intent.getBooleanExtra("extra-boolean", false)) {
            // Without the flag no right action is set, so sort mode cannot be reached.
            setRightAction(R.string.sort) {
                enterSortMode()
            }
        }

        parkHost.initViews(window.decorView)
    }

    /**
     * Each mode switch replaces the right action, so the button alternates Sort, Save, Sort.
     */
    private fun enterSortMode() {
        parkHost.setEditMode(true)
        setRightAction(R.string.save) {
            // The order is saved from parkHost.parks as currently arranged, before edit mode is
            // turned off.
            presenter.updateParkOrder(parkHost.parks)
            exitSortMode()
        }
    }

    private fun exitSortMode() {
        parkHost.setEditMode(false)
        setRightAction(R.string.sort) {
            enterSortMode()
        }
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }

}
