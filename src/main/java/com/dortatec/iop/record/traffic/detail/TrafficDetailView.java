/*
 * Shows one parking traffic record (ParkRecord) on a detail screen: the plate, entry and exit
 * gates and times, duration, charge breakdown, photos and abnormal state. TrafficDetailView is the
 * contract a caller drives. TrafficDetailViewBase implements it by binding widget fields in
 * initViews, after which showRecord, showValidTime and setImageStorageEnabled write into those
 * widgets. A CountDownLatch released at the end of initViews lets showValidTime arrive before the
 * views exist: it waits on an io thread and applies the value on the main thread. Charge items are
 * shown in a RecyclerView whose adapter builds ChargeItemHolder rows.
 */
package com.dortatec.iop.record.traffic.detail;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord.ChargeItem;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord.ParkRecordStatus;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord.ParkRecordUnusualDetail;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.base.list.LoadingView.ActivityLoadingView;
import com.dortatec.iop.base.network.ErrorHandlingSubscriber;
import com.dortatec.iop.operation.MenuItem;
import com.dortatec.iop.record.RecordRouter;
import com.dortatec.iop.record.traffic.ParkTimeFormatter;
import com.dortatec.iop.record.tracking.detail.VehicleDetailActivity;
import com.dortatec.iop.support.clipboard.ClipboardHelperKt;
import com.dortatec.iop.support.image.ImageLoader;
import com.dortatec.iop.support.util.DashOnEmpty;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.widgets.DetailItemView;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import rx.Observer;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Screen contract for a traffic record detail; it extends LoadingView, so the same object also
 * serves as the loading state.
 */
public interface TrafficDetailView extends LoadingView {

    /**
     * Fills every record field on screen; in the base class initViews must have run first, or the
     * first field read throws.
     */
    void showRecord(ParkRecord record);

    /**
     * Toggles the notice shown when image storage is off; passing true hides the notice.
     */
    void setImageStorageEnabled(boolean enabled);

    /**
     * 显示有效时间
     */
    void showValidTime(ParkRecord record);

    /**
     * Activity-backed implementation that subclasses finish, since it stays abstract over
     * ActivityLoadingView. Every widget field starts null and is assigned only in initViews. Each
     * later read checks for null and throws UninitializedPropertyAccessException naming the field,
     * so calls made in the wrong order fail with a named field rather than a bare
     * NullPointerException.
     */
    abstract class TrafficDetailViewBase extends ActivityLoadingView implements TrafficDetailView {

        private TextView plate;
        private ImageView abnormalState;
        /**
         * Header label for the charge category; its text is chosen by the status branch in
         * showRecord, not copied from a single record field.
         */
        private TextView chargeType;
        private TextView copyPlate;
        private TextView tracking;
        private DetailItemView abnormalType;
        private DetailItemView entrance;
        private DetailItemView inTime;
        private DetailItemView exit;
        private DetailItemView outTime;
        private DetailItemView duration;
        private DetailItemView plateType;
        /**
         * Row for the validity time; only setValidTime writes its text, and showRecord hides it
         * for the 临时车 plate type.
         */
        private DetailItemView validTime;
        private DetailItemView parkName;
        /**
         * Section holding the calculated charge and the item list; showRecord hides it when the
         * record has no charge items.
         */
        private LinearLayout chargeItemsLayout;
        private DetailItemView calcMoney;
        private RecyclerView recyclerView;
        /**
         * Adapter for charge items, created in setupRecycler and fed with items by showRecord.
         */
        private DataListAdapter<ChargeItemHolder, ChargeItem> adapter;
        private TextView actualCharge;
        private LinearLayout inPictureLayout;
        private ImageView inPicture;
        private LinearLayout outPictureLayout;
        private ImageView outPicture;
        /**
         * Notice that setImageStorageEnabled shows only when image storage is disabled.
         */
        private TextView imageStorageDisabled;

        /**
         * Static accessor for the plate field with the same uninitialized check; the copy listener
         * in initViews uses it to read the plate text at click time.
         */
        public static final TextView getPlate(TrafficDetailViewBase base) {
            TextView plate = base.plate;
            if (plate == null) {
                Intrinsics.throwUninitializedPropertyAccessException("plate");
            }
            return plate;
        }


