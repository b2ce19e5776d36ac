/*
 * A dialog fragment with a title, an optional message and up to two buttons, filled in through
 * Builder, which turns string resources into texts and copies them onto a new MessageDialog. The
 * texts sit in fields until onViewCreated binds the layout's views, writes the texts and hides
 * what is empty. Each button runs its optional callback and then dismisses the fragment. The
 * texts, but not the callbacks, are written to the saved state and read back in onCreate. Back
 * presses and outside touches cannot cancel it, so only a button closes it.
 */
package com.dortatec.iop.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.dortatec.iopcommon.R;

import java.util.HashMap;

/**
 * 消息对话框
 */
public final class MessageDialog extends DialogFragment {

    /**
     * Entry point for callers: MessageDialog.Companion.builder(context) returns a new Builder.
     */
    public static final Companion Companion = new Companion();

    /**
     * View fields are null until onViewCreated; each use goes through a null check that throws
     * UninitializedPropertyAccessException.
     */
    private TextView titleView, messageView;
    private Button negativeView, positiveView;
    private String title;
    private String message;
    private String negativeText;
    /**
     * A null listener is allowed; the button then only dismisses the dialog.
     */
    private Function1<? super View, Unit> negativeListener;
    private String positiveText;
    private Function1<? super View, Unit> positiveListener;

    public MessageDialog() {
        // Theme 0 keeps the DialogFragment default theme, and STYLE_NO_TITLE drops the window
        // title bar; the layout supplies its own title view.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh instance whose fields were set by the setters; otherwise the
        // saved texts replace them.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
            negativeText = savedInstanceState.getString("negativeText");
            positiveText = savedInstanceState.getString("positiveText");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in onCreate.
        outState.putString("title", title);
        outState.putString("message", message);
        outState.putString("negativeText", negativeText);
        outState.putString("positiveText", positiveText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dialog_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        View findViewById = view.findViewById(R.id.title);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "view.findViewById(R.id.title)");
        titleView = (TextView) findViewById;

        View findViewById2 = view.findViewById(R.id.message);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, "view.findViewById(R.id.message)");
        messageView = (TextView) findViewById2;

        View findViewById3 = view.findViewById(R.id.negative);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById3, "view.findViewById(R.id.negative)");
        negativeView = (Button) findViewById3;

        View findViewById4 = view.findViewById(R.id.positive);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById4, "view.findViewById(R.id.positive)");
        positiveView = (Button) findViewById4;

        Button button = negativeView;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("negativeView");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // dismiss() runs whether or not a callback is set, so a button always closes the
                // dialog.
                if (null != negativeListener) {
                    Intrinsics.checkExpressionValueIsNotNull((Object) v, "v");
                    Unit result = negativeListener.invoke(v);
                }
                dismiss();
            }
        });
        Button button2 = positiveView;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("positiveView");
        }
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (null != positiveListener) {
                    Intrinsics.checkExpressionValueIsNotNull((Object) v, "v");
                    Unit result = positiveListener.invoke(v);
                }
                dismiss();
            }
        });

        TextView textView = titleView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
        }
        textView.setText(title);
        // TextUtils.isEmpty treats null and an empty string alike, so a dialog built without
        // setMessage hides the message view and gives the title the MessageDialogTitle appearance
        // instead.
        if (TextUtils.isEmpty(message)) {
            TextView textView2 = messageView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("messageView");
            }
            textView2.setVisibility(View.GONE);
            TextView textView3 = titleView;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
            }
            TextViewCompat.setTextAppearance(textView3, R.style.MessageDialogTitle);
        } else {
            TextView textView4 = messageView;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("messageView");
            }
            textView4.setText(message);
        }
        // Only a null text hides a button; an empty string still shows it. AppErrorDialogs, for
        // example, sets only the positive text, so its dialogs have a single button.
        if (null != negativeText) {
            Button button3 = negativeView;
            if (button3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("negativeView");
            }
            button3.setText(negativeText);
        } else {
            Button button4 = negativeView;
            if (button4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("negativeView");
            }
            button4.setVisibility(View.GONE);
        }

        if (null != positiveText) {
            Button button5 = positiveView;
            if (button5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("positiveView");
            }
            button5.setText(positiveText);
        } else {
            Button button6 = positiveView;
            if (button6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("positiveView");
            }
            button6.setVisibility(View.GONE);
        }
        // Back presses and outside touches do not close the dialog; only the two buttons call
        // dismiss.
        setCancelable(false);
    }

    /**
     * The setters only store values; they must be called before the view is created, because
     * onViewCreated reads the fields once.
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setNegativeButton(String text, Function1<? super View, Unit> listener) {
        negativeText = text;
        negativeListener = listener;
    }

    public final void setPositiveButton(String text, Function1<? super View, Unit> listener) {
        positiveText = text;
        positiveListener = listener;
    }

    /**
     * Adds the fragment in a transaction under its current tag; commit is asynchronous, so the
     * dialog appears when the fragment manager runs the transaction, not during this call.
     */
    public final void showDialog(FragmentManager fragmentManager) {
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
        fragmentManager.beginTransaction().add(this, getTag()).commit();
    }

    /**
     * Collects texts and callbacks; the int setters resolve string resources through the context
     * right away, so build itself needs no context.
     */
    public static final class Builder {

        private final Context context;
        private String title;
        private String message;

        private String negativeText;
        private Function1<? super View, Unit> negativeListener;

        private String positiveText;
        private Function1<? super View, Unit> positiveListener;

        public Builder(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            this.context = context;
        }

        public final MessageDialog.Builder setTitle(int text) {
            this.title = context.getString(text);
            return this;
        }

        public final MessageDialog.Builder setTitle(String title) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            this.title = title;
            return this;
        }

        public final MessageDialog.Builder setMessage(int text) {
            this.message = context.getString(text);
            return this;
        }

        public final MessageDialog.Builder setMessage(String string) {
            Intrinsics.checkParameterIsNotNull(string, "string");
            this.message = string;
            return this;
        }

        /**
         * Not calling this leaves negativeText null, so the built dialog hides its negative
         * button.
         */
        public final MessageDialog.Builder setNegativeButton(int text, Function1<? super View, Unit> listener) {
            negativeText = context.getString(text);
            negativeListener = listener;
            return this;

        }

        public final MessageDialog.Builder setPositiveButton(int text, Function1<? super View, Unit> listener) {
            positiveText = context.getString(text);
            positiveListener = listener;
            return this;
        }

        /**
         * Each call creates a fresh MessageDialog, so one Builder can produce several independent
         * dialogs with the same content.
         */
        public final MessageDialog build() {
            MessageDialog dialog = new MessageDialog();
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setNegativeButton(negativeText, negativeListener);
            dialog.setPositiveButton(positiveText, positiveListener);
            return dialog;
        }

        public final void show(FragmentManager fragmentManager) {
            Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
            build().showDialog(fragmentManager);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final Builder builder(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new Builder(context);
        }
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Clears the cache after the parent has torn down the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    private HashMap viewCache;
}
