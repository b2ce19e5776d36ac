/*
 * Screen where a user still flagged as new replaces the initial password before reaching home. The
 * shared reset-password view collects the password and hands it to the presenter. On success the
 * presenter calls showSuccess, which shows a toast, opens home and closes this screen. The
 * presenter's subscriptions are dropped in onDestroy.
 */
package com.dortatec.iop.user.init

import android.os.Bundle
import com.dortatec.iop.base.ToastHelper
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.home.HomeRouter
import com.dortatec.iop.user.reset.ResetPasswordView
import com.dortatec.iopcommon.R

/**
 * 重置初始密码：a new user replaces the initial password before Home opens.
 */
class ResetInitialPasswordActivity : GeneralToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        setTitle(R.string.title_reset_initial_password)
        enableLeftBackAction()

        // initViews looks up its widgets under the window's decor view, so it has to run after
        // setContentView.
        passwordView.initViews(window.decorView)
        // getStringExtra returns null when the extra is absent, so setResetTip may receive null.
        passwordView.setResetTip(intent?.getStringExtra("extra-name"))
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }

    /**
     * This must be declared before presenter, whose initializer receives it.
     */
    private val passwordView: ResetPasswordView = object : ResetPasswordView.BaseResetPasswordView() {
        override fun getActivity() = this@ResetInitialPasswordActivity

        override fun onSubmit(password: String) {
            presenter.resetPassword(password)
        }

        override fun showSuccess(message: String) {
            ToastHelper.INSTANCE.showSuccess(message)
            // Home is started from here and this screen then finishes, so pressing back from home
            // does not return to the reset form.
            HomeRouter.instance.startHome(this@ResetInitialPasswordActivity)
            finish()
        }
    }

    private val presenter = ResetInitialPasswordPresenter.ResetInitialPasswordPresenterImpl(passwordView)
}
