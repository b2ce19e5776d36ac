/*
 * Detail screen for one mall application record. initViews looks up every widget, and bindRecord
 * fills them: the text fields, a status stamp, an approver row, a link to certificate photos, and
 * approve and reject buttons. The buttons appear only while the record's status is NO_APPROVAL.
 * Approve calls the abstract approve at once, while reject first asks for confirmation in a
 * dialog. onApproved and onRejected then update the stamp and approver row in place and hide the
 * buttons, without binding the record again. initViews must run before any of these, or the
 * guarded field reads throw.
 */
package com.dortatec.iop.manager.mall.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.mall.objects.ApplyRecord;
import com.dortatec.iop.api.services.mall.objects.ApplyStatus;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.base.storage.UserSession;
import com.dortatec.iop.manager.MgtRouter;
import com.dortatec.iop.widgets.dialog.ConfirmDialog;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public interface ApplyDetailView extends LoadingView {

    /**
     * Implemented by the subclass. ApplyDetailPresenter calls it to move to the next record.
     */
    void showRecord(ApplyRecord record);

    void bindRecord(ApplyRecord record);

    void onApproved(String currentId);

    void onRejected(String currentId);

    /**
     * Called by ApplyDetailPresenter when there is no next record to show.
     */
    void showEmpty();

    /**
     * Subclasses implement approve and reject, plus showRecord and showEmpty from the interface.
     */
    abstract class ApplyDetailViewBase extends ActivityLoadingView implements ApplyDetailView {

        /**
         * Every widget field stays null until initViews runs. Each read in bindRecord is guarded
         * and throws an uninitialized-property exception if it is still null.
         */
        private TextView cardType;
        private TextView plateNumber;
        private TextView applyTime;
        private ImageView stamp;
        private TextView ownerName;
        private TextView phone;
        private TextView address;
        private TextView email;
        private TextView parkingNumber;
        private LinearLayout approverLayout;
        private TextView approver;
        private View viewPhotos;
        private Button approveButton;
        private Button rejectButton;

        @Override
        public void initViews(View view) {
            // A missing id fails checkExpressionValueIsNotNull with an IllegalStateException, and
            // a widget of the wrong type fails the cast with a ClassCastException.
            Intrinsics.checkParameterIsNotNull(view, "view");

            final View findViewById = view.findViewById(R.id.card_type);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.card_type)");
            cardType = (TextView)findViewById;

            final View findViewById2 = view.findViewById(R.id.plate);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.plate)");
            plateNumber = (TextView)findViewById2;

            final View findViewById3 = view.findViewById(R.id.apply_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.apply_time)");
            applyTime = (TextView)findViewById3;

            final View findViewById4 = view.findViewById(R.id.stamp);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.stamp)");
            stamp = (ImageView)findViewById4;

            final View findViewById5 = view.findViewById(R.id.owner_name);
            Intrinsics.checkExpressionValueIsNotNull(findViewById5, "view.findViewById(R.id.owner_name)");
            ownerName = (TextView)findViewById5;

            final View findViewById6 = view.findViewById(R.id.phone);
            Intrinsics.checkExpressionValueIsNotNull(findViewById6, "view.findViewById(R.id.phone)");
            phone = (TextView)findViewById6;

            final View findViewById7 = view.findViewById(R.id.address);
            Intrinsics.checkExpressionValueIsNotNull(findViewById7, "view.findViewById(R.id.address)");
            address = (TextView)findViewById7;

            final View findViewById8 = view.findViewById(R.id.email);
            Intrinsics.checkExpressionValueIsNotNull(findViewById8, "view.findViewById(R.id.email)");
            email = (TextView)findViewById8;

            final View findViewById9 = view.findViewById(R.id.parking_number);
            Intrinsics.checkExpressionValueIsNotNull(findViewById9, "view.findViewById(R.id.parking_number)");
            parkingNumber = (TextView)findViewById9;

            final View findViewById10 = view.findViewById(R.id.approver_layout);
            Intrinsics.checkExpressionValueIsNotNull(findViewById10, "view.findViewById(R.id.approver_layout)");
            approverLayout = (LinearLayout)findViewById10;

            final View findViewById11 = view.findViewById(R.id.approver);
            Intrinsics.checkExpressionValueIsNotNull(findViewById11, "view.findViewById(R.id.approver)");
            approver = (TextView)findViewById11;

            final View findViewById12 = view.findViewById(R.id.view_photos);
            Intrinsics.checkExpressionValueIsNotNull(findViewById12, "view.findViewById(R.id.view_photos)");
            // Kept as a plain View because only its visibility and click listener are used.
            viewPhotos = findViewById12;

            final View findViewById13 = view.findViewById(R.id.approve);
            Intrinsics.checkExpressionValueIsNotNull(findViewById13, "view.findViewById(R.id.approve)");
            approveButton = (Button)findViewById13;

            final View findViewById14 = view.findViewById(R.id.reject);
            Intrinsics.checkExpressionValueIsNotNull(findViewById14, "view.findViewById(R.id.reject)");
            rejectButton = (Button)findViewById14;
        }

        @Override
        public void bindRecord(final ApplyRecord record) {
            Intrinsics.checkParameterIsNotNull(record, "record");

            TextView textView = this.cardType;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cardType");
            }
            textView.setText(record.getCardName());

            textView = this.plateNumber;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("plateNumber");
            }
            textView.setText(record.getVpl());

            textView = this.applyTime;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("applyTime");
            }
            textView.setText(record.getCreateTime());

            // A null status leaves the stamp untouched, so it keeps whatever the previously bound
            // record showed.
            final ApplyStatus status = record.getApplyStatus();
            updateStamp(status);

            textView = this.ownerName;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ownerName");
            }
            textView.setText(record.getOwnerName());

            textView = this.phone;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("phone");
            }
            textView.setText(record.getMobile());

            textView = this.address;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("address");
            }
            textView.setText(record.getAddress());

            textView = this.email;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("email");
            }
            textView.setText(record.getEmail());

            textView = this.parkingNumber;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("parkingNumber");
            }
            textView.setText(record.getParkingNo());

            // The operator's name is shown only for approved or rejected records.
            updateApprover(record.getApplyStatus(), record.getOperator());

            final ArrayList<ApplyRecord.CertificateInfo> certificates = record.getCertificates();
            // The photos entry appears only for a non-null, non-empty certificate list. Otherwise
            // it is hidden, so a record without certificates never inherits the previous record's
            // link.
            if (certificates != null && !certificates.isEmpty()) {
                View view = this.viewPhotos;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPhotos");
                }
                view.setVisibility(View.VISIBLE);

                view = this.viewPhotos;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPhotos");
                }
                view.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        final BaseActivity activity = getActivity();
                        final MgtRouter instance = MgtRouter.instance;
                        // Reads record.getCertificates() again at click time and opens the photo
                        // list from the current activity through MgtRouter.
                        instance.showPhotoList((Context)activity, record.getCertificates());
                    }
                });
            } else {
                View view = this.viewPhotos;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPhotos");
                }
                view.setVisibility(View.GONE);
            }


            // Only records still awaiting review get the action buttons. Their listeners are set
            // again on every bind, so they act on the id of the record bound last.
            if (record.getApplyStatus() == ApplyStatus.NO_APPROVAL) {

                Button button = this.approveButton;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("approve");
                }
                button.setVisibility(View.VISIBLE);

                button = this.rejectButton;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("reject");
                }
                button.setVisibility(View.VISIBLE);

                button = this.approveButton;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("approve");
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        approve(record.getId());
                    }
                });

                button = this.rejectButton;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("reject");
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {

                        // Rejection goes through a confirmation dialog, while approval at the line
                        // above does not.
                        showRejectDialog(record.getId());
                    }
                });

            } else {

                // For any other status, or a null one, both buttons are hidden. The listeners from
                // an earlier bind stay attached but cannot be reached while hidden.
                Button button = this.approveButton;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("approve");
                }
                button.setVisibility(View.GONE);

                button = this.rejectButton;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("reject");
                }
                button.setVisibility(View.GONE);
            }
        }

        /**
         * Confirms a rejection: the confirm action calls reject(id).
         */
        private void showRejectDialog(final String id) {
            // The dialog shows the ispass string. Only its confirm action reaches reject, so
            // dismissing it does nothing.
            new ConfirmDialog((Context)getActivity(), R.string.ispass)
                    .showWithListener(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            rejectOnConfirm();
                            return Unit.INSTANCE;
                        }

                        private void rejectOnConfirm() {
                            reject(id);
                        }
                    });
        }

        /**
         * NO_APPROVAL hides the stamp. APPROVED, EXPIRED and BE_REJECTED each load their drawable
         * through SkinResourcesUtils and then show it. A null status, or any status without a case
         * here, returns without touching the stamp.
         */
        private void updateStamp(ApplyStatus status) {
            if (null != status) {
                switch (status) {
                    case NO_APPROVAL: {
                        final ImageView stamp = this.stamp;
                        if (stamp == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                        }
                        stamp.setVisibility(View.GONE);
                        return;
                    }
                    case APPROVED:
                        ImageView stamp = this.stamp;
                        if (stamp == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                        }
                        stamp.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ic_review_approved));
                        stamp = this.stamp;
                        if (stamp == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                        }
                        stamp.setVisibility(View.VISIBLE);
                        return;
                    case EXPIRED:
                        stamp = this.stamp;
                        if (stamp == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                        }
                        stamp.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ic_review_expired));
                        stamp = this.stamp;
                        if (stamp == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                        }
                        stamp.setVisibility(View.VISIBLE);
                        return;
                    case BE_REJECTED:
                        stamp = this.stamp;
                        if (stamp == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                        }
                        stamp.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.ic_review_rejected));
                        stamp = this.stamp;
                        if (stamp == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                        }
                        stamp.setVisibility(View.VISIBLE);
                        return;
                }
            }
        }

        /**
         * Shows the approver row only for APPROVED or BE_REJECTED and hides it for every other
         * status, including null.
         */
        private void updateApprover(ApplyStatus status, String name) {
            if (ApplyStatus.APPROVED == status || ApplyStatus.BE_REJECTED == status) {

                LinearLayout linearLayout = this.approverLayout;
                if (linearLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("approverLayout");
                }

                linearLayout.setVisibility(View.VISIBLE);
                TextView textView = this.approver;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("approver");
                }

                // A null or empty name is shown as "--".
                textView.setText((CharSequence)(TextUtils.isEmpty((CharSequence)name) ? (CharSequence)"--" : name));
            } else {
                final LinearLayout linearLayout2 = this.approverLayout;
                if (linearLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("approverLayout");
                }
                linearLayout2.setVisibility(View.GONE);
            }
        }

        /**
         * Updates the screen locally after a successful approval. The approver shown is the
         * current session's username, not a value returned by the server.
         */
        @Override
        public void onApproved(String currentId) {
            Intrinsics.checkParameterIsNotNull(currentId, "currentId");

            updateStamp(ApplyStatus.APPROVED);
            updateApprover(ApplyStatus.APPROVED, UserSession.INSTANCE.getUsername());
            // Unlike bindRecord, the buttons are read here without the uninitialized guard.
            approveButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
        }

        /**
         * Mirrors onApproved for a rejection, setting the rejected stamp and the current user as
         * approver.
         */
        @Override
        public void onRejected(String currentId) {
            Intrinsics.checkParameterIsNotNull(currentId, "currentId");

            updateStamp(ApplyStatus.BE_REJECTED);
            updateApprover(ApplyStatus.BE_REJECTED, UserSession.INSTANCE.getUsername());
            approveButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
        }

        /**
         * Called with the bound record's id when the approve button is clicked.
         */
        protected abstract void approve(String id);

        /**
         * Called with the bound record's id only after the rejection dialog is confirmed.
         */
        protected abstract void reject(String id);
    }

}
