/*
 * Hosts the mall screen: a toolbar selector of parks, a search action and the record lists. The
 * presenter loads park info, and the view passes it to showParkList, which picks a default park on
 * the first load and afterwards only updates the options. Choosing a park sets the title and posts
 * a sticky ParkCodeHolder, which the list fragments read; that sticky event is removed on destroy.
 * A MallChangedEvent reloads the park info on the main thread.
 */
package com.dortatec.iop.manager.mall.list

import android.os.Bundle
import android.support.v4.app.FragmentManager
import com.dortatec.iop.api.services.mall.objects.MallPark
import com.dortatec.iop.base.activity.SelectionToolbarActivity
import com.dortatec.iop.manager.MgtRouter
import com.dortatec.iop.manager.mall.MallChangedEvent
import com.dortatec.iop.support.CrashReporter
import com.dortatec.iopcommon.R
import com.githang.android.snippet.adapter.ItemCreator
import com.githang.android.snippet.adapter.SnippetAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MallActivity : SelectionToolbarActivity<MallPark>() {

    // Disables the options of parks that can not be rented.
    class OptionAdapter(optionAll: List<MallPark>, optionItemCreator: ItemCreator<MallPark, SnippetAdapter.SnippetItemHolder>,
                        options: List<MallPark>, itemCreator: ItemCreator<MallPark, SnippetAdapter.SnippetItemHolder>)
        : SnippetAdapter<MallPark, SnippetAdapter.SnippetItemHolder>(options, itemCreator) {
        override fun isEnabled(position: Int): Boolean = getItem(position).isRentable
    }

    private val selectionView: MallRecordListView.MallRecordListViewImpl = object : MallRecordListView.MallRecordListViewImpl() {

        override fun showRecords(list: List<MallPark>) {
            showParkList(list)
        }

        override val fragmentManager: FragmentManager = supportFragmentManager
    }
    private val presenter = MallRecordLoadPresenter.MallRecordLoadPresenterImpl(selectionView)

    override fun onOptionSelected(option: MallPark, index: Int) {
        onParkSelected(option, index)
    }

    override fun onSelectionItemClick(option: MallPark, index: Int) {
        handleItemClick(option, index)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_mall_list)
        enableLeftBackAction()
        setRightIconAction(R.drawable.ic_search) {
            showApplySearch()
        }
        selectionView.initViews(window.decorView)
        presenter.loadParkInfo()

        // 属于后台粘性事件。
        EventBus.getDefault().register(this)
    }

    private fun showApplySearch() {
        // Does nothing until a park has been selected.
        selectedOption?.let {
            MgtRouter.instance.showApplySearch(this, it.parkCode)
        }
    }

    private fun showParkList(parks: List<MallPark>) {
        // Only the first load chooses a default; later loads, such as after a MallChangedEvent,
        // keep the current selection and refresh the options.
        if (selectedOption == null) {
            val index = findDefaultIndex(parks)
            // A negative index means no park is rentable, and findDefaultIndex has already
            // finished the activity.
            if (index >= 0) {
                setOptions(parks, index, ParkChooseAdapter(this))
            }
        } else {
            updateOptions(parks)
        }
    }

    /**
     * Example: with parks [A (waitReview 0, rentable), B (waitReview 2)] the result is 1 and the
     * second tab is shown, even if B is not rentable; if no park has waiting reviews, the first
     * rentable park is chosen.
     */
    private fun findDefaultIndex(parks: List<MallPark>): Int {
        // 只有待复查
        parks.indexOfFirst { it.waitReview > 0 }.also {
            if (it >= 0) {
                selectionView.selectSecondTab()
                return it
            }
        }
        // 至少有一个可申请
        parks.indexOfFirst { it.isRentable }.let {
            // With no rentable park the activity closes and -1 is returned, which selects nothing.
            if (it < 0) {
                CrashReporter.instance.reportException(IllegalArgumentException("\u6ca1\u6709\u53ef\u79df\u505c\u8f66\u573a"))
                finish()
            }
            return it
        }
    }

    override fun createAdapter(options: List<MallPark>, itemCreator: ItemCreator<MallPark, SnippetAdapter.SnippetItemHolder>): SnippetAdapter<MallPark, SnippetAdapter.SnippetItemHolder> = OptionAdapter(options, itemCreator, options, itemCreator)

    protected fun handleItemClick(option: MallPark, index: Int) {
        // Clicks on parks that are not rentable are ignored; only rentable parks reach the default
        // selection handling.
        if (option.isRentable) {
            super.onSelectionItemClick(option, index)
        }
    }

    protected fun onParkSelected(selected: MallPark, index: Int) {
        setTitle(selected.transientKey.orEmpty())
        // Posted as sticky so that fragments registering later still get the current park code
        // when they register.
        EventBus.getDefault().postSticky(ParkCodeHolder(selected.parkCode))
    }

    override fun onDestroy() {
        EventBus.getDefault().run {
            unregister(this@MallActivity)
            // Removing it keeps a later screen from receiving this park code as a stale sticky
            // event.
            removeStickyEvent(ParkCodeHolder::class.java)
        }
        presenter.unsubscribe()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MallChangedEvent) {
        presenter.loadParkInfo()
    }
}
