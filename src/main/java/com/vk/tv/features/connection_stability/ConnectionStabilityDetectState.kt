/*
 * Root of the parcelable connection-stability states; None and PreNoInternet are stateless
 * singletons, and the dialog and snack-bar interfaces extend it.
 */
package com.vk.tv.features.connection_stability

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import state.StateMarker

sealed interface ConnectionStabilityDetectState : StateMarker, Parcelable {

    @Parcelize
    object None : ConnectionStabilityDetectState

    @Parcelize
    object PreNoInternet : ConnectionStabilityDetectState
}
