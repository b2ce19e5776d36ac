/*
 * Base for the header above the authorization list. It binds the add_auth button and the
 * unsupported_tip text, forwards button clicks to the subclass through onAddAuthClick, and shows
 * one of the two depending on the park's nesting flag. initViews must run before showParkInfo,
 * because both views are looked up there and reading either one earlier throws.
 */
package com.dortatec.iop.manager.auth.list;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iopcommon.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 授权记录头部区域
 *
 */
public abstract class AuthListHeaderBinder implements AuthParkView {

    private Button addAuthButton;
    private TextView unsupportedTipView;

    @Override
    public void initViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        View findViewById = view.findViewById(R.id.add_auth);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.add_auth)");
        this.addAuthButton = (Button) findViewById;
        View findViewById1 = view.findViewById(R.id.unsupported_tip);
        Intrinsics.checkExpressionValueIsNotNull(findViewById1, "view.findViewById(R.id.unsupported_tip)");
        this.unsupportedTipView = (TextView) findViewById1;

        Button button = addAuthButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addAuth");
        }
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                onAddAuthClick();
            }
        });
    }

    /**
     * 添加授权按钮点击后调用
     */
    public abstract void onAddAuthClick();

    @Override
    public void showParkInfo(ParkInfo parkInfo) {
        Intrinsics.checkParameterIsNotNull(parkInfo, "parkInfo");
        Button button = addAuthButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addAuth");
        }
        // The two views are toggled oppositely: a nesting park hides the add button and shows the
        // tip, and any other park shows the button and hides the tip.
        button.setVisibility(parkInfo.isNestingPark() ? View.GONE : View.VISIBLE);
        TextView textView = unsupportedTipView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unsupportedTip");
        }
        textView.setVisibility(parkInfo.isNestingPark() ? View.VISIBLE : View.GONE);
    }
}
