/*
 * Declares the callbacks of the phone verification screen and an abstract activity-backed
 * implementation that handles its widgets. applyVerifyMode sets titles and labels for the chosen
 * mode and enables the send and submit buttons from checks on the phone and code fields. It routes
 * clicks to onVerifyStarted, onForgetPasswordVerified or onPhoneBound, which subclasses implement.
 * The presenter then calls lockInputs, setBoundPhone, showCountdown and resetCodeInput as its
 * requests and timer progress. The bound phone from the presenter is held here until a
 * forget-password submit passes it on.
 */
package com.dortatec.iop.user.verify;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.yoojia.inputs.StaticScheme;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.dialog.MessageDialog;
import com.dortatec.smscode.SmsCodeReader;
import com.dortatec.smscode.SmsCodeReaderBuilder;

public interface VerifyView extends LoadingView {

    void applyVerifyMode(VerifyMode verifyMode);

    void onCodeSent(String phone);

    void onVerifyStarted(String phone, VerifyMode verifyMode);

    void onPhoneBound(String phone, String code);

    void onForgetPasswordVerified(String phone, String code, String boundPhone);

    void showCountdown(int seconds);

    void showErrorDialog(String msg);

    void setBoundPhone(String boundPhone);

    void releaseCodeInput();

    void lockInputs();

    void unlockInputs();

    void resetCodeInput();

    void initCodeInput();

    abstract class VerifyViewImpl extends LoadingView.ActivityLoadingView implements VerifyView {
        public static final Companion companion = new Companion();
        private SmsCodeReader codeInput;
        /**
         * Set by the presenter after a successful code send; it stays null until then and is read
         * only on a forget-password submit.
         */
        private String boundPhone;
        private EditText codeView;
        private TextView subTitleView;
        private Button sendCodeButton;
        private EditText phoneView;
        private Button submitButton;

        @Override
        public void initViews(final View view) {
            // These lookups must happen before applyVerifyMode or any presenter callback, which
            // use the fields without null checks.
            codeView = (EditText) view.findViewById(com.dortatec.iopcommon.R.id.sms_code);
            subTitleView = (TextView) view.findViewById(com.dortatec.iopcommon.R.id.sub_title);
            sendCodeButton = (Button) view.findViewById(com.dortatec.iopcommon.R.id.send_code);
            phoneView = (EditText) view.findViewById(com.dortatec.iopcommon.R.id.phone);
            submitButton = (Button) view.findViewById(com.dortatec.iopcommon.R.id.confirm);
        }


