/*
 * Pushes the payload of each reached time point into a coroutine send channel, and ignores time
 * point removals.
 */
package com.vk.movika.sdk.base.flow.binding;

import com.vk.movika.sdk.player.base.listener.OnTimePointListener;

import kotlinx.coroutines.channels.SendChannel;

// Used to pass time point events to channel
public final class ChannelTimePointListener<T> implements OnTimePointListener {
    public final SendChannel<T> channel;

    /**
     * Both boolean flags are accepted but never stored or read.
     */
    public ChannelTimePointListener(SendChannel<T> channel, boolean ignoredFlag, boolean ignoredFlag2) {
        this.channel = channel;
    }

    @Override
    public final void onRemoveTimePoint(long time, Object payload) {
    }

    @Override
    public final void onTimePoint(long time, Object payload) {
        // The cast to T is unchecked at runtime because of generic erasure.
        TrySendUtilsKt.trySendCatching(this.channel, (T) payload);
    }
}
