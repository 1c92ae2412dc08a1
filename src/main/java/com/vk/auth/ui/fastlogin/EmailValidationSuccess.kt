/*
 * Stores a validated email in the held verification data, then opens verification with that data.
 */
package com.vk.auth.ui.fastlogin

import com.vk.auth.screendata.VerificationScreenData

internal class EmailValidationSuccess(
  private val validationData: VerificationScreenData.Email,
  private val presenter: VkFastLoginPresenter
) : Function1<String, Unit> {
  override fun invoke(p1: String) {
    // Changes the shared data object itself, before the router receives it.
    validationData.email = p1
    presenter.router.openVerification(validationData)
  }
}