        /**
         * {@link #showValidTime(ParkRecord)} 可能在 [initViews] 执行完毕之前被调用，
         * 所以使用计数来控制，等视图初始化完成后再显示有效时间。
         */
        private final CountDownLatch loadLatch = new CountDownLatch(1);

        /**
         * Looks up all widgets by id in the inflated layout, wires the copy button, builds the
         * charge list and finally releases loadLatch. Each lookup is checked for non-null, so a
         * layout missing any of these ids throws immediately instead of failing later.
         */
        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View findViewById = view.findViewById(R.id.plate);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.plate)");
            this.plate = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.abnormal_state);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.abnormal_state)");
            this.abnormalState = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.charge_type);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.charge_type)");
            this.chargeType = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.copy_plate);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.copy_plate)");
            this.copyPlate = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.vehicle_tracking);
            Intrinsics.checkExpressionValueIsNotNull(findViewById5, "view.findViewById(R.id.vehicle_tracking)");
            this.tracking = (TextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.abnormal_type);
            Intrinsics.checkExpressionValueIsNotNull(findViewById6, "view.findViewById(R.id.abnormal_type)");
            this.abnormalType = (DetailItemView) findViewById6;
            View findViewById7 = view.findViewById(R.id.entrance);
            Intrinsics.checkExpressionValueIsNotNull(findViewById7, "view.findViewById(R.id.entrance)");
            this.entrance = (DetailItemView) findViewById7;
            View findViewById8 = view.findViewById(R.id.in_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById8, "view.findViewById(R.id.in_time)");
            this.inTime = (DetailItemView) findViewById8;
            View findViewById9 = view.findViewById(R.id.exit);
            Intrinsics.checkExpressionValueIsNotNull(findViewById9, "view.findViewById(R.id.exit)");
            this.exit = (DetailItemView) findViewById9;
            View findViewById10 = view.findViewById(R.id.out_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById10, "view.findViewById(R.id.out_time)");
            this.outTime = (DetailItemView) findViewById10;
            View findViewById11 = view.findViewById(R.id.duration);
            Intrinsics.checkExpressionValueIsNotNull(findViewById11, "view.findViewById(R.id.duration)");
            this.duration = (DetailItemView) findViewById11;
            View findViewById12 = view.findViewById(R.id.plate_type);
            Intrinsics.checkExpressionValueIsNotNull(findViewById12, "view.findViewById(R.id.plate_type)");
            this.plateType = (DetailItemView) findViewById12;
            View findViewById13 = view.findViewById(R.id.valid_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById13, "view.findViewById(R.id.valid_time)");
            this.validTime = (DetailItemView) findViewById13;
            View findViewById14 = view.findViewById(R.id.park_name);
            Intrinsics.checkExpressionValueIsNotNull(findViewById14, "view.findViewById(R.id.park_name)");
            this.parkName = (DetailItemView) findViewById14;
            View findViewById15 = view.findViewById(R.id.pay_layout);
            Intrinsics.checkExpressionValueIsNotNull(findViewById15, "view.findViewById(R.id.pay_layout)");
            this.chargeItemsLayout = (LinearLayout) findViewById15;
            View findViewById16 = view.findViewById(R.id.calc_charge);
            Intrinsics.checkExpressionValueIsNotNull(findViewById16, "view.findViewById(R.id.calc_charge)");
            this.calcMoney = (DetailItemView) findViewById16;
            View findViewById17 = view.findViewById(R.id.charge_items);
            Intrinsics.checkExpressionValueIsNotNull(findViewById17, "view.findViewById(R.id.charge_items)");
            this.recyclerView = (RecyclerView) findViewById17;
            View findViewById18 = view.findViewById(R.id.actual_charge);
            Intrinsics.checkExpressionValueIsNotNull(findViewById18, "view.findViewById(R.id.actual_charge)");
            this.actualCharge = (TextView) findViewById18;
            View findViewById19 = view.findViewById(R.id.in_picture_layout);
            Intrinsics.checkExpressionValueIsNotNull(findViewById19, "view.findViewById(R.id.in_picture_layout)");
            this.inPictureLayout = (LinearLayout) findViewById19;
            View findViewById20 = view.findViewById(R.id.in_picture);
            Intrinsics.checkExpressionValueIsNotNull(findViewById20, "view.findViewById(R.id.in_picture)");
            this.inPicture = (ImageView) findViewById20;
            View findViewById21 = view.findViewById(R.id.out_picture_layout);
            Intrinsics.checkExpressionValueIsNotNull(findViewById21, "view.findViewById(R.id.out_picture_layout)");
            this.outPictureLayout = (LinearLayout) findViewById21;
            View findViewById22 = view.findViewById(R.id.out_picture);
            Intrinsics.checkExpressionValueIsNotNull(findViewById22, "view.findViewById(R.id.out_picture)");
            this.outPicture = (ImageView) findViewById22;
            View findViewById23 = view.findViewById(R.id.tip_image_storage);
            Intrinsics.checkExpressionValueIsNotNull(findViewById23, "view.findViewById(R.id.tip_image_storage)");
            this.imageStorageDisabled = (TextView) findViewById23;

            // The copy button puts on the clipboard whatever the plate view shows at the moment of
            // the click, so it follows any later showRecord call.
            TextView textView = this.copyPlate;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("copyPlate");
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Context context = (Context) TrafficDetailViewBase.this.getActivity();
                    CharSequence text = getPlate(TrafficDetailViewBase.this).getText();
                    Intrinsics.checkExpressionValueIsNotNull(text, "plate.text");
                    ClipboardHelperKt.copyToClipboard(context, text);
                }
            });

            // Needs recyclerView already assigned above, because setupRecycler reads the field and
            // throws if it is unset.
            setupRecycler();

            // Must stay the last step. Once the count reaches zero, showValidTime writes straight
            // to validTime, and any waiter blocked in showValidTime wakes and does the same on the
            // main thread.
            this.loadLatch.countDown();

        }

        /**
         * Builds the charge-item adapter and attaches it with a default vertical
         * LinearLayoutManager. The inflater is taken from the activity once and captured by the
         * adapter for every row it creates.
         */
        private final void setupRecycler() {
            final LayoutInflater inflater = LayoutInflater.from((Context) getActivity());

            // Items arrive through setItems in showRecord and are read back with getItem; this
            // subclass only inflates and binds the rows.
            this.adapter = new DataListAdapter<ChargeItemHolder, ChargeItem>() {
                /**
                 * 创建一个
                 * @param parent   [ViewGroup]
                 * @param viewType [Int]
                 * @return [VH]
                 */
                @Override
                public ChargeItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    Intrinsics.checkParameterIsNotNull(parent, "parent");
                    // attachToRoot is false because RecyclerView adds the row view to the list
                    // itself.
                    View inflate = inflater.inflate(R.layout.item_recycler_pay_item, parent, false);
                    Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
                    return new ChargeItemHolder(inflate);
                }

                /**
                 * 绑定一个Item，指定位置的 VH
                 * @param holder   [VH]
                 * @param position [Int]
                 */
                @Override
                public void onBindViewHolder(ChargeItemHolder holder, int position) {
                    Intrinsics.checkParameterIsNotNull(holder, "holder");
                    // The row label is the charge type. The value is the account amount after
                    // NumberFormatter.stripAffixes, passed to setTextWithDefault.
                    ChargeItem chargeItem = (ChargeItem) getItem(position);
                    holder.getItem().setLabel(chargeItem.getChargeType());
                    holder.getItem().setTextWithDefault(NumberFormatter.INSTANCE.stripAffixes(chargeItem.getAccount()));
                }
            };

            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }
            // Without a layout manager a RecyclerView lays out no rows, so this must be set for
            // the list to appear.
            recyclerView.setLayoutManager(new LinearLayoutManager((Context) getActivity()));
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }
            DataListAdapter<ChargeItemHolder, ChargeItem> dataListAdapter = this.adapter;
            if (dataListAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }
            recyclerView2.setAdapter(dataListAdapter);
        }

        /**
         * Sets the plate, tracking button and abnormal markers first. It then picks the charge
         * type, actual charge and exit time by status, and finally fills the gates, entry time,
         * duration, plate type, calculated charge, charge items, photos and park name. Example:
         * status OUT, not a free lift, calcCharge 0 and parkingCharge 0 gives free_pass and
         * unit_free; calcCharge 500 with parkingCharge 0 gives normal_charge and formatPrice(0)
         * instead.
         */
        @Override
        public void showRecord(ParkRecord record) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            TextView textView = this.plate;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("plate");
            }
            textView.setText((CharSequence) record.getVplNumber());
            bindTracking(record);
            bindAbnormal(record);
            // A vehicle still inside has no exit, so the exit time and actual charge both show
            // no_leave, and the category falls back to the plate type.
            if (record.getStatus() == ParkRecordStatus.IN) {
                TextView textView2 = this.chargeType;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chargeType");
                }
                textView2.setText((CharSequence) record.getVplType());
                DetailItemView detailItemView = this.outTime;
                if (detailItemView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("outTime");
                }
                detailItemView.setText(R.string.no_leave);
                TextView textView3 = this.actualCharge;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actualCharge");
                }
                textView3.setText(R.string.no_leave);
            } else {
                if (record.getStatus() == ParkRecordStatus.OUT) {
                    // Free lift is checked first, so it wins even when both charges are zero; the
                    // actual charge then still shows the formatted parking charge.
                    if (record.isFreeLift()) {
                        TextView textView4 = this.chargeType;
                        if (textView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("chargeType");
                        }
                        textView4.setText(R.string.free_leave_park);
                        TextView textView5 = this.actualCharge;
                        if (textView5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("actualCharge");
                        }
                        textView5.setText((CharSequence) NumberFormatter.INSTANCE.formatPrice(record.getParkingCharge()));
                    } else if (record.getCalcCharge() == 0 && record.getParkingCharge() == 0) {
                        TextView textView6 = this.chargeType;
                        if (textView6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("chargeType");
                        }
                        textView6.setText(R.string.free_pass);
                        TextView textView7 = this.actualCharge;
                        if (textView7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("actualCharge");
                        }
                        textView7.setText(R.string.unit_free);
                    } else {
                        TextView textView8 = this.chargeType;
                        if (textView8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("chargeType");
                        }
                        textView8.setText(R.string.normal_charge);
                        TextView textView9 = this.actualCharge;
                        if (textView9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("actualCharge");
                        }
                        textView9.setText((CharSequence) NumberFormatter.INSTANCE.formatPrice(record.getParkingCharge()));
                    }
                } else {
                    // Any status other than IN or OUT shows the plate type as the category, as IN
                    // does, but shows the formatted parking charge rather than no_leave.
                    TextView textView10 = this.chargeType;
                    if (textView10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chargeType");
                    }
                    textView10.setText((CharSequence) record.getVplType());
                    TextView textView11 = this.actualCharge;
                    if (textView11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actualCharge");
                    }
                    textView11.setText((CharSequence) NumberFormatter.INSTANCE.formatPrice(record.getParkingCharge()));
                }
                // Every status except IN shows the record's own exit time.
                DetailItemView detailItemView2 = this.outTime;
                if (detailItemView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("outTime");
                }
                detailItemView2.setText(record.getOutTime());
            }
            bindGates(record);
            // A missing entry time shows the no_entry text in place of the stored value.
            if (record.isInTimeMissing()) {
                DetailItemView detailItemView3 = this.inTime;
                if (detailItemView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inTime");
                }
                detailItemView3.setText(R.string.no_entry);
            } else {
                DetailItemView detailItemView4 = this.inTime;
                if (detailItemView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inTime");
                }
                detailItemView4.setText(record.getInTime());
            }
            DetailItemView detailItemView5 = this.duration;
            if (detailItemView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("duration");
            }
            detailItemView5.setText(ParkTimeFormatter.INSTANCE.formatDuration(record));
            DetailItemView detailItemView6 = this.plateType;
            if (detailItemView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("plateType");
            }
            detailItemView6.setText(record.getVplType());
            DetailItemView detailItemView7 = this.validTime;
            if (detailItemView7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("validTime");
            }
            // 0 and 8 are View.VISIBLE and View.GONE. The validity row shows for every plate type
            // except the exact literal 临时车; a null plate type is unequal to it, so the row shows.
            detailItemView7.setVisibility(!Intrinsics.areEqual((Object) "临时车", (Object) record.getVplType()) ? 0 : 8);
            DetailItemView detailItemView8 = this.calcMoney;
            if (detailItemView8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("calcMoney");
            }
            detailItemView8.setText(NumberFormatter.INSTANCE.formatPrice(record.getCalcCharge()));
            // A null or empty list hides the whole charge section, calculated charge included;
            // otherwise the adapter receives the record's list as it is.
            if (record.getChargeItems() == null || record.getChargeItems().isEmpty()) {
                LinearLayout linearLayout = this.chargeItemsLayout;
                if (linearLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chargeItemsLayout");
                }
                linearLayout.setVisibility(View.GONE);
            } else {
                DataListAdapter<ChargeItemHolder, ChargeItem> dataListAdapter = this.adapter;
                if (dataListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                }
                dataListAdapter.setItems((List) record.getChargeItems());
            }
            // Each photo section is hidden when its URL is null or empty. Otherwise it is made
            // visible and ImageLoader loads the URL into its ImageView. Entry and exit are handled
            // separately, so one photo can show without the other.
            if (TextUtils.isEmpty((CharSequence) record.getInPicture())) {
                LinearLayout linearLayout2 = this.inPictureLayout;
                if (linearLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inPictureLayout");
                }
                linearLayout2.setVisibility(View.GONE);
            } else {
                LinearLayout linearLayout3 = this.inPictureLayout;
                if (linearLayout3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inPictureLayout");
                }
                linearLayout3.setVisibility(View.VISIBLE);
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                Context activity = (Context) getActivity();
                String inPicture = record.getInPicture();
                ImageView imageView = this.inPicture;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inPicture");
                }
                imageLoader.load(activity, inPicture, imageView);
            }
            if (TextUtils.isEmpty((CharSequence) record.getOutPicture())) {
                LinearLayout linearLayout4 = this.outPictureLayout;
                if (linearLayout4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("outPictureLayout");
                }
                linearLayout4.setVisibility(View.GONE);
            } else {
                LinearLayout linearLayout5 = this.outPictureLayout;
                if (linearLayout5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("outPictureLayout");
                }
                linearLayout5.setVisibility(View.VISIBLE);
                ImageLoader imageLoader2 = ImageLoader.INSTANCE;
                Context activity2 = (Context) getActivity();
                String outPicture = record.getOutPicture();
                ImageView imageView2 = this.outPicture;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("outPicture");
                }
                imageLoader2.load(activity2, outPicture, imageView2);
            }
            DetailItemView detailItemView9 = this.parkName;
            if (detailItemView9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("parkName");
            }
            detailItemView9.setText(record.getParkName());
        }

        /**
         * The tracking button shows only when the user holds the VEHICLE_TRACKING menu permission
         * and AppManager.contains does not report VehicleDetailActivity. In every other case the
         * button is hidden.
         */
        private final void bindTracking(final ParkRecord record) {
            if (MenuItem.VEHICLE_TRACKING.hasPermission()
                    && !com.githang.android.snippet.app.AppManager.contains(VehicleDetailActivity.class)) {
                TextView textView = this.tracking;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tracking");
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Each showRecord call that reaches this branch replaces the listener, so
                        // a click opens vehicle detail with the park code and plate of the record
                        // most recently bound.
                        RecordRouter.INSTANCE.openVehicleDetail((Context) TrafficDetailViewBase.this.getActivity(), record.getParkCode(), record.getVplNumber());
                    }
                });
                TextView textView2 = this.tracking;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tracking");
                }
                textView2.setVisibility(View.VISIBLE);
            } else {
                TextView textView3 = this.tracking;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tracking");
                }
                textView3.setVisibility(View.GONE);
            }
        }

        /**
         * NORMAL hides the abnormal icon and the type row. Any other value, null included, shows
         * both; each of the three known kinds sets its own text, while null or another kind leaves
         * the row text unchanged.
         */
        private final void bindAbnormal(ParkRecord record) {
            if (record.getUnusualDetail() == ParkRecordUnusualDetail.NORMAL) {
                ImageView imageView = this.abnormalState;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("abnormalState");
                }
                imageView.setVisibility(View.GONE);
                DetailItemView detailItemView = this.abnormalType;
                if (detailItemView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("abnormalType");
                }
                detailItemView.setVisibility(View.GONE);
            } else {
                ImageView imageView2 = this.abnormalState;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("abnormalState");
                }
                imageView2.setVisibility(View.VISIBLE);
                DetailItemView detailItemView2 = this.abnormalType;
                if (detailItemView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("abnormalType");
                }
                detailItemView2.setVisibility(View.VISIBLE);
                ParkRecordUnusualDetail unusualDetail = record.getUnusualDetail();
                // Checked before the switch because switching on a null enum value throws
                // NullPointerException.
                if (unusualDetail == null) {
                    return;
                }
                switch (unusualDetail) {
                    case TRAFFIC_ABNORMAL:
                        DetailItemView detailItemView3 = this.abnormalType;
                        if (detailItemView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("abnormalType");
                        }
                        detailItemView3.setText(R.string.traffic_abnormal);
                        return;
                    case NO_ENTRY:
                        DetailItemView detailItemView4 = this.abnormalType;
                        if (detailItemView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("abnormalType");
                        }
                        detailItemView4.setText(R.string.no_entry_record);
                        return;
                    case STAY_LONGTIME:
                        DetailItemView detailItemView5 = this.abnormalType;
                        if (detailItemView5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("abnormalType");
                        }
                        detailItemView5.setText(R.string.stay_longtime);
                        return;
                    default:
                        return;
                }
            }
        }

        /**
         * Empty channel names are replaced through DashOnEmpty.orDash, so the gate rows never
         * appear blank.
         */
        private final void bindGates(ParkRecord record) {
            DetailItemView detailItemView = this.entrance;
            if (detailItemView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("entrance");
            }
            detailItemView.setText(DashOnEmpty.INSTANCE.orDash(record.getInChannel()));
            DetailItemView detailItemView2 = this.exit;
            if (detailItemView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("exit");
            }
            detailItemView2.setText(DashOnEmpty.INSTANCE.orDash(record.getOutChannel()));
        }

        /**
         * May be called before or after initViews. If the latch is already zero, the value is set
         * right away on the calling thread. Otherwise a background io thread waits on the latch,
         * and the record is delivered on the Android main thread, where the view is written.
         */
        @Override
        public void showValidTime(final ParkRecord record) {
            if (this.loadLatch.getCount() == 0) {
                setValidTime(record);
                return;
            }
            // subscribeOn(io) keeps the blocking await off the main thread; observeOn(mainThread)
            // brings the record back to the thread that may touch views.
            rx.Observable.just(this.loadLatch).subscribeOn(rx.schedulers.Schedulers.io()).map(new rx.functions.Func1<CountDownLatch, ParkRecord>() {
                @Override
                public final ParkRecord call(CountDownLatch countDownLatch) {
                    try {
                        // Blocks only the io worker. An interrupt ends the wait early, and the
                        // record is still passed on.
                        countDownLatch.await();
                    } catch (InterruptedException ignored) {
                    }
                    return record;
                }
            }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingSubscriber<ParkRecord>(false) {
                @Override
                public void handleResponse(ParkRecord records) {
                    Intrinsics.checkParameterIsNotNull(records, "records");
                    // Runs on the main thread because of observeOn, so writing the validity row
                    // here is allowed.
                    TrafficDetailViewBase.applyValidTime(TrafficDetailViewBase.this, record);
                }
            });
        }

        /**
         * Static bridge that lets the anonymous subscriber call the private setValidTime on a
         * given instance.
         */
        public static final void applyValidTime(TrafficDetailViewBase brief, ParkRecord parkRecord) {
            brief.setValidTime(parkRecord);
        }

        /**
         * A null record is ignored; otherwise the validity row gets the record's valid time.
         */
        private final void setValidTime(ParkRecord parkRecord) {
            if (parkRecord != null) {
                DetailItemView detailItemView = this.validTime;
                if (detailItemView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("validTime");
                }
                detailItemView.setText(parkRecord.getValidTime());
            }
        }

        @Override
        public void setImageStorageEnabled(boolean enabled) {
            TextView textView = this.imageStorageDisabled;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageStorageDisabled");
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so the notice appears exactly when storage is
            // disabled.
            textView.setVisibility(!enabled ? 0 : 8);
        }
    }

    /**
     * Row holder for the charge list. It looks up its DetailItemView once in the constructor, so
     * binding only sets the label and text.
     */
    final class ChargeItemHolder extends RecyclerView.ViewHolder {

        /**
         * 费用条目项
         */
        private final DetailItemView item;

        /**
         * Throws at construction if the row layout lacks R.id.item, so a wrong row layout fails
         * when the first row is created.
         */
        public ChargeItemHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.item);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.item)");
            this.item = (DetailItemView) findViewById;
        }

        /**
         * 获取费用条目项
         */
        public final DetailItemView getItem() {
            return this.item;
        }
    }
}
