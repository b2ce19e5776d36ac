/*
 * Offers two ways of adding a pass, each backed by a fragment in one shared container, so
 * switching options only shows one fragment and hides the other. On creation both fragments get
 * the launch extras, the option list is built from a string array, and the presenter loads card
 * configurations for the park code. The presenter reports through listListener, which caches the
 * list and, while the second option is selected, shows the auth fragment and posts the list as a
 * sticky EventBus event.
 */
package com.dortatec.iop.manager.auth.add

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.dortatec.iop.api.services.auth.objects.CardConfig
import com.dortatec.iop.base.ToastHelper
import com.dortatec.iop.base.activity.SelectionItemCreator
import com.dortatec.iop.base.activity.SelectionToolbarActivity
import com.dortatec.iop.database.ParkStore
import com.dortatec.iop.manager.auth.add.AuthAddPresenter.AuthAddPresenterImpl
import com.dortatec.iopcommon.R
import org.greenrobot.eventbus.EventBus

class NextAuthMainActivity : SelectionToolbarActivity<String>() {

    companion object

    private val authFragment = NewModeAuthFragment()
    private val infoFragment = OldAuthAddFragment()
    /**
     * Last card list the presenter reported, null until the first report; it lets the second
     * option be reselected without reloading.
     */
    private var cardConfigList: List<CardConfig>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_auth_next_step)
        enableLeftBackAction()
        // With no intent the screen stays empty: no fragments, options or load.
        if (intent == null) {
            return
        } else {
            authFragment.arguments = intent.extras
            infoFragment.arguments = intent.extras

            // Both fragments share the container; visibility is switched later
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, authFragment)
                    .add(R.id.fragment_container, infoFragment)
                    .commitNow()
        }

        val parkCode = intent.getStringExtra("extra-park-code")
        val options = resources.getStringArray(R.array.long_auth_selection).toMutableList()
        // For a supported park the array's second entry is dropped, so [a, b, c] becomes [a, c]
        // and index 1 in selectOption then means c.
        if (ParkStore.instance.isParkSupported(parkCode)) {
            options.removeAt(1)
        }

        setOptions(options, 0, SelectionItemCreator(this))
        presenter.loadAuth(parkCode)
    }

    override fun onOptionSelected(option: String, index: Int) {
        selectOption(option, index)
    }

    protected fun selectOption(option: String, index: Int) {
        title = option
        when (index) {
            0 -> showOnlyFragment(infoFragment)
            // Before the first load this does nothing; showAuthTags acts on the load when it
            // arrives if selectedIndex is then 1.
            1 -> cardConfigList?.let(listListener::showAuthTags)
        }
    }

    private fun showOnlyFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        val existingFragments = supportFragmentManager.fragments
        // Only the fragment identical by reference is shown; every other fragment in the manager
        // is hidden.
        for (existing in existingFragments) {
            if (existing === fragment) {
                transaction.show(existing)
            } else {
                transaction.hide(existing)
            }
        }
        transaction.commit()
    }

    override fun onDestroy() {
        // EventBus keys sticky events by exact class, so this clears the card list posted by
        // showAuthTags when that list is an ArrayList.
        EventBus.getDefault().removeStickyEvent(ArrayList::class.java)
        presenter.unsubscribe()
        super.onDestroy()
    }

    private val listListener = object : AuthTagsView {
        override fun initViews(view: View) {
        }

        override fun showAuthTags(appCardList: List<CardConfig>?) {
            cardConfigList = appCardList
            // The list is cached first, so a load that finishes while option 0 is shown is kept
            // for a later switch.
            if (selectedIndex != 1) return

            if (appCardList.isNullOrEmpty()) {
                ToastHelper.INSTANCE.showWarning(R.string.tips_new_authorize_card_type_empty)
                selectOption(0)
            } else {
                showOnlyFragment(authFragment)
                // Posted sticky, so a subscriber that registers after this call still receives the
                // list.
                EventBus.getDefault().postSticky(appCardList)
            }
        }
    }
    /**
     * Declared after listListener because property initialisers run in order; placed earlier it
     * would receive a null listener.
     */
    private val presenter = AuthAddPresenterImpl(listListener)
}
