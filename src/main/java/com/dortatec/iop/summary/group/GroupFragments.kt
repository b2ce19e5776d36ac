/*
 * Shows a summary across all parks, with a title giving the park count passed in through
 * newInstance. One anonymous callback acts as the view for two presenters: its refreshData asks
 * one for the group summary and the other for the per-park summaries. Tapping the title opens a
 * park chooser, and the chosen park opens its own detail screen. Auto-refresh runs only while the
 * fragment is resumed and the network is up; pause, resume and a network receiver turn it on and
 * off.
 */
package com.dortatec.iop.summary.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.fragment.LoadingDialogFragment
import com.dortatec.iop.home.HomeRouter
import com.dortatec.iop.support.BundleFactory
import com.dortatec.iop.support.util.DateUtils
import com.dortatec.iopcommon.R

class GroupFragments : LoadingDialogFragment() {

    private val callback = object : GroupSummaryView.BaseGroupSummaryFragment() {

        override fun getFragment() = this@GroupFragments

        override fun refreshData() {
            summaryPresenter.loadSummary(null, DateUtils.daysAgoText(0))
            parkPresenter.loadSummaries()
        }

        override fun showParkInfo(park: User.ParkInfo) {
            ParkSummaryActivity.Companion.start(this@GroupFragments.context!!, park)
        }
    }
    /**
     * Both presenters take callback in their constructors, so callback must stay declared above
     * them; it reads them only when refreshData runs.
     */
    private val parkPresenter: SummaryContract = SummaryContract.DefaultSummaryPresenter(callback)
    private val summaryPresenter: GroupSummaryPresenter = GroupSummaryPresenter.GroupSummaryPresenterImpl(callback)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_summary_group, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).let { title ->
            val ctx = context!!
            // Throws if the fragment was not built through newInstance, because the argument
            // bundle or its int would be missing.
            val count = arguments!![KEY_SIZE] as Int
            title.text = ctx.getString(R.string.format_all_parks, count)

            title.setOnClickListener {
                // A cancelled chooser, or a result without a parcelable under "extra-data", falls
                // through the safe calls and does nothing.
                startActivityForCallback(HomeRouter.instance.chooseParkIntent(context!!, true)) { data ->
                    data?.getParcelableExtra<User.ParkInfo>("extra-data")?.let {
                        callback.showParkInfo(it)
                    }
                }
            }

            callback.initViews(view)

            // Registered here and unregistered in onDestroyView, so each view lifetime holds
            // exactly one registration.
            networkReceiver.register(context!!)
        }
    }

    override fun onPause() {
        callback.stopAutoRefresh()
        super.onPause()
    }

    override fun onResume() {
        // Without a connection nothing starts here; the receiver starts refresh later once the
        // network returns.
        if (networkReceiver.isConnected) {
            callback.startAutoRefresh()
        }
        super.onResume()
    }

    override fun onDestroyView() {
        networkReceiver.unregister()
        super.onDestroyView()
    }

    private val networkReceiver = object : NetworkStateReceiver() {
        override fun onConnectionChanged(connected: Boolean) {
            if (connected) {
                // The visibility and resumed check keeps a reconnect during pause from restarting
                // the refresh that onPause stopped.
                if (isVisible && isResumed) {
                    callback.startAutoRefresh()
                }
            } else {
                callback.stopAutoRefresh()
            }
        }
    }

    override fun onDestroy() {
        // Presenters live as long as the fragment instance, not its view, so they are released in
        // onDestroy.
        summaryPresenter.unsubscribe()
        parkPresenter.unsubscribe()
        super.onDestroy()
    }

    companion object {
        private const val KEY_SIZE = "extra-size"
        fun newInstance(size: Int) = GroupFragments().apply {
            arguments = BundleFactory.instance.createIntBundle(KEY_SIZE, size)
        }
    }
}
