/*
 * Shows a short toast in the centre of the screen. Its view is a padded TextView on a rounded
 * background, with one colour each for success, warning and plain text. The last toast is kept so
 * that the next call cancels it before building a new one.
 */
package com.dortatec.iop.widgets.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.dortatec.iopcommon.R;

/**
 * A toast whose background tells success, warning and plain text apart. A new message replaces
 * the one this view is showing.
 */
public final class ToastView {

    private final Context context;
    private Toast toast;

    public ToastView(Context context) {
        this.context = context;
    }

    public void showSuccess(String text) {
        show(text, R.color.toast_success);
    }

    public void showWarning(String text) {
        show(text, R.color.toast_warning);
    }

    public void showText(String text) {
        show(text, R.color.toast_text);
    }

    private void show(String text, int colorRes) {
        if (toast != null) {
            // Cancelling first keeps messages from queueing up, so only the newest one is on
            // screen.
            toast.cancel();
        }
        final float density = context.getResources().getDisplayMetrics().density;
        final GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, colorRes));
        // Sizes are dp times density. At density 3 the corners are 12px and the padding is 48px by
        // 30px.
        background.setCornerRadius(4 * density);
        final TextView textView = new TextView(context);
        textView.setBackground(background);
        textView.setTextColor(ContextCompat.getColor(context, R.color.toast_text_color));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        textView.setText(text);
        // The toast is built with the application context, while its view uses the context passed
        // in.
        toast = new Toast(context.getApplicationContext());
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
