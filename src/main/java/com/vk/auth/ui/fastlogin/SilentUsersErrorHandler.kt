package com.vk.auth.ui.fastlogin

import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.core.utils.AppLogger

internal object SilentUsersErrorHandler : Function1<Throwable, Unit> {
  /**
   * Logs a warning and reports the failure; the throwable itself goes unused.
   */
  override fun invoke(p1: Throwable) {
    AppLogger.Instance.warning("[FastLoginPresenter] failed to obtain silent users info")
    RegistrationFunnel.Instance.jalsaVelInfoObtainError()
  }
}
