// Stand-in for the maker's plate keyboard library (com.dortatec.keyboard): joins the keyboard to the input view.
package com.dortatec.keyboard;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dortatec.keyboard.view.InputView;
import com.dortatec.keyboard.view.KeyboardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys typed on the keyboard go into the selected field of the input view; the keyboard shows the
 * keys for the selected field; the lock-type button switches to and from the 8 character
 * new-energy plate.
 */
public class KeyboardInputController {

    /** The control that switches the plate type. */
    public interface LockTypeProxy {
        void setOnClickListener(View.OnClickListener listener);

        void onNumberTypeChanged(boolean isNewEnergy);
    }

    /** A button as the lock-type control: selected while the plate is new-energy. */
    public static class ButtonProxyImpl implements LockTypeProxy {
        private final Button button;

        public ButtonProxyImpl(Button button) {
            this.button = button;
        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            button.setOnClickListener(listener);
        }

        @Override
        public void onNumberTypeChanged(boolean isNewEnergy) {
            button.setSelected(isNewEnergy);
        }
    }

    private final KeyboardView keyboardView;
    private final InputView inputView;
    private final List<OnInputChangedListener> listeners = new ArrayList<>();
    private LockTypeProxy lockTypeProxy;
    private boolean showMessages;
    private boolean debug;

    private KeyboardInputController(KeyboardView keyboardView, InputView inputView) {
        this.keyboardView = keyboardView;
        this.inputView = inputView;
        keyboardView.setOnKeyPressedListener(this::onKey);
        inputView.setOnFieldListener(new InputView.OnFieldListener() {
            @Override
            public void onFieldSelected(int index) {
                keyboardView.update(index, inputView.getFieldCount());
            }

            @Override
            public void onNumberTypeChanged(boolean newEnergy) {
                if (lockTypeProxy != null) {
                    lockTypeProxy.onNumberTypeChanged(newEnergy);
                }
            }
        });
        keyboardView.update(inputView.getSelectedIndex(), inputView.getFieldCount());
    }

    public static KeyboardInputController with(KeyboardView keyboardView, InputView inputView) {
        return new KeyboardInputController(keyboardView, inputView);
    }

    /** Shows a short message when OK is pressed on an incomplete number. */
    public KeyboardInputController useDefaultMessageHandler() {
        showMessages = true;
        return this;
    }

    public KeyboardInputController setDebugEnabled(boolean enabled) {
        debug = enabled;
        return this;
    }

    public KeyboardInputController bindLockTypeProxy(final LockTypeProxy proxy) {
        lockTypeProxy = proxy;
        proxy.setOnClickListener(v -> {
            boolean newEnergy = !inputView.isNewEnergy();
            if (!newEnergy || keyboardView.getKeyboardEngine().isNewEnergyEnabled()) {
                inputView.setNewEnergy(newEnergy);
                notifyChanged();
            }
        });
        proxy.onNumberTypeChanged(inputView.isNewEnergy());
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    private void onKey(String key) {
        if (KeyboardView.KEY_OK.equals(key)) {
            if (inputView.isCompleted()) {
                for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
                    listener.onCompleted(inputView.getNumber(), false);
                }
            } else if (showMessages) {
                Toast.makeText(inputView.getContext(), "请输入完整的车牌号", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (KeyboardView.KEY_DELETE.equals(key)) {
            inputView.removeSelectedText();
        } else {
            inputView.setSelectedText(key);
        }
        if (debug) {
            android.util.Log.d("KeyboardInput", "number: " + inputView.getNumber());
        }
        notifyChanged();
    }

    private void notifyChanged() {
        String number = inputView.getNumber();
        boolean completed = inputView.isCompleted();
        for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(number, completed);
        }
    }
}
