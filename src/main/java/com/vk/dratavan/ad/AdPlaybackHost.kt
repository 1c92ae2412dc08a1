/*
 * Declares what an ad playback host must offer: showing an ad section, adding and removing banner
 * progress listeners, taking a video player, and releasing.
 */
package com.vk.dratavan.ad

import com.vk.dto.common.AdSection
import com.vk.media.player.video.VideoPlayer
import app.videoad.AdBannerUiState

interface AdPlaybackHost {
    fun showSection(section: AdSection)
    fun setListener(listener: AdBannerUiState.BannerWithProgress)
    fun removeListener(listener: AdBannerUiState.BannerWithProgress)
    fun setPlayer(player: VideoPlayer)
    fun attachPlayer(player: VideoPlayer)
    fun release()
}
