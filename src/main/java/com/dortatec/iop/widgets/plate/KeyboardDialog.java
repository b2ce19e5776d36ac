/*
 * Shows a plate-number keyboard as a dialog fragment at the bottom of the screen and reports input
 * to a KeyboardCallback. Callers set the number, the new-energy flag and the callback before
 * showing it. onCreateView inflates the layout, wires a KeyboardInputController between the
 * KeyboardView and the InputView, and registers the listeners. onViewCreated then loads the preset
 * number, and onStart sizes the window. Each input change becomes onNumberChanged, and completion
 * becomes onNumberConfirmed followed by dismissing the dialog.
 */
package com.dortatec.iop.widgets.plate;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dortatec.iopcommon.R;
import com.dortatec.keyboard.KeyboardInputController;
import com.dortatec.keyboard.OnInputChangedListener;
import com.dortatec.keyboard.view.InputView;
import com.dortatec.keyboard.view.KeyboardView;

import java.util.HashMap;

public final class KeyboardDialog extends DialogFragment {

    private KeyboardView keyboardView;
    private InputView inputView;
    private Button newEnergyButton;
    private KeyboardInputController keyboardController;
    /**
     * Preset text that onViewCreated loads into the input view, so setNumber only has an effect if
     * it is called before the view is created.
     */
    private String number = "";
    /**
     * This class reads the flag only in onCreateView, where it is pushed to the keyboard engine,
     * so it must be set before the dialog is shown.
     */
    private boolean newEnergyEnabled = true;
    /**
     * May stay null; input is still handled then, and completion still dismisses the dialog.
     */
    private KeyboardCallback callback;


    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so loading the number and moving to the last field come after
        // the controller setup and the performFirstFieldView call made there.
        inputView.updateNumber(number);
        inputView.performLastFieldView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();

        // Pins the window to the bottom at full width and content height. This is done in onStart
        // because the dialog and its window exist by then.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_vehicle, container, false);

        newEnergyButton = (Button) view.findViewById(R.id.btn_change_new_energy);
        keyboardView = (KeyboardView) view.findViewById(R.id.vpl_keyboard);
        inputView = (InputView) view.findViewById(R.id.input_view);

        keyboardView.setCNTextSize(14);
        keyboardView.setENTextSize(14);

        // init controller
        keyboardController = KeyboardInputController.with(keyboardView, inputView);
        keyboardController.useDefaultMessageHandler();
        inputView.performFirstFieldView();
        // Applies the flag value held at view creation; a later setNewEnergyEnabled call does not
        // reach the engine through this class.
        keyboardView.getKeyboardEngine().setNewEnergyEnabled(newEnergyEnabled);
        keyboardController.setDebugEnabled(true)
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(newEnergyButton) {
                    @Override
                    public void onNumberTypeChanged(boolean newEnergy) {
                        super.onNumberTypeChanged(newEnergy);
                        if (newEnergy) {
                            newEnergyButton.setBackgroundResource(R.drawable.ic_new_energy_on);
                        } else {
                            newEnergyButton.setBackgroundResource(R.drawable.ic_new_energy_off);
                        }
                    }
                });

        keyboardController.addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(final String number, final boolean complete) {
                // Copies the field once, so the null check and the call use the same reference.
                KeyboardCallback c;
                if (null != (c = callback)) {
                    // The listener reports complete, but the callback takes partial, so the flag
                    // is inverted: onChanged("AB1", false) gives onNumberChanged(true, "AB1").
                    c.onNumberChanged(!complete, number);
                }
            }

            @Override
            public void onCompleted(final String number, final boolean complete) {
                KeyboardCallback c;
                if (null != (c = callback)) {
                    c.onNumberConfirmed(number);
                }
                // Dismisses after confirming, whether or not a callback is set.
                KeyboardDialog.this.dismiss();
            }
        });

        return view;
    }

    public final void showDialog(@NonNull FragmentManager manager) {
        // Uses this fragment's current tag as the transaction tag.
        super.show(manager, getTag());
    }

    public final void setCallback(@NonNull KeyboardCallback keyboardCallback) {
        callback = keyboardCallback;
    }

    public final void setNumber(final String number) {
        this.number = number;
    }

    public final void setNewEnergyEnabled(final boolean newEnergyEnabled) {
        this.newEnergyEnabled = newEnergyEnabled;
    }

    private HashMap viewCache;

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache whenever the view is torn down; clearViewCache tolerates a null map.
        clearViewCache();
    }
}
