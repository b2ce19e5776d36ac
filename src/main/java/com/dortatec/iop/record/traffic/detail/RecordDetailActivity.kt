/*
 * Shows one parking record passed in the launching intent under "extra-data". onCreate starts a
 * presenter load keyed by the record's id, park code and plate number, then inflates the layout,
 * binds the view to the window and shows the passed record right away. The anonymous view hands
 * this activity to the presenter through getActivity, and onDestroy unsubscribes the presenter.
 */
package com.dortatec.iop.record.traffic.detail

import android.os.Bundle
import com.dortatec.iop.api.services.traffic.objects.ParkRecord
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iopcommon.R

class RecordDetailActivity : GeneralToolbarActivity() {

    /**
     * Presenter-facing view; getActivity always returns this activity, held in host when the
     * object is created.
     */
    private val view: TrafficDetailView = object : TrafficDetailView.TrafficDetailViewBase() {
        private val host: GeneralToolbarActivity = this@RecordDetailActivity

        override fun getActivity(): BaseActivity? {
            return hostActivity()
        }

        fun hostActivity(): GeneralToolbarActivity {
            return host
        }
    }

    private val presenter: RecordDetailPresenter.RecordDetailPresenterImpl = RecordDetailPresenter.RecordDetailPresenterImpl(view)

    /**
     * Assigned only when the intent carries a record, so reading it when the extra was missing
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var record: ParkRecord

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no intent or no "extra-data" record, no layout, title or view is set up and the
        // screen stays empty.
        intent?.let {
            val data = it.getParcelableExtra<ParkRecord>("extra-data")
            data?.also { data ->
                record = data
                presenter.loadDetail(data.id, data.parkCode, data.vplNumber)
                // Layout
                setContentView(R.layout.activity_park_record_detail)
                setTitle(R.string.title_record_detail)
                enableLeftBackAction()
                view.initViews(window.decorView)
                view.showRecord(data)
            }
        }
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }
}
