/*
 * Builds the change-password form: three password fields, a confirm button, validation rules and
 * error display. The confirm button is enabled only while all three fields hold text. Tapping it
 * runs the validator, and a failing rule's message goes to showError, which opens a TipDialog.
 * Valid input is handed to the abstract changePassword, which a subclass supplies along with
 * showSuccess.
 */
package com.dortatec.iop.profile.modifypassword;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.github.yoojia.inputs.AndroidNextInputs;
import com.github.yoojia.inputs.Input;
import com.github.yoojia.inputs.Loader1A;
import com.github.yoojia.inputs.MessageDisplay;
import com.github.yoojia.inputs.ValueScheme;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.TipDialog;
import com.dortatec.iopcommon.R;

public interface ModifyPasswordView extends LoadingView {

    /**
     * Abstract, so subclasses decide what changePassword does with the validated input and how
     * showSuccess reacts.
     */
    abstract class ModifyPasswordViewImpl extends LoadingView.ActivityLoadingView implements ModifyPasswordView {
        public abstract void changePassword(String oldPassword, String newPassword);

        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View findViewById = view.findViewById(R.id.current_password);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.current_password)");
            final EditText currentPassword = (EditText) findViewById;
            View findViewById2 = view.findViewById(R.id.new_password);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.new_password)");
            final EditText newPassword = (EditText) findViewById2;
            View findViewById3 = view.findViewById(R.id.new_password_again);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.new_password_again)");
            EditText newPasswordAgain = (EditText) findViewById3;
            View findViewById4 = view.findViewById(R.id.confirm);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.confirm)");
            Button confirm = (Button) findViewById4;
            // Rules: the current password must be 6 to 16 characters long; the new password must
            // be 6 to 16 characters and differ from the current one; the repeat must equal the new
            // password. The supplier objects read the fields when validation runs, not here.
            // Example: current "abc123" and new "abc123" pass both length checks but fail
            // NotEqualsTo, so the "can not be same" message is shown. The repeat field has no
            // length rule of its own.
            final AndroidNextInputs validator = new AndroidNextInputs()
                    .add(currentPassword,
                            ValueScheme.RangeLength(6L, 16L).msg(AndroidExtensionsKt.getString2(R.string.please_input_the_correct_old_password)))
                    .add(newPassword, ValueScheme.RangeLength(6L, 16L).msg(AndroidExtensionsKt.getString2(R.string.please_input_new_password)),
                            ValueScheme.NotEqualsTo((Loader1A) new OldPasswordSupplier<>(currentPassword))
                                    .msg(AndroidExtensionsKt.getString2(R.string.old_and_new_password_can_not_be_same)))
                    .add(newPasswordAgain,
                            ValueScheme.EqualsTo((Loader1A) new NewPasswordSupplier(newPassword))
                                    .msg(AndroidExtensionsKt.getString2(R.string.the_new_passwords_is_different)))
                    .setMessageDisplay((MessageDisplay) new MessageDisplay() {
                        @Override
                        public final void show(Input input, String message) {
                            // Validation messages go through the same showError path as server
                            // errors from the presenter.
                            ModifyPasswordViewImpl modifyPasswordViewImpl = ModifyPasswordViewImpl.this;
                            Intrinsics.checkExpressionValueIsNotNull((Object) message, "message");
                            modifyPasswordViewImpl.showError(message);
                        }
                    });
            // Only checks that each field holds some text; length and equality rules are left to
            // the validator.
            AndroidExtensionsKt.enableWhenFilled(confirm,
                    new TextView[]{(TextView) currentPassword, (TextView) newPassword, (TextView) newPasswordAgain});
            confirm.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Only the current and new passwords are sent; the repeated entry serves
                    // validation alone.
                    if (validator.test()) {
                        ModifyPasswordViewImpl.this.changePassword(AndroidExtensionsKt.getText2((TextView) currentPassword),
                                AndroidExtensionsKt.getText2((TextView) newPassword));
                    }
                }
            });
        }

        @Override
        public void showError(String message) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            // Shows the message in a TipDialog over getActivity(), for both validation failures
            // and server errors.
            TipDialog.Companion.show((Activity) getActivity(), message);
        }
    }

    void showError(String message);

    void showSuccess(String message);
}
