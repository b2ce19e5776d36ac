package com.dortatec.iop.profile.about

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.githang.android.snippet.content.a_2
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.storage.UserPreferences
import com.dortatec.iop.profile.ProfileNavigator
import com.dortatec.iop.support.UpgradeManager
import com.dortatec.iopcommon.R
import kotlinx.android.synthetic.main.activity_about_app.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Shows the app version, service phone and website, and marks the update row when a newer version
 * exists.
 */
class AboutAppActivity: GeneralToolbarActivity() {

  /**
   * Read once when the activity is created, so changes to the preferences show only after it is
   * opened again.
   */
  val configPhone = UserPreferences.getCommonPhone()
  val officialUrl = UserPreferences.getOfficialUrl()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_about_app)
    setTitle(R.string.title_about_application)
    enableLeftBackAction()

    version.text = getString(R.string.tip_version_name, "2.19.0")

    easter_egg.setOnClickListener {
      startActivity(OpenSourceListActivity::class.java)
    }

    // Called once by hand so the update row is right before any upgrade event arrives.
    showIfHasNewVersion(UpgradeManager.UpgradeEvent)
    // Registered after the first call and unregistered in onDestroy, so events only reach a live
    // activity.
    EventBus.getDefault().register(this)

    iv_irain_logo.visibility = View.GONE
    iv_logo.setBackgroundResource(R.drawable.ic_about_logo_common)
    // A null or empty phone leaves the layout's default text in place.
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
      // Clears the hint when no newer version is available.
      check_for_update.setValueText(null)
    }
  }

  fun onClick(view: View) {
    when (view.id) {
      R.id.check_for_update -> UpgradeManager.checkForUpgrade(true)
      // Falls back to the bundled service number when no phone is configured.
      R.id.service_tel -> startActivity(a_2.a(if (null != this.configPhone && "" != this.configPhone) this.configPhone else getString(R.string.service_tel_number)))
      R.id.user_agreement -> {
        // Without a configured agreement, fall back to the default registration page
        if (TextUtils.isEmpty(UserPreferences.getAgreement())) {
          ProfileNavigator.startWebView(this, getString(R.string.title_user_agreement), "http://api.vendor.example/app/iop/register.html")
        } else {
          // The agreement is passed with the extra flag set, while the default page is loaded as a
          // plain URL.
          ProfileNavigator.startWebView(this, getString(R.string.title_user_agreement), UserPreferences.getAgreement() ?: "", true)
        }
      }
      R.id.website -> {
        val webUrl = if (null != this.officialUrl && "" != this.officialUrl) "http://${this.officialUrl}" else "http://www.vendor.example"
        // Starting the activity can throw, for example when no app handles the link; the error is
        // only logged.
        try {
          startActivity(a_2.b(webUrl))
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
