/*
 * Lists the payment methods, pairing each numeric value with an Android string resource and an
 * icon resource so one constant can both label and draw a payment.
 */
package com.dortatec.iop.api.services.bill.objects;

import com.dortatec.iop.api.json.ValueEnum;
import com.dortatec.iopcommon.R;

public enum ChargeType implements ValueEnum {

    /**
     * 现金
     */
    CASH(1, R.string.cash, R.drawable.vector_pay_cash),

    /**
     * 钱包
     */
    WALLET(2, R.string.wallet, R.drawable.vector_pay_wallet),

    /**
     * 微信
     */
    WECHAT(3, R.string.wechat, R.drawable.vector_pay_wechat),

    /**
     * 支付宝
     */
    ALIPAY(4, R.string.alipay, R.drawable.vector_pay_alipay),

    /**
     * 银联
     */
    UNION_PAY(5, R.string.union_pay, R.drawable.vector_pay_unionpay),

    /**
     * 停车卡
     */
    BUS_CARD(6, R.string.parking_card, R.drawable.vector_parking_card)
    ;

    /**
     * Numeric code returned by getValue for the ValueEnum contract; the six constants use 1 to 6,
     * each distinct.
     */
    private final int value;
    /**
     * Resource ids come from the common module's R class and are resolved by whoever displays the
     * constant.
     */
    private final int nameId;
    private final int iconId;

    ChargeType(int value, int nameId, int iconId) {
        this.value = value;
        this.nameId = nameId;
        this.iconId = iconId;
    }

    @Override
    public int getValue() {
        return value;
    }

    public final int getNameId() {
        return nameId;
    }

    public final int getIconId() {
        return iconId;
    }
}
