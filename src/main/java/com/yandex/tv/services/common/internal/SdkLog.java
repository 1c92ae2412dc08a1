/*
 * Static wrappers over android.util.Log that pass the caller's tag and message straight through at
 * debug, warning or error level, where the overloads with a cause also log its stack trace. Both
 * error with a cause and errorWithCause make the same call.
 */
package com.yandex.tv.services.common.internal;

import android.util.Log;

import com.yandex.tv.services.common.IpcErrorTrackerHolder;

/**
 * The log of the service SDKs, by the service's tag; report also hands the error to the IPC error
 * tracker.
 */
public final class SdkLog {

    private SdkLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warnWithCause(String tag, String message, Throwable cause) {
        Log.w(tag, message, cause);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }

    public static void errorWithCause(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }

    /**
     * Logs first, so the entry is written even when the tracker holder throws.
     */
    public static void report(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
        IpcErrorTrackerHolder.report(tag, message, cause);
    }
}
