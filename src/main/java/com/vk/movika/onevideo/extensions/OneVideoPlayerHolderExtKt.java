/*
 * Clears the repeat mode of the holder's player by delegating to OnePlayerExtKt; a null holder
 * throws a NullPointerException.
 */
package com.vk.movika.onevideo.extensions;

import com.vk.movika.onevideo.OneVideoPlayerHolder;

/**
 * Invokes [OnePlayer.clearRepeatMode] function from [OnePlayer]
 */
public final class OneVideoPlayerHolderExtKt {
    public static final void clearRepeatMode(OneVideoPlayerHolder $this$clearRepeatMode) {
        OnePlayerExtKt.clearRepeatMode($this$clearRepeatMode.getOnePlayer());
    }
}
