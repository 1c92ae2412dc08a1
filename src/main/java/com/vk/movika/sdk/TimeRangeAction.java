/*
 * SDK action carrying a start time, an end time and a loop flag, all stored as given.
 */
package com.vk.movika.sdk;

public final class TimeRangeAction implements SdkAction {
    public final long startMs;

    public final long endMs;

    public final boolean loopEnabled;

    public TimeRangeAction(final long startMs, final long endMs, final boolean loopEnabled) {
        super();
        this.startMs = startMs;
        this.endMs = endMs;
        this.loopEnabled = loopEnabled;
    }
}
