/*
 * Builds a tip dialog with an optional title, a message and one confirm button. Builder gathers
 * the title resource, message, cancelable flag and confirm callback, and create() inflates the
 * dialog_tip layout, fills or hides the views and wires the button to run the callback and then
 * dismiss. TextGravityListener picks the message gravity just before each draw: centered when the
 * text fits on one line, start-aligned when it wraps. Companion.show builds a dialog with only a
 * message and shows it at once.
 */
package com.dortatec.iop.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

import com.dortatec.iopcommon.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TipDialog extends Dialog {
    public TipDialog(Context context) {
        // The confirmDialog style is applied by the super call, so the null check on context can
        // only run after it.
        super(context, R.style.confirmDialog);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public static final class Builder {

        private final Context context;
        private boolean cancelable;
        private int titleRes;
        private CharSequence message;
        private Function0<Unit> onConfirm;

        public Builder(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            this.context = context;
            // Dialogs are cancelable unless setCancelable(false) is called.
            this.cancelable = true;
        }

        /**
         * create() uses this to read the callback when the button is clicked, not when the dialog
         * is built, so a callback set on the builder after create() is still the one that runs.
         */
        public static final Function0 getListener(Builder builder) {
            return builder.onConfirm;
        }

        /**
         * A value of 0 means no title, and create() then hides the title view.
         */
        public final Builder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public final Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public final Builder setMessageRes(int messageRes) {
            // The string is resolved at once with the builder's context; a later setMessage or
            // setMessageRes call replaces it.
            this.message = context.getString(messageRes);
            return this;
        }

        public final Builder setMessage(CharSequence content) {
            Intrinsics.checkParameterIsNotNull(content, "content");
            this.message = content;
            return this;
        }

        public final Builder setOnConfirm(Function0<Unit> listener) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            this.onConfirm = listener;
            return this;
        }

        /**
         * Each call makes a new dialog, and all settings are read now except the confirm callback.
         */
        public final TipDialog create() {
            TipDialog dialog = new TipDialog(context);
            dialog.setContentView(R.layout.dialog_tip);
            // All view wiring sits inside this check, so without a window the dialog is returned
            // with its layout set but no texts, listeners or cancel settings.
            if (dialog.getWindow() != null) {
                Window window = dialog.getWindow();
                if (window == null) {
                    Intrinsics.throwNpe();
                }

                View view = window.getDecorView();
                View child = view.findViewById(R.id.tv_tips_title_auth);
                Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.tv_tips_title_auth)");
                TextView tv_tips_title_auth = (TextView) child;
                child = view.findViewById(R.id.tv_tips_confirm_content_auth);
                Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.t…ips_confirm_content_auth)");
                TextView tv_tips_confirm_content_auth = (TextView) child;
                child = view.findViewById(R.id.tips_ok_auth);

                // The callback runs before dismiss, so it runs while the dialog is still showing.
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        final Function0 listener = getListener(Builder.this);
                        if (null != listener) {
                            Unit result = (Unit) listener.invoke();
                        }
                        dialog.dismiss();
                    }
                });
                if (this.titleRes != 0) {
                    tv_tips_title_auth.setText(this.titleRes);
                    tv_tips_title_auth.setVisibility(View.VISIBLE);
                } else {
                    tv_tips_title_auth.setVisibility(View.GONE);
                }

                // With no message set, the view keeps the text from the layout.
                if (this.message != null) {
                    tv_tips_confirm_content_auth.setText(this.message);
                }

                // The listener stays registered and runs before every draw, so the gravity also
                // follows later text changes.
                tv_tips_confirm_content_auth.getViewTreeObserver().addOnPreDrawListener((ViewTreeObserver.OnPreDrawListener) (new TextGravityListener(tv_tips_confirm_content_auth)));
                dialog.setCancelable(this.cancelable);
                // Taps outside never close the dialog, whatever the cancelable setting is.
                dialog.setCanceledOnTouchOutside(false);
            }

            return dialog;
        }

        /**
         * Centers a single line of text, otherwise aligns it to the start.
         */
        static final class TextGravityListener implements ViewTreeObserver.OnPreDrawListener {
            final TextView textView;

            @Override
            public final boolean onPreDraw() {
                // This reads the line count from the finished layout. A short message on one line
                // is centered; a message that wraps to three lines is start-aligned and vertically
                // centered.
                if (this.textView.getLineCount() == 1) {
                    this.textView.setGravity(Gravity.CENTER);
                } else {
                    this.textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }

                // Returning true lets the pending draw go ahead.
                return true;
            }

            TextGravityListener(TextView textView) {
                this.textView = textView;
            }
        }

    }

    public static final class Companion {
        /**
         * The dialog gets the builder defaults: cancelable, no title and no confirm callback.
         */
        public final void show(Activity activity, String message) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(message, "message");
            (new TipDialog.Builder((Context) activity)).setMessage(message).create().show();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    public static final TipDialog.Companion Companion = new TipDialog.Companion((DefaultConstructorMarker) null);

}
