package com.vk.auth.ui.fastlogin

import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.core.utils.AppLogger

internal object CredentialSelectionClosed : Function0<Unit> {
    override fun invoke() {
        // The canceled smart lock use is recorded in the funnel before logging.
        RegistrationFunnel.Instance.smartLockUseCanceled()
        AppLogger.Instance.info("[FastLoginPresenter] Credential selection has been closed")
    }
}
