/*
 * Events that TvPincodeSheetFeature.handleAction turns into reducer actions, repository calls and
 * tracking; its dispatch(PincodeAction) maps the side sheet's actions onto these events.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

import app.contracts.Event2
import com.vk.tv.features.auth.profile.data.RelatedUserUrls

sealed interface PincodeSheetEvent : Event2 {

    data class Init(
        val relatedUserUrls: RelatedUserUrls?,
    ) : PincodeSheetEvent

    data object PincodeOperationCompleted : PincodeSheetEvent

    data object Reset : PincodeSheetEvent

    data class SavePincodePressed(
        val pincode: String,
    ) : PincodeSheetEvent

    data class RestorePincodePressed(
        val isForgotten: Boolean,
    ) : PincodeSheetEvent

    data object PincodeBackspacePressed : PincodeSheetEvent

    /**
     * Repeats the request for this pincode: a save in SETUP mode, otherwise a check.
     */
    data class Retry(
        val pincode: String,
    ) : PincodeSheetEvent

    data class PincodeNumberEntered(
        val number: Int,
    ) : PincodeSheetEvent
}
