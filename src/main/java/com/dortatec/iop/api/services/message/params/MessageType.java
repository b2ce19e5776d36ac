/*
 * Message categories, each holding a string resource id for its title and a numeric value.
 */
package com.dortatec.iop.api.services.message.params;

import com.dortatec.iop.api.json.ValueEnum;
import com.dortatec.iopcommon.R;

public enum  MessageType implements ValueEnum {
    /** 系统通知 */
    SYSTEM_NOTIFICATION(R.string.title_system_notification),
    /** 周报 */
    WEEKLY_REPORT(R.string.title_park_weekly_report),
    /** 日报 */
    DAILY_REPORT(R.string.title_park_daily_report);

    private final int title;
    private final int value;

    MessageType(int title) {
        this.title = title;
        // The value is the declaration position, so SYSTEM_NOTIFICATION is 0 and DAILY_REPORT is
        // 2, and reordering the constants changes what the server receives.
        this.value = this.ordinal();
    }

    public final int getTitle() {
        return title;
    }

    @Override
    public int getValue() {
        return value;
    }
}
