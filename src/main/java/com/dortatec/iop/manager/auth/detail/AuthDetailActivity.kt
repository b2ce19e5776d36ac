/*
 * Shows one pass record taken from the launch intent under "extra-data" and closes at once when
 * none is there. The edit icon depends on whether the record's park is a nesting park. Editing and
 * recharging open screens built by MgtRouter, and each result goes through resultHandler, which
 * rebinds any returned record and sets this screen's own result to OK.
 */
package com.dortatec.iop.manager.auth.detail

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import com.dortatec.iop.api.services.auth.objects.AuthRecord
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.database.ParkStore
import com.dortatec.iop.manager.MgtRouter
import com.dortatec.iopcommon.R

/**
 * 月租卡详情
 */
class AuthDetailActivity : GeneralToolbarActivity() {

    /**
     * Set in loadRecord before any action can read it, then replaced by each record a child screen
     * returns, so later edits and recharges start from the latest data.
     */
    private lateinit var record: AuthRecord

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_detail)
        enableLeftBackAction()
        setTitle(R.string.title_auth_detail)

        loadRecord()
    }

    private fun loadRecord() {
        // Read as nullable so a missing extra finishes the screen instead of failing.
        val record: AuthRecord? = this@AuthDetailActivity.intent?.getParcelableExtra("extra-data")
        if (record == null) {
            finish();
            return
        } else {
            this@AuthDetailActivity.record = record;
            // Called after the field is set, since the edit action's click lambda reads record.
            setEditButton(ParkStore.instance.isNestingPark(record.parkCode))
            recordActions.run {
                // Views are looked up from the window's decor view before bindRecord fills them.
                initViews(window.decorView)
                bindRecord(record)
            }
        }
    }

    private fun setEditButton(nestingPark: Boolean) {
        // A nesting park's pass gets a disabled tint and no action, as such parks offer no adding
        // either; other parks get the editable action.
        if (nestingPark) {
            // Shows a greyed-out edit icon without an action
            val drawable = android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_edit)
            // SRC_IN keeps the icon's shape and paints it in the disabled colour.
            val mutableDrawable = com.githang.android.snippet.graphics.DrawableUtils.tint(drawable, PorterDuff.Mode.SRC_IN, getColorCompat(R.color.button_disabled))
            setRightDrawableAction(mutableDrawable, null)
        } else {
            setRightIconAction(R.drawable.ic_edit) {
                val intent = MgtRouter.instance.buildEditAuthIntent(this@AuthDetailActivity, record)
                startActivityForOkResult(intent, resultHandler)
            }
        }
    }

    /**
     * setResult runs even when the returned intent holds no record, so the caller still gets
     * RESULT_OK after any result delivered here.
     */
    private val resultHandler: (Intent?) -> Unit = {
        it?.getParcelableExtra<AuthRecord>("extra-data")?.let {
            recordActions.bindRecord(it)
            record = it
        }
        setResult(Activity.RESULT_OK)
    }

    private val recordActions = object : AuthDetail.AuthDetailBase() {
        override fun onRecharge(record: AuthRecord) {
            val ins = MgtRouter.instance
            // isNewAuth decides which recharge screen opens; both screens report back through
            // resultHandler.
            val intent = if (record.isNewAuth) {
                // 新包月授权
                ins.buildNewAuthRechargeIntent(this@AuthDetailActivity, record)
            } else {
                // 老授权
                ins.buildOldAuthRechargeIntent(this@AuthDetailActivity, record)
            }
            startActivityForOkResult(intent, resultHandler)
        }

    }
}
