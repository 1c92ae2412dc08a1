/*
 * Presents an ad video as a playback source that is never live, looping or muted and has no
 * companion.
 */
package com.vk.tv.ui.fullscreen.ads

import app.player.PlaybackSource
import com.vk.dto.common.VideoFile

class AdVideoItem(
    override val video: VideoFile,
    override val timeMs: Long,
    val timeProvider: () -> Long
) : PlaybackSource {

    override fun isLive(): Boolean = false

    override fun isLooping(): Boolean = false

    override fun getCompanion(): Void? = null

    override fun isMuted(): Boolean = false

    /**
     * Calls timeProvider on every read, unlike timeMs, which is fixed at construction.
     */
    override fun currentTimeMs(): Long = timeProvider.invoke()
}