        @Override
        public void applyVerifyMode(VerifyMode verifyMode) {
            if (VerifyMode.FORGET_PASSWORD == verifyMode) {
                getActivity().setTitle(com.dortatec.iopcommon.R.string.check_phone);
                subTitleView.setText(com.dortatec.iopcommon.R.string.forget_check_phone_tips);
                submitButton.setText(com.dortatec.iopcommon.R.string.next_step);
            } else if (VerifyMode.BIND_OR_CHANGED_PHONE == verifyMode) {
                // 绑定手机，或者修改手机号
                if (UserPreferences.INSTANCE.isNeedBindPhone()) {
                    // The title depends on whether the user still needs to bind a phone; the
                    // presenter's bindPhone clears that flag on success.
                    getActivity().setTitle(com.dortatec.iopcommon.R.string.msg_bind_phone);
                } else {
                    getActivity().setTitle(com.dortatec.iopcommon.R.string.title_change_phone);
                }
                subTitleView.setText(com.dortatec.iopcommon.R.string.msg_bind_phone_tips);
                submitButton.setText(com.dortatec.iopcommon.R.string.confirm);
            }

            // Checks the phone field against the mobile number scheme; messages go to
            // NoOpCallback, so only the pass or fail result is used.
            final com.github.yoojia.inputs.AndroidNextInputs phoneWatcher = new com.github.yoojia.inputs.AndroidNextInputs()
                    .add(phoneView, StaticScheme.ChineseMobile())
                    .setMessageDisplay(NoOpCallback.INSTANCE);

            // The send button's enabled state follows PhoneValidCheck, with phoneView as the
            // watched input.
            AndroidExtensionsKt.bindEnabled(sendCodeButton, new EditText[]{phoneView}, new PhoneValidCheck(phoneWatcher));

            AndroidExtensionsKt.bindEnabled(submitButton, new EditText[]{phoneView, codeView}, new kotlin.jvm.functions.Function0() {
                @Override
                public final Object invoke() {
                    // Submit needs both a valid phone and exactly four code characters, matching
                    // the reader's code length; a valid number with a three-character code keeps
                    // it disabled.
                    return phoneWatcher.test() && codeView.getText().length() == 4;
                }
            });

            sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The phone text is read at click time, so the number sent is whatever the
                    // field holds when the button is tapped.
                    onVerifyStarted(phoneView.getText().toString(), verifyMode);
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    final String phone = phoneView.getText().toString();
                    final String code = codeView.getText().toString();
                    // The mode is the one passed to applyVerifyMode; a null mode matches neither
                    // branch, so the click does nothing.
                    if (VerifyMode.FORGET_PASSWORD == verifyMode) {
                        // boundPhone may still be null here if no code was sent successfully on
                        // this screen.
                        onForgetPasswordVerified(phone, code, boundPhone);
                    } else if (VerifyMode.BIND_OR_CHANGED_PHONE == verifyMode) {
                        onPhoneBound(phone, code);
                    }
                }
            });
        }


        @Override
        public void initCodeInput() {
            // Builds the reader with sender, keyword and body filters and a code length of four,
            // writing into codeView; it is kept so releaseCodeInput can free it.
            codeInput = SmsCodeReaderBuilder.with((Context) getActivity())
                    .addressLike("106%")
                    .codeLength(4)
                    .keyword("验证码")
                    .bodyPattern(".*示例后台")
                    .into(codeView)
                    .build();
        }


        @Override
        public void lockInputs() {
            // The phone field is disabled while a request is in flight so the number cannot change
            // under it; focus moves to the code field for the next step.
            sendCodeButton.setEnabled(false);
            phoneView.setEnabled(false);
            codeView.requestFocus();
        }


        @Override
        public void unlockInputs() {
            // Reverses lockInputs after a failure and returns focus to the phone field for
            // correction.
            sendCodeButton.setEnabled(true);
            phoneView.setEnabled(true);
            phoneView.requestFocus();
        }

        @Override
        public void setBoundPhone(String boundPhone) {
            this.boundPhone = boundPhone;
        }


        @Override
        public void onCodeSent(String phone) {
            // Called by the presenter after bindPhone succeeds; it only resets the send button to
            // its resend label.
            setSendCodeState(true, AndroidExtensionsKt.getString2(com.dortatec.iopcommon.R.string.resend));
        }


        @Override
        public void showErrorDialog(String msg) {
            // The dialog uses fixed title and message resources and a null listener on its single
            // positive button.
            MessageDialog.Companion.builder((Context) getActivity())
                    .setTitle(com.dortatec.iopcommon.R.string.title_mobile_unbind)
                    .setMessage(com.dortatec.iopcommon.R.string.msg_mobile_unbind)
                    .setPositiveButton(com.dortatec.iopcommon.R.string.i_known, null)
                    .show(getActivity().getSupportFragmentManager());
            sendCodeButton.setEnabled(false);
        }

        private void setSendCodeState(boolean enable, String text) {
            sendCodeButton.setEnabled(enable);
            sendCodeButton.setText(text);
        }

        @Override
        public void showCountdown(int seconds) {
            // The resource is formatted with the remaining seconds; the send button stays disabled
            // with that label until resetCodeInput.
            final String fmtDown = getActivity().getString(com.dortatec.iopcommon.R.string.fmt_resend_count_down, seconds);
            setSendCodeState(false, fmtDown);
        }


        @Override
        public void resetCodeInput() {
            final String text = getActivity().getString(com.dortatec.iopcommon.R.string.resend);
            setSendCodeState(true, text);
            // Re-enables the phone field that lockInputs disabled; after a successful send, this
            // is where it is unlocked again.
            phoneView.setEnabled(true);
            codeView.setText("");
        }


        @Override
        public void releaseCodeInput() {
            // Null until initCodeInput runs, so release is skipped if the reader was never built.
            if (codeInput != null) {
                codeInput.release();
            }
        }

        /**
         * Adapts the validator to the Function0 that bindEnabled takes, boxing the boolean result.
         */
        final class PhoneValidCheck implements kotlin.jvm.functions.Function0 {
            final com.github.yoojia.inputs.AndroidNextInputs validator;

            PhoneValidCheck(com.github.yoojia.inputs.AndroidNextInputs validator) {
                this.validator = validator;
            }

            @Override
            public Object invoke() {
                return Boolean.valueOf(isPhoneValid());
            }

            public final boolean isPhoneValid() {
                return validator.test();
            }
        }

        // Validation messages are not shown; the buttons only reflect the result.
        static final class NoOpCallback implements com.github.yoojia.inputs.MessageDisplay {
            /**
             * A single shared instance is used because the callback holds no state.
             */
            public static final NoOpCallback INSTANCE = new NoOpCallback();

            @Override
            public final void show(com.github.yoojia.inputs.Input source, String value) {
            }
        }

        @SuppressWarnings("unused")
        public static final class Companion {

            private Companion() {
            }
        }
    }
}
