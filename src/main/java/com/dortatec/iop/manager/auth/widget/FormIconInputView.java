/*
 * A labelled input row that adds a tip icon, which opens an explanatory dialog, and an optional
 * enter arrow that turns the row into a tap target. It reuses FormLabelInputView with its own
 * layout. The tip dialog builder and the dialog are both created lazily, and the dialog is built
 * from the builder on the first tap of the tip icon. Every text change rechecks whether the input
 * is empty so the required-field marker stays current.
 */
package com.dortatec.iop.manager.auth.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.support.SimpleTextWatcher;
import com.dortatec.iop.widgets.TipDialog;
import com.dortatec.iopcommon.R;

/**
 * 表单 - 带有图标的输入
 *
 */
public final class FormIconInputView extends FormLabelInputView {

    /**
     * Holds the TipDialog, built from the builder on first access.
     */
    private final Lazy tipDialogLazy;

    /**
     * Holds the TipDialog.Builder from TipDialogBuilderProvider, created on first access by a
     * setter or by the dialog.
     */
    private final Lazy tipDialogBuilderLazy;

    private final View enterIcon;

    private final TipDialog getTipDialog() {
        return (TipDialog) this.tipDialogLazy.getValue();
    }

    private final TipDialog.Builder getTipDialogBuilder() {
        return (TipDialog.Builder) this.tipDialogBuilderLazy.getValue();
    }

    /**
     * The superclass constructor calls this during construction, before this class's fields are
     * set, so it returns only a constant.
     */
    @Override
    protected int getLayout() {
        return R.layout.view_form_icon_input;
    }

    private final void bindInputWatcher() {
        this.getInputView().addTextChangedListener((TextWatcher) (new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                // checkEmpty shows or hides the required-field marker as the user types.
                FormIconInputView.this.checkEmpty();
            }
        }));
    }

    public final void setTipDialogTitle(int title) {
        this.getTipDialogBuilder().setTitle(title);
    }

    public final void setTipsContent(int content) {
        this.getTipDialogBuilder().setMessageRes(content);
    }

    /**
     * Both the row and the input field get the listener, so a tap on either calls it. Input type 0
     * stops typed entry and turns the field into a selector, and this happens even when the
     * listener is null. The arrow shows only while a listener is set.
     */
    public final void setOnItemClickListener(Function1<? super View, Unit> listener) {
        this.setOnClickListener(listener != null ? new ItemClickListener(listener) : null);
        this.getInputView().setOnClickListener(listener != null ? new ItemClickListener(listener) : null);
        this.getInputView().setInputType(0);
        this.enterIcon.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }

    public FormIconInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This lambda reads tipDialogBuilderLazy, which is assigned on a later line. That works
        // because the lambda runs only on the first tip tap, after the constructor has finished.
        this.tipDialogLazy = LazyKt.lazy(new Function0<TipDialog>() {
            @Override
            public TipDialog invoke() {
                return createDialog();
            }

            public final TipDialog createDialog() {
                return getTipDialogBuilder().create();
            }
        });
        this.tipDialogBuilderLazy = LazyKt.lazy(new TipDialogBuilderProvider(context));

        this.enterIcon = this.findViewById(R.id.enter_icon);
        ((View) this.findViewById(R.id.tip)).setOnClickListener((OnClickListener) (new OnClickListener() {
            @Override
            public final void onClick(View it) {
                getTipDialog().show();
            }
        }));
        // The watcher is added last, once inputView exists from the superclass constructor.
        this.bindInputWatcher();
    }
}
