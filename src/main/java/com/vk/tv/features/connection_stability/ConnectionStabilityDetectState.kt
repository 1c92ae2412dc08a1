package com.vk.tv.features.connection_stability

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import state.StateMarker as SavedState

sealed interface ConnectionStabilityDetectState : SavedState, Parcelable {

    @Parcelize
    object None : ConnectionStabilityDetectState

    @Parcelize
    object PreNoInternet : ConnectionStabilityDetectState
}
