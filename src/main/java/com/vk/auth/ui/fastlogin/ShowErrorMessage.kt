/*
 * Captures a message string and shows it on the presenter's view when invoked.
 */
package com.vk.auth.ui.fastlogin

internal class ShowErrorMessage(
  private val presenter: VkFastLoginPresenter,
  private val errorMessage: String
) : Function0<Unit> {
  override fun invoke() {
    presenter.view.showErrorMessage(errorMessage)
  }
}
