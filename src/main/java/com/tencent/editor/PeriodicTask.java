/*
 * A Runnable on the owner's handler that sends message 1 every 30 seconds while a session exists
 * and checks again every 3 seconds until one does.
 */
package com.tencent.editor;

import android.os.Message;

class PeriodicTask implements Runnable {

    private final SessionManager owner;
    private volatile boolean stopped;

    public PeriodicTask(SessionManager owner) {
        this.owner = owner;
        this.stopped = true;
    }

    @Override
    public void run() {
        // A run that starts after stop has been called exits here and posts nothing further.
        if (stopped) return;
        if (owner.session == null) {
            owner.handler.postDelayed(this, 3000); // no session yet, retry soon
        } else {
            Message m = owner.handler.obtainMessage(1);
            owner.handler.sendMessage(m);
            owner.handler.postDelayed(this, 30000); // next check in 30 seconds
        }
    }

    public void start() {
        // This guard keeps repeated start calls from queueing a second copy of the loop.
        if (!stopped) return;
        stopped = false;
        owner.handler.post(this);
    }

    public void stop() {
        stopped = true;
        owner.handler.removeCallbacks(this);
    }
}
