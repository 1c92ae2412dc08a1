package com.vk.auth.handlers

import androidx.fragment.app.FragmentActivity
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.SignUpCallbacks
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.core.Observable

/**
 * Waits for the phone validation that a sign-in demanded: once the phone is validated, the sign-in
 * is repeated for the validation's session and handed to the callback; a failed validation leads
 * to the fallback.
 */
internal class PhoneValidationHandler(
    private val activity: FragmentActivity,
    private val callback: (Observable<AuthResult>) -> Unit,
) {
    fun handle(
        exception: AuthException.PhoneValidationRequiredException,
        metaInfo: VkAuthMetaInfo,
        fallback: () -> Unit,
        nextCallbacks: (Observable<AuthResult>) -> Unit = callback,
    ) {
        SignUpLibrary.addListener(object : SignUpCallbacks {
            override fun onPhoneValidated(result: VkPhoneValidationCompleteResult) {
                SignUpLibrary.removeListener(this)
                val state = VkAuthState.bySid(exception.checkResponse.sid, result.phone, true)
                nextCallbacks(AuthHelper.authWithState(activity, state, metaInfo))
            }

            override fun onPhoneValidationFailed(reason: VkPhoneValidationErrorReason) {
                SignUpLibrary.removeListener(this)
                fallback()
            }
        })
    }
}
