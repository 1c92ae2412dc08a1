package com.vk.media.player.video

/**
 * A video source that may carry a flag; a flagged one is buffered by the secondary load control.
 */
interface FlaggedVideoSource {
    fun hasFlag(): Boolean
}
