/*
 * Recharge screen for an old-model authorization record passed in under "extra-data". The record
 * is held in a lateinit field set in onCreate, and every callback method reads from it. When the
 * end time changes, the payment presenter authorizes with the OLD model. Submitting sends the
 * recharge to a dedicated presenter along with whether ParkStore supports the record's park. When
 * the recharge finishes, the record is updated and returned with RESULT_OK.
 */
package com.dortatec.iop.manager.auth.recharge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dortatec.iop.api.services.auth.objects.AuthRecord
import com.dortatec.iop.base.ToastHelper
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.database.ParkStore
import com.dortatec.iop.manager.auth.BaseAuthPresenter
import com.dortatec.iop.manager.auth.AuthView
import com.dortatec.iopcommon.R

class OldAuthRechargeActivity : GeneralToolbarActivity() {

    /**
     * Accessing this before onCreate assigns it throws UninitializedPropertyAccessException, so no
     * callback may run earlier.
     */
    private lateinit var record: AuthRecord
    private val callback = object : RechargeView2.AbstractRechargeView() {
        override fun getActivity(): BaseActivity {
            return this@OldAuthRechargeActivity
        }

        // ParkStore support for the park is checked at submit time, not cached when the screen
        // opens.
        override fun submitRecharge(number: Int, endTime: String, paymentAmount: String) {
            rechargePresenter.rechargeOldAuth(record.depotId, record.authId, record.parkCode, number, endTime,
                    paymentAmount, ParkStore.instance.isParkSupported(record.parkCode))
        }

        override fun onEndTimeChanged() {
            // validBeginTime!! throws if the record has no begin time; here cardType fills the
            // position where the new-model screen passes cardId.
            val plates = TextUtils.join(",", record.vplNumbers)
            paymentPresenter.authorize(AuthRecord.AuthModel.OLD, plates, record.cardNo, record.parkCode, record.depotId,
                    record.cardType, record.validBeginTime!!, endTime, -1)
        }

        override fun finishRecharge() {
            ToastHelper.INSTANCE.showSuccess(R.string.recharge_success)
            // Mutates the same record object that is then returned, so the caller sees the
            // recharged values.
            applyRechargeToRecord(record)
            val intent = Intent().putExtra("extra-data", record)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private val rechargePresenter: OldAuthRechargePresenter = OldAuthRechargePresenter.OldAuthRechargePresenterImpl(callback)

    private val paymentPresenter: BaseAuthPresenter<AuthView> = BaseAuthPresenter.Impl(callback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede initViews and showRecord, which render this record.
        record = intent.getParcelableExtra("extra-data")
        setContentView(R.layout.activity_recharge_old)
        setTitle(R.string.title_recharge)
        enableLeftBackAction()

        callback.initViews(window.decorView)
        callback.showRecord(record)
    }

    override fun onDestroy() {
        rechargePresenter.unsubscribe()
        paymentPresenter.unsubscribe()
        super.onDestroy()
    }
}
