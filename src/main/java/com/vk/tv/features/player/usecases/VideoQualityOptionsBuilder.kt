package com.vk.tv.features.player.usecases

import com.vk.media.player.VideoQualityHelper
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.TvPlayerQualityWrapper
import one.video.player.OneVideoPlayer
import one.video.player.model.FrameSize
import quality.PlaybackResult

class VideoQualityOptionsBuilder(
    private val player: OneVideoPlayer,
    private val fallbackSettings: TvPlayerQualityWrapper,
    private val preferredHeight: Int?,
) {

    private fun frameResolution(size: FrameSize?) = size?.let {
        VideoQualityHelper.instance.getQualityForSize(
            width = size.e(),
            height = size.d()
        )
    }

    fun buildQualityOptions(): PlayerControls.Settings2.Quality2 {
        // Uses the b0() frame size, then L(), then the stored quality, so a missing frame size
        // never leaves current null.
        val current = player.b0()
            .let { frameResolution(it?.d()) }
            ?: player.L()
                .let { frameResolution(it?.d()) }
            ?: fallbackSettings.quality

        // In auto mode the stored quality is kept and current is reported beside it. Otherwise
        // current becomes the fixed choice.
        val selectedQuality = when (fallbackSettings.isAuto) {
            true -> PlaybackResult.Selected(fallbackSettings.quality, current)
            false -> PlaybackResult.Fixed(current)
        }

        // At most one special entry comes first (-4 or -2, chosen by the x() type). It gets none
        // when x() is null or of another type.
        val availableQuality = buildList<PlaybackResult> {
            player.x()
                ?.let {
                    when (it) {
                        is ek0.d_2,
                        is ek0.e_2,
                            -> add(
                            element = PlaybackResult.Selected(
                                quality = -4,
                                height = preferredHeight ?: current
                            )
                        )

                        is ek0.g_2,
                        is ek0.h_2,
                            -> add(
                            element = PlaybackResult.Selected(
                                quality = -2,
                                height = preferredHeight ?: current
                            )
                        )

                        else -> Unit
                    }
                }

            // 144p sizes are skipped. Sizes that map to the same quality give one entry, kept in
            // the player's order.
            player.I()
                .asSequence()
                .filter { it.d() != FrameSize._144p }
                .map { frameResolution(it.d()) }
                .filterNotNull()
                .distinct()
                .forEach { add(PlaybackResult.Fixed(it)) }
        }

        return PlayerControls.Settings2.Quality2(
            selectedQuality = selectedQuality,
            availableQualities = availableQuality,
        )
    }
}
