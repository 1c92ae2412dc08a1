/*
 * Captures an error; invoking it converts the error through AuthErrorMapper and the presenter's
 * context, then shows the auth error.
 */
package com.vk.auth.ui.fastlogin

import autherrors.AuthErrorMapper

internal class ShowErrorDialog(
  private val presenter: VkFastLoginPresenter,
  private val error: Throwable
) : Function0<Unit> {
  override fun invoke() {
    presenter.view.showAuthError(AuthErrorMapper.toErrorModel(presenter.context, error))
  }
}
