/*
 * Lists the fleets of one park chosen from a toolbar selector. On create, the park loader fetches
 * the parks, and showParks picks a default from the stored "select_all" preference. Each selection
 * clears the list and asks the fleet presenter to load that park's fleets. Coming back from the
 * add or detail screens reloads the current park, and unsupported parks are listed but disabled.
 */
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
import com.githang.android.snippet.adapter.ItemCreator
import com.githang.android.snippet.adapter.SnippetAdapter
import java.util.ArrayList

class FleetListActivity : SelectionToolbarActivity<FleetPark>() {

    /**
     * Park code used by refreshes; it stays empty until the first selection.
     */
    private var selectedCode = ""
    /**
     * Skips the preference save on the first selection only.
     */
    private var firstSelection = true

    private val listView: FleetRecordListView = object : FleetRecordListView.AbstractFleetRecordListView() {

        // Passed to both screen launches; it ignores the returned intent and reloads the current
        // park from scratch.
        private val resultHandler: (Intent?) -> Unit = {
            setRefreshing(true)
        }

        override fun onAddClick() {
            // Adding needs a selected park; with none, the click does nothing.
            val selected = selectedOption ?: return
            val intent = MgtRouter.instance.buildFleetAddIntent(this@FleetListActivity, selected)
            startActivityForOkResult(intent, resultHandler)
        }

        override fun onItemClick(fleetRecord: FleetRecord) {
            val intent = MgtRouter.instance.buildFleetDetailIntent(this@FleetListActivity, fleetRecord)
            startActivityForOkResult(intent, resultHandler)
        }

        override fun setRefreshing(refresh: Boolean) {
            presenter.loadFleets(selectedCode, refresh)
        }
    }

    override fun onOptionSelected(option: FleetPark, position: Int) {
        selectPark(option, position)
    }

    protected fun selectPark(selected: FleetPark, position: Int) {
        // After the first selection, selectedOption is stored as the "select_all" preference that
        // showParks reads.
        if (!firstSelection) {
            selectedOption?.also {
                ParkStore.instance.savePreference("select_all", User.ParkInfo(it.parkCode, it.parkName))
            }
        }
        firstSelection = false
        title = selected.parkName
        selectedCode = selected.parkCode
        // The old park's rows are cleared before the new load starts.
        listView.updateData(emptyList(), true)
        presenter.loadFleets(selected.parkCode, true)
    }

    private val parkListCallback: FleetListView = object : FleetListView.AbstractFleetListView() {
        override fun showParks(parkList: ArrayList<FleetPark>) {
            // 默认选中
            val parkPref = ParkStore.instance.findPreference("select_all")
            var defPosition = 0
            parkPref?.let { pref ->
                var findPosition = -1
                for ((i, e) in parkList.withIndex()) {
                    // Only a supported park with the stored code counts as a match.
                    if (e.parkCode == pref.code && e.isSupported) {
                        findPosition = i
                        break
                    }
                }
                // No match, or no stored preference, falls back to position 0; for example, a
                // stored code missing from the list gives -1, which is coerced to 0.
                defPosition = findPosition.coerceAtLeast(0)
            }
            setOptions(parkList, defPosition, ParkAdapter(this@FleetListActivity))
        }
    }

    /**
     * These presenters take listView and parkListCallback, so those properties must stay declared
     * above them.
     */
    private val presenter: FleetListPresenter = FleetListPresenter.FleetListPresenterImpl(listView)

    private val dataLoader: ParkListPresenter = ParkListPresenter.ParkListPresenterImpl(parkListCallback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fleet_list)
        enableLeftBackAction()
        listView.initViews(window.decorView)
        dataLoader.loadParks()
    }

    override fun onDestroy() {
        dataLoader.unsubscribe()
        presenter.unsubscribe()
        super.onDestroy()
    }

    override fun createAdapter(options: List<FleetPark>, itemCreator: ItemCreator<FleetPark, SnippetAdapter.SnippetItemHolder>)
            : SnippetAdapter<FleetPark, SnippetAdapter.SnippetItemHolder> {
        return object : SnippetAdapter<FleetPark, SnippetAdapter.SnippetItemHolder>(options, itemCreator) {
            override fun isEnabled(position: Int): Boolean {
                // Unsupported parks are disabled in the selector list.
                return getItem(position).isSupported
            }
        }
    }
}
