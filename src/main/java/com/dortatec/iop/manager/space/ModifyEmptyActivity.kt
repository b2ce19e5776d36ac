/*
 * Lets the user pick a park and submit its actual number of empty spaces. UI events go from
 * viewCallback to the presenter, and the presenter reports results back. bindPark is the one place
 * that shows the park name, asks for that park's spaces and stores `park` for the later submit.
 * After a successful submit, the park is saved under "modify_empty", so the next launch picks it
 * again from the stored park list.
 */
package com.dortatec.iop.manager.space

import android.os.Bundle
import com.dortatec.iop.api.services.user.objects.User.ParkInfo
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.database.OrmDatabase
import com.dortatec.iop.database.ParkStore
import com.dortatec.iop.home.HomeRouter
import com.dortatec.iop.widgets.TipDialog
import com.dortatec.iopcommon.R

class ModifyEmptyActivity: GeneralToolbarActivity() {

    /**
     * Assigned by bindPark in onCreate. Until then, reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var park: ParkInfo

    /**
     * Declared before presenter because presenter's initializer reads viewCallback. Property
     * initializers run in declaration order, so swapping them would pass null.
     */
    private val viewCallback = object : SpaceView.SpaceViewImpl() {
        override fun getActivity(): BaseActivity = this@ModifyEmptyActivity

        override fun submitActualSpace(value: Int) {
            presenter.submitActualEmpty(park.code, value)
        }

        override fun onChooseParkClick() {
            val intent = HomeRouter.instance.chooseParkIntent(this@ModifyEmptyActivity, false)
            // Only a returned ParkInfo rebinds the screen. A result without the extra keeps the
            // current park.
            startActivityForOkResult(intent) { data ->
                data?.getParcelableExtra<ParkInfo>("extra-data")?.let {
                    bindPark(it)
                }
            }
        }

        override fun onSubmitSuccess() {
            tipDialog.show()
            ParkStore.instance.savePreference("modify_empty", park)
        }
    }

    private val presenter: SpacePresenter = SpacePresenter.SpacePresenterImpl(viewCallback)

    /**
     * Lazy, so the dialog is built only on the first successful submit. It can't be cancelled, and
     * its confirm closes the activity.
     */
    private val tipDialog: TipDialog by lazy {
        TipDialog.Builder(this).run {
            setOnConfirm {
                finish()
            }
            setMessageRes(R.string.title_msg_update_empty)
            setCancelable(false)
            create()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_empty)
        setTitle(R.string.title_update_empty)
        enableLeftBackAction()

        viewCallback.initViews(window.decorView)

        val parkList = OrmDatabase.instance.queryAll(ParkInfo::class.java)
        val selectPark = ParkStore.instance.findPark("modify_empty", parkList)
        bindPark(selectPark)
        // Choosing is enabled only when more than one park is stored, because with a single park
        // there is nothing to switch to.
        viewCallback.setChooseEnabled(parkList.size > 1)
    }

    private fun bindPark(selected: ParkInfo) {
        viewCallback.setParkName(selected.name)
        presenter.loadParkSpaces(selected.code)
        this.park = selected
    }

    override fun onDestroy() {
        // The presenter's work is released before the activity is torn down, so callbacks stop
        // reaching a destroyed screen.
        presenter.unsubscribe()
        super.onDestroy()
    }
}
