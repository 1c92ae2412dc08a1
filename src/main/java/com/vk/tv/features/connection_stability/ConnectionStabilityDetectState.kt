package com.vk.tv.features.connection_stability

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import state.SavedState

sealed interface ConnectionStabilityDetectState : SavedState, Parcelable {

    @Parcelize
    object None : ConnectionStabilityDetectState

    @Parcelize
    object PreNoInternet : ConnectionStabilityDetectState
}
