/*
 * Side-sheet variant with the same fields as the onboarding model, a related audio and a playlist,
 * but kept as a distinct type.
 */
package com.vk.tv.features.relatedaudio.presentation

import com.vk.tv.features.relatedaudio.domain.entity.TvAudioPlaylist
import com.vk.tv.features.relatedaudio.domain.entity.TvRelatedAudio
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class TvRelatedAudioQrSideSheetModel(
    override val relatedAudio: TvRelatedAudio,
    val audioPlaylist: TvAudioPlaylist
) : TvRelatedAudioSideSheetModel(relatedAudio)
