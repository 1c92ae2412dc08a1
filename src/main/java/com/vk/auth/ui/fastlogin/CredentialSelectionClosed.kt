/*
 * Runs when credential selection closes: it records a canceled smart-lock use in the registration
 * funnel, then logs an info line.
 */
package com.vk.auth.ui.fastlogin

import com.vk.registration.funnels.RegistrationFunnel
import com.vk.log.L as AppLogger

internal object CredentialSelectionClosed : Function0<Unit> {
    override fun invoke() {
        RegistrationFunnel.smartLockUseCanceled()
        AppLogger.info("[FastLoginPresenter] Credential selection has been closed")
    }
}
