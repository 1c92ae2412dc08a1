package com.vk.auth.validation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How a phone validation completed; it is handed over in a Parcel (PhoneValidationPendingEvent).
 */
sealed class VkPhoneValidationCompleteResult : Parcelable {

    /**
     * The validated phone; a skipped validation has none.
     */
    open val phone: String? get() = null

    /**
     * The user skipped the validation.
     */
    @Parcelize
    object Skip : VkPhoneValidationCompleteResult()
}
