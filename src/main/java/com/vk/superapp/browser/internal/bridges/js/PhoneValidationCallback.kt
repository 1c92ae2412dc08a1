/*
 * Receives phone validation results from the sign-up library and reports them as VALIDATE_PHONE
 * events. Each callback first calls removeListener with this instance, then sends a success event.
 * The payload built by the bridge differs only by its true or false flag, plus the phone when one
 * is present.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.auth.main.SignUpCallbacks
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.core.extensions.isNotNullOrEmpty
import com.vk.superapp.browser.internal.bridges.JsApiMethodType

class PhoneValidationCallback(private val bridge: JsApiBridge) : SignUpCallbacks {
    override fun onPhoneValidated(result: VkPhoneValidationCompleteResult) {
        SignUpLibrary.removeListener(this)
        val paramsJson = bridge.buildPhoneValidationResult(true)
        // A null or empty phone is left out of the payload rather than sent as an empty field.
        if (result.phone.isNotNullOrEmpty()) {
            paramsJson.put("phone", result.phone)
        }
        bridge.sendEventSuccess(JsApiMethodType.VALIDATE_PHONE, paramsJson)
    }

    override fun onPhoneValidationFailed(reason: VkPhoneValidationErrorReason) {
        SignUpLibrary.removeListener(this)
        // A failed validation is still delivered as a success event; the reason is not passed on,
        // only the false flag.
        bridge.sendEventSuccess(JsApiMethodType.VALIDATE_PHONE, bridge.buildPhoneValidationResult(false))
    }
}
