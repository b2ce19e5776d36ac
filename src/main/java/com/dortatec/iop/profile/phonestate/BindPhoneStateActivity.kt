/*
 * Shows whether the user has a phone bound and lets them bind or change it through phone
 * verification. onCreate reads the bind flag and stored number from UserPreferences and draws the
 * matching state. The button opens the verification screen and waits for an OK result. A returned
 * number is drawn again through updatePhone.
 */
package com.dortatec.iop.profile.phonestate

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.storage.UserPreferences
import com.dortatec.iop.user.verify.VerifyPhoneActivity
import com.dortatec.iopcommon.R
import com.dortatec.iop.support.AndroidExtensionsKt
import solid.ren.skinlibrary.utils.SkinResourcesUtils

class BindPhoneStateActivity : GeneralToolbarActivity() {

    private lateinit var phoneView: TextView
    private lateinit var bindButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone_state)
        enableLeftBackAction()
        setTitle(R.string.title_bind_phone)
        phoneView = findViewById(R.id.phone_msg)
        bindButton = findViewById(R.id.bind)
        val phone = UserPreferences.INSTANCE.phone
        updateBindState(UserPreferences.INSTANCE.isNeedBindPhone, phone)
        bindButton.setOnClickListener {
            val intent = VerifyPhoneActivity.newIntentForBindPhone(this)
            // The callback runs only for an OK result. The new number comes back under the
            // extra-data key. If data or that extra is null, the screen stays as it was.
            startActivityForOkResult(intent) { data ->
                // 验证成功后返回新绑定的手机号
                data?.getStringExtra("extra-data")?.let { updatePhone(it) }
            }
        }
    }

    private fun updatePhone(phone: String?) {
        // Null or empty numbers are ignored, leaving the current state untouched.
        if (TextUtils.isEmpty(phone)) {
            return
        }
        // The bind flag is read again from UserPreferences, not assumed false. The line after then
        // replaces whichever text was drawn with the bare number.
        updateBindState(UserPreferences.INSTANCE.isNeedBindPhone, phone)
        phoneView.text = phone
    }

    /**
     * needBind true shows the not-bound message with a bind-now button. False shows the number
     * inside the your_phone string with a change-binding button. phone is used only in the false
     * branch.
     */
    private fun updateBindState(needBind: Boolean, phone: String?) {
        if (needBind) {
            val drawable = AndroidExtensionsKt.getDrawable(R.drawable.ic_unbind_phone)
            phoneView.setText(R.string.msg_not_bind_phone)
            phoneView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            bindButton.background = SkinResourcesUtils.getDrawable(R.drawable.button_round_theme_with_disabled)
            bindButton.setText(R.string.bind_phone_now)
            bindButton.setTextColor(-0x1)
        } else {
            val drawable = SkinResourcesUtils.getDrawable(R.drawable.ic_bind_phone)
            phoneView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            phoneView.text = getString(R.string.your_phone, phone)
            bindButton.setBackgroundResource(R.drawable.button_stroke_white)
            bindButton.setText(R.string.msg_changed_bind_phone)
            bindButton.setTextColor(getColorCompat(R.color.text_default_black))
        }
    }

}
