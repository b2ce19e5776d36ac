/*
 * Shows the about screen with the app version, contact phone, website and update status, and turns
 * taps on those rows into a dial, a browser launch, an in-app web page or an upgrade check. The
 * configured phone and site URL are read once when the activity object is built. Both onCreate,
 * for the labels, and onClick, for the targets, reuse those values. The update label is set once
 * at creation and then again on each UpgradeEvent posted while the activity is registered with
 * EventBus, which lasts from onCreate until onDestroy.
 */
package com.dortatec.iop.profile.about

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.githang.android.snippet.content.Intents
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.storage.UserPreferences
import com.dortatec.iop.profile.ProfileNavigator
import com.dortatec.iop.support.UpgradeManager
import com.dortatec.iopcommon.R
import com.dortatec.iop.widgets.LabelValueView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AboutAppActivity: GeneralToolbarActivity() {

  /**
   * Each view property calls findViewById on every access, so none of them may be read before
   * setContentView in onCreate.
   */
  private val version get() = findViewById<TextView>(R.id.version)
  private val easter_egg get() = findViewById<View>(R.id.easter_egg)
  private val iv_irain_logo get() = findViewById<ImageView>(R.id.iv_irain_logo)
  private val iv_logo get() = findViewById<ImageView>(R.id.iv_logo)
  private val service_tel get() = findViewById<LabelValueView>(R.id.service_tel)
  private val website get() = findViewById<LabelValueView>(R.id.website)
  private val check_for_update get() = findViewById<LabelValueView>(R.id.check_for_update)

  /**
   * Property initializers run when the activity is constructed, so a phone or URL stored after
   * that point is not seen by this screen.
   */
  val configPhone = UserPreferences.INSTANCE.getCommonPhone()
  val officialUrl = UserPreferences.INSTANCE.getOfficialUrl()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_about_app)
    setTitle(R.string.title_about_application)
    enableLeftBackAction()

    version.text = getString(R.string.tip_version_name, "2.19.0")

    easter_egg.setOnClickListener {
      startActivity(OpenSourceListActivity::class.java)
    }

    // Called directly once so the label matches the current upgrade state before any event
    // arrives.
    showIfHasNewVersion(UpgradeManager.UpgradeEvent.instance)
    EventBus.getDefault().register(this)

    iv_irain_logo.visibility = View.GONE
    iv_logo.setBackgroundResource(R.drawable.ic_about_logo_common)
    // A null or empty value leaves the row's value text untouched.
    if (null != this.configPhone && "" != this.configPhone) {
      service_tel.setValueText(this.configPhone)
    }
    if (null != this.officialUrl && "" != this.officialUrl) {
      website.setValueText(this.officialUrl)
    }
  }

  @Subscribe
  fun showIfHasNewVersion(event: UpgradeManager.UpgradeEvent) {
    if (UpgradeManager.isNewVersionAvailable()) {
      check_for_update.setValueText(R.string.has_new_version)
    } else {
      check_for_update.setValueText(null)
    }
  }

  fun onClick(view: View) {
    when (view.id) {
      R.id.check_for_update -> UpgradeManager.instance.checkForUpgrade(true)
      R.id.service_tel -> startActivity(Intents.call(if (null != this.configPhone && "" != this.configPhone) this.configPhone else getString(R.string.service_tel_number)))
      R.id.user_agreement -> {
        // Without a configured agreement, fall back to the default registration page
        if (TextUtils.isEmpty(UserPreferences.INSTANCE.getAgreement())) {
          ProfileNavigator.instance.startWebView(this, getString(R.string.title_user_agreement), "http://api.vendor.example/app/iop/register.html", false)
        } else {
          ProfileNavigator.instance.startWebView(this, getString(R.string.title_user_agreement), UserPreferences.INSTANCE.getAgreement() ?: "", true)
        }
      }
      R.id.website -> {
        val webUrl = if (null != this.officialUrl && "" != this.officialUrl) "http://${this.officialUrl}" else "http://www.vendor.example"
        // startActivity throws when no app can handle the intent; the exception is only logged, so
        // the tap does nothing instead of crashing.
        try {
          startActivity(Intents.openUrl(webUrl))
        } catch (e: Exception) {
          e.printStackTrace()
        }

      }
    }
  }

  override fun onDestroy() {
    EventBus.getDefault().unregister(this)
    super.onDestroy()
  }
}
