/*
 * Shows the details of one payment record. onCreate reads a PayRecord and a park code from the
 * launching intent and passes them to showRecord. showRecord fills the plate header, then the
 * detail rows, then the entry and exit photos. Every view field is looked up lazily, so none may
 * be read before setContentView has run in onCreate.
 */
package com.dortatec.iop.record.payment.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dortatec.iopcommon.R.id as ViewIds
import com.dortatec.iop.api.services.bill.objects.PayRecord
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.operation.MenuItem
import com.dortatec.iop.record.RecordRouter
import com.dortatec.iop.record.tracking.detail.VehicleDetailActivity
import com.dortatec.iop.support.clipboard.copyToClipboard
import com.dortatec.iop.support.clipboard.isInvalidPlate
import com.dortatec.iop.support.image.ImageLoader
import com.dortatec.iop.support.util.NumberFormatter
import com.dortatec.iop.widgets.DetailItemView
import com.dortatec.iop.widgets.grounding.GroundingTextView
import com.dortatec.iopcommon.R

/**
 * 查询记录-缴费记录-详情。
 */
class PayDetailActivity : GeneralToolbarActivity() {

    /**
     * Each view field runs findViewById on first access, which happens only after onCreate has
     * inflated the layout.
     */
    private val vPlate by lazy {
        findViewById<TextView>(ViewIds.plate)
    }

    private val vCopyPlate by lazy {
        findViewById<TextView>(ViewIds.copy_plate)
    }

    private val vTracking by lazy {
        findViewById<GroundingTextView>(ViewIds.vehicle_tracking)
    }

    private val vInTime by lazy {
        findViewById<DetailItemView>(ViewIds.in_time)
    }

    private val vOutTime by lazy {
        findViewById<DetailItemView>(ViewIds.out_time)
    }

    private val vPayAmount by lazy {
        findViewById<DetailItemView>(ViewIds.payment_amount)
    }

    private val vChargeType by lazy {
        findViewById<DetailItemView>(ViewIds.charge_type)
    }

    private val vPayTime by lazy {
        findViewById<DetailItemView>(ViewIds.pay_time)
    }

    private val vChannelOrder by lazy {
        findViewById<DetailItemView>(ViewIds.channel_order)
    }

    private val vIssueState by lazy {
        findViewById<DetailItemView>(ViewIds.issue_state)
    }

    private val vInPicture by lazy {
        findViewById<ImageView>(ViewIds.in_picture)
    }

    private val vOutPicture by lazy {
        findViewById<ImageView>(ViewIds.out_picture)
    }

    private val vInPictureLayout by lazy {
        findViewById<LinearLayout>(ViewIds.in_picture_layout)
    }

    private val vOutPictureLayout by lazy {
        findViewById<LinearLayout>(ViewIds.out_picture_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_detail)
        enableLeftBackAction()
        setTitle(R.string.title_record_detail)
        if (intent == null) {
            finish()
        } else {
            val record: PayRecord = intent.getParcelableExtra("extra-data")
            val parkCode: String = intent.getStringExtra("extra-park-code")
            showRecord(record, parkCode)
        }
    }

    private fun showRecord(record: PayRecord?, parkCode: String) {
        // A null record returns at once, leaving every view with its layout defaults.
        record ?: return

        bindPlate(record, parkCode)

        bindDetails(record)

        loadPicture(record.inPicture, vInPictureLayout, vInPicture)
        loadPicture(record.outPicture, vOutPictureLayout, vOutPicture)
    }

    private fun bindPlate(record: PayRecord, parkCode: String) {
        // For a plate that isInvalidPlate rejects, the unlicensed label replaces it and both the
        // copy and tracking actions are hidden, since neither has a real plate to use.
        if (isInvalidPlate(record.vehicle)) {
            vPlate.setText(R.string.unlicensed_car)
            vCopyPlate.visibility = View.GONE
            vTracking.visibility = View.GONE
        } else {
            vPlate.text = record.vehicle

            // The copy action takes the text currently shown in vPlate, which at this point is the
            // record's vehicle.
            vCopyPlate.setOnClickListener { copyToClipboard(this, vPlate.text) }

            // Tracking is hidden when the user lacks the VEHICLE_TRACKING permission or when
            // AppManager already holds a VehicleDetailActivity; otherwise a click opens vehicle
            // detail for this park code and plate.
            if (!MenuItem.VEHICLE_TRACKING.hasPermission()
                    || com.githang.android.snippet.app.AppManager.contains(VehicleDetailActivity::class.java)) {
                vTracking.visibility = View.GONE
            } else {
                vTracking.setOnClickListener {
                    RecordRouter.INSTANCE.openVehicleDetail(this, parkCode, record.vehicle)
                }
            }
        }
    }

    /**
     * The payment amount is divided by 100.0 before formatting, so a payAmount of 1250 is
     * formatted as 12.5. Times and the channel order use setTextWithDefault rather than plain
     * setText.
     */
    private fun bindDetails(record: PayRecord) {
        // 入场时间
        vInTime.setTextWithDefault(record.inTime)

        // 出场时间
        vOutTime.setTextWithDefault(record.outTime)

        // 缴费金额
        vPayAmount.setText(NumberFormatter.plainFormat2.format(record.payAmount / 100.0))

        // 收费方式
        record.chargeType.let { chargeType ->
            if (null == chargeType) {
                // A missing charge type clears the row rather than showing a stale or default
                // label.
                vChargeType.setText(null)
            } else {
                vChargeType.setText(chargeType.nameId)
            }
        }

        // 缴费时间
        vPayTime.setTextWithDefault(record.payTime)

        // 流水号
        vChannelOrder.setTextWithDefault(record.channelOrder)

        // 发卡记录
        vIssueState.setText(if (record.isArmAck) {
            // isArmAck alone chooses between the issued and not-issued labels.
            R.string.has_issued
        } else {
            R.string.not_issued
        })
    }

    /**
     * An empty or null url hides the whole parent layout, not only the image. Otherwise the parent
     * is made visible again and ImageLoader fills holder, so a reused layout never keeps a hidden
     * picture row.
     */
    private fun loadPicture(url: String, parent: ViewGroup, holder: ImageView) {
        if (TextUtils.isEmpty(url)) {
            parent.visibility = View.GONE
        } else {
            parent.visibility = View.VISIBLE
            ImageLoader.load(this, url, holder)
        }
    }
}
