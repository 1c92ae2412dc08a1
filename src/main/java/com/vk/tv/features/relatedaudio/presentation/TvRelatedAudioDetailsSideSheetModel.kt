/*
 * Side-sheet variant that holds a related audio plus an isLoading flag, which is false unless
 * given.
 */
package com.vk.tv.features.relatedaudio.presentation

import com.vk.tv.features.relatedaudio.domain.entity.TvRelatedAudio
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class TvRelatedAudioDetailsSideSheetModel(
    override val relatedAudio: TvRelatedAudio,
    val isLoading: Boolean = false
) : TvRelatedAudioSideSheetModel(relatedAudio)
