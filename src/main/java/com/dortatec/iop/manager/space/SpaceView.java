/*
 * Defines the screen contract the space presenter drives, plus an abstract activity-side
 * implementation that binds a park's name, total, system-empty and actual-empty views. showSpaces
 * records the total as a capacity that caps what the user may type into the actual-empty field,
 * and the submit button hands the typed number to the subclass's submitActualSpace. Subclasses
 * also decide what a tap on the park selector does. initViews must run before the other
 * implemented methods, since each of them uses the views it looks up.
 */
package com.dortatec.iop.manager.space;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.support.SimpleTextWatcher;
import com.dortatec.iopcommon.R;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public interface SpaceView extends LoadingView {
    void showSpaces(int totalSpace, int emptySpace);

    void setActualEditable(boolean editable);

    void onSubmitSuccess();

    void disableSubmit();

    abstract class SpaceViewImpl extends LoadingView.ActivityLoadingView implements SpaceView {
        private View chooseParkView;
        private TextView parkNameView;
        private TextView totalSpaceView;
        private TextView systemEmptyView;
        private EditText actualEmptyInput;
        private Button submitButton;

        /**
         * Stays 0 until showSpaces runs, so before that any positive entry is clamped to 0.
         */
        private int capacity;

        @Override
        public void initViews(final View window) {
            Intrinsics.checkParameterIsNotNull(window, "view");
            chooseParkView = window.findViewById(R.id.choose_park);
            parkNameView = (TextView) window.findViewById(R.id.park_name);
            totalSpaceView = (TextView) window.findViewById(R.id.total_space);
            systemEmptyView = (TextView) window.findViewById(R.id.system_empty);
            actualEmptyInput = (EditText) window.findViewById(R.id.actual_empty);
            submitButton = (Button) window.findViewById(R.id.modify);

            // An empty field disables submit; a larger number is replaced by the capacity, so with
            // a capacity of 120 typing 150 yields 120, and the rewrite fires this watcher again,
            // where 120 is not above 120 and nothing more changes.
            actualEmptyInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    Intrinsics.checkParameterIsNotNull(s, "s");
                    final String content = s.toString();
                    if (content.length() == 0) {
                        submitButton.setEnabled(false);
                    } else {
                        if (Integer.parseInt(content) > capacity) {
                            actualEmptyInput.setText(String.valueOf(capacity));
                            // Moves the cursor to the end of the replaced text.
                            actualEmptyInput.setSelection(actualEmptyInput.length());
                        }
                        submitButton.setEnabled(true);
                    }
                }
            });

            submitButton.setOnClickListener(v -> {
                final String content = actualEmptyInput.getText().toString();
                // An empty field is ignored here, so parseInt never sees an empty string.
                if (TextUtils.isEmpty(content)) return;
                submitActualSpace(Integer.parseInt(content));
            });
        }

        public abstract void submitActualSpace(int emptySpace);

        public void setChooseEnabled(boolean enabled) {
            if (enabled) {
                // Enabling installs the click listener and the end icon; disabling clears
                // clickability and removes the icon by passing 0.
                chooseParkView.setOnClickListener(v -> onChooseParkClick());
                setParkNameIcon(R.drawable.ic_more);
            } else {
                chooseParkView.setClickable(false);
                setParkNameIcon(0);
            }
        }

        private void setParkNameIcon(int drawableRes) {
            // The icon goes in the end slot, so it follows the layout direction; passing 0 for the
            // other slots clears them.
            android.support.v4.widget.TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(parkNameView, 0, 0, drawableRes, 0);
        }

        public abstract void onChooseParkClick();

        public void setParkName(String parkName) {
            Intrinsics.checkParameterIsNotNull(parkName, "parkName");
            parkNameView.setText(parkName);
        }

        @Override
        public void showSpaces(int totalSpace, int emptySpace) {
            totalSpaceView.setText(String.valueOf(totalSpace));
            systemEmptyView.setText(String.valueOf(emptySpace));
            // The total becomes the cap used by the actual-empty text watcher.
            capacity = totalSpace;
        }

        @Override
        public void disableSubmit() {
            // The background comes from the skin library, so it follows the current skin.
            submitButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.button_round_theme_without_disabled));
            submitButton.setEnabled(false);
        }

        @Override
        public void setActualEditable(boolean editable) {
            if (editable) {
                actualEmptyInput.setHint(R.string.hint_please_input_actual_empty_space);
                actualEmptyInput.setEnabled(true);
            } else {
                // A non-editable park gets an explanatory hint, a disabled field and a
                // disabled-looking button background; the editable branch leaves the button as it
                // is.
                actualEmptyInput.setHint(R.string.hint_park_space_modification_unsupported);
                actualEmptyInput.setEnabled(false);
                submitButton.setBackgroundResource(R.drawable.button_round_theme_disabled);
            }
        }
    }
}
