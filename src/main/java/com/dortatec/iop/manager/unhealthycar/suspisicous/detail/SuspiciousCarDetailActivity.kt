/*
 * Shows one suspicious car and lets it be blacklisted, stepping through the list the screen was
 * opened with. The extras give the park, the current car and the list. The detail view forwards a
 * submit to the presenter with the current car's id. Its success callback marks the result OK and
 * shows the car after the current one, or closes the screen when there is none.
 */
package com.dortatec.iop.manager.unhealthycar.suspisicous.detail

import android.app.Activity
import android.os.Bundle
import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar
import com.dortatec.iop.base.ToastHelper
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iopcommon.R

/**
 * A suspicious car's counts; the car can be added to the park's blacklist with a type and a memo,
 * after which the next car of the list is shown.
 */
class SuspiciousCarDetailActivity : GeneralToolbarActivity() {

    private lateinit var parkCode: String
    private lateinit var car: SuspiciousCar
    /**
     * The order of this list decides which car follows a submit; with the extra absent it stays
     * empty, so the screen closes after the first submit.
     */
    private var cars: List<SuspiciousCar> = emptyList()

    private val detailView = object : SuspiciousDetailView.SuspiciousDetailViewImpl() {
        override fun getActivity(): BaseActivity = this@SuspiciousCarDetailActivity

        override fun submit(plateNumber: String, type: UnhealthyCar.UnhealthyType, memo: String) {
            presenter.submit(car.id, parkCode, plateNumber, type, memo)
        }

        override fun onSubmitted(plateNumber: String) {
            ToastHelper.INSTANCE.showSuccess(R.string.msg_suspicious_car_added)
            setResult(Activity.RESULT_OK)
            // Example: with cars A, B, C and B shown, index 1 + 1 gives C; with C shown, index 3
            // is out of range and the screen finishes; a car missing from the list gives index 0,
            // the first car.
            val next = cars.getOrNull(cars.indexOfFirst { it.id == car.id } + 1)
            if (next == null || next.id == car.id) {
                finish()
            } else {
                car = next
                showCar(next)
            }
        }
    }

    private val presenter: SuspiciousDetailPresenter.SuspiciousDetailPresenterImpl = SuspiciousDetailPresenter.SuspiciousDetailPresenterImpl(detailView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suspicious_car_detail)
        setTitle(R.string.title_suspicious_car_detail)
        enableLeftBackAction()
        // A missing park code or car closes the screen before any view is set up, so the lateinit
        // fields are never read unset.
        parkCode = intent.getStringExtra("extra-park-code") ?: return finish()
        car = intent.getParcelableExtra("extra-data") ?: return finish()
        cars = intent.getParcelableArrayListExtra<SuspiciousCar>("extra-list") ?: emptyList<SuspiciousCar>()
        detailView.initViews(window.decorView)
        detailView.showCar(car)
    }

    override fun onDestroy() {
        // Releases the presenter's subscriptions as the screen goes away.
        presenter.unsubscribe()
        super.onDestroy()
    }
}
