/*
 * Recharge screen for a new-model authorization record that arrives in the intent under
 * "extra-data". One callback object is the view for two presenters. Each change of the recharge
 * number asks the recharge presenter for a new end time. That end time goes to the payment
 * presenter's authorize call. On success, the record's end time is updated and the record is
 * returned to the caller with RESULT_OK.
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
import com.dortatec.iop.manager.auth.BaseAuthPresenter
import com.dortatec.iop.manager.auth.AuthView
import com.dortatec.iopcommon.R

class NewAuthRechargeActivity : GeneralToolbarActivity() {

    /**
     * Shared view for both presenters; it is declared before them so they receive it already
     * initialised.
     */
    private val callback = object : RechargeView.AbstractRechargeView() {
        override fun getActivity(): BaseActivity {
            return this@NewAuthRechargeActivity;
        }

        override fun submitRecharge(number: Int) {
            rechargePresenter.rechargeAuth(number)
        }

        // The computed end time comes back through onEndTimeUpdated.
        override fun onNumberChanged(number: Int) {
            rechargePresenter.queryEndTime(number)
        }

        override fun onEndTimeUpdated(endTime: String) {
            // Plates are joined with commas, e.g. ["A1","B2"] becomes "A1,B2"; the depot argument
            // is null for the NEW model.
            val plates = TextUtils.join(",", plateList)
            paymentPresenter.authorize(AuthRecord.AuthModel.NEW, plates, cardNo, parkCode, null, cardId, validBeginTime, endTime, -1)
        }

        override fun onRechargeSuccess() {
            ToastHelper.INSTANCE.showSuccess(R.string.toast_recharge_success)
            // The record is changed in place by apply, then the same object is sent back under
            // "extra-data".
            val record = authRecord.apply {
                validEndTime = formatEndTime()
            }
            val intent = Intent()
            intent.putExtra("extra-data", record)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private val rechargePresenter: RechargePresenter = RechargePresenter.RechargePresenterImpl(callback)

    private val paymentPresenter: BaseAuthPresenter<AuthView> = BaseAuthPresenter.Impl(callback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_new)
        setTitle(R.string.title_recharge)
        enableLeftBackAction()

        callback.initViews(window.decorView)

        // Runs after initViews so bindAuthRecord has views to fill.
        intent?.let { intent ->
            val record = intent.getParcelableExtra<AuthRecord>("extra-data")
            callback.bindAuthRecord(record)
        }

    }

    override fun onDestroy() {
        // Both presenters share the callback, so both are unsubscribed before the activity goes
        // away.
        rechargePresenter.unsubscribe()
        paymentPresenter.unsubscribe()
        super.onDestroy()
    }
}
