/*
 * Side-sheet variant that carries only the related audio and overrides the base class's open
 * property.
 */
package com.vk.tv.features.relatedaudio.presentation

import com.vk.tv.features.relatedaudio.domain.entity.TvRelatedAudio
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class TvRelatedAudioLoginSideSheetModel(
    override val relatedAudio: TvRelatedAudio
) : TvRelatedAudioSideSheetModel(relatedAudio)
