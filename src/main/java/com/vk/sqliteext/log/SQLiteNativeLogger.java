package com.vk.sqliteext.log;

import androidx.annotation.Keep;

import com.vk.log.L;
import com.vk.metrics.eventtracking.EventTracking;

/**
 * Reports errors coming from native code.
 * While error tracking is enabled they are sent to event tracking, otherwise they are only logged;
 * tracking can be turned off with `enableErrorTracking(false)`.
 */
@Keep
public final class SQLiteNativeLogger {

    /**
     * Plain static flag read on each native report; changing it affects reports made after the
     * change.
     */
    private static boolean isTrackingEnabled = true;

    public static void enableErrorTracking(boolean enable) {
        isTrackingEnabled = enable;
    }

    @Keep
    public static void logErrorFromNative(String message) {
        NativeException exception = new NativeException(message);
        if (isTrackingEnabled) {
            EventTracking.ErrorLogger.logError(exception);
        } else {
            L.logThrowable(exception);
        }
    }

    public static final class NativeException extends RuntimeException {
        public NativeException(String info) {
            super(info);
        }
    }
}
