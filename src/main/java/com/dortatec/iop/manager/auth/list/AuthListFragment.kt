/*
 * Shows one tab of authorization records filtered by a query type, loaded for whichever park the
 * sticky AuthParkEvent names. A single listener object serves as both the pull-refresh list view
 * and the presenter's view. Its refresh calls are turned into presenter loads, so nothing loads
 * until a park code has arrived. Registration with EventBus spans onViewCreated to onDestroyView.
 */
package com.dortatec.iop.manager.auth.list

import android.os.Bundle
import android.view.View
import com.dortatec.iop.api.services.auth.objects.AuthRecord
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.fragment.RecyclerViewFragment
import com.dortatec.iop.base.list.PullRefreshListView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AuthListFragment : RecyclerViewFragment<AuthRecord>() {

    companion object Factory {
        /**
         * The type is stored under "query-type" and read back in onViewCreated; a missing value
         * becomes "".
         */
        fun newInstance(type: String): AuthListFragment {
            return AuthListFragment().apply {
                arguments = Bundle(2).apply {
                    putString("query-type", type)
                }
            }
        }
    }

    private var parkId: String? = null
    private var initialLoad = true
    private var queryType = ""

    private val listener = object : AuthListView.AuthListFragment() {
        override fun getBaseActivity(): BaseActivity {
            return activity as BaseActivity
        }

        // Refreshing means reloading through the presenter for the current park and query type;
        // while parkId is null the call does nothing.
        override fun setRefreshing(refresh: Boolean) {
            parkId?.let { presenter.loadRecords(it, refresh, queryType) }
        }

        // Editing an item here calls deleteRecord on the presenter.
        override fun onItemEdit(record: AuthRecord) {
            presenter.deleteRecord(record)
        }
    }

    /**
     * The listener is declared above this field, so the presenter receives an initialised object;
     * its methods read presenter only later, when called.
     */
    private val presenter: AuthListContract = AuthListContract.AuthListPresenterImpl(listener)

    private val listView: PullRefreshListView<AuthRecord> = listener

    override fun getPullRefreshListView(): PullRefreshListView<AuthRecord> {
        return listView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before register, because register delivers any sticky AuthParkEvent at once and that
        // can trigger a load using queryType.
        queryType = arguments?.getString("query-type") ?: ""
        EventBus.getDefault().register(this)
    }

    @Subscribe(sticky = true)
    fun onParkSelected(event: AuthParkEvent) {
        // A repeat of the current park, e.g. "P1" again while parkId is "P1", causes no reload.
        if (event.parkCode != parkId) {
            parkId = event.parkCode
            // At the top, autoRefresh shows the pull-refresh indicator; otherwise records are
            // loaded directly with refresh set to true.
            if (listener.isHeaderAtTop) {
                listener.autoRefresh()
            } else {
                listener.setRefreshing(true)
            }
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        presenter.unsubscribe()
        super.onDestroyView()
    }
}
