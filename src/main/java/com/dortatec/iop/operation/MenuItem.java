/*
 * Each constant describes one entry of the operation menu: a group heading, a title, an icon
 * resource, a permission key, an optional badge kind and a target Activity. Callers check
 * hasPermission, show getCurrentThemeIcon, and call newIntent to open the entry, handling null
 * when it must not open. Some constants override newIntent or isAvailable to gate or reroute
 * navigation: PARK_MALL needs a stored rentable park, the report entries build their intents
 * through ReportRouter, and coupon entries depend on CouponGuard.
 */
package com.dortatec.iop.operation;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.dortatec.iop.api.services.mall.objects.MallPark;
import com.dortatec.iop.api.services.message.params.MessageType;
import com.dortatec.iop.base.ToastHelper;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.coupon.CouponGuard;
import com.dortatec.iop.coupon.issuerecord.IssueRecordsActivity;
import com.dortatec.iop.coupon.issuestat.IssueStatActivity;
import com.dortatec.iop.coupon.merchantstat.MerchantStatActivity;
import com.dortatec.iop.coupon.rechargerecord.RechargeRecordsActivity;
import com.dortatec.iop.database.OrmDatabase;
import com.dortatec.iop.manager.auth.list.AuthListActivity;
import com.dortatec.iop.manager.fleet.list.FleetListActivity;
import com.dortatec.iop.manager.mall.list.MallActivity;
import com.dortatec.iop.manager.space.ModifyEmptyActivity;
import com.dortatec.iop.manager.unhealthycar.UnhealthyCarActivity;
import com.dortatec.iop.record.payment.list.PaymentRecordsActivity;
import com.dortatec.iop.record.personnelaccount.PersonnelAccountActivity;
import com.dortatec.iop.record.tracking.search.SearchVehicleActivity;
import com.dortatec.iop.record.traffic.list.RecordsActivity;
import com.dortatec.iop.report.ReportRouter;
import com.dortatec.iop.report.list.ParkReportListActivity;
import com.dortatec.iop.stat.daily.DailyStatActivity;
import com.dortatec.iop.stat.duration.DurationStatActivity;
import com.dortatec.iop.stat.flow.FlowStatActivity;
import com.dortatec.iop.stat.income.IncomeStatActivity;
import com.dortatec.iop.stat.release.FreeReleaseStatActivity;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

