/*
 * Sealed snack-bar branch of the detection state with three parcelable cases.
 */
package com.vk.tv.features.connection_stability

import kotlinx.parcelize.Parcelize

sealed interface ConnectionStabilitySnackBar : ConnectionStabilityDetectState {

    @Parcelize
    class VPNDetected(
        val perInterface: Boolean,
    ) : ConnectionStabilitySnackBar

    /**
     * The one data class here, so equal hasInternet values compare equal, unlike VPNDetected.
     */
    @Parcelize
    data class InternetDetectionChanged(
        val hasInternet: Boolean
    ) : ConnectionStabilitySnackBar

    @Parcelize
    object WaitInternet : ConnectionStabilitySnackBar
}
