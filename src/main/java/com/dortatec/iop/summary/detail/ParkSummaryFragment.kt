/*
 * Shows today's summary for a single park, chosen through the park info and boolean packed into
 * its arguments by newInstance. onViewCreated reads those arguments, stores the park code, builds
 * the toolbar and binds the three view helpers to the inflated layout. It then adds click routes
 * to detail screens, each only for users with the matching permission. The refresher's refreshData
 * runs four queries for the park and today's date through the two presenters, and the summary
 * view's hideLoading calls back into the refresher. onDestroyView unsubscribes both presenters
 * before the base class tears down the view.
 */
package com.dortatec.iop.summary.detail

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.Permission
import com.dortatec.iop.base.fragment.ToolbarFragment
import com.dortatec.iop.base.storage.UserPreferences
import com.dortatec.iop.operation.MenuItem
import com.dortatec.iop.record.RecordRouter
import com.dortatec.iop.stat.StatNavigator
import com.dortatec.iop.summary.SummaryRouter
import com.dortatec.iop.support.BundleFactory
import com.dortatec.iop.support.util.DateUtils
import com.dortatec.iopcommon.R
import solid.ren.skinlibrary.utils.SkinResourcesUtils

/**
 * 单个停车场数据统计
 */
class ParkSummaryFragment : ToolbarFragment() {

    companion object {

        /**
         * The park is stored under "extra-data" and the flag under "extra-boolean", the keys
         * onViewCreated reads back; the cast throws ClassCastException if the ParkInfo is not
         * Parcelable.
         */
        fun newInstance(park: User.ParkInfo, enableSkip: Boolean = false): ParkSummaryFragment {
            //TODO 强转能否优化
            val bundle = BundleFactory.instance.createParcelableBundle("extra-data", park as Parcelable)
            bundle.putBoolean("extra-boolean", enableSkip)
            val fragments = ParkSummaryFragment()
            fragments.arguments = bundle
            return fragments
        }
    }

    override fun getToolbarBackgroundColor(): Int = SkinResourcesUtils.getColor(R.color.theme)

    private lateinit var parkCode: String

    /**
     * Reads the lateinit parkCode, so a refresh before onViewCreated assigns it throws
     * UninitializedPropertyAccessException; the date is computed again on every refresh.
     */
    private val refresher: CollapsibleRefreshPage = object : CollapsibleRefreshPage() {
        override fun refreshData() {
            val date = DateUtils.daysAgoText(0)
            loader.querySummaryDetail(0, parkCode, date)
            summaryPresenter.queryIncome(parkCode, date)
            summaryPresenter.queryFlow(parkCode, date)
            summaryPresenter.querySaturation(parkCode, date)
        }
    }

    private val layoutProvider = object : SummaryView.SummaryViewImpl() {
        override fun getLayoutInflater(): LayoutInflater = this@ParkSummaryFragment.layoutInflater

        // Each hideLoading from the summary view calls refresher.refresh().
        override fun hideLoading() {
            refresher.refresh()
        }
    }
    /**
     * Both presenters are created with their view objects when the fragment is constructed, but
     * those views are bound to widgets only later in onViewCreated.
     */
    private val summaryPresenter: SummaryPresenter = SummaryPresenter.SummaryPresenterImpl(layoutProvider)

    private val actionPanel = SummaryDetailViewImpl()
    private val loader = SummaryDetailPresenter.SummaryDetailPresenterImpl(actionPanel)

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_summary_park, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must come from newInstance; the !! and the casts throw if they are missing
        // or hold other types.
        val isDirect = arguments!!["extra-boolean"] as Boolean
        val parkInfo = arguments!!["extra-data"] as User.ParkInfo
        // Set before any initViews call, so nothing bound below can see an unassigned park code.
        parkCode = parkInfo.code

        // UI
        setupToolbar(isDirect, parkInfo)
        // The "yesterday" button exists only with the DAILY_STAT permission and opens the daily
        // statistics for this park.
        if (MenuItem.DAILY_STAT.hasPermission()) {
            setRightButton(R.string.yesterday) {
                StatNavigator.INSTANCE.showDailyStat(context!!, parkCode, null, 0)
            }
        }
        setRightTextColor(Color.WHITE)

        // 初始化View
        refresher.initViews(view)
        actionPanel.initViews(view)
        layoutProvider.initViews(view)

        // Without the INCOME permission the header gets no click listener and enter_icon keeps the
        // visibility set in the layout.
        if (UserPreferences.INSTANCE.hasPermission(Permission.SingleParkPermission.INCOME)) {
            view.findViewById<View>(R.id.header_summary).let { headerSummary ->
                headerSummary.findViewById<View>(R.id.enter_icon).visibility = View.VISIBLE
                headerSummary.setOnClickListener {
                    SummaryRouter.instance.showRecentlyIncomeStat(context!!, parkCode)
                }
            }
        }
        // Each panel click handler below is registered only with its permission; otherwise no
        // handler is set for that item.
        if (UserPreferences.INSTANCE.hasPermission(Permission.SingleParkPermission.FLOW)) {
            actionPanel.setOnFlowClickListener {
                SummaryRouter.instance.showRecentlyFlowStat(context!!, parkCode)
            }
        }
        if (UserPreferences.INSTANCE.hasPermission(Permission.SingleParkPermission.EXCEPTION)) {
            actionPanel.setOnTrafficClickListener {
                RecordRouter.INSTANCE.openAbnormalRecords(context!!, parkCode, DateUtils.daysAgoText(0))
            }
        }
        if (UserPreferences.INSTANCE.hasPermission(Permission.SingleParkPermission.IN_PARK)) {
            actionPanel.setOnRatioClickListener {
                SummaryRouter.instance.showSaturationStat(context!!, parkCode)
            }
        }
    }

    private fun setupToolbar(isDirectFromLogin: Boolean, data: User.ParkInfo) {
        setTitle(data.name)
        // A back button that finishes the activity is added only when the screen was not opened
        // with the skip flag.
        if (!isDirectFromLogin) {
            setLeftButton(R.drawable.ic_toolbar_back_white) {
                activity?.finish()
            }
        }
    }

    override fun getTitleColor(): Int {
        return Color.WHITE
    }

    /**
     * Unsubscribes both presenters before super.onDestroyView().
     */
    override fun onDestroyView() {
        summaryPresenter.unsubscribe()
        loader.unsubscribe()
        super.onDestroyView()
    }

}
