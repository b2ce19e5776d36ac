/*
 * Shows a pull-to-refresh list of suspicious cars for the park picked in the parent search
 * fragment. One anonymous callback serves both as the list view handed to the base class and as
 * the view the presenter reports to. Each refresh loads cars by park code, adding the entered
 * number only in search mode. Tapping a car opens its detail screen and reloads the list on
 * return. The presenter is unsubscribed in onDestroy.
 */
package com.dortatec.iop.manager.unhealthycar.suspisicous.list

import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar
import com.dortatec.iop.base.list.PullRefreshListView
import com.dortatec.iop.manager.MgtRouter
import com.dortatec.iop.manager.unhealthycar.ParkSearchFragment

class SuspiciousCarListFragment : ParkSearchFragment<SuspiciousCar>() {

    private val callback = object : SuspiciousListView.SuspiciousListViewImpl() {
        override fun setRefreshing(refreshing: Boolean) {
            getParkInfo()?.run {
                // A park without a code returns from setRefreshing, so nothing is loaded.
                presenter.loadCars(code ?: return, if (isForSearch()) {
                    number
                } else {
                    null
                }, refreshing)
            }
        }

        override fun onCarClicked(record: SuspiciousCar) {
            getParkInfo()?.run {
                val parkCode = code ?: return
                // Copied, so the detail screen gets a snapshot of the listed cars.
                val cars = ArrayList(adapter.items)
                startActivityForCallback(MgtRouter.instance.buildSuspiciousCarDetailIntent(
                        this@SuspiciousCarListFragment.context!!,
                        parkCode,
                        record,
                        cars
                )) {
                    setRefreshing(true)
                }
            }
        }

        override fun shouldAutoRefresh(): Boolean {
            // Search mode never refreshes on its own; it waits for a search.
            return super.shouldAutoRefresh() && !isForSearch()
        }

        override fun isAdapterEmpty(): Boolean {
            // In search mode an empty adapter counts as empty only once the entered number is
            // valid.
            return super.isAdapterEmpty() && (!isForSearch() || isNumberValid())
        }
    }

    private val loadingDialog: PullRefreshListView<SuspiciousCar> = callback

    /**
     * Declared after callback so the callback is already set when it is passed in; swapping the
     * order would pass null.
     */
    private val presenter: SuspiciousListPresenter = SuspiciousListPresenter.SuspiciousListPresenterImpl(callback)

    override fun getPullRefreshListView(): PullRefreshListView<SuspiciousCar> {
        return loadingDialog
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }
}
