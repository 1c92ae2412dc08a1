package com.vk.auth.validation.internal

import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.RegistrationStat
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem

/**
 * Reports the steps of a phone validation to the registration funnel. One tracker follows one
 * validation; the events that end a validation are reported through the companion.
 */
internal class ValidationStateTracker {

    /** Whether the dialog shown lets the user skip the validation. */
    var canSkip: Boolean = false
        private set

    fun setCanSkip(canSkip: Boolean) {
        this.canSkip = canSkip
    }

    fun onDialogShown() = RegistrationFunnel.showVerificationAskNumber()

    fun onLoaderShown() = RegistrationFunnel.trackVerificationAskNumber()

    fun onError() = RegistrationFunnel.alertSomethingWentWrong()

    fun onLogout() = RegistrationFunnel.serviceLogout()

    fun onUnlink() = RegistrationFunnel.showAlertUnlinkPhoneNumber()

    /** Whether the dialog that asks to confirm skipping is on screen. */
    var skipDialogShown: Boolean = false
        private set

    fun onSkipDialogShown() {
        skipDialogShown = true
    }

    fun onSkipDialogClosed() {
        skipDialogShown = false
    }

    /** The user left the validation for later. */
    fun onSkipped() = RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SCREEN_RETURN)

    companion object {
        /**
         * The skip request is answered. The funnel has no event of its own for this; its outcome
         * is reported by onSkipped or by the error that ends the validation.
         */
        fun onSkipRequestFinished() = Unit

        fun onPhoneConfirmed() = RegistrationFunnel.showAlertPhoneSuccessVerification()

        fun onPhoneValidated() = RegistrationFunnel.phoneSuccessVerification()

        fun onPhoneUnlinked() = RegistrationFunnel.showAlertSuccessUnlinkPhoneNumber()

        fun onSuccessContinue() = RegistrationFunnel.continueVerificationTap()
    }
}
