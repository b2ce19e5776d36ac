/*
 * Shows the UserPhone passed in the intent extra, asks for the SMS read and receive permissions,
 * and starts code input once they are granted. PhoneVerifyCallback is the view object. When it
 * reports a sent code, it hands the phone to verifier.loadUserPhones. When it reports a verified
 * code, it opens the reset-password screen and passes a callback that finishes this activity.
 */
package com.dortatec.iop.user.verify

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import com.dortatec.iop.api.services.user.objects.UserPhone
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.user.UserNavigator
import com.dortatec.iop.user.verify.UserPhonePresenter.UserPhonePresenterImpl
import com.dortatec.iop.user.verify.UserPhoneView.UserPhoneViewImpl
import com.dortatec.iopcommon.R
import com.dortatec.permission.annotation.OnPermissionDenied
import com.dortatec.permission.annotation.OnPermissionGranted
import com.dortatec.permission.callback.RequestExecutor

class VerifyUserPhoneActivity : GeneralToolbarActivity() {
    /**
     * Property initializers run in declaration order, so presenter must be declared before
     * verifier, which receives it during construction.
     */
    private val presenter: UserPhoneView = PhoneVerifyCallback(this)

    private val verifier: UserPhonePresenterImpl = UserPhonePresenterImpl(presenter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val phone = intent?.getParcelableExtra<UserPhone>(EXTRA_DATA)
        // Without the extra the screen finishes before any layout is set; createIntent is what
        // supplies it.
        if (phone == null) {
            finish()
            return
        }

        setContentView(R.layout.activity_verify_user_phone)

        this.enableLeftBackAction()

        // This runs after setContentView, so decorView already holds the inflated layout.
        presenter.initViews(this.window.decorView)
        presenter.showUserPhone(phone)

        requestPermission(PERMISSIONS_SMS, *arrayOf(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS))
    }

    override fun onDestroy() {
        // This also runs when onCreate returned early or the permissions were never granted.
        presenter.releaseCodeInput()
        super.onDestroy()
    }

    @OnPermissionGranted(requestCode = PERMISSIONS_SMS)
    fun onSMSPermissionGranted() {
        // Code input is set up only from this grant handler for PERMISSIONS_SMS.
        presenter.initCodeInput()
    }

    @OnPermissionDenied(requestCode = PERMISSIONS_SMS)
    fun onSMSPermissionDenied() {
    }

    override fun onShowRationale(executor: RequestExecutor, requestCode: Int, permissions: Array<String>, forever: Boolean): Boolean {
        // Only non-permanent refusals of this request get the custom dialog; every other case goes
        // to the base handling.
        if (!forever && requestCode == PERMISSIONS_SMS) {
            // The dialog cannot be cancelled, so OK is the only way out, and it re-issues the
            // request.
            AlertDialog.Builder(this)
                    .setTitle(R.string.hey_permission_request_title)
                    .setMessage(R.string.msg_read_sms_permission_rationale)
                    .setPositiveButton(android.R.string.ok, RationaleClickListener(executor, requestCode, permissions))
                    .setCancelable(false)
                    .show()
            return true
        }
        return super.onShowRationale(executor, requestCode, permissions, forever)
    }

    /**
     * Keeps the pending request so the button can re-run it with the same code and permissions,
     * whichever button was pressed.
     */
    private class RationaleClickListener(
            private val executor: RequestExecutor,
            private val requestCode: Int,
            private val permissions: Array<String>) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            executor.execute(requestCode, *permissions)
        }
    }

    private class PhoneVerifyCallback(private val activity: VerifyUserPhoneActivity) : UserPhoneViewImpl() {
        override fun getActivity(): VerifyUserPhoneActivity {
            return this.activity
        }

        override fun onCodeSent(phone: String) {
            activity.verifier.loadUserPhones(phone)
        }

        override fun onVerified(phone: String, code: String, extra: String?) {
            // The phone, code and extra all go into the reset-password intent.
            activity.startActivityForOkResult(
                    UserNavigator.INSTANCE.openResetPassword(activity, phone, code, extra)
            ) {
                activity.finish()
            }
        }
    }

    companion object {
        /**
         * This request code links requestPermission to the annotated handlers and to
         * onShowRationale.
         */
        private const val PERMISSIONS_SMS = 2
        private const val EXTRA_DATA = "extra-data"

        /**
         * The phone is stored under EXTRA_DATA, the key onCreate reads back.
         */
        fun createIntent(context: Context, userPhone: UserPhone): Intent {
            return Intent(context, VerifyUserPhoneActivity::class.java)
                    .putExtra(EXTRA_DATA, userPhone)
        }
    }
}
