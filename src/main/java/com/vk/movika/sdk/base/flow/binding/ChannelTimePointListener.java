package com.vk.movika.sdk.base.flow.binding;

import com.vk.movika.sdk.player.base.listener.OnTimePointListener;

import kotlinx.coroutines.channels.p_2;

// Used to pass time point events to channel
public final class ChannelTimePointListener implements OnTimePointListener {
    public final p_2 channel;

    /**
     * Both boolean flags are accepted and never read.
     */
    public ChannelTimePointListener(p_2 channel, boolean ignoredFlag, boolean ignoredFlag2) {
        this.channel = channel;
    }

    @Override
    public final void onRemoveTimePoint(long time, Object payload) {
    }

    /**
     * Only the payload is sent; the time is dropped, and removals are never forwarded.
     */
    @Override
    public final void onTimePoint(long time, Object payload) {
        TrySendUtils.trySendCatching(this.channel, payload);
    }
}
