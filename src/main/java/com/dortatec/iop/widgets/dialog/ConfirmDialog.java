/*
 * Modal dialog with a message and OK and cancel buttons. The message is fixed at construction and
 * put into the dialog_confirm layout in onCreate. showWithListener stores the confirm callback and
 * then shows the dialog. OK runs the callback and then dismisses; cancel only dismisses.
 */
package com.dortatec.iop.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iopcommon.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialog extends Dialog {

    private Function0<Unit> onConfirm;


    private String message;

    public ConfirmDialog(Context context, int messageRes) {
        super(context, R.style.confirmDialog);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The string is resolved immediately with the given context.
        this.message = context.getString(messageRes);
    }

    public ConfirmDialog(Context context, String content) {
        super(context, R.style.confirmDialog);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(content, "content");
        this.message = content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate builds the views; the message text is applied here rather than in the
        // constructor.
        setContentView(R.layout.dialog_confirm);
        View findViewById = findViewById(R.id.text);

        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.text)");
        TextView textText = (TextView) findViewById;

        findViewById = findViewById(R.id.cancel);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.cancel)");
        TextView cancelText = (TextView) findViewById;

        findViewById = findViewById(R.id.ok);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.ok)");
        TextView okText = (TextView) findViewById;

        textText.setText(this.message);
        okText.setOnClickListener(new View.OnClickListener() {
                                      public final void onClick(View v) {
                                          // Read at click time, so the callback from the latest
                                          // showWithListener call runs.
                                          final Function0 listener = getListener(ConfirmDialog.this);
                                          if (null != listener) {
                                              Unit result = (Unit) listener.invoke();
                                          }

                                          ConfirmDialog.this.dismiss();
                                      }
                                  }
        );
        cancelText.setOnClickListener(new View.OnClickListener() {

                                          public final void onClick(View v) {
                                              ConfirmDialog.this.dismiss();
                                          }
                                      }

        );
    }

    /**
     * Static accessor used by the OK listener to reach the private callback.
     */
    public static final Function0 getListener(ConfirmDialog dialog) {
        return dialog.onConfirm;
    }

    /**
     * 点击确定时，关闭对话框
     */
    public final void showWithListener(Function0<Unit> onConfirmListener) {
        Intrinsics.checkParameterIsNotNull(onConfirmListener, "onConfirmListener");
        // Stored before show so the callback is set before any click; each call replaces the
        // previous one.
        onConfirm = onConfirmListener;
        show();
    }

}
