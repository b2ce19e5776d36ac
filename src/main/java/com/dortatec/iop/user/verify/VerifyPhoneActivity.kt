/*
 * Verifies a phone number by SMS code. The mode passed in the intent decides whether the number is
 * being bound or changed, or whether this is a forgotten-password check. The view callback
 * forwards requests to the presenter and handles the results. A verified forgotten password opens
 * the reset screen, and a sent code returns the phone to the caller. SMS permissions are requested
 * under request code 2, and only a grant turns on the code input handling.
 */
package com.dortatec.iop.user.verify

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.user.UserNavigator
import com.dortatec.iopcommon.R
import com.dortatec.permission.annotation.OnPermissionDenied
import com.dortatec.permission.annotation.OnPermissionGranted
import com.dortatec.permission.annotation.OnNeverAskAgain
import com.dortatec.permission.callback.RequestExecutor

/**
 * 验证手机号界面
 */
class VerifyPhoneActivity : GeneralToolbarActivity() {

    companion object {
        fun newIntentForBindPhone(context: Context): Intent {
            return Intent(context, VerifyPhoneActivity::class.java)
                    .putExtra("extra-data", VerifyMode.BIND_OR_CHANGED_PHONE)
        }

        fun newIntentForForgetPassword(context: Context): Intent {
            return Intent(context, VerifyPhoneActivity::class.java)
                    .putExtra("extra-data", VerifyMode.FORGET_PASSWORD)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or null extra finishes the screen. An extra of another type makes the cast
        // throw.
        val initialVerifyMode = intent?.getSerializableExtra("extra-data") as VerifyMode? ?: let {
            finish()
            return
        }
        setContentView(R.layout.activity_forget_password)

        enableLeftBackAction()

        phoneCallback.initViews(window.decorView)
        phoneCallback.applyVerifyMode(initialVerifyMode)

        // Code 2 ties this request to the annotated handlers below and to onShowRationale.
        requestPermission(2, *arrayOf(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS))
    }

    override fun onDestroy() {
        // Releases the code input before the base teardown runs.
        phoneCallback.releaseCodeInput()
        super.onDestroy()
    }

    private inner class PhoneVerifyCallback : VerifyView.VerifyViewImpl() {
        override fun getActivity() = this@VerifyPhoneActivity

        override fun onVerifyStarted(phone: String, verifyMode: VerifyMode) {
            phonePresenter.requestVerifyCode(phone, verifyMode)
        }

        override fun onPhoneBound(phone: String, code: String) {
            phonePresenter.bindPhone(phone, code)
        }

        override fun onForgetPasswordVerified(phone: String, code: String, name: String?) {
            // 进入重置密码界面
            startActivityForOkResult(UserNavigator.INSTANCE.openResetPassword(this@VerifyPhoneActivity, phone, code, name)) {
                finish()
            }
        }

        override fun onCodeSent(phone: String) {
            super.onCodeSent(phone)
            // Returns the phone to the caller under "extra-data" with RESULT_OK.
            setResult(Activity.RESULT_OK, Intent().putExtra("extra-data", phone))
            finish()
        }
    }

    private val phoneCallback: VerifyView = PhoneVerifyCallback()
    /**
     * phoneCallback must be declared first because the presenter takes it in its constructor.
     */
    private val phonePresenter = VerifyPresenter.VerifyPresenterImpl(phoneCallback)

    // region: SMS permission

    @OnPermissionGranted(requestCode = 2)
    fun onSMSPermissionGranted() {
        phoneCallback.initCodeInput()
    }

    @OnPermissionDenied(requestCode = 2)
    @OnNeverAskAgain(requestCode = 2)
    fun onSMSPermissionDenied() {
        // 拒绝读取短信，不做任何处理。
    }

    override fun onShowRationale(executor: RequestExecutor, requestCode: Int, permissions: Array<out String>, fromSystem: Boolean): Boolean {
        // Only requests with code 2 that did not come from the system get the custom dialog; all
        // others go to the base handler.
        if (!fromSystem && requestCode == 2) {
            val listener = DialogInterface.OnClickListener { _, _ ->
                executor.execute(requestCode, *permissions)
            }
            // The dialog cannot be cancelled, so OK is the only way out, and it runs the request
            // again through the executor.
            AlertDialog.Builder(this)
                    .setTitle(R.string.hey_permission_request_title)
                    .setMessage(R.string.msg_read_sms_permission_rationale)
                    .setPositiveButton(android.R.string.ok, listener)
                    .setCancelable(false)
                    .show()
            // Returning true tells the caller the rationale has been handled here.
            return true
        }
        return super.onShowRationale(executor, requestCode, permissions, fromSystem)
    }
    // endregion

}
