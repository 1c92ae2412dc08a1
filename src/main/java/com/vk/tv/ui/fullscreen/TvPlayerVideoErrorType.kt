/*
 * Sealed Throwable set passed to showVideoError. Only NoVideo carries real logo and title
 * resources, which feed the message screen; Error and LiveCantPlaying hold -1 in both fields and
 * wrap the cause, which the fragment passes to the video view.
 */
package com.vk.tv.ui.fullscreen

import com.vk.tv.R

sealed class TvPlayerVideoErrorType : Throwable() {

    abstract val logoRes: Int
    abstract val titleRes: Int

    object NoVideo : TvPlayerVideoErrorType() {
        override val logoRes: Int = R.drawable.vk_icon_block_outline_28
        override val titleRes: Int = R.string.tv_no_video

        private val subTitleRes: Int = -1
    }

    /**
     * The wrapped error is forwarded to handlePlaybackError as is.
     */
    class Error(val error: Throwable) : TvPlayerVideoErrorType() {
        override val logoRes: Int = -1
        override val titleRes: Int = -1

        private val subTitleRes: Int = -1
    }

    class LiveCantPlaying(val error: Throwable) : TvPlayerVideoErrorType() {
        override val logoRes: Int = -1
        override val titleRes: Int = -1

        private val subTitleRes: Int = -1
    }
}
