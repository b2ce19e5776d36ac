/*
 * Lets the user add an unhealthy car to a park. The activity reads the starting park from its
 * intent. The nested view class builds the form, shows the park name and passes submits to the
 * presenter. The field named presenter holds that view, and the field named view holds the
 * presenter built from it. A successful submit sets RESULT_OK and finishes. Choosing another park
 * replaces parkInfo and updates the name shown.
 */
package com.dortatec.iop.manager.unhealthycar.unhealthy.add

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.FragmentManager
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.home.HomeRouter
import com.dortatec.iopcommon.R

class AddUnhealthyCarActivity : GeneralToolbarActivity() {

    private var parkInfo: User.ParkInfo? = null

    private val presenter: UnhealthyAddView = AddUnhealthyCarView(this)
    /**
     * Built from the field above, so it must stay declared after it.
     */
    private val view = UnhealthyAddPresenter.UnhealthyAddPresenterImpl(presenter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unhealthy_car_add)
        enableLeftBackAction()
        setTitle(R.string.title_add_unhealthy_car)

        // Stays null if the extra is missing. Submits are then dropped until a park is chosen.
        parkInfo = intent?.getParcelableExtra("extra-data")

        presenter.initViews(window.decorView)
        presenter.setParkName(parkInfo?.name)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy while the view is still in place.
        presenter.resetKeyboard()
        super.onDestroy()
    }

    class AddUnhealthyCarView(private val hostActivity: AddUnhealthyCarActivity) : UnhealthyAddView.UnhealthyAddViewBase() {



        override fun getActivity(): BaseActivity {
            return hostActivity
        }

        override fun getFragmentManager(): FragmentManager {
            return hostActivity.supportFragmentManager
        }

        override fun onSubmit(plate: String, type: UnhealthyCar.UnhealthyType, memo: String) {
            hostActivity.view.apply {
                // With no park or no park code, the submit returns without calling the presenter.
                submit(hostActivity.parkInfo?.code ?: return, plate, type, memo)
            }
        }

        override fun showSuccess() {
            hostActivity.setResult(Activity.RESULT_OK)
            hostActivity.finish()
        }

        override fun onParkClick() {
            hostActivity.startActivityForOkResult(HomeRouter.instance.chooseParkIntent(hostActivity, true)) { data ->
                hostActivity.parkInfo = data?.getParcelableExtra("extra-data")
                setParkName(hostActivity.parkInfo?.name)
            }
        }
    }
}
