/*
 * Tracks a single pending deadline by posting an empty message with what 0 to a main-looper
 * Handler; isPending reports whether such a message is still queued. The check-and-schedule
 * methods return true if one is already pending and otherwise post a new one and return false.
 */
package com.vk.core.util;

import android.os.Handler;
import android.os.Looper;

public class DelayedAction {
    public final Handler handler;
    public long delayMillis;

    public DelayedAction(long delayMillis) {
        this.handler = new Handler(Looper.getMainLooper());
        this.delayMillis = delayMillis;
    }

    /**
     * Synchronized so that the pending check and the scheduling happen as one step with respect to
     * the other methods.
     */
    public synchronized boolean checkAndSchedule() {
        if (isPending()) {
            return true;
        }
        scheduleDefault();
        return false;
    }

    public synchronized boolean checkAndScheduleAfter(long delay) {
        if (isPending()) {
            return true;
        }
        scheduleAfter(delay);
        return false;
    }

    public synchronized boolean isPending() {
        return handler.hasMessages(0);
    }

    public synchronized void scheduleDefault() {
        scheduleAfter(delayMillis);
    }

    /**
     * Earlier messages are not removed, so direct calls can queue several, and isPending stays
     * true until the last one is delivered.
     */
    public synchronized void scheduleAfter(long delay) {
        handler.sendEmptyMessageDelayed(0, delay);
    }
}
