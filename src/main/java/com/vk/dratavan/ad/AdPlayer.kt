/*
 * Declares the controls an ad player exposes: lifecycle, playback state, seeking, volume, and
 * whether an ad section can be shown.
 */
package com.vk.dratavan.ad

import com.vk.dto.common.AdSection
import com.vk.media.player.video.VideoPlayer
import app.videoad.AdBannerView

interface AdPlayer {

    val player: VideoPlayer?

    val adController: AdBannerView?

    fun play()

    fun isPlaying(): Boolean

    fun prepare()

    fun stop()

    fun release()

    fun seekTo(value: Float)

    fun pause()

    fun resume()

    fun setVolume(value: Float)

    fun canShow(section: AdSection, preLoadPercent: Float? = null): Boolean

}
