/*
 * Shows the system notification list. An anonymous NotificationViewImpl sets up the widgets, and
 * its pull-to-refresh and mark-read callbacks call the presenter. The presenter is built with that
 * same object as its view, so view and presenter reference each other.
 */
package com.dortatec.iop.profile.notification

import android.os.Bundle
import android.view.LayoutInflater
import com.dortatec.iop.api.services.message.objects.Message
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iopcommon.R
import `in`.srain.cube.views.ptr.PtrFrameLayout

class SystemNotificationActivity : GeneralToolbarActivity() {

    private val listener = object : NotificationView.NotificationViewImpl() {

        // Marking a message as read is done by deleting it through the presenter, by its id.
        override fun markRead(message: Message) {
            presenter.deleteMessage(message.id)
        }

        override fun getInflater(): LayoutInflater {
            return this@SystemNotificationActivity.layoutInflater
        }

        // Each pull-to-refresh reloads the full message list from the presenter.
        override fun onRefreshBegin(frame: PtrFrameLayout?) {
            presenter.loadMessages()
        }
    }
    private val presenter: NotificationPresenter = NotificationPresenter.NotificationPresenterImpl(listener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_system_notification)
        enableLeftBackAction()
        setTitle(R.string.title_system_notification)
        listener.initViews(window.decorView)
    }

    override fun onDestroy() {
        // Releases the presenter's subscriptions before the base class finishes destroying the
        // activity.
        presenter.unsubscribe()
        super.onDestroy()
    }
}
