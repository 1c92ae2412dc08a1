/*
 * Global volatile slot for an optional error tracker; report forwards errors to it and drops them
 * while no tracker is set.
 */
package com.yandex.tv.services.common;

public class IpcErrorTrackerHolder {

    public static volatile IpcErrorTracker tracker;

    public static void report(String component, String action, Throwable throwable) {
        final IpcErrorTracker tracker = IpcErrorTrackerHolder.tracker;
        if (tracker != null) {
            tracker.trackError(component, action, throwable);
        }
    }
}
