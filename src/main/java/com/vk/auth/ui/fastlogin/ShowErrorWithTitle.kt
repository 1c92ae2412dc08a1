/*
 * Captures a message and a title resource id; invoking it shows both together on the presenter's
 * view.
 */
package com.vk.auth.ui.fastlogin

internal class ShowErrorWithTitle(
  private val presenter: VkFastLoginPresenter,
  private val errorMessage: String,
  private val errorTitleResId: Int
) : Function0<Unit> {
  override fun invoke() = presenter.view.showErrorWithTitle(errorMessage, errorTitleResId)
}
