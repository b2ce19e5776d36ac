/*
 * Edits a pass record passed under "extra-data". A plate list delegate and an edit view implement
 * callbacks that call into presenters, and the presenters report back into them. Changed plates or
 * times go to the authorization presenter only while the time range is valid. Saving goes through
 * the edit presenter, and the finished screen returns the updated record under the same key.
 * Property initialisers run in declaration order, so each presenter is created after the object it
 * is given, and onDestroy clears the plates and unsubscribes all three presenters.
 */
package com.dortatec.iop.manager.auth.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import com.dortatec.iop.api.services.auth.objects.AuthRecord
import com.dortatec.iop.base.ToastHelper
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.database.ParkStore
import com.dortatec.iop.manager.auth.AuthPresenter.AuthPresenterImpl
import com.dortatec.iop.manager.auth.ParkTagPresenter.ParkTagPresenterImpl
import com.dortatec.iop.manager.auth.PlateItem
import com.dortatec.iop.manager.auth.PlateListView.PlateListDelegate
import com.dortatec.iop.manager.auth.StringListEncoder
import com.dortatec.iop.manager.auth.edit.AuthEditContract.AuthEditPresenterImpl
import com.dortatec.iopcommon.R

/**
 * 月租卡编辑
 */
class EditAuthActivity : GeneralToolbarActivity() {

    /**
     * Set in onCreate from the park support check.
     */
    private var canEditPlate = false
    private lateinit var record: AuthRecord

    /**
     * editView and authPresenter are declared later but are read only inside these methods, which
     * run after construction.
     */
    private val plateSelector: PlateListDelegate = object : PlateListDelegate() {
        override fun getFragmentManager(): FragmentManager {
            return supportFragmentManager
        }

        // A single entered plate is authorized with its row index, the record's card and park
        // fields and the edit view's current times; with an invalid range nothing is sent.
        override fun onPlateEntered(number: String, index: Int) {
            if (editView.isTimeRangeValid) {
                authPresenter.authorize(
                        record.authModel,
                        number,
                        record.cardNo,
                        record.parkCode,
                        record.depotId,
                        record.cardType,
                        editView.startTime,
                        editView.endTime,
                        index)
            }
        }

        override fun onCountChanged(count: Int) {
            // A change in the plate count recalculates the shared space count.
            editView.updateSharedSpaceCount(count)
        }

        // While the end-time tip is visible, other errors are not shown, so only that tip appears.
        override fun showError(message: String?, errorCode: Int) {
            if (!editView.isEndTimeTipVisible) {
                super.showError(message, errorCode)
            }
        }
    }

    private val authPresenter: AuthPresenterImpl = AuthPresenterImpl(plateSelector)

    private var editView: AuthEditView.AbstractAuthEditView = object : AuthEditView.AbstractAuthEditView() {

        override fun getActivity(): BaseActivity = this@EditAuthActivity

        override fun getFragmentManager(): FragmentManager {
            return supportFragmentManager
        }

        override fun onRangeRestricted() {
            // When the time range is restricted, the mall card id and amount are sent to the edit
            // presenter for the record's park.
            editController.addMallCardAuth(record.mallCardId, record.cardAmount, record.parkCode)
        }

        // The shared space count is capped by the filled plates, e.g. three rows with one blank
        // allow at most two.
        override fun getMaxSharedSpaceCount(): Int = plateSelector.nonEmptyPlates.size

        fun applyTimeEditState(canEditTime: Boolean) {
            plateSelector.setEditable(canEditTime)
        }

        override fun onTimeChanged() {
            // A valid range with at least one filled plate re-authorizes the whole list without a
            // row index; with no filled plate nothing is sent.
            if (isTimeRangeValid && plateSelector.nonEmptyPlates.isNotEmpty()) {
                authPresenter.authorize(
                        record.authModel,
                        plateSelector.plates,
                        record.cardNo,
                        record.parkCode,
                        record.depotId,
                        record.cardType,
                        startTime,
                        endTime)
            }
        }

        override fun submit() {
            editController.saveAuthRecord(record, plateSelector.plateNumbers)
        }

        override fun setTimeEditable(couponAuth: Boolean) {
            // The plate rows are rebuilt from the record's plate numbers before editability is
            // applied.
            plateSelector.setPlates(record.vplNumbers.map { PlateItem(it) })
            // Plates and time editing are both turned off for a coupon pass.
            plateSelector.setAuthorizing(!couponAuth)
            applyTimeEditState(!couponAuth)
        }

        override fun isSubmitBlocked(): Boolean {
            val hasEmpty = plateSelector.hasEmptyPlate()
            if (hasEmpty) {
                ToastHelper.INSTANCE.showWarning(R.string.validate_please_input_vehicle)
            }
            // Submission is blocked if any row is blank, with a warning, or if a row carries a
            // hint (a message or the duplicate flag).
            return hasEmpty || !plateSelector.hasNoHint()
        }

        override fun clearForm() {
            ToastHelper.INSTANCE.showSuccess(R.string.msg_edit_success)

            // The plate numbers are JSON-encoded with StringListEncoder into vplNumber. The record
            // from buildRecord is returned under "extra-data", the key the detail screen's result
            // handler reads.
            buildRecord(record).vplNumber = StringListEncoder.INSTANCE.toJson(plateSelector.plateNumbers)
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("extra-data", buildRecord(record))
            })
            finish()
        }
    }

    /**
     * Built after editView, since an earlier initialiser would pass a null view.
     */
    private val editController = AuthEditPresenterImpl(editView)

    private val vehicleInfoPresenter = ParkTagPresenterImpl(editView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_edit)
        enableLeftBackAction()
        setTitle(R.string.title_edit_auth)

        // The record is set before any other step, as every later call reads it.
        intent.getParcelableExtra<AuthRecord>("extra-data").let {
            record = it
        }

        canEditPlate = ParkStore.instance.isParkSupported(record.parkCode)

        // Both views are initialised before the park tags load and before bindRecord fills them
        // with the record.
        editView.initViews(window.decorView)
        vehicleInfoPresenter.loadParkTags(record.parkCode)
        plateSelector.initViews(window.decorView)
        editView.bindRecord(record)
    }

    override fun onDestroy() {
        // Plates are cleared before the presenters unsubscribe.
        plateSelector.clearPlates()

        authPresenter.unsubscribe()

        editController.unsubscribe()

        vehicleInfoPresenter.unsubscribe()

        super.onDestroy()
    }
}
