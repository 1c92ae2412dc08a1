/*
 * Captures a message string; invoking it shows that text on the presenter's view.
 */
package com.vk.auth.ui.fastlogin

internal class ShowErrorMessageAlt(
  private val presenter: VkFastLoginPresenter,
  private val errorMessage: String
) : Function0<Unit> {
  override fun invoke() = presenter.view.showErrorMessage(errorMessage)
}
