/*
 * Sheet state holding the current side-sheet variant and a flag for whether similar content is
 * enabled.
 */
package com.vk.tv.features.relatedaudio.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import state.StateMarker

@Parcelize
internal data class TvRelatedAudioSheetState(
    val sideSheetModel: TvRelatedAudioSideSheetModel,
    val isSimilarEnabled: Boolean
) : StateMarker, Parcelable
