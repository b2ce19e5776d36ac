package com.dortatec.iop.manager.fleet.list

import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.api.services.advanced.objects.FleetPark
import com.dortatec.iop.api.services.advanced.objects.FleetRecord
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.SelectionToolbarActivity
import com.dortatec.iop.database.ParkStore
import com.dortatec.iop.manager.MgtRouter
import com.dortatec.iopcommon.R
import java.util.ArrayList

class FleetListActivity : SelectionToolbarActivity() {

    private var selectedCode = ""
    private var firstSelection = true

    /**
     * listView and parkListCallback must be declared above presenter and dataLoader, which receive
     * them when constructed.
     */
    private val listView: FleetRecordListView = object : FleetRecordListView.AbstractFleetRecordListView() {

        // An OK result from the add or detail screen reloads from the first page.
        private val resultHandler: (Intent?) -> Unit = {
            refreshRecords(true)
        }

        override fun onAddClick() {
            // With no park selected, the add action does nothing.
            val selected = selectedOption as FleetPark? ?: return
            val intent = MgtRouter.instance.buildFleetAddIntent(this@FleetListActivity, selected)
            startActivityForOkResult(intent, resultHandler)
        }

        override fun onRecordClick(fleetRecord: FleetRecord) {
            val intent = MgtRouter.instance.buildFleetDetailIntent(this@FleetListActivity, fleetRecord)
            startActivityForOkResult(intent, resultHandler)
        }

        override fun refreshRecords(refresh: Boolean) {
            presenter.loadRecords(selectedCode, refresh)
        }
    }

    override fun onOptionSelected(option: Any?, position: Int) {
        selectPark(option as FleetPark, position)
    }

    protected fun selectPark(selected: FleetPark, position: Int) {
        // The first call never writes the preference. Later calls store the park in selectedOption
        // under "select_all", the key read back in onParksLoaded.
        if (!firstSelection) {
            (selectedOption as FleetPark?)?.also {
                ParkStore.instance.savePreference("select_all", User.ParkInfo(it.parkCode, it.parkName))
            }
        }
        firstSelection = false
        title = selected.parkName
        selectedCode = selected.parkCode
        // Rows of the previous park are cleared before the new park's records load.
        listView.resetList()
        presenter.loadRecords(selected.parkCode, true)
    }

    private val parkListCallback: FleetListView = object : FleetListView.AbstractFleetListView() {
        override fun onParksLoaded(parkList: ArrayList<FleetPark>) {
            // 默认选中
            val parkPref = ParkStore.instance.findPreference("select_all")
            var defPosition = 0
            parkPref?.let { pref ->
                var findPosition = -1
                for ((i, e) in parkList.withIndex()) {
                    // A stored park only counts if it is still supported. If it is not found, -1
                    // becomes 0 and the first park is chosen.
                    if (e.parkCode == pref.code && e.isSupported) {
                        findPosition = i
                        break
                    }
                }
                defPosition = findPosition.coerceAtLeast(0)
            }
            setOptions(parkList, defPosition, ParkAdapter(this@FleetListActivity))
        }
    }

    private val presenter: FleetListPresenter = FleetListPresenter.FleetListPresenterImpl(listView)

    private val dataLoader: ParkListPresenter = ParkListPresenter.ParkListPresenterImpl(parkListCallback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fleet_list)
        enableLeftBackAction()
        listView.bindView(window.decorView)
        dataLoader.loadParks()
    }

    override fun onDestroy() {
        dataLoader.destroy()
        presenter.destroy()
        super.onDestroy()
    }

    override fun createAdapter(options: MutableList<FleetPark>, itemCreator: com.githang.android.snippet.a.b_2)
            : com.githang.android.snippet.a.a_2<FleetPark, com.githang.android.snippet.a.a_2.b_2> {
        return object : com.githang.android.snippet.a.a_2<FleetPark, com.githang.android.snippet.a.a_2.b_2>(options, itemCreator) {
            /**
             * Unsupported parks stay listed but cannot be selected.
             */
            override fun isEnabled(position: Int): Boolean {
                return getItem(position).isSupported
            }
        }
    }
}
