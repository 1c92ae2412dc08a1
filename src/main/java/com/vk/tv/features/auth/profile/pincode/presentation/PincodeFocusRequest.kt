/*
 * Two focus targets the pincode sheet can request, carried as state effects.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

sealed interface PincodeFocusRequest {
    data object MoveFocusToCloseIcon : PincodeFocusRequest

    data object MoveFocusToFirstNumber : PincodeFocusRequest
}
