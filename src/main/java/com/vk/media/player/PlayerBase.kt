/*
 * Base for players that are both a VideoPlayer and a OneVideoPlayer listener, with one shared
 * atomic counter and readable names for integer error codes.
 */
package com.vk.media.player

import one.video.player.OneVideoPlayer
import app.video.fit.VideoPlayer
import java.util.concurrent.atomic.AtomicInteger

abstract class PlayerBase : VideoPlayer, OneVideoPlayer.Listener {

    companion object ErrorCodes {

        @JvmField
        var counter = AtomicInteger()

        /**
         * Network is -1, not 3; codes 3, 12 and any other unlisted value give "UNKNOWN_ERROR".
         */
        fun describe(code: Int): String {
            return when (code) {
                0 -> "NO_ERROR"
                1 -> "ERROR_CANT_DECODE"
                2 -> "ERROR_SERVER"
                -1 -> "ERROR_NETWORK"
                4 -> "ERROR_NOT_PROCESSED"
                5 -> "ERROR_LIVE_NOT_STARTED"
                6 -> "ERROR_CONTENT_RESTRICTED"
                7 -> "ERROR_NOT_SUPPORT"
                8 -> "ERROR_NOT_SUPPORT_RESOLUTION"
                9 -> "ERROR_NOT_CONVERTED"
                10 -> "ERROR_GL_FAILED"
                11 -> "ERROR_SOCIAL_NET"
                else -> "UNKNOWN_ERROR"
            }
        }
    }
}
