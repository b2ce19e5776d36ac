/*
 * Searches vehicle records by plate number, optionally narrowed to one selected park. Each plate
 * change from the keyboard is copied into the search view and sent to the presenter together with
 * the current park. Confirming a plate or picking a result opens the vehicle detail for that park.
 * Tapping search reopens the keyboard, filled in with the current text.
 */
package com.dortatec.iop.record.tracking.search

import android.os.Bundle
import android.text.TextUtils
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.record.RecordRouter
import com.dortatec.iop.widgets.plate.KeyboardCallback
import com.dortatec.iop.widgets.plate.PlateKeyboardController
import com.dortatec.iopcommon.R

/**
 *
 * 搜索页面
 */
class SearchVehicleActivity : ParkSelectionActivity() {

    private val vehicleSelector = PlateKeyboardController()


    // ---------- Adapter ----------

    private val searchListener = object : SearchView.AbstractSearchView() {

        override fun onSearch(current: String) {
            vehicleSelector.show()
            vehicleSelector.setPlate(current)
        }

        override fun onItemSelected(vehicle: String) {
            // 未选择停车场时查询全部
            val code = if (TextUtils.isEmpty(bindTitleCheckBox())) "all" else bindTitleCheckBox()!!
            RecordRouter.INSTANCE.openVehicleDetail(this@SearchVehicleActivity, code, vehicle)
        }

    }


    // ---------- Presenter ----------

    private val presenter: SearchPresenter = SearchPresenter.SearchPresenterImpl(searchListener)


    // ---------- Override ----------

    override fun onOptionSelected(o: User.ParkInfo, position: Int) {
        onParkSelected(o as User.ParkInfo, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracking_search)

        enableLeftBackAction()

        val decorView = window.decorView
        // The search view binds to the window's views here, before any keyboard callback can
        // update it.
        searchListener.initViews(decorView)

        // The keyboard is initialised before its options and callback are set.
        vehicleSelector.init(this, supportFragmentManager)
        vehicleSelector.setNewEnergyEnabled(false)
        vehicleSelector.setCallback(object : KeyboardCallback() {
            override fun onNumberConfirmed(number: String) {
                searchListener.onItemSelected(number)
            }

            override fun onNumberChanged(newEnergy: Boolean, number: String) {
                searchListener.setInputText(number)
                // Unlike opening the detail, a missing park here becomes an empty string rather
                // than "all".
                presenter.searchVehicles(bindTitleCheckBox() ?: "", number)
            }
        })


        // 停车场筛选
        initSelectionOptions(
            "select_all",
            null,
            true
        )
    }

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
    }


    override fun onDestroy() {

        presenter.unsubscribe()

        super.onDestroy()
    }

    companion object {

    }
}
