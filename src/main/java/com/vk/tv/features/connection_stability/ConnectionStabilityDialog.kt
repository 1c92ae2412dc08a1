/*
 * Sealed dialog branch of the detection state, each case parcelable.
 */
package com.vk.tv.features.connection_stability

import kotlinx.parcelize.Parcelize

sealed interface ConnectionStabilityDialog : ConnectionStabilityDetectState {

    /**
     * A plain class, so separate instances with equal flags compare unequal.
     */
    @Parcelize
    class NoInternet(
        val force: Boolean,
        val tryingReconnect: Boolean
    ) : ConnectionStabilityDialog

    @Parcelize
    class ExitFromApp(
        val fromSnackBar: Boolean,
    ) : ConnectionStabilityDialog
}
