/*
 * Holds process-wide logging settings in static fields: a tag prefix, a log level and a flag for
 * logging observers. The getters and setters on the INSTANCE singleton read and write those same
 * static fields. A change made through INSTANCE or by direct field access is therefore seen by
 * every caller.
 */
package com.vk.movika.sdk.utils;

public final class MovikaLogConfig {
    public static final MovikaLogConfig INSTANCE;
    public static String tagPrefix = "MovikaSDK_";
    public static LogLevel logLevel;
    public static boolean logObservers;
    public static final int $stable = 8;

    public final String getTagPrefix() {
        return tagPrefix;
    }

    public final void setTagPrefix(String tagPrefix) {
        MovikaLogConfig.tagPrefix = tagPrefix;
    }

    public final LogLevel getLogLevel() {
        return logLevel;
    }

    public final void setLogLevel(LogLevel logLevel) {
        MovikaLogConfig.logLevel = logLevel;
    }

    public final boolean getLogObservers() {
        return logObservers;
    }

    public final void setLogObservers(boolean logObservers) {
        MovikaLogConfig.logObservers = logObservers;
    }

    private MovikaLogConfig() {
    }

    static {
        MovikaLogConfig instance = new MovikaLogConfig();
        INSTANCE = instance;
        // The log level starts as ERROR until setLogLevel replaces it. The tag prefix gets its
        // default in its own declaration.
        logLevel = LogLevel.ERROR.INSTANCE;
    }
}
