/*
 * Handles a failure to load silent users info: it ignores the Throwable itself, logs a warning and
 * records the failure in the funnel.
 */
package com.vk.auth.ui.fastlogin

import com.vk.registration.funnels.RegistrationFunnel
import com.vk.log.L as AppLogger

internal object SilentUsersErrorHandler : Function1<Throwable, Unit> {
  override fun invoke(p1: Throwable) {
    AppLogger.warn("[FastLoginPresenter] failed to obtain silent users info")
    RegistrationFunnel.jalsaVelInfoObtainError()
  }
}
