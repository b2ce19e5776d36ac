/*
 * Wraps a KeyboardDialog so callers can configure, show and dismiss the plate keyboard through one
 * object. init stores the FragmentManager and creates the dialog. Each setter and show or dismiss
 * forwards to the dialog only when it exists, so calls made before init do not reach it, though
 * setCallback still keeps the callback in a field. The nested TbsInitializer, exposed as the
 * static Companion instance, preinitialises the QbSdk core when it is not yet initialised.
 */
package com.dortatec.iop.widgets.plate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 车牌键盘管理器
 */

public final class PlateKeyboardController {
    public static final TbsInitializer Companion = new TbsInitializer();
    private KeyboardCallback callback;
    private FragmentManager manager;
    private KeyboardDialog dialog;

    public PlateKeyboardController() {
    }

    public final void init(@NonNull Context context, FragmentManager manager) {
        this.manager = manager;
        this.createDialog(context);
    }

    private final void createDialog(Context context) {
        this.dialog = new KeyboardDialog();
    }

    public final void setCallback( KeyboardCallback keyboardCallback) {
        this.callback = keyboardCallback;
        if (this.dialog != null) {
            this.dialog.setCallback(keyboardCallback);
        }

    }

    public final void setNewEnergyEnabled(boolean enabled) {
        if (this.dialog != null) {
            this.dialog.setNewEnergyEnabled(enabled);
        }

    }

    public final void setPlate(@NonNull String plate) {
        if (this.dialog != null) {
            this.dialog.setNumber(plate);
        }

    }

    public final void show() {
        if (this.dialog != null) {
            this.dialog.showDialog(this.manager);
        }

    }

    public final void dismiss() {
        if (this.dialog != null) {
            // Dismisses only while the dialog is visible, so a call before show, or a second call,
            // does nothing.
            if (this.dialog.isVisible() && this.dialog != null) {
                this.dialog.dismiss();
            }
        }

    }

    public static final class TbsInitializer {
        private TbsInitializer() {
        }

        public final void initTbs(@NonNull Context context) {
            if (!QbSdk.isTbsCoreInited()) {
                QbSdk.preInit(context.getApplicationContext());
            }

        }
    }
}
