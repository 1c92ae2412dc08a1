/*
 * Drives the result screen. On construction it records in ValidationStateTracker whether the phone
 * was validated or unlinked, and it reports the matching auth screen. On continue it records that
 * step and delivers the event. Any non-Success event, null included, counts as unlink.
 */
package com.vk.auth.validation.fullscreen.success

import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.validation.internal.ValidationStateTracker

internal class PhoneValidationSuccessPresenter(private val pendingEvent: PhoneValidationPendingEvent?) :
    BaseAuthPresenter<AuthView>() {

    init {
        if (pendingEvent is PhoneValidationPendingEvent.Success) {
            ValidationStateTracker.onPhoneValidated()
        } else {
            ValidationStateTracker.onPhoneUnlinked()
        }
    }

    override fun getAuthScreen() = if (pendingEvent is PhoneValidationPendingEvent.Success) {
        AuthStatSender.Screen.SUCCESS_VALIDATE_PHONE
    } else {
        AuthStatSender.Screen.SUCCESS_UNLINK_PHONE
    }

    fun onContinueClicked() {
        ValidationStateTracker.onSuccessContinue()
        // A null pendingEvent throws here, after the continue has already been recorded.
        pendingEvent!!.deliver()
    }
}
