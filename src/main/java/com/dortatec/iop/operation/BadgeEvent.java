/*
 * The kinds of badge a menu entry can carry; MenuItem stores one per badged entry.
 */
package com.dortatec.iop.operation;

public enum BadgeEvent {
    PARKING_MALL,
    WEEKLY_REPORT,
    DAILY_REPORT;
}
