/*
 * Parcelable screen state that holds only whether the cancel button is shown.
 */
package com.vk.tv.features.auth.byphonenumber

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import state.StateMarker

@Parcelize
data class TvAuthByPhoneState(
    val isCancelButtonVisible: Boolean,
) : StateMarker, Parcelable
