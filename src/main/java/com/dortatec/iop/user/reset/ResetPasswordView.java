/*
 * Declares the reset-password screen's contract and a base view that checks the new password pair
 * before handing it on. initViews enables confirm only while both fields hold text; a click then
 * runs the validator. The first field must be 6 to 16 characters long, and the second must equal
 * the first field's current text. A failing rule shows its message in a tip dialog, and success
 * passes the first field's text to onSubmit.
 */
package com.dortatec.iop.user.reset;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.yoojia.inputs.AndroidNextInputs;
import com.github.yoojia.inputs.Input;
import com.github.yoojia.inputs.ValueScheme;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.TipDialog;
import com.dortatec.iopcommon.R;

public interface ResetPasswordView extends LoadingView {

    void onSubmit(String password);

    void showSuccess(String message);

    void setResetTip(String phone);

    abstract class BaseResetPasswordView extends ActivityLoadingView implements ResetPasswordView {
        private TextView resetTip;

        @Override
        public void initViews(View view) {
            // resetTip is assigned only here, so setResetTip must be called after initViews.
            resetTip = (TextView) view.findViewById(R.id.tip);
            final Button confirm = (Button) view.findViewById(R.id.confirm);
            final EditText newPassword = (EditText) view.findViewById(R.id.password);
            final EditText newPasswordAgain = (EditText) view.findViewById(R.id.new_password_again);

            final AndroidNextInputs validator = new AndroidNextInputs()
                    .add(newPassword, ValueScheme.RangeLength(6L, 16L)
                            .msg(AndroidExtensionsKt.getString2(R.string.please_input_new_password)))
                    .add(newPasswordAgain, ValueScheme.EqualsTo(new PasswordTextSupplier<>(newPassword))
                            .msg(AndroidExtensionsKt.getString2(R.string.the_new_passwords_is_different)))
                    .setMessageDisplay((Input source, String message) ->
                            TipDialog.Companion.show((Activity) getActivity(), message));

            final TextView[] textViews = new TextView[]{newPassword, newPasswordAgain};
            AndroidExtensionsKt.enableWhenFilled(confirm, textViews);
            confirm.setOnClickListener(v -> {
                // A failing rule blocks submission. For example, "abc12" has 5 characters, fails
                // the length rule, and its message appears in a tip dialog.
                if (!validator.test()) return;
                onSubmit(AndroidExtensionsKt.getText2(newPassword));
            });
        }

        @Override
        public void setResetTip(String phone) {
            // A null or empty phone gives the generic tip; otherwise the phone is formatted into
            // the user_name string.
            if (TextUtils.isEmpty(phone)) {
                resetTip.setText(R.string.tip_reset_password);
            } else {
                resetTip.setText(AndroidExtensionsKt.getFormattedString(R.string.user_name, phone));
            }
        }
    }
}
