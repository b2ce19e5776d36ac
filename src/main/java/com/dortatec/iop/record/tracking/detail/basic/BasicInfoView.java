/*
 * Shows one VehicleBasicInfo record in a detail layout. BasicInfoViewBase needs initViews with the
 * inflated root first. bindInfo then fetches each child by id through findChildView, which caches
 * lookups in _$_findViewCache, and writes the record's image, plate, owner, phone, authorisation,
 * remaining days, position, counts, duration, fee and park name. The Context for image loading and
 * string formatting comes from getLoadingDelegate, which BasicInfoFragment answers with itself.
 */
package com.dortatec.iop.record.tracking.detail.basic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.android.extensions.LayoutContainer;

import com.dortatec.iopcommon.R;
import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.support.image.ImageLoader;
import com.dortatec.iop.support.util.DashOnEmpty;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.DetailItemView;
import com.dortatec.iopcommon.R;

import java.util.HashMap;

public interface BasicInfoView extends LoadingView {

    public static abstract class BasicInfoViewBase extends LoadingView.DelegateLoadingView implements LayoutContainer, BasicInfoView {
        private View rootView;
        private HashMap _$_findViewCache;

        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.rootView = view;
        }

        /**
         * When initViews has not run, this throws an uninitialized-property exception instead of
         * returning null, so every findChildView call depends on that order.
         */
        @Override
        public View getContainerView() {
            View view = this.rootView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
            }
            return view;
        }

        public void bindInfo(VehicleBasicInfo info) {
            Intrinsics.checkParameterIsNotNull(info, "info");
            // If the delegate has no Context, for example a fragment not attached, the whole bind
            // is skipped and every field keeps its previous content.
            Context context = getLoadingDelegate().getContext();
            if (context != null) {
                String str = "context";
                Intrinsics.checkExpressionValueIsNotNull((Object) context, str);
                ImageView imageView = (ImageView) findChildView(R.id.image);
                Intrinsics.checkExpressionValueIsNotNull((Object) imageView, "image");
                ImageLoader.INSTANCE.load(context, info.getLastImage(), imageView);
                ((DetailItemView) findChildView(R.id.vehicle_number)).setText(info.getVplNumber());
                ((DetailItemView) findChildView(R.id.owner_name)).setText(DashOnEmpty.INSTANCE.orDash(info.getUsername()));
                // An empty or null phone, as judged by TextUtils.isEmpty, shows "-" and clears all
                // compound drawables. Otherwise the number is shown and the drawables are left as
                // they are.
                String str2 = "phone";
                if (TextUtils.isEmpty(info.getPhone())) {
                    TextView textView = (TextView) findChildView(R.id.phone);
                    Intrinsics.checkExpressionValueIsNotNull((Object) textView, str2);
                    textView.setText("-");
                    ((TextView) findChildView(R.id.phone)).setCompoundDrawables(null, null, null, null);
                } else {
                    TextView textView2 = (TextView) findChildView(R.id.phone);
                    Intrinsics.checkExpressionValueIsNotNull((Object) textView2, str2);
                    textView2.setText(info.getPhone());
                }
                ((DetailItemView) findChildView(R.id.current_authorization)).setText(info.getAuthType());
                ((DetailItemView) findChildView(R.id.remain_days)).setText(context.getString(R.string.format_days, new Object[]{Integer.valueOf(info.getRemainDays())}));
                ((DetailItemView) findChildView(R.id.current_position)).setText(info.isInPark() ? R.string.in_the_park : R.string.out_the_park);
                ((DetailItemView) findChildView(R.id.total_park_times)).setText(context.getString(R.string.format_times, new Object[]{Integer.valueOf(info.getParkTimes())}));
                ((DetailItemView) findChildView(R.id.abnormal_park_times)).setText(context.getString(R.string.format_times, new Object[]{Integer.valueOf(info.getAbnormalTimes())}));
                ((DetailItemView) findChildView(R.id.total_park_time)).setText(DateUtils.INSTANCE.getSecondsUnit().format(info.getTotalDuration()));
                ((DetailItemView) findChildView(R.id.total_park_fee)).setText(context.getString(R.string.format_rmb_float_unit, new Object[]{Float.valueOf(info.getTotalCharge())}));
                ((DetailItemView) findChildView(R.id.park_name)).setText(info.getParkName());
            }
        }

        public View findChildView(int id) {
            if (this._$_findViewCache == null) {
                this._$_findViewCache = new HashMap();
            }
            // Cached entries are never cleared here, so an id resolved once keeps returning the
            // view from the root that was current at that time. A stored null is looked up again
            // on the next call.
            View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
            if (view == null) {
                View containerView = getContainerView();
                if (containerView == null) {
                    return null;
                }
                view = containerView.findViewById(id);
                this._$_findViewCache.put(Integer.valueOf(id), view);
            }
            return view;
        }
    }
}
