/*
 * Binds and validates the long-term authorization form over a root view, and turns a valid
 * submission into an AuthFormEntity passed to the abstract onSubmit. initViews must run first. It
 * stores the root that getContainerView and findCachedView read, clears the id cache, sets up the
 * phone field, registers validation and wires the next-step button. As a ParkTagView, it receives
 * tag lists in showTags and puts them into the tag widget, so tags can only be shown after
 * initViews. Any view lookup before initViews throws through getContainerView.
 */
package com.dortatec.iop.manager.auth.add;

import android.content.res.Resources;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.yoojia.inputs.AndroidNextInputs;
import com.github.yoojia.inputs.Input;
import com.github.yoojia.inputs.MessageDisplay;
import com.github.yoojia.inputs.NextInputs;
import com.github.yoojia.inputs.Scheme;
import com.github.yoojia.inputs.StaticScheme;
import com.github.yoojia.inputs.TextInput;
import com.github.yoojia.inputs.Verifier;
import com.dortatec.iop.manager.auth.ParkTagView;
import com.dortatec.iop.manager.auth.widget.AuthTagView;
import com.dortatec.iop.manager.auth.widget.FormLabelInputView;
import com.dortatec.iop.support.SimpleTextWatcher;
import com.dortatec.iop.widgets.TextViewUtils;
import com.dortatec.iopcommon.R;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.android.extensions.LayoutContainer;

public abstract class AuthFormBase implements LayoutContainer, ParkTagView {

    public static final Companion Companion = new Companion(null);

    /**
     * Set by initViews. Reading it earlier makes getContainerView throw an
     * UninitializedPropertyAccessException.
     */
    private View rootView;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void initViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.rootView = view;
        // Without this clear, a second initViews call with a new root would keep returning views
        // from the previous root.
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

        ((FormLabelInputView) this.findCachedView(R.id.phone_number)).getInputView().setInputType(InputType.TYPE_CLASS_PHONE);
        // The formatting watcher added next inserts separators into this same field, so the
        // 13-character limit counts those separators as well as the digits.
        TextViewUtils.INSTANCE.addInputFilter((TextView) ((FormLabelInputView) this.findCachedView(R.id.phone_number)).getInputView(), (InputFilter) (new InputFilter.LengthFilter(13)));
        ((FormLabelInputView) this.findCachedView(R.id.phone_number)).addTextWatcher((TextWatcher) (new PhoneNumberFormattingTextWatcher()));
        final Resources res = view.getResources();
        // The username verifier ignores the string it is given and asks the widget
        // isEmptyAndVisible, so a hidden username field always passes. Messages from failed checks
        // go to PhoneErrorListener as toasts.
        final NextInputs validator = new AndroidNextInputs().add(((FormLabelInputView) this.findCachedView(R.id.username)).getInputView(), new Scheme((Verifier) (new Verifier() {
            @Override
            public final boolean verify(String str) {
                return !((FormLabelInputView) AuthFormBase.this.findCachedView(R.id.username)).isEmptyAndVisible();
            }
        }))).add((Input) (new TextInput<EditText>((TextView) ((FormLabelInputView) this.findCachedView(R.id.phone_number)).getInputView()) {
            @Override
            protected String filterValue(String text) {
                Intrinsics.checkParameterIsNotNull(text, "text");
                // Separators are stripped before the ChineseMobile scheme runs, so formatted input
                // is validated as bare digits.
                String stripped = PhoneNumberUtils.stripSeparators(text);
                Intrinsics.checkExpressionValueIsNotNull(stripped, "PhoneNumberUtils.stripSeparators(text)");
                return stripped;
            }
        }), StaticScheme.ChineseMobile().msg(res.getString(R.string.text_right_phone))).setMessageDisplay((MessageDisplay) PhoneErrorListener.INSTANCE);
        ((Button) this.findCachedView(R.id.next_step)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // On failure the click ends here; no entity is built and onSubmit is not called.
                if (!validator.test()) {
                    return;
                }

                // A mask of 255 sets all eight default bits: every string is "" except parkCode
                // and remark, which are null, and tags is a fresh empty list.
                final AuthFormEntity authForm = new AuthFormEntity((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (List) null, (String) null, 255, (DefaultConstructorMarker) null);
                String value = ((FormLabelInputView) AuthFormBase.this.findCachedView(R.id.username)).getValue();
                authForm.setUsername(value);
                // getValue returns the formatted text, and the validator's filterValue only
                // applied during test, so the separators are stripped again here.
                String phone = PhoneNumberUtils.stripSeparators(((FormLabelInputView) AuthFormBase.this.findCachedView(R.id.phone_number)).getValue());
                Intrinsics.checkExpressionValueIsNotNull(phone, "PhoneNumberUtils.stripSe\u2026ators(phone_number.value)");
                value = phone;
                authForm.setPhone(value);
                value = ((FormLabelInputView) AuthFormBase.this.findCachedView(R.id.address)).getValue();
                authForm.setAddress(value);
                value = ((FormLabelInputView) AuthFormBase.this.findCachedView(R.id.park_location_number)).getValue();
                authForm.setParkLocation(value);
                value = ((FormLabelInputView) AuthFormBase.this.findCachedView(R.id.memo_information)).getValue();
                authForm.setMemo(value);
                authForm.setTags(((AuthTagView) AuthFormBase.this.findCachedView(R.id.auth_tags)).getSelectedTagList());
                // parkCode and remark are still null at this point; AuthAddFragment passes the
                // park code to the router separately.
                AuthFormBase.this.onSubmit(authForm);
            }
        }));
        ((FormLabelInputView) this.findCachedView(R.id.username)).addTextWatcher((TextWatcher) (new SimpleTextWatcher() {
            // Each edit of the username re-runs checkEmpty on that field.
            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                ((FormLabelInputView) AuthFormBase.this.findCachedView(R.id.username)).checkEmpty();
            }
        }));
    }

    public abstract void onSubmit(AuthFormEntity form);

    @Override
    public void showTags(List<String> tags) {
        // A null list fails this check; an empty list is passed through to setTagList.
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        ((AuthTagView) this.findCachedView(R.id.auth_tags)).setTagList(tags);
    }

    @Override
    public View getContainerView() {
        View containerView = this.rootView;
        if (containerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }

        return containerView;
    }

    private HashMap cachedViews;

    /**
     * Lookups are cached per id, including a null result. initViews clears the cache, so it
     * keeps views from the latest root passed to initViews.
     */
    public View findCachedView(int viewId) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(viewId);
        if (view == null) {
            view = this.getContainerView();
            if (view == null) {
                return null;
            }

            view = view.findViewById(viewId);
            this.cachedViews.put(viewId, view);
        }

        return view;
    }

    public AuthFormBase() {
    }
}
