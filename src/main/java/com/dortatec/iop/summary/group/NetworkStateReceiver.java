/*
 * Abstract broadcast receiver that tracks network availability and reports each connectivity
 * broadcast to a subclass. register stores the context, samples the current state and subscribes.
 * unregister reuses that stored context, so it needs register to have run first.
 */
package com.dortatec.iop.summary.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dortatec.iop.support.clipboard.NetworkUtil;

import kotlin.jvm.internal.Intrinsics;

public abstract class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * 是否已连接
     */
    private boolean connected = true;

    /**
     * 初始为true
     */
    public final boolean isConnected() {
        return connected;
    }

    /**
     * 网络发生变化时
     *
     * @param connected true为有网，false为断网
     */
    public abstract void onConnectionChanged(boolean connected);

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The field is updated before the callback, so isConnected inside onConnectionChanged
        // agrees with its argument.
        this.connected = NetworkUtil.INSTANCE.isNetworkAvailable(context);
        onConnectionChanged(NetworkStateReceiver.this.connected);
    }

    private Context context;

    /*
     * 注册广播
     */
    public final void register(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        // The state is sampled here without calling onConnectionChanged; subclasses read it
        // through isConnected.
        connected = NetworkUtil.INSTANCE.isNetworkAvailable(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, intentFilter);
    }

    public final void unregister() {
        Context it = this.context;
        if (it == null) {
            // Calling unregister before register throws here.
            Intrinsics.throwUninitializedPropertyAccessException("context");
        }
        it.unregisterReceiver(this);
    }
}
