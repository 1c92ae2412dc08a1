package com.vk.movika.onevideo.extensions;

import one.video.player.OneVideoPlayer;
import one.video.player.RepeatMode;

/**
 * Extensions of the one-video player used by the interactive player.
 */
public final class OnePlayerExtKt {
    private OnePlayerExtKt() {
    }

    /**
     * Turns repeating off: the player stops at the end of the item.
     */
    public static final void clearRepeatMode(OneVideoPlayer player) {
        player.setRepeatMode(RepeatMode.OFF);
    }
}
