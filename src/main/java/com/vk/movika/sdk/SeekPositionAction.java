/*
 * SDK action carrying one seek target time as a long.
 */
package com.vk.movika.sdk;

public final class SeekPositionAction implements SdkAction {
    public final long time;

    public SeekPositionAction(final long time) {
        super();
        this.time = time;
    }
}
