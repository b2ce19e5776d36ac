/*
 * Shows a fixed help message in a plain alert dialog whose only button, OK, just dismisses it.
 */
package com.dortatec.iop.user.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.dortatec.iopcommon.R;

/**
 * 登录帮助
 */
public final class LoginHelpDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_login_help)
                .setMessage(R.string.msg_login_help)
                .setPositiveButton(R.string.btn_ok, null)
                .create();
    }

    public void show(FragmentManager manager) {
        // The fixed tag lets the fragment manager find this dialog again by name.
        show(manager, "login-help");
    }
}
