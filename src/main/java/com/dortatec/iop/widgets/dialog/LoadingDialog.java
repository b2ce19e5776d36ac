/*
 * Non-cancelable loading dialog that shows a spinning icon and a message taken from a string
 * resource. Views are found in onCreate, and the rotate animation runs only while the window is
 * attached. setMessage shows the dialog before it sets the text.
 */
package com.dortatec.iop.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iopcommon.R;

public final class LoadingDialog extends Dialog {

    private ImageView icon;
    private TextView message;

    public LoadingDialog(Context context) {
        super(context, R.style.loadDialog);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_loading);

        View findViewById = findViewById(R.id.image_view);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "findViewById(R.id.image_view)");
        icon = (ImageView) findViewById;

        View findViewById2 = findViewById(R.id.message);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, "findViewById(R.id.message)");
        message = (TextView) findViewById2;

        // Back presses and outside touches will not dismiss it; callers must dismiss it
        // themselves.
        setCancelable(false);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        ImageView imageView = icon;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("icon");
        }
        imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
    }

    @Override
    public void onDetachedFromWindow() {
        ImageView imageView = icon;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("icon");
        }
        // Stops the rotation started on attach so it does not keep running once the window is
        // gone.
        imageView.clearAnimation();

        super.onDetachedFromWindow();
    }

    public final void setMessage(int messageRes) {
        // show() comes first because a Dialog runs onCreate, and so binds message, on its first
        // show; setting text before that would find the field null and throw.
        show();
        TextView textView = message;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("message");
        }
        textView.setText(messageRes);
    }
}
