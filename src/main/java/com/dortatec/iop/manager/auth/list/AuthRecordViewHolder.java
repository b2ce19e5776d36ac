/*
 * Fills one authorization row with the joined plate numbers, a remaining-time label, the card
 * type, the depot name for nesting parks, the validity dates and the creation date. RecyclerView
 * reuses holders, so each branch that sets a view's text or colour has an opposite branch that
 * sets it too, and no value from an earlier record survives. The nesting flag is cached per holder
 * and looked up in ParkStore only when the park code differs from the one in the previous bind.
 */
package com.dortatec.iop.manager.auth.list;

import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.objects.VplType;
import com.dortatec.iop.api.services.auth.objects.VplTypeLookup;
import com.dortatec.iop.database.ParkStore;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.clipboard.VersionChecker;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;
import com.dortatec.iopcommon.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 授权记录项组件
 *
 */
public final class AuthRecordViewHolder extends ItemViewHolder<AuthRecord> {

    private final TextView plateText;
    private final TextView remainingText;
    private final TextView cardTypeText;
    private final TextView nestingParkText;
    private final TextView validTimeText;
    private final TextView createTimeText;

    /**
     * lastParkCode and nestingPark belong together. nestingPark is valid only for lastParkCode, so
     * both must be updated together.
     */
    private String lastParkCode;
    /**
     * Cache of ParkStore.isNestingPark for lastParkCode; a holder starts with a null code and
     * false, so its first bind does the lookup unless that record's park code is also null.
     */
    private boolean nestingPark;

    public AuthRecordViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        View findViewById0 = itemView.findViewById(R.id.plate);
        Intrinsics.checkExpressionValueIsNotNull(findViewById0, "itemView.findViewById(R.id.plate)");
        this.plateText = (TextView) findViewById0;
        View findViewById = itemView.findViewById(R.id.remaining);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.remaining)");
        this.remainingText = (TextView) findViewById;
        View findViewById1 = itemView.findViewById(R.id.card_type);
        Intrinsics.checkExpressionValueIsNotNull(findViewById1, "itemView.findViewById(R.id.card_type)");
        this.cardTypeText = (TextView) findViewById1;
        View findViewById2 = itemView.findViewById(R.id.nesting_park);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.nesting_park)");
        this.nestingParkText = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.valid_time);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.valid_time)");
        this.validTimeText = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.create_time);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.create_time)");
        this.createTimeText = (TextView) findViewById4;
    }

    @Override
    public void bind(AuthRecord record) {
        Intrinsics.checkParameterIsNotNull(record, "record");
        // Plates are joined with "/" without a limit, so ["A1","B2"] shows as "A1/B2".
        plateText.setText(CollectionsKt.joinToString((Iterable) record.getVplNumbers(), "/", "", "", -1, "...", null));
        updateRemainingText(record);
        cardTypeText.setText(record.getCardTypeName());

        // 仅当停车场编码与上次不同时，才调用数据库接口
        if (!Intrinsics.areEqual((Object) lastParkCode, (Object) record.getParkCode())) {
            nestingPark = ParkStore.instance.isNestingPark(record.getParkCode());
            lastParkCode = record.getParkCode();
        }
        if (nestingPark) {
            nestingParkText.setText(record.getDepotName());
        } else {
            nestingParkText.setText(null);
        }

        TextView textView = validTimeText;
        final String beginTime = record.getValidBeginTime();
        final String endTime = record.getValidEndTime();
        // Each date keeps only the part before the first space, so "yyyy-MM-dd HH:mm:ss" shows as
        // "yyyy-MM-dd"; a value without a space is shown whole and a null one as empty.
        textView.setText(AndroidExtensionsKt.getFormattedString(R.string.format_from_to, new Object[]{
                beginTime != null ? StringsKt.substringBefore(beginTime, " ", beginTime) : "",
                endTime != null ? StringsKt.substringBefore(endTime, " ", endTime) : ""}));
        TextView textView2 = createTimeText;
        // A creation time from today is cut further to the text after the first "-", so
        // "yyyy-MM-dd HH:mm:ss" shows as "MM-dd"; older ones keep the full date part.
        if (DateUtils.INSTANCE.isToday(record.getCreateOn(), DateUtils.INSTANCE.getDateTimeFormatter())) {
            String createDate = StringsKt.substringBefore(record.getCreateOn(), " ", record.getCreateOn());
            textView2.setText(StringsKt.substringAfter(createDate, "-", createDate));
        } else {
            textView2.setText(StringsKt.substringBefore(record.getCreateOn(), " ", record.getCreateOn()));
        }
    }

    /**
     * Chooses the label in order: expired in red; then, for the OLD auth model whose VplType is
     * found and not default-enabled, the balance unit text; otherwise the remaining day count.
     */
    private void updateRemainingText(AuthRecord record) {
        if (record.isExpire()) {
            remainingText.setText(R.string.expired);
            remainingText.setTextColor(AndroidExtensionsKt.getColor(R.color.red));
        } else {
            // The colour is reset to default black before any text is set, because a reused holder
            // may still be red from an expired record.
            remainingText.setTextColor(AndroidExtensionsKt.getColor(R.color.text_default_black));
            if (record.getAuthModel() == AuthRecord.AuthModel.OLD) {
                // The lookup also takes whether the record's arm version requires an upgrade, so
                // the same card type can resolve to a different VplType.
                VplType vplType = VplTypeLookup.INSTANCE.findById(record.getCardType(),
                        VersionChecker.INSTANCE.isUpgradeRequired(record.getArmVersion()));
                if (vplType != null && !vplType.isDefaultEnabled()) {
                    remainingText.setText(AndroidExtensionsKt.getFormattedString(R.string.format_remaining_string,
                            new Object[]{record.getBalanceUnit()}));
                    // Returning here keeps the day-count text from overwriting the balance label.
                    return;
                }
            }
            remainingText.setText(AndroidExtensionsKt.getFormattedString(R.string.format_remain_days,
                    new Object[]{Integer.valueOf(record.getRemainDays())}));
        }
    }

}
