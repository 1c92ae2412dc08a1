/*
 * Sealed base for the side-sheet variants, giving every subclass a relatedAudio and the Parcelable
 * contract.
 */
package com.vk.tv.features.relatedaudio.presentation

import android.os.Parcelable
import com.vk.tv.features.relatedaudio.domain.entity.TvRelatedAudio

internal sealed class TvRelatedAudioSideSheetModel(
    open val relatedAudio: TvRelatedAudio
) : Parcelable