public enum MenuItem {
    /**
     * Uses the masked constructor with 16 (0x10), which forces badgeEvent to null while the
     * permission is kept.
     */
    AUTH(R.string.park_management, R.string.park_auth, R.drawable.ic_auth, "iop.park_manage.park_auth", null, AuthListActivity.class, 16, null),
    /**
     * Uses the plain constructor so that its BadgeEvent is kept.
     */
    PARK_MALL(R.string.park_management, R.string.park_mall, R.drawable.ic_park_mall, "iop.park_manage.approval", BadgeEvent.PARKING_MALL, (Class) MallActivity.class) {
        @Override
        public Intent newIntent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // Reads every stored MallPark from the local database on each call.
            Iterable<MallPark> all = (Iterable<MallPark>) OrmDatabase.instance.queryAll(MallPark.class);
            MallPark rentable = null;
            // Only whether some rentable park exists matters, so the search stops at the first
            // one.
            for (MallPark park : all) {
                if (park.isRentable()) {
                    rentable = park;
                    break;
                }
            }
            // With no rentable park stored, a warning toast is shown and null is returned, so no
            // screen opens.
            if (rentable == null) {
                ToastHelper.INSTANCE.showWarning((int) R.string.msg_no_rentable_park);
                return null;
            }
            // The inherited path still checks isAvailable, which this constant leaves at true.
            return super.newIntent(context);
        }
    },
    EMPTY_MODIFICATION(R.string.park_management, R.string.empty_modification, R.drawable.ic_empty_modification, "iop.park_manage.empty_modify", null, ModifyEmptyActivity.class, 16, null),
    UNHEALTHY_CAR_MANAGEMENT(R.string.park_management, R.string.unhealthy_car_management, R.drawable.ic_unhealthy_car, "iop.park_manage.unhealthy_cars", null, UnhealthyCarActivity.class, 16, null),
    ADVANCED_FLEET(R.string.park_management, R.string.advanced_fleet, R.drawable.ic_fleet, "iop.park_manage.fleet_mode", null, FleetListActivity.class, 16, null),
    VEHICLE_TRACKING(R.string.data_query, R.string.vehicle_tracking, R.drawable.ic_vehicle_tracking, "iop.query.car_track", null, SearchVehicleActivity.class, 16, null),
    PARK_RECORD(R.string.data_query, R.string.park_record, R.drawable.ic_park_record, "iop.query.park_record", null, RecordsActivity.class, 16, null),
    PAYMENT_RECORD(R.string.data_query, R.string.payment_record, R.drawable.ic_payment_record, "iop.query.onlinepay_record", null, PaymentRecordsActivity.class, 16, null),
    PERSONNEL_ACCOUNT(R.string.data_query, R.string.personnel_account, R.drawable.ic_personnel_account, "iop.query.cashier_account", null, PersonnelAccountActivity.class, 16, null),
    DAILY_STAT(R.string.stat_analytics, R.string.daily_stat, R.drawable.ic_daily_stat, "iop.stat.daily_stat", null, DailyStatActivity.class, 16, null),
    INCOME_STAT(R.string.stat_analytics, R.string.income_stat, R.drawable.ic_income_stat, "iop.stat.income_single", null, IncomeStatActivity.class, 16, null),
    FLOW_STAT(R.string.stat_analytics, R.string.flow_stat, R.drawable.ic_flow_stat, "iop.stat.flow", null, FlowStatActivity.class, 16, null),
    PARK_TIME_STAT(R.string.stat_analytics, R.string.park_time_stat, R.drawable.ic_park_time_stat, "iop.stat.park_period", null, DurationStatActivity.class, 16, null),
    FREE_RELEASE_STAT(R.string.stat_analytics, R.string.free_release_stat, R.drawable.ic_free_release_stat, "iop.stat.free_statistics", null, FreeReleaseStatActivity.class, 16, null),
    /**
     * newIntent ignores the stored target and isAvailable; ReportRouter builds the intent for the
     * weekly message type.
     */
    WEEKLY_REPORT(R.string.park_report, R.string.weekly_report, R.drawable.ic_weekly_report, "iop.park_report.week_report", BadgeEvent.WEEKLY_REPORT, ParkReportListActivity.class) {
        @Override
        public Intent newIntent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return ReportRouter.instance.createReportListIntent(context, MessageType.WEEKLY_REPORT);
        }
    },
    /**
     * Same routing as WEEKLY_REPORT, but with the daily message type.
     */
    DAILY_REPORT(R.string.park_report, R.string.daily_report, R.drawable.ic_daily_report, "iop.park_report.daily_report", BadgeEvent.DAILY_REPORT, ParkReportListActivity.class) {
        @Override
        public Intent newIntent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return ReportRouter.instance.createReportListIntent(context, MessageType.DAILY_REPORT);
        }
    },
    /**
     * Opens only while CouponGuard reports coupons as available; otherwise the inherited newIntent
     * returns null.
     */
    COUPON_ISSUE_RECORD(R.string.coupon, R.string.issue_coupon_record, R.drawable.ic_coupon_record, "iop.ecp.records", null, IssueRecordsActivity.class, 16, null) {
        @Override
        protected boolean isAvailable() {
            return CouponGuard.instance.isCouponAvailable();
        }
    },
    COUPON_RECHARGE_RECORD(R.string.coupon, R.string.recharge_record, R.drawable.ic_recharge, "iop.ecp.recharge_records", null, RechargeRecordsActivity.class, 16, null) {
        @Override
        protected boolean isAvailable() {
            return CouponGuard.instance.isCouponAvailable();
        }
    },
    COUPON_ISSUE_STAT(R.string.coupon, R.string.issue_coupon_stat, R.drawable.ic_coupon_issue_stat, "iop.ecp.grant_stat", null, IssueStatActivity.class, 16, null) {
        @Override
        protected boolean isAvailable() {
            return CouponGuard.instance.isCouponAvailable();
        }
    },
    COUPON_MERCHANT_STAT(R.string.coupon, R.string.merchant_stat, R.drawable.ic_merchant_stat, "iop.ecp.merchant_stat", null, MerchantStatActivity.class, 16, null) {
        @Override
        protected boolean isAvailable() {
            return CouponGuard.instance.isCouponAvailable();
        }
    };
    
    /**
     * The only mutable field, set from outside through setIcon; getCurrentThemeIcon does not read
     * it.
     */
    private Drawable icon;
    /**
     * String resource of the section heading; constants that share a group are declared next to
     * each other.
     */
    private final int group;
    private final int iconRes;
    private final BadgeEvent badgeEvent;
    /**
     * Key passed to UserPreferences.isPermitted; it could be null only through mask bit 8, which
     * no constant sets.
     */
    private final String permission;
    private final Class<? extends Activity> target;
    private final int title;

    /**
     * target must be non-null, while permission and badgeEvent may be null.
     */
    private MenuItem(int group, int title, int iconRes, String permission, BadgeEvent badgeEvent, Class<? extends Activity> target) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        this.group = group;
        this.title = title;
        this.iconRes = iconRes;
        this.permission = permission;
        this.badgeEvent = badgeEvent;
        this.target = target;
    }

    // Bits of defaultsMask select which optional arguments fall back to null.
    private MenuItem(int group, int title, int iconRes, String permission, BadgeEvent badgeEvent, Class target,
            int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Example with mask 16: 16 & 8 is 0, so the permission is kept; 16 & 0x10 is 16, so
        // badgeEvent becomes null. The marker is never read.
        this(group, title, iconRes, (defaultsMask & 8) != 0 ? (String) null : permission,
                (defaultsMask & 0x10) != 0 ? (BadgeEvent) null : badgeEvent, target);
    }

    public final int getGroup() {
        return this.group;
    }

    public final int getTitle() {
        return this.title;
    }

    public final BadgeEvent getBadgeEvent() {
        return this.badgeEvent;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public final Drawable getCurrentThemeIcon() {
        // Loads through the skin library, so the icon follows the active theme instead of the
        // fixed resource.
        Drawable d = solid.ren.skinlibrary.utils.SkinResourcesUtils.getDrawable(this.iconRes);
        // Entries with a badge kind are wrapped in a new BadgeDrawable with a white-stroked badge;
        // each call builds a new drawable.
        if (this.badgeEvent != null) {
            Intrinsics.checkExpressionValueIsNotNull((Object) d, "it");
            return (Drawable) new com.githang.badge.BadgeDrawable(d, AndroidExtensionsKt.getDrawable(R.drawable.badge_stroke_white));
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) d, "it");
        return d;
    }

    public final boolean hasPermission() {
        // The result depends on the permissions stored in UserPreferences at the time of the call.
        return UserPreferences.INSTANCE.isPermitted(this.permission);
    }

    /**
     * Default path: an explicit intent for the target when isAvailable is true, otherwise null,
     * which callers must handle.
     */
    public Intent newIntent(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (isAvailable()) {
            return new Intent(context, this.target);
        }
        return null;
    }

    /**
     * Every constant is available unless it overrides this, as the coupon entries do.
     */
    protected boolean isAvailable() {
        return true;
    }
}
