/*
 * Hosts the authorization list screen: three tabs of AuthListFragment, one per query type, plus a
 * park selector and a header with an add button. When a park is chosen, its code goes out as a
 * sticky AuthParkEvent that every tab picks up, and it is also passed to a presenter that drives
 * the header. The header's add button opens the creation screen, and the search icon opens search,
 * both with the header checkbox state. onDestroy clears the sticky event so the selected park does
 * not outlive this screen.
 */
package com.dortatec.iop.manager.auth.list

import android.os.Bundle
import android.support.v4.app.Fragment
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.manager.MgtRouter
import com.dortatec.iop.record.traffic.TabPagerBinder
import com.dortatec.iopcommon.R
import org.greenrobot.eventbus.EventBus

class AuthListActivity : ParkSelectionActivity() {

    /**
     * Header binder whose add button opens the creation screen with the title checkbox value; the
     * `!!` throws if bindTitleCheckBox returns null at tap time.
     */
    private val addAuthAction = object : AuthListHeaderBinder() {
        override fun onAddAuthClick() {
            val intent = MgtRouter.instance.buildAuthMainIntent(this@AuthListActivity, bindTitleCheckBox()!!)
            this@AuthListActivity.startActivityForOkResult(intent) {}
        }
    }

    /**
     * Built at field initialisation, so it can only reference fields declared above it, such as
     * addAuthAction.
     */
    private val selectionHelper = AuthParkContract.AuthParkPresenterImpl(addAuthAction)

    /**
     * Option picks go through onParkSelected so they post the event and load the park like any
     * other selection.
     */
    override fun onOptionSelected(option: User.ParkInfo, index: Int) {
        onParkSelected(option, index)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_list)
        enableLeftBackAction()
        setRightIconAction(R.drawable.ic_search) {
            MgtRouter.instance.showSearchAuth(this, bindTitleCheckBox()!!)
        }
        // Query types "", "1" and "0"; the fragments go to setupTabs with R.array.auth_type, so
        // keep this order in step with that array.
        fragments = listOf(
                AuthListFragment.newInstance(""),
                AuthListFragment.newInstance("1"),
                AuthListFragment.newInstance("0"))
        TabPagerBinder.INSTANCE.setupTabs(this, fragments!!, R.array.auth_type)

        addAuthAction.initViews(window.decorView)
        initSelectionOptions("select_all")
    }

    override fun onParkSelected(selected: User.ParkInfo, index: Int) {
        super.onParkSelected(selected, index)
        // Sticky, so list fragments created later still receive the selected park
        EventBus.getDefault().postSticky(AuthParkEvent(selected.code))
        selectionHelper.loadPark(selected.code)
    }

    private var fragments: List<Fragment>? = null

    override fun onDestroy() {
        // Without this, a later AuthListActivity's fragments would receive this park as soon as
        // they register.
        EventBus.getDefault().removeStickyEvent(AuthParkEvent::class.java)
        selectionHelper.unsubscribe()
        super.onDestroy()
    }
}
