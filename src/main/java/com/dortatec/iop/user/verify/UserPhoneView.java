/*
 * Declares the callbacks for a screen that confirms an existing user's phone by SMS code, plus an
 * abstract activity-backed implementation that handles the layout widgets. showUserPhone fills in
 * the user's name and number and wires the two buttons to onCodeSent and onVerified, which
 * subclasses implement. The presenter then drives the send button through showCountdown,
 * enableSendCode and resetCodeInput. initCodeInput and releaseCodeInput bracket the SMS reader
 * that fills the code field.
 */
package com.dortatec.iop.user.verify;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatec.iop.api.services.user.objects.UserPhone;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.smscode.SmsCodeReader;
import com.dortatec.smscode.SmsCodeReaderBuilder;

public interface UserPhoneView extends LoadingView {

    void showUserPhone(UserPhone userPhone);

    void onCodeSent(String phone);

    void onVerified(String phone, String code, String userName);

    void showCountdown(int seconds);

    void releaseCodeInput();

    void enableSendCode();

    void resetCodeInput();

    void initCodeInput();

    abstract class UserPhoneViewImpl extends LoadingView.ActivityLoadingView implements UserPhoneView {
        public static final Companion companion = new Companion();
        /**
         * Null until initCodeInput builds it; releaseCodeInput checks for that.
         */
        private SmsCodeReader codeInput;
        private TextView phoneView;
        private TextView userNameView;
        private EditText codeView;
        private Button sendCodeButton;
        private Button submitButton;

        @Override
        public void initViews(final View view) {
            // initViews must run before any other method here, since they all use these widget
            // fields without null checks.
            codeView = (EditText) view.findViewById(com.dortatec.iopcommon.R.id.sms_code);
            sendCodeButton = (Button) view.findViewById(com.dortatec.iopcommon.R.id.send_code);
            submitButton = (Button) view.findViewById(com.dortatec.iopcommon.R.id.confirm);
            userNameView = (TextView) view.findViewById(com.dortatec.iopcommon.R.id.tv_user_name);
            phoneView = (TextView) view.findViewById(com.dortatec.iopcommon.R.id.tv_user_phone);
        }


        @Override
        public void showUserPhone(final UserPhone userPhone) {
            getActivity().setTitle(com.dortatec.iopcommon.R.string.check_phone);
            submitButton.setText(com.dortatec.iopcommon.R.string.next_step);
            userNameView.setText(userPhone.getUsername());
            phoneView.setText(userPhone.getPhone());

            // Submit is enabled only while the code field holds exactly four characters, the same
            // length the SMS reader is set to fill in; codeView is passed as the input to watch.
            AndroidExtensionsKt.bindEnabled(submitButton, new EditText[]{codeView}, new kotlin.jvm.functions.Function0() {
                        @Override
                        public final Object invoke() {
                            return codeView.getText().length() == 4;
                        }
                    });

            sendCodeButton.setEnabled(true);
            sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The number comes from the shown UserPhone rather than from a text field, so
                    // the code always goes to the number displayed.
                    onCodeSent(userPhone.getPhone());
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    final String code = codeView.getText().toString();
                    // The code is read at click time and sent together with the phone and username
                    // from the same UserPhone.
                    onVerified(userPhone.getPhone(), code, userPhone.getUsername());
                }
            });
        }


        @Override
        public void initCodeInput() {
            // Builds the reader with sender, keyword and body filters and a code length of four,
            // writing into codeView; the result is kept so releaseCodeInput can free it.
            codeInput = SmsCodeReaderBuilder
                    .with((Context) getActivity())
                    .addressLike("106%")
                    .codeLength(4)
                    .keyword("验证码")
                    .bodyPattern(".*示例后台")
                    .into(codeView)
                    .build();
        }


        @Override
        public void enableSendCode() {
            sendCodeButton.setEnabled(true);
        }

        /**
         * The enabled flag and the label are always changed together, so the button text matches
         * its state.
         */
        private void setSendCodeState(boolean enable, String text) {
            sendCodeButton.setEnabled(enable);
            sendCodeButton.setText(text);
        }


        @Override
        public void showCountdown(int seconds) {
            // The format resource takes the remaining seconds as its argument; for example, 42
            // fills in the countdown label while the button stays disabled.
            final String fmtDown = getActivity().getString(com.dortatec.iopcommon.R.string.fmt_resend_count_down, seconds);
            setSendCodeState(false, fmtDown);
        }


        @Override
        public void resetCodeInput() {
            final String text = getActivity().getString(com.dortatec.iopcommon.R.string.resend);
            setSendCodeState(true, text);
            // Emptying the code field leaves fewer than four characters, which fails the submit
            // check set up in showUserPhone.
            codeView.setText("");
        }


        @Override
        public void releaseCodeInput() {
            if (codeInput != null) {
                codeInput.release();
            }
        }

        @SuppressWarnings("unused")
        public static final class Companion {

            private Companion() {
            }
        }
    }
}
