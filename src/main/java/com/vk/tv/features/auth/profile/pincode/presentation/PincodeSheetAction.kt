/*
 * Actions the pincode sheet reducer handles: setup, digit entry and removal, opening restore mode,
 * reset, and the loading and finished phases of a pincode operation.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

import app.contracts.Effect
import com.vk.tv.features.auth.profile.data.RelatedUserUrls
import com.vk.tv.features.auth.profile.pincode.data.PincodeOperationResult

internal sealed interface PincodeSheetAction : Effect {
    data class Init(val relatedUserUrls: RelatedUserUrls?) : PincodeSheetAction

    data class RestorePincode(val isForgotten: Boolean) : PincodeSheetAction

    data class AddPincodeNumber(val number: Int) : PincodeSheetAction

    data object RemovePincodeNumber : PincodeSheetAction

    /**
     * By default the reducer emits a focus request for the first number; pass false to reset
     * without moving focus.
     */
    data class ResetState(val resetFocus: Boolean = true) : PincodeSheetAction

    data object PincodeOperationLoading : PincodeSheetAction

    data class PincodeOperationRequestFinished(val result: PincodeOperationResult) : PincodeSheetAction
}
