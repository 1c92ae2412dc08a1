/*
 * Holds shared helpers for video players that also act as OneVideoPlayer listeners: an extension
 * that turns an integer error code into a readable name, and a player counter held in one
 * companion object for every subclass.
 */
package com.vk.media.player

import com.vk.media.player.video.VideoPlayer
import one.video.player.OneVideoPlayer
import java.util.concurrent.atomic.AtomicInteger

abstract class AbstractVideoPlayer : VideoPlayer, OneVideoPlayer.Listener {
    companion object PlayerErrors {
        val Int.errorName: String
            get() = when (this) {
                1 -> "ERROR_CANT_DECODE"
                2 -> "ERROR_SERVER"
                0 -> "NO_ERROR"
                -1 -> "ERROR_NETWORK"
                4 -> "ERROR_NOT_PROCESSED"
                5 -> "ERROR_LIVE_NOT_STARTED"
                6 -> "ERROR_CONTENT_RESTRICTED"
                7 -> "ERROR_NOT_SUPPORT"
                8 -> "ERROR_NOT_SUPPORT_RESOLUTION"
                9 -> "ERROR_NOT_CONVERTED"
                10 -> "ERROR_GL_FAILED"
                else -> "UNKNOWN_ERROR"
            }

        /**
         * AtomicInteger lets the count change from several threads without extra locking.
         */
        internal var playerCount = AtomicInteger()
    }
}
