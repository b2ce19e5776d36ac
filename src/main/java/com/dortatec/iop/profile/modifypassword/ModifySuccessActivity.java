/*
 * Shows the password-change success screen, where the only way on is a re-login button that opens
 * LoginActivity.
 */
package com.dortatec.iop.profile.modifypassword;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.user.login.LoginActivity;
import com.dortatec.iopcommon.R;

public final class ModifySuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_modify_password_success);
        // Tapping re_login starts LoginActivity; this activity does not call finish itself.
        findViewById(R.id.re_login).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginActivity.Companion.start((Context) ModifySuccessActivity.this);
            }
        });
    }

    // Back navigation is disabled; the user has to log in again.
    @Override
    public void onBackPressed() {
    }
}
