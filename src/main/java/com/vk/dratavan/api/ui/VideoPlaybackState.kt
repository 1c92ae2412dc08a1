/*
 * Models playback as idle, ended, buffering, or a progress percentage.
 */
package com.vk.dratavan.api.ui

sealed class VideoPlaybackState {

    object Idle : VideoPlaybackState()
    object Ended : VideoPlaybackState()
    object Buffering : VideoPlaybackState()
    data class Progress(val percent: Int) : VideoPlaybackState()

}
