/*
 * Activity that edits the owner name, mobile, address and email of an ApplyRecord taken from the
 * intent. onCreate fills four fields from the record, and the submit button sends their text in a
 * ModifyApplyRequest, subscribed on the IO scheduler and observed on the main thread. On success
 * the record is updated in place, a MallChangedEvent is posted and the record is set as the
 * activity result before the activity finishes. onDestroy unsubscribes the stored request.
 */
package com.dortatec.iop.manager.mall.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.dortatec.iop.api.ServiceProvider
import com.dortatec.iop.api.response.Response
import com.dortatec.iop.api.services.mall.MallService
import com.dortatec.iop.api.services.mall.objects.ApplyRecord
import com.dortatec.iop.api.services.mall.request.ModifyApplyRequest
import com.dortatec.iop.base.ToastHelper
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.network.ResponseHandler
import com.dortatec.iop.manager.mall.MallChangedEvent
import com.dortatec.iopcommon.R
import org.greenrobot.eventbus.EventBus
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Edits the applicant's details of a card application; the edited record goes back under
 * "extra-data".
 */
class EditApplyInfoActivity : GeneralToolbarActivity() {

    private lateinit var record: ApplyRecord
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no record in the intent, the activity finishes before any layout is set. Returning
        // here keeps the later lines from reading the uninitialised lateinit record.
        record = intent.getParcelableExtra("extra-data") ?: return finish()
        setContentView(R.layout.activity_edit_apply_info)
        setTitle(R.string.title_edit_apply_info)
        enableLeftBackAction()
        val ownerName = findViewById<EditText>(R.id.owner_name)
        val phone = findViewById<EditText>(R.id.phone)
        val address = findViewById<EditText>(R.id.address)
        val email = findViewById<EditText>(R.id.email)
        ownerName.setText(record.ownerName)
        phone.setText(record.mobile)
        address.setText(record.address)
        email.setText(record.email)
        findViewById<android.view.View>(R.id.submit).setOnClickListener {
            // The text is read at click time, so the latest edits are sent.
            submit(ownerName.text.toString(), phone.text.toString(), address.text.toString(), email.text.toString())
        }
    }

    private fun submit(ownerName: String, mobile: String, address: String, email: String) {
        // Only the id comes from the record; every other field holds the typed value.
        val request = ModifyApplyRequest().setId(record.id).setOwnerName(ownerName).setMobile(mobile)
                .setAddress(address).setEmail(email)
        // Each submit overwrites the stored subscription, so onDestroy cancels only the latest
        // one.
        subscription = ServiceProvider.instance.create(MallService::class.java)
                .modifyApply(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseHandler<Response>() {
                    override fun onStart() {
                        super.onStart()
                        showLoading(R.string.submitting)
                        showLoading()
                    }

                    override fun onSuccess(response: Response) {
                        // The record's fields change only once the server has accepted the
                        // request, so a failed request leaves both the record and the result
                        // unchanged.
                        record.ownerName = ownerName
                        record.mobile = mobile
                        record.address = address
                        record.email = email
                        EventBus.getDefault().post(MallChangedEvent.INSTANCE)
                        ToastHelper.INSTANCE.showSuccess(R.string.msg_apply_info_saved)
                        // The updated record is returned under the same key it arrived with.
                        setResult(Activity.RESULT_OK, Intent().putExtra("extra-data", record))
                        finish()
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        dismissLoading()
                    }
                })
    }

    override fun onDestroy() {
        // Unsubscribing stops rx from delivering later callbacks to this destroyed activity.
        subscription?.unsubscribe()
        super.onDestroy()
    }
}
