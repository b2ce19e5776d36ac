/*
 * Binds one issue record to a list row. The constructor finds the four text views once, and each
 * bind writes the vehicle, valid period, issue time and status into them. The status colour is set
 * on every bind, so a reused row never keeps the colour of its previous record.
 */
package com.dortatec.iop.coupon.issuerecord;

import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;
import com.dortatec.iopcommon.R;

import kotlin.jvm.internal.Intrinsics;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public final class IssueRecordViewHolder extends ItemViewHolder {

    private final TextView stateText;
    private final TextView timeText;
    private final TextView valueText;
    private final TextView vehicleText;

    public IssueRecordViewHolder(View view) {
        super(view);
        // Each lookup is checked for null before the cast, so a layout missing any of these ids
        // fails when the holder is built, not during binding.
        View findViewById = view.findViewById(R.id.vehicle);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.vehicle)");
        this.vehicleText = (TextView) findViewById;
        findViewById = view.findViewById(R.id.value);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.value)");
        this.valueText = (TextView) findViewById;
        findViewById = view.findViewById(R.id.time);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.time)");
        this.timeText = (TextView) findViewById;
        findViewById = view.findViewById(R.id.state);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.state)");
        this.stateText = (TextView) findViewById;
    }

    @Override
    public void bind(Object data) {
        // Unchecked cast, so the adapter's data must hold IssueRecord items.
        bindRecord((IssueRecord) data);
    }

    public void bindRecord(IssueRecord issueRecord) {
        Intrinsics.checkParameterIsNotNull(issueRecord, "record");
        this.vehicleText.setText((CharSequence) issueRecord.getVehicle());
        this.valueText.setText((CharSequence) issueRecord.getValidPeriod());
        this.timeText.setText((CharSequence) issueRecord.getIssueTime());
        // Issued and used records take the theme colour from the skin utility. Any other status,
        // including null, falls back to light grey.
        if (issueRecord.getStatus() == IssueRecord.IssueStatus.HAD_ISSUED || issueRecord.getStatus() == IssueRecord.IssueStatus.HAD_USED) {
            this.stateText.setTextColor(SkinResourcesUtils.getColor(R.color.theme));
        } else {
            this.stateText.setTextColor(AndroidExtensionsKt.getColor(R.color.text_light_grey));
        }
        TextView textView = this.stateText;
        IssueRecord.IssueStatus status = issueRecord.getStatus();
        // A null status leaves the status text empty, so the status text only comes from getText()
        // when a status is present.
        textView.setText(status != null ? textView.getContext().getText(status.getText()) : "");
    }
}
