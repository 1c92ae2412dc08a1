/*
 * Defines listener hooks for the sign-up and auth flow: cancel, logout request, auth, OAuth and
 * data-saved results, navigation steps, messages, a final SealedState payload and phone validation
 * outcomes. Every hook has an empty default body, so a listener overrides only the events it
 * needs.
 */
package com.vk.auth.main

import com.vk.auth.api.models.AuthResult
import com.vk.auth.oauth.VkOAuthServiceBase
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import core.state.SealedState

interface SignUpCallbacks {
    fun onCancel() {}

    fun onLogoutRequested() {}

    fun onAuthSuccess(authResult: AuthResult) {}

    fun onSignUpDataSaved(id: Long, signUpData: SignUpData) {}

    fun onOAuthSuccess(service: VkOAuthServiceBase) {}

    fun onNext() {}

    fun onSkip() {}

    fun onBack() {}

    fun onComplete() {}

    fun onMessage(message: String) {}

    fun onRetry() {}

    fun onFinished(payload: SealedState) {}

    fun onPhoneValidated(result: VkPhoneValidationCompleteResult) {}

    fun onPhoneValidationFailed(reason: VkPhoneValidationErrorReason) {}
}
