/*
 * The last step of a password reset. It reads the phone, code and name from the intent, shows the
 * name as a tip, and sends the new password with the phone and code. On success it shows a toast,
 * sets RESULT_OK and finishes.
 */
package com.dortatec.iop.user.reset

import android.app.Activity
import android.os.Bundle
import com.dortatec.iop.base.ToastHelper
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iopcommon.R

class ResetPasswordActivity : GeneralToolbarActivity() {

    private lateinit var phone: String
    private lateinit var code: String
    private var name: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent ?: return

        phone = data.getStringExtra("extra-phone") ?: return
        code = data.getStringExtra("extra-data") ?: return
        name = data.getStringExtra("extra-name") ?: return

        setContentView(R.layout.activity_reset_password)

        setTitle(R.string.msg_reset_password)
        enableLeftBackAction()

        presenter.initViews(window.decorView)
        presenter.setResetTip(name)
    }


    /**
     * This view object is declared above resetter, so it exists when resetter is built with it.
     * Its own use of resetter happens only at submit time.
     */
    private val presenter: ResetPasswordView = object : ResetPasswordView.BaseResetPasswordView() {
        override fun getActivity() = this@ResetPasswordActivity

        override fun onSubmit(password: String) {
            resetter.resetPassword(phone, password, code)
        }

        override fun showSuccess(message: String) {
            ToastHelper.INSTANCE.showSuccess(message)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private val resetter = ResetPasswordPresenter.ResetPasswordPresenterImpl(presenter)
}
