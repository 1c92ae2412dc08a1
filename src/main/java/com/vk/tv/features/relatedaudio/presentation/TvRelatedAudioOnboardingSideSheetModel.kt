/*
 * Side-sheet variant that pairs the related audio with a playlist; the overriding relatedAudio is
 * also passed to the sealed base constructor.
 */
package com.vk.tv.features.relatedaudio.presentation

import com.vk.tv.features.relatedaudio.domain.entity.TvAudioPlaylist
import com.vk.tv.features.relatedaudio.domain.entity.TvRelatedAudio
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class TvRelatedAudioOnboardingSideSheetModel(
    override val relatedAudio: TvRelatedAudio,
    val audioPlaylist: TvAudioPlaylist
) : TvRelatedAudioSideSheetModel(relatedAudio)
