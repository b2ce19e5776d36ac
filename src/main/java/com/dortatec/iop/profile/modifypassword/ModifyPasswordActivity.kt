/*
 * Runs the password-change screen. An anonymous view object owns the widgets and passes old and
 * new passwords to the presenter. The presenter reports back through showSuccess, which ends the
 * screen.
 */
package com.dortatec.iop.profile.modifypassword

import android.os.Bundle
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iopcommon.R

class ModifyPasswordActivity : GeneralToolbarActivity() {

    private val view: ModifyPasswordView = object : ModifyPasswordView.ModifyPasswordViewImpl() {

        // RESULT_OK is set before finish so the caller gets a success result, and the success
        // screen is opened in its place.
        override fun showSuccess(message: String) {
            setResult(RESULT_OK)
            startActivity(ModifySuccessActivity::class.java)
            finish()
        }

        override fun getActivity(): ModifyPasswordActivity {
            return this@ModifyPasswordActivity
        }

        override fun changePassword(oldPassword: String, newPassword: String) {
            presenter.changePassword(oldPassword, newPassword)
        }
    }

    /**
     * Declared after view so the constructor receives a built view. The view only reaches
     * presenter inside its methods, which run after both fields exist.
     */
    private val presenter: ModifyPasswordPresenter.ModifyPasswordPresenterImpl = ModifyPasswordPresenter.ModifyPasswordPresenterImpl(view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_password)
        setTitle(R.string.title_modify_password)
        enableLeftBackAction()
        view.initViews(window.decorView)
    }
}
