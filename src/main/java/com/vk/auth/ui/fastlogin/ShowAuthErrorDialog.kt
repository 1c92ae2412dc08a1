/*
 * Holds an error until run, then maps it with the presenter's context into an auth error model for
 * the view.
 */
package com.vk.auth.ui.fastlogin

import autherrors.AuthErrorMapper

internal class ShowAuthErrorDialog(
  private val presenter: VkFastLoginPresenter,
  private val error: Throwable
) : Function0<Unit> {
  override fun invoke() {
    presenter.view.showAuthError(AuthErrorMapper.toErrorModel(presenter.context, error))
  }
}
