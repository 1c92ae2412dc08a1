package com.vk.elsalio.dto

/**
 * The playback state a video player reports: idle, buffering, ready to play, or ended.
 */
enum class ReefVideoPlayerState {
    STATE_IDLE,
    STATE_BUFFERING,
    STATE_READY,
    STATE_ENDED,
}
