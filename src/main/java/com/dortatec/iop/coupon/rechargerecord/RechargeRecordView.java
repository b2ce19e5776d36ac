/*
 * Declares the pull-to-refresh list view for coupon records and a base delegate whose adapter
 * binds each Coupon into the recharge-record row layout. The view's createAdapter goes through the
 * protected createAdapter4, which builds a RecordAdapter. bindItem then fills four text fields per
 * row from the coupon's name, value text, creation time and count, choosing the count text by the
 * coupon's category.
 */
package com.dortatec.iop.coupon.rechargerecord;

import android.content.Context;
import android.view.LayoutInflater;

import com.dortatec.iop.api.services.coupon.objects.Coupon;
import com.dortatec.iop.api.services.coupon.objects.CouponCategory;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.adapter.CachedViewHolder;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iop.widgets.adapter.DataBindingAdapter;
import com.dortatec.iopcommon.R;

/**
 * 优惠券充值记录列表
 *
 */
public interface RechargeRecordView extends PullRefreshListView<Coupon> {
    abstract class RecordListDelegate extends PullRefreshListView.BasePullRefreshListView<Coupon>
            implements RechargeRecordView {

        @Override
        public DataListAdapter<CachedViewHolder, Coupon> createAdapter(final Context context, final LayoutInflater inflater) {
            // Delegates to the protected factory, so a subclass can replace the adapter by
            // overriding createAdapter4 alone.
            return createAdapter4(context, inflater);
        }

        protected DataBindingAdapter<Coupon> createAdapter4(final Context context, final LayoutInflater inflater) {
            return new RecordAdapter(inflater, inflater, R.layout.item_recycler_coupon_recharge);
        }

        public final class RecordAdapter extends DataBindingAdapter<Coupon> {

            final LayoutInflater capturedInflater;

            RecordAdapter(final LayoutInflater capturedInflater,
                          final LayoutInflater inflater, final int layoutId) {
                // Mask 4: no list given, the adapter starts with an empty one.
                super(inflater, layoutId, null, 4, null);
                this.capturedInflater = capturedInflater;
            }

            @Override
            public void bindItem(final CachedViewHolder holder, final int position, final Coupon item) {
                final Coupon record = item;
                // Fields are set by view id within the row layout item_recycler_coupon_recharge,
                // so these ids must exist there.
                holder.setText2(R.id.merchant, record.getName());
                holder.setText2(R.id.value, record.getValueText());
                // The creation time is parsed with the date-time formatter and written back with
                // the minute formatter.
                holder.setText2(R.id.time, DateUtils.INSTANCE.reformat(record.getCtime(), DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getMinuteFormatter()));
                // Coupons of the CUSTOM category show "-" in the count field. Any other category
                // shows the count formatted through the format_numbers string resource.
                holder.setText2(R.id.count, record.getExType() == CouponCategory.CUSTOM ? "-" :
                        AndroidExtensionsKt.getFormattedString(R.string.format_numbers, new Object[]{Long.valueOf(record.getCount())}));
            }
        }
    }
}
