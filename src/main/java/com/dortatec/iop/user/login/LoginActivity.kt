package com.dortatec.iop.user.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.IopApplication
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.home.HomeRouter
import com.dortatec.iop.user.ProtocolActivity
import com.dortatec.iop.user.UserNavigator
import com.dortatec.iopcommon.R

/**
 * 登录界面
 */
class LoginActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }

        /**
         * The session has ended (401): login opens as a new task, over nothing else.
         */
        fun openLogin() {
            val context: Context = IopApplication.GLOBAL
            // The application context has no task of its own, so NEW_TASK is required. CLEAR_TASK,
            // which only works together with NEW_TASK, removes every screen of the old session, so
            // Back cannot return to them.
            context.startActivity(Intent(context, LoginActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Views are looked up in the decor view, so this comes after setContentView.
        loginView.initViews(window.decorView)
    }

    override fun onDestroy() {
        // Cancels a login or phone lookup still running, so no callback reaches this destroyed
        // activity.
        presenter.unsubscribe()
        super.onDestroy()
    }

    /**
     * This must be declared before presenter, whose initializer receives it.
     */
    private val loginView: LoginView = object : LoginView.BaseLoginView() {
        override fun getActivity() = this@LoginActivity

        override fun login(loginName: String, password: String) {
            presenter.login(loginName, password)
        }

        override fun openResetPassword(loginName: String) {
            // The reset starts with a server lookup of the account's phone, not with a new screen.
            presenter.findUserPhone(loginName)
        }

        override fun onLoginSuccess(userInfo: User) {
            // The base class handles routing; this override only decides whether login closes.
            super.onLoginSuccess(userInfo)
            // Login stays only under the terms screen; once routed on it is done.
            if (userInfo.consentAgree == 1) {
                finish()
            }
        }

        override fun showUserInfo(userInfo: User) {
            // The terms have not been agreed to yet: agreeing goes on as a login does.
            val intent = Intent(this@LoginActivity, ProtocolActivity::class.java)
                    .putExtra(ProtocolActivity.KEY_USER_ID, userInfo.id)
            startActivityForOkResult(intent) {
                // A new user must replace the initial password before Home. Login closes in either
                // case.
                if (userInfo.isNewUser) {
                    UserNavigator.INSTANCE.openResetInitialPassword(this@LoginActivity, userInfo.username)
                } else {
                    HomeRouter.instance.startHome(this@LoginActivity)
                }
                finish()
            }
        }
    }

    /**
     * Properties initialize in order, so loginView is already assigned when handed over.
     */
    private val presenter = LoginPresenter.LoginPresenterImpl(loginView)
}
